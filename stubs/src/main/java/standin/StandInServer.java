// Stand-in console server for running the plug-in without a game server.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.plugin.messaging.PluginMessageListener;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * One server with one world, driven by console lines. Everything the server shows, players' chat
 * and log lines included, is printed to one stream.
 */
public class StandInServer implements Server, PluginManager, Messenger, BukkitScheduler, World {
    private record HandlerMethod(Listener listener, Method method, Class<?> eventType, EventHandler settings,
            Plugin plugin) {
    }

    final PrintStream out;
    private final File folder;
    private final Logger logger = Logger.getAnonymousLogger();
    private final CommandMap commandMap = new CommandMap();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<HandlerMethod> handlers = new ArrayList<>();
    // Read from other threads too (bStats' runTask); its iterators are snapshots, so a player
    // can be kicked while the online players are walked.
    private final List<StandInPlayer> online = new CopyOnWriteArrayList<>();
    private final List<StandInPlayer> everyone = new ArrayList<>();
    private final Map<String, PluginMessageListener> incomingChannels = new HashMap<>();
    private int joins;

    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println("[console] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    /** A server in that folder (plug-ins in folder/plugins), printing every line to out. */
    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Formatter formatter = new Formatter() {
            @Override
            public String format(LogRecord record) {
                return formatMessage(record);
            }
        };
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel().getName() + "] " + formatter.format(record));
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(out);
                }
            }

            @Override
            public void flush() {
                out.flush();
            }

            @Override
            public void close() {
            }
        });
        Bukkit.setServer(this);
    }

    /** Loads every *.jar in folder/plugins, in name order. */
    public void loadPlugins() {
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null) {
            return;
        }
        Arrays.sort(jars);
        for (File jar : jars) {
            try {
                loadPlugin(jar);
            } catch (RuntimeException e) {
                logger.log(Level.SEVERE, "Could not load " + jar, e);
            }
        }
    }

    /**
     * Loads the plug-in in that jar or classes folder (its plugin.yml names the main class),
     * registers its commands, and enables it.
     */
    public JavaPlugin loadPlugin(File jarOrClassesFolder) {
        JavaPlugin plugin;
        PluginDescriptionFile description;
        URLClassLoader loader;
        try {
            loader = new URLClassLoader(new URL[] {jarOrClassesFolder.toURI().toURL()},
                    StandInServer.class.getClassLoader());
            URL pluginYml = loader.findResource("plugin.yml");
            if (pluginYml == null) {
                throw new IllegalArgumentException("No plugin.yml in " + jarOrClassesFolder);
            }
            try (var in = pluginYml.openStream()) {
                description = new PluginDescriptionFile(in);
            }
            plugin = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class)
                    .getDeclaredConstructor().newInstance();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the main class of " + jarOrClassesFolder, e);
        }
        String prefix = description.getName().toLowerCase(Locale.ROOT) + ":";
        description.getCommands().forEach((name, aliases) -> {
            PluginCommand command = new PluginCommand(name, aliases, plugin);
            List<String> labels = new ArrayList<>(aliases);
            labels.add(0, name);
            for (String label : labels) {
                commandMap.getKnownCommands().put(label.toLowerCase(Locale.ROOT), command);
                commandMap.getKnownCommands().put(prefix + label.toLowerCase(Locale.ROOT), command);
            }
        });
        plugin.init(this, description, new File(new File(folder, "plugins"), description.getName()), loader);
        plugins.add(plugin);
        plugin.setEnabled(true);
        try {
            plugin.onEnable();
        } catch (Throwable e) {
            logger.log(Level.SEVERE, "Error enabling " + description.getName(), e);
            disablePlugin(plugin);
        }
        return plugin;
    }

    /** Runs one console line (see the verbs below). */
    public void console(String line) {
        String[] words = line.split(" ");
        switch (words[0]) {
            case "join" -> join(words[1], words[2], words.length > 3 ? UUID.fromString(words[3]) : null);
            case "quit" -> withPlayer(words[1], StandInPlayer::leave);
            case "op" -> withPlayer(words[1], player -> player.op = true);
            case "cmd" -> command(words);
            case "tab" -> tabComplete(line.split(" ", -1));
            case "chat" -> withPlayer(words[1], player -> chat(player, join(words, 2)));
            case "click" -> withPlayer(words[1], player -> click(player, Integer.parseInt(words[2])));
            case "drag" -> withPlayer(words[1], this::drag);
            case "close" -> withPlayer(words[1], player -> player.closeInventory(InventoryCloseEvent.Reason.PLAYER));
            case "msg" -> withPlayer(words[1], player -> pluginMessage(player, words[2], join(words, 3)));
            case "stop" -> stop();
            default -> out.println("Unknown console command");
        }
    }

    /** Disables every plug-in still enabled, last loaded first. */
    public void stop() {
        for (JavaPlugin plugin : plugins.reversed()) {
            disablePlugin(plugin);
        }
    }

    private void join(String name, String ip, UUID uuid) {
        StandInPlayer player = new StandInPlayer(this, name, ip, uuid, ++joins);
        online.add(player);
        everyone.add(player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
        callEvent(event);
        String message = event.getJoinMessage();
        if (player.isOnline() && message != null && !message.isEmpty()) {
            broadcastMessage(message);
        }
    }

    /** Called by a player that quits or is kicked, once the quit event has fired. */
    void left(StandInPlayer player, String quitMessage) {
        online.remove(player);
        if (quitMessage != null && !quitMessage.isEmpty()) {
            broadcastMessage(quitMessage);
        }
    }

    private void withPlayer(String name, Consumer<StandInPlayer> action) {
        StandInPlayer player = (StandInPlayer) getPlayerExact(name);
        if (player == null) {
            out.println("No player " + name);
        } else {
            action.accept(player);
        }
    }

    private CommandSender sender(String name) {
        CommandSender sender = name.equals("console") ? console : getPlayerExact(name);
        if (sender == null) {
            out.println("No player " + name);
        }
        return sender;
    }

    /** The command of a cmd or tab line, or null (and said so) when it or the sender is unknown. */
    private Command command(CommandSender sender, String label) {
        Command command = sender == null ? null : commandMap.getCommand(label);
        if (sender != null && command == null) {
            out.println("Unknown command");
        }
        return command;
    }

    private void command(String[] words) {
        CommandSender sender = sender(words[1]);
        Command command = command(sender, words[2]);
        if (command == null) {
            return;
        }
        String[] args = Arrays.copyOfRange(words, 3, words.length);
        try {
            ((PluginCommand) command).getExecutor().onCommand(sender, command, words[2], args);
        } catch (Throwable e) {
            logger.log(Level.SEVERE, "Error running command " + words[2], e);
        }
    }

    private void tabComplete(String[] words) {
        CommandSender sender = sender(words[1]);
        Command command = command(sender, words[2]);
        if (command == null) {
            return;
        }
        String[] args = Arrays.copyOfRange(words, 3, words.length);
        List<String> completions = null;
        try {
            if (((PluginCommand) command).getExecutor() instanceof TabCompleter completer) {
                completions = completer.onTabComplete(sender, command, words[2], args);
            }
        } catch (Throwable e) {
            logger.log(Level.SEVERE, "Error completing command " + words[2], e);
            return;
        }
        if (completions == null) {
            String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase(Locale.ROOT);
            completions = online.stream().map(Player::getName)
                    .filter(name -> name.toLowerCase(Locale.ROOT).startsWith(last)).toList();
        }
        out.println("[completions] " + String.join(", ", completions));
    }

    private void chat(StandInPlayer player, String text) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
        callEvent(event);
        if (!event.isCancelled()) {
            broadcastMessage(player.getName() + ": " + text);
        }
    }

    private void click(StandInPlayer player, int slot) {
        Inventory inventory = player.openInventory;
        if (inventory == null) {
            out.println("[click " + player.getName() + "] no inventory open");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(inventory, player, slot, inventory.getItem(slot));
        callEvent(event);
        out.println("[click " + player.getName() + " " + slot + "] "
                + (event.isCancelled() ? "cancelled" : "not cancelled"));
    }

    private void drag(StandInPlayer player) {
        Inventory inventory = player.openInventory;
        if (inventory == null) {
            out.println("[drag " + player.getName() + "] no inventory open");
            return;
        }
        InventoryDragEvent event = new InventoryDragEvent(inventory, player);
        callEvent(event);
        out.println("[drag " + player.getName() + "] " + (event.isCancelled() ? "cancelled" : "not cancelled"));
    }

    private void pluginMessage(StandInPlayer player, String channel, String text) {
        PluginMessageListener listener = incomingChannels.get(channel);
        if (listener == null) {
            out.println("No listener on " + channel);
            return;
        }
        listener.onPluginMessageReceived(channel, player, text.getBytes(StandardCharsets.UTF_8));
    }

    private static String join(String[] words, int from) {
        return String.join(" ", Arrays.copyOfRange(words, from, words.length));
    }

    // Server

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(online);
    }

    @Override
    public Player getPlayerExact(String name) {
        for (StandInPlayer player : online) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public Messenger getMessenger() {
        return this;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public int broadcastMessage(String message) {
        int count = 0;
        for (StandInPlayer player : online) {
            player.sendMessage(message);
            count++;
        }
        out.println("[console] " + message);
        return count;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // Any size is accepted, unlike Bukkit, which rejects a chest size that is not a multiple
        // of 9.
        return new Inventory(owner, size, title);
    }

    @Override
    public boolean getOnlineMode() {
        // Always false here, unlike Bukkit, where the value comes from the server's settings.
        return false;
    }

    @Override
    public String getVersion() {
        return "stand-in 1.0";
    }

    @Override
    public String getName() {
        return "StandIn";
    }

    @Override
    public CommandMap getCommandMap() {
        return commandMap;
    }

    // PluginManager

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found here, inherited ones included, and the plug-in need not be
        // enabled; Bukkit also registers non-public handlers declared in the listener's own class
        // and refuses to register events for a plug-in that is not enabled.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler settings = method.getAnnotation(EventHandler.class);
            if (settings != null && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new HandlerMethod(listener, method, method.getParameterTypes()[0], settings, plugin));
            }
        }
    }

    /** Marks the plug-in disabled, drops its event handlers and calls its onDisable. */
    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        ((JavaPlugin) plugin).setEnabled(false);
        // Only the event handlers are dropped here, and incoming channel listeners stay
        // registered, unlike Bukkit, which also unregisters the plug-in's channels and cancels its
        // scheduled tasks when it disables the plug-in.
        handlers.removeIf(handler -> handler.plugin() == plugin);
        try {
            plugin.onDisable();
        } catch (Throwable e) {
            logger.log(Level.SEVERE, "Error disabling " + plugin.getName(), e);
        }
    }

    @Override
    public void callEvent(Event event) {
        List<HandlerMethod> matching = handlers.stream()
                .filter(handler -> handler.eventType().isAssignableFrom(event.getClass()))
                .sorted(Comparator.comparing((HandlerMethod handler) -> handler.settings().priority()))
                .toList();
        for (HandlerMethod handler : matching) {
            if (handler.settings().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) {
                continue;
            }
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (Throwable e) {
                Throwable failure = e instanceof InvocationTargetException thrown ? thrown.getCause() : e;
                logger.log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to "
                        + handler.plugin().getName(), failure);
            }
        }
    }

    // Messenger

    @Override
    public void registerOutgoingPluginChannel(Plugin source, String channel) {
        // Messages to the proxy are printed whatever the channel: nothing to remember.
    }

    @Override
    public void registerIncomingPluginChannel(Plugin source, String channel, PluginMessageListener listener) {
        // A channel keeps one listener, so a later registration replaces the earlier one, whereas
        // Bukkit keeps every registration and delivers each message to all of them.
        incomingChannels.put(channel, listener);
    }

    // BukkitScheduler

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        // The task runs at once on the caller's thread, before runTask returns, unlike Bukkit,
        // which queues it for the next tick on the main server thread.
        task.run();
        return new BukkitTask() {
        };
    }

    // World

    @Override
    public void strikeLightningEffect(Location loc) {
        // Prints a line for each player who ever joined, online or not, whose location equals loc,
        // in place of the visible strike Bukkit shows to players nearby.
        for (StandInPlayer player : everyone) {
            if (player.getLocation().equals(loc)) {
                out.println("[lightning] " + player.getName());
            }
        }
    }
}
