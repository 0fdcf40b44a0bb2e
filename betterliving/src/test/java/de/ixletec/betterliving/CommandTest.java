/*
 * Checks /bl and its sub-commands through StandInConsole. Console commands join players, op them
 * or grant single permissions, then run commands as a player or ask for tab completion. Each
 * assertion searches the returned text, where a line a player receives starts with the player's
 * name in brackets and completion output starts with [tab].
 */
package de.ixletec.betterliving;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * /bl and its sub-commands.
 */
class CommandTest {

    @Test
    void infoLineShowsTheVersion() throws Exception {
        StandInConsole console = new StandInConsole();
        // Without a sender or arguments, /bl prints the info line with the version.
        assertTrue(console.run("bl").contains("§6Better Living   §7v1.0  by Tovrin"));
        // betterliving reaches the same command as bl.
        assertTrue(console.run("join Alice", "as Alice betterliving").contains("[Alice] §3/bl help §rfor all commands"));
    }

    @Test
    void helpListsWhatThePlayerMayUseOrEverything() throws Exception {
        StandInConsole console = new StandInConsole();
        // One player is op, and the other holds only the quarry command permission.
        console.run("join Alice", "join Bob", "op Alice", "perm Bob betterliving.command.quarry");
        String op = console.run("as Alice bl help");
        assertTrue(op.contains("/bl reload | rl") && op.contains("/bl cutclean") && op.contains("/warp <name>"));
        // The bare usage line would appear only if help failed.
        assertFalse(op.contains("[Alice] /bl\n"), "help succeeded, so no usage");
        String bob = console.run("as Bob bl help");
        // The player with one permission sees /bl quarry and /warps but none of the other commands
        // checked.
        assertTrue(bob.contains("/bl quarry§r") && bob.contains("/warps§r"));
        assertFalse(bob.contains("/bl telepathy") || bob.contains("/bl reload") || bob.contains("/sethome"));

        // showAllHelpCommands lists every command even to a player without permissions.
        console = new StandInConsole("Settings:\n  showAllHelpCommands: true\n");
        String all = console.run("join Bob", "as Bob bl help");
        assertTrue(all.contains("/bl reload | rl") && all.contains("/bl nightvision") && all.contains("/sethome"));
    }

    @Test
    void reloadReadsTheFilesAgainForThoseAllowed() throws Exception {
        StandInConsole console = new StandInConsole();
        console.run("join Alice", "join Bob", "op Alice");
        // Reload is refused without permission.
        assertTrue(console.run("as Bob bl reload").contains("[Bob] §2[§aBetter Living§2] §7§o§cno Permission"));
        console.write("plugins/BetterLiving/config.yml", "Settings:\n  showAllHelpCommands: true\n");
        // Writing config.yml changes nothing until a reload reads it.
        assertFalse(console.run("as Bob bl help").contains("/bl quarry"));
        String reload = console.run("as Alice bl rl");
        assertTrue(reload.contains("§aReload complete") && !reload.contains("[Alice] /bl\n"));
        // After the reload the new flag holds, so the player without permissions sees /bl quarry.
        assertTrue(console.run("as Bob bl help").contains("/bl quarry"));
        // Reload also reads lang.yml again, so the edited message text shows at the next rl.
        console.write("plugins/BetterLiving/lang.yml", console.read("plugins/BetterLiving/lang.yml").replace("Reload complete", "Reloaded"));
        assertTrue(console.run("as Alice bl rl").contains("§aReloaded"));
    }

    @Test
    void booksCarryTheirEnchantmentAndLore() throws Exception {
        StandInConsole console = new StandInConsole();
        console.run("join Alice", "op Alice");
        // Each pair holds the /bl argument and the lore name, and each book fills the next slot,
        // so the slot equals the loop index.
        String[][] books = {{"quarry", "Quarry"}, {"telepathy", "Telepathy"}, {"lumberjack", "Lumberjack"},
                {"binding", "Binding"}, {"nightvision", "Night Vision"}, {"cutclean", "Cut Clean"}};
        for (int slot = 0; slot < books.length; slot++) {
            console.run("as Alice bl " + books[slot][0]);
            assertTrue(console.run("inv Alice").contains("slot " + slot + ": ENCHANTED_BOOK x1 {" + books[slot][0]
                    + "=1} [§7" + books[slot][1] + "]"), books[slot][0]);
        }
    }

    @Test
    void farmerBookHasTheAskedLevel() throws Exception {
        StandInConsole console = new StandInConsole();
        console.run("join Alice", "op Alice", "as Alice bl farmer", "as Alice bl farmer 4");
        String inventory = console.run("inv Alice");
        assertTrue(inventory.contains("slot 0: ENCHANTED_BOOK x1 {farmer=1} [§7Farmer I]"));
        assertTrue(inventory.contains("slot 1: ENCHANTED_BOOK x1 {farmer=4} [§7Farmer IV]"));
        // Level 9 is refused, and no third book appears.
        assertTrue(console.run("as Alice bl farmer 9").contains("§cinvalid argument"));
        assertFalse(console.run("inv Alice").contains("slot 2:"));
    }

    @Test
    void tabCompletionFollowsPermissions() throws Exception {
        StandInConsole console = new StandInConsole();
        console.run("join Alice", "join Bob", "op Alice", "perm Bob betterliving.command.farmer");
        // The player with only the farmer permission is offered farmer and help.
        assertEquals("[tab] farmer help\n", console.run("tab Bob bl "));
        assertEquals("[tab] farmer\n", console.run("tab Alice bl fa"));
        // The op is offered every sub-command, with rl beside reload.
        assertEquals("[tab] quarry telepathy lumberjack farmer binding nightvision cutclean reload rl help\n",
                console.run("tab Alice bl "));
        // After farmer, levels 1 to 4 are offered.
        assertEquals("[tab] 1 2 3 4\n", console.run("tab Bob bl farmer "));

        console = new StandInConsole("Settings:\n  showAllHelpCommands: true\n");
        // showAllHelpCommands also opens completion to a player without permissions.
        assertTrue(console.run("join Carl", "tab Carl bl ").contains("quarry telepathy"));
    }

    @Test
    void refusesPlayersWithoutPermissionTheConsoleAndUnknownArguments() throws Exception {
        StandInConsole console = new StandInConsole();
        console.run("join Bob");
        // Every book command, with or without a level, is refused without permission, so the
        // inventory stays empty.
        for (String book : new String[]{"quarry", "telepathy", "lumberjack", "farmer", "binding", "nightvision", "cutclean", "farmer 2"}) {
            assertTrue(console.run("as Bob bl " + book).contains("§cno Permission"), book);
        }
        assertFalse(console.run("inv Bob").contains("slot 0:"));
        // The console gets no books, since it is not a player.
        assertTrue(console.run("bl quarry").contains("§cnot a Player"));
        assertTrue(console.run("bl farmer 3").contains("§cnot a Player"));
        assertTrue(console.run("as Bob bl fly").contains("§cinvalid argument"));
        // An unknown sub-command and an extra argument after a book name are both invalid.
        assertTrue(console.run("as Bob bl quarry now").contains("§cinvalid argument"));
    }
}
