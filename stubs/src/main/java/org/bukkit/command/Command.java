package org.bukkit.command;

/**
 * Stand-in for Bukkit's Command: a command's usage.
 */
public abstract class Command {
    private final String usage;

    protected Command(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }
}
