// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

/** The base class of a plug-in's main class. */
public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private URLClassLoader classLoader;
    private Logger logger;
    private boolean enabled;
    private FileConfiguration config;

    /**
     * Called by the server before onEnable. The class loader is the one over the plug-in's own jar
     * (or classes folder); the plug-in's resources are read from it.
     */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder,
            URLClassLoader classLoader) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.classLoader = classLoader;
        String name = description.getName();
        this.logger = new Logger(name, null) {
            @Override
            public void log(LogRecord record) {
                record.setMessage("[" + name + "] " + record.getMessage());
                super.log(record);
            }
        };
        logger.setParent(server.getLogger());
    }

    /** Set by the server when it enables or disables the plug-in. */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** config.yml in the data folder, with the plug-in's own config.yml as defaults; read once. */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
            URL defaults = classLoader.findResource("config.yml");
            if (defaults != null) {
                try (InputStream in = defaults.openStream()) {
                    Map<String, Object> values = new Yaml().load(in);
                    if (values != null) {
                        values.forEach(config::addDefault);
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return config;
    }

    /** Copies the plug-in's config.yml into the data folder unless one is already there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        URL source = classLoader.findResource("config.yml");
        if (source == null) {
            throw new IllegalStateException(getName() + " has no config.yml");
        }
        dataFolder.mkdirs();
        try (InputStream in = source.openStream()) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** This plug-in's command of that name or alias (also "plugin:name"), or null. */
    public PluginCommand getCommand(String name) {
        PluginCommand command = ownCommand(name);
        return command != null ? command : ownCommand(getName().toLowerCase(Locale.ROOT) + ":" + name);
    }

    private PluginCommand ownCommand(String label) {
        Command command = server.getCommandMap().getCommand(label);
        return command instanceof PluginCommand own && own.getPlugin() == this ? own : null;
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getName() {
        return description.getName();
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
