package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Stand-in for Bukkit's PlayerFishEvent: a step of fishing, here the catch.
 */
public class PlayerFishEvent extends PlayerEvent {
    private final State state;

    public PlayerFishEvent(Player player, State state) {
        super(player);
        this.state = state;
    }

    public State getState() {
        return state;
    }

    public enum State {
        FISHING, CAUGHT_FISH
    }
}
