// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

/** What a plug-in's plugin.yml says: name, version, main class and commands. */
public class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final Map<String, List<String>> commands = new LinkedHashMap<>();

    /** Reads a plugin.yml. */
    public PluginDescriptionFile(InputStream pluginYml) {
        Map<?, ?> yml = new Yaml().load(pluginYml);
        name = Objects.toString(yml.get("name"), null);
        version = Objects.toString(yml.get("version"), null);
        main = Objects.toString(yml.get("main"), null);
        if (yml.get("commands") instanceof Map<?, ?> declared) {
            declared.forEach((command, settings) -> {
                List<String> aliases = new ArrayList<>();
                Object given = settings instanceof Map<?, ?> map ? map.get("aliases") : null;
                if (given instanceof List<?> list) {
                    list.forEach(alias -> aliases.add(String.valueOf(alias)));
                } else if (given != null) {
                    aliases.add(String.valueOf(given));
                }
                commands.put(String.valueOf(command), aliases);
            });
        }
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    /** The fully qualified name of the plug-in's JavaPlugin class. */
    public String getMain() {
        return main;
    }

    /** Each command's name with its aliases, in plugin.yml order. */
    public Map<String, List<String>> getCommands() {
        return commands;
    }
}
