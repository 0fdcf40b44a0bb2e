package org.bukkit.block;

/**
 * Stand-in for Bukkit's Sign: the four lines of a sign.
 */
public class Sign extends TileState {
    private final String[] lines = {"", "", "", ""};

    public String getLine(int index) {
        return lines[index];
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }
}
