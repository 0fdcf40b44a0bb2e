package de.ixletec.betterliving.utils;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

/**
 * Sends chat lines that stand centred in the chat.
 */
public class MessageUtil {

    //half the width of the chat in pixels
    private final static int CENTER_PX = 154;

    /**
     * Sends the message with as many spaces in front as it takes to stand centred.
     * @param player gets the message
     * @param message the message, may hold colour codes
     */
    public static void sendCenteredMessage(Player player, String message) {
        // The padding goes in front of the message, so each colour code in the message still
        // applies to the message.
        player.sendMessage(padding(message) + message);
    }

    /**
     * Sends the text component with as many spaces in front as it takes to stand centred.
     * @param player gets the message
     * @param component the message
     */
    public static void sendCenteredMessage(Player player, TextComponent component) {
        // Width is measured on the legacy text, so the colour codes of the component are skipped
        // as in the string version.
        player.spigot().sendMessage(new TextComponent(padding(component.toLegacyText())), component);
    }

    //spaces that move the message to the middle of the chat
    private static String padding(String message) {
        // Each visible character counts its width plus a 1 px gap, and one more pixel while bold.
        // A '§' and the character after it count nothing.
        int messagePxSize = 0;
        boolean previousCode = false;
        boolean isBold = false;

        for (char c : message.toCharArray()) {
            if (c == '§') {
                previousCode = true;
            } else if (previousCode) {
                previousCode = false;
                // Bold starts with l and lasts until a colour code or reset; other format codes
                // keep it on.
                isBold = c == 'l' || c == 'L' || (isBold && "0123456789abcdefABCDEFrR".indexOf(c) == -1);
            } else {
                messagePxSize += charWidth(c) + (isBold ? 1 : 0) + 1;
            }
        }

        // Example: a 100 px message gives 154 - 50 = 104. Spaces are 4 px each with the gap, so
        // the loop adds 26 of them. A message over 308 px gives no spaces at all.
        int toCompensate = CENTER_PX - messagePxSize / 2;
        StringBuilder spaces = new StringBuilder();
        for (int compensated = 0; compensated < toCompensate; compensated += charWidth(' ') + 1) {
            spaces.append(' ');
        }
        return spaces.toString();
    }

    //width of a character in the default chat font, in pixels
    private static int charWidth(char c) {
        // The widths leave out the 1 px gap that padding adds. Characters not listed count as 5
        // px.
        switch (c) {
            case '!': case '\'': case ',': case '.': case ':': case ';': case 'i': case '|':
                return 1;
            case '`': case 'l':
                return 2;
            case ' ': case 'I': case '[': case ']': case 't':
                return 3;
            case '"': case '(': case ')': case '*': case '<': case '>': case 'f': case 'k': case '{': case '}':
                return 4;
            case '@': case '~':
                return 6;
            default:
                return 5;
        }
    }
}
