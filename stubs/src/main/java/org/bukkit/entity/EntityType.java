package org.bukkit.entity;

/**
 * Stand-in for Bukkit's EntityType: the entities the stand-in server spawns.
 */
public enum EntityType {
    PLAYER, ENDERMAN, ZOMBIE
}
