package org.bukkit.persistence;

/**
 * Stand-in for Bukkit's PersistentDataType: the types a persistent data container stores.
 */
public interface PersistentDataType<T, Z> {
    PersistentDataType<Short, Short> SHORT = new PersistentDataType<>() {
    };
}
