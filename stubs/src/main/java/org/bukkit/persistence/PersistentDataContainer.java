package org.bukkit.persistence;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

/**
 * Stand-in for Bukkit's PersistentDataContainer: values by key.
 */
public class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) {
        values.put(key, value);
    }

    public boolean has(NamespacedKey key, PersistentDataType<?, ?> type) {
        // This ignores the type, which Bukkit also requires the stored value to match.
        return values.containsKey(key);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
