// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A YAML document as nested maps, read by dotted paths ("a.b.c"). A path missing from the loaded
 * data is looked up in the defaults.
 */
public class FileConfiguration {
    Map<String, Object> data = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    String header;
    boolean copyDefaults;

    /** The value as text (non-strings through toString), or null when missing. */
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /** Each element of the list as text; an empty list when there is no list there. */
    public List<String> getStringList(String path) {
        List<String> strings = new ArrayList<>();
        if (get(path) instanceof List<?> list) {
            list.forEach(element -> strings.add(String.valueOf(element)));
        }
        return strings;
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    public int getInt(String path) {
        return get(path) instanceof Number value ? value.intValue() : 0;
    }

    /** Whether the loaded data itself (not the defaults) has a value there. */
    public boolean isSet(String path) {
        return find(data, path) != null;
    }

    @SuppressWarnings("unchecked")
    public void addDefault(String path, Object value) {
        Map<String, Object> map = defaults;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        map.put(keys[keys.length - 1], value);
    }

    /**
     * Writes the data as block-style YAML, the header first as "# " lines. With copyDefaults on,
     * the paths missing from the data are first copied from the defaults.
     */
    public void save(File file) throws IOException {
        if (copyDefaults) {
            copyMissing(defaults, data);
        }
        StringBuilder text = new StringBuilder();
        if (header != null) {
            header.lines().forEach(line -> text.append("# ").append(line).append('\n'));
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        text.append(new Yaml(options).dump(data));
        File parent = file.getAbsoluteFile().getParentFile();
        parent.mkdirs();
        Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
    }

    private Object get(String path) {
        Object value = find(data, path);
        return value != null ? value : find(defaults, path);
    }

    private static Object find(Map<String, Object> root, String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map<?, ?> map)) {
                return null;
            }
            value = map.get(key);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static void copyMissing(Map<String, Object> from, Map<String, Object> to) {
        from.forEach((key, value) -> {
            Object present = to.get(key);
            if (present == null) {
                to.put(key, value);
            } else if (present instanceof Map && value instanceof Map) {
                copyMissing((Map<String, Object>) value, (Map<String, Object>) present);
            }
        });
    }
}
