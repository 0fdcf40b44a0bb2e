package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's FileConfiguration: values by dotted path in nested sections, with defaults that answer
 * for missing paths and, with copyDefaults, are saved too.
 */
public class FileConfiguration {
    protected Map<String, Object> root = new LinkedHashMap<>();
    private FileConfiguration defaults;
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public YamlConfigurationOptions options() {
        return options;
    }

    public Object get(String path) {
        Object value = find(path);
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    /**
     * This ignores the defaults in every case; Bukkit's isSet also counts a default when
     * copyDefaults is on.
     */
    public boolean isSet(String path) {
        return find(path) != null;
    }

    private Object find(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> section = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                section.put(keys[i], child);
            }
            section = (Map<String, Object>) child;
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    public void addDefault(String path, Object value) {
        if (defaults == null) {
            defaults = new FileConfiguration();
        }
        defaults.set(path, value);
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    /**
     * @return the keys of the top section (the stand-in lists no deeper keys)
     */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(root.keySet());
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number number ? number.doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        for (Object value : getList(path)) {
            // This turns every element into text, even maps and null, where Bukkit keeps only
            // strings and primitive wrappers.
            list.add(String.valueOf(value));
        }
        return list;
    }

    public List<Integer> getIntegerList(String path) {
        List<Integer> list = new ArrayList<>();
        for (Object value : getList(path)) {
            // Any element that is not a number throws ClassCastException here, where Bukkit parses
            // numeric strings and characters and skips the rest.
            list.add(((Number) value).intValue());
        }
        return list;
    }

    public List<Double> getDoubleList(String path) {
        List<Double> list = new ArrayList<>();
        for (Object value : getList(path)) {
            list.add(((Number) value).doubleValue());
        }
        return list;
    }

    private List<?> getList(String path) {
        return get(path) instanceof List<?> list ? list : List.of();
    }

    public void save(File file) throws IOException {
        if (options.copyDefaults() && defaults != null) {
            merge(defaults.root, root);
        }
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String header = options.header() == null ? "" : "# " + options.header().replace("\n", "\n# ") + "\n";
        String text = root.isEmpty() ? "" : new Yaml(dumperOptions).dump(root);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), header + text, StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> from, Map<String, Object> into) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            if (entry.getValue() instanceof Map) {
                Object present = into.computeIfAbsent(entry.getKey(), key -> new LinkedHashMap<String, Object>());
                if (present instanceof Map) {
                    merge((Map<String, Object>) entry.getValue(), (Map<String, Object>) present);
                }
            } else {
                into.putIfAbsent(entry.getKey(), entry.getValue());
            }
        }
    }
}
