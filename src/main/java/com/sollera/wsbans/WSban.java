/*
 * Starts the plugin and holds state that the command classes read through static fields. On enable
 * it creates the JSON data files, reads duration and reason lists and feature toggles from
 * config.yml, loads messages.yml and web.yml, builds the ban and mute GUIs, registers command
 * executors and listeners, and can start a Spark web server. Static fields such as `wsban`,
 * `cmsg`, `banidok` and `cmdban` are read by the commands, so they hold usable values only after
 * onEnable has reached them. The `velocity` flag splits behaviour: when set, proxy message
 * channels are opened and unban, unmute, report listing, warn and profile commands are removed
 * from this server.
 */
package com.sollera.wsbans;

import com.sollera.wsbans.commands.CommandUtil;
import com.sollera.wsbans.commands.GetPlayerProfile;
import com.sollera.wsbans.commands.HelpCommand;
import com.sollera.wsbans.commands.KickCommand;
import com.sollera.wsbans.commands.TheBanCommand;
import com.sollera.wsbans.commands.TheListReportCommand;
import com.sollera.wsbans.commands.TheMuteCommand;
import com.sollera.wsbans.commands.TheReportCommand;
import com.sollera.wsbans.commands.TheUnBanCommand;
import com.sollera.wsbans.commands.TheUnMuteCommand;
import com.sollera.wsbans.commands.warn.TheWarnCommand;
import com.sollera.wsbans.listeners.BanGuiListener;
import com.sollera.wsbans.listeners.MuteMessageListener;
import com.sollera.wsbans.listeners.PlayerJoinEventListener;
import com.sollera.wsbans.listeners.PlayerLeave;
import com.sollera.wsbans.listeners.VelocityListener;
import com.sollera.wsbans.systems.ConfigMessages;
import com.sollera.wsbans.systems.HtmlThingies;
import org.bstats.bukkit.Metrics;
import com.sollera.wsbans.systems.ban_system.BanGuiSystem;
import com.sollera.wsbans.systems.ban_system.BanSession;
import com.sollera.wsbans.systems.ban_system.BannedPlayerObject;
import com.sollera.wsbans.systems.ban_system.TheBanObject;
import com.sollera.wsbans.systems.mute_system.MuteGuiSystem;
import com.sollera.wsbans.systems.mute_system.MuteSession;
import com.sollera.wsbans.systems.mute_system.TheMuteObject;

import dev.dejvokep.boostedyaml.YamlDocument;
import dev.dejvokep.boostedyaml.settings.dumper.DumperSettings;
import dev.dejvokep.boostedyaml.settings.general.GeneralSettings;
import dev.dejvokep.boostedyaml.settings.loader.LoaderSettings;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

import spark.Spark;

@SuppressWarnings("ALL")
public final class WSban extends JavaPlugin {
    /**
     * Set to the running instance in onEnable; KickCommand reads config through it and hands it to
     * the proxy messaging helper.
     */
    public static WSban wsban;
    /**
     * List from mute.durations in config.yml, passed to the mute duration GUI.
     */
    public static List<String> muteidok;
    public static List<String> mutecuccok;
    /**
     * List from ban.durations, used for the ban duration GUI and as the second-argument tab
     * suggestions of /ban.
     */
    public static List<String> banidok;
    public static List<String> banidok2;
    public static List<String> muteidok2;
    /**
     * List from ban.reasons, used for the ban reason GUI and as /ban reason suggestions.
     */
    public static List<String> bancuccok;


    /**
     * Keyed by the staff player using the ban GUI; TheBanCommand removes any old entry before
     * putting a new one, so each player has at most one entry.
     */
    public static HashMap<Player, TheBanObject> banguis = new HashMap<Player, TheBanObject>();
    public static HashMap<Player, TheMuteObject> muteguis = new HashMap<Player, TheMuteObject>();
    /**
     * Session state per staff player, keyed the same way as the GUI maps above.
     */
    public static HashMap<Player, MuteSession> muteSessions = new HashMap<>();
    public static HashMap<Player, BanSession> banSessions = new HashMap<>();

    /**
     * Website toggle from website.website; it is only read inside onEnable to decide whether
     * routes are registered.
     */
    private static boolean web;
    public static boolean velocity;
    public static boolean webhook;

    public static List<String> unmutetabcomplete;
    public static List<String> unbantabcomplete;

    /**
     * Keyed by command sender; TheBanCommand stores the ban it parsed from arguments here and
     * reads the IP flag and reason back from it when punishing.
     */
    public static HashMap<CommandSender, BannedPlayerObject> cmdban = new HashMap<>();
    private static YamlDocument msgconfig;

    /**
     * Read-only accessor for the private messages.yml document.
     */
    public static YamlDocument msgconfig() {
        return msgconfig;
    }

    public static ConfigMessages cmsg;
    @Getter
    public static YamlDocument webconfig;
    /**
     * Profile inventory opened by /getprofile, keyed by the viewing player.
     */
    public static HashMap<Player, Inventory> GetPlayerProfileMap = new HashMap<>();


    @Override
    public void onEnable() {
        // Plugin id handed to the bStats Metrics collector.
        int pluginId = 24249;
        Metrics metrics = new Metrics(this, pluginId);

        // These relative paths resolve against the server's working directory, not the plugin data
        // folder; createNewFile does nothing to an existing file, so stored data survives
        // restarts, and an IOException aborts enabling through a RuntimeException.
        ArrayList<String> files = new ArrayList<String>();
        files.add("muted_players.json");
        files.add("reports.json");
        files.add("wsplayer_profiles.json");
        files.add("wsbanned_players.json");
        files.forEach(file -> {
            File newFile = new File(file);
            try{
                newFile.createNewFile();
            } catch (IOException e){
                throw new RuntimeException(e);
            }
        });

        // Variables
        muteidok = getConfig().getStringList("mute.durations");
        // Read before saveDefaultConfig below; when config.yml does not exist yet, getConfig still
        // returns the defaults bundled in the jar.
        banidok = getConfig().getStringList("ban.durations");
        banidok2 = getConfig().getStringList("ban.duration_ladder");
        mutecuccok = getConfig().getStringList("mute.reasons");
        bancuccok = getConfig().getStringList("ban.reasons");
        muteidok2 = getConfig().getStringList("mute.duration_ladder");
        webhook = getConfig().getBoolean("webhook.webhook");
        velocity = getConfig().getBoolean("velocity");
        web = getConfig().getBoolean("website.website");

        // Assigned before the GUIs, commands and listeners below are constructed.
        wsban = this;
        // With a proxy, punishments, reports and kicks are forwarded on these outgoing channels,
        // and profile requests arrive on the single incoming channel handled by VelocityListener.
        if (velocity) {
            Bukkit.getMessenger().registerOutgoingPluginChannel(this, "wsban:velocityban");
            Bukkit.getMessenger().registerOutgoingPluginChannel(this, "wsban:velocitymute");
            Bukkit.getMessenger().registerOutgoingPluginChannel(this, "wsban:velocityunban");
            Bukkit.getMessenger().registerOutgoingPluginChannel(this, "wsban:velocityunmute");
            Bukkit.getMessenger().registerOutgoingPluginChannel(this, "wsban:velocityreport");
            Bukkit.getMessenger().registerOutgoingPluginChannel(this, "wsban:kick");
            Bukkit.getMessenger().registerIncomingPluginChannel(this, "wsban:getprofile", new VelocityListener());
        }
        // Copies the bundled config.yml into the data folder only when it is not already there.
        saveDefaultConfig();

        //Load config
        if (!(getDataFolder().exists()))
            getDataFolder().mkdir();

        try {
            // Auto-update is turned off in the loader, so update() is what merges keys that are
            // new in the bundled file, and save() writes the merged result back to disk.
            msgconfig = YamlDocument.create(new File(getDataFolder(), "messages.yml"),
                    getClass().getResourceAsStream("/messages.yml"), GeneralSettings.DEFAULT,
                    LoaderSettings.builder().setAutoUpdate(false).build(), DumperSettings.DEFAULT);
            msgconfig.update();
            msgconfig.save();
            webconfig = YamlDocument.create(new File(getDataFolder(), "web.yml"),
                    getClass().getResourceAsStream("/web.yml"), GeneralSettings.DEFAULT,
                    LoaderSettings.builder().setAutoUpdate(false).build(), DumperSettings.DEFAULT);
            webconfig.update();
            webconfig.save();

        } catch (IOException e) {
            // If either file cannot be read or written, the plugin disables itself and returns
            // before any command or listener is registered.
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        //Load webserver
        final HtmlThingies html = new HtmlThingies(this);

        // Each GUI is built once at enable from the config lists, so edits to the lists only take
        // effect on the next enable.
        BanGuiSystem.CreateReasonGui(bancuccok);

        BanGuiSystem.CreateDurationGui(banidok, BanGuiListener.durationhash);

        MuteGuiSystem.CreateMuteReasongui(mutecuccok);

        // The mute duration GUI is given the same BanGuiListener.durationhash map as the ban
        // duration GUI.
        MuteGuiSystem.CreateMuteDurationgui(muteidok, BanGuiListener.durationhash);

        // load listener
        BanGuiListener banGuiListener = new BanGuiListener(this);

        // load commands
        TheBanCommand theBanCommand = new TheBanCommand();
        this.getCommand("ban").setExecutor(theBanCommand);

        TheMuteCommand theMuteCommand = new TheMuteCommand();
        this.getCommand("mute").setExecutor(theMuteCommand);

        TheReportCommand theReportCommand = new TheReportCommand(this);
        this.getCommand("report").setExecutor(theReportCommand);

        HelpCommand helpCommand = new HelpCommand();
        this.getCommand("wshelp").setExecutor(helpCommand);

        final GetPlayerProfile getPlayerProfile = new GetPlayerProfile();
        this.getCommand("getprofile").setExecutor(getPlayerProfile);

        final KickCommand kick = new KickCommand();
        this.getCommand("kick").setExecutor(kick);

        final TheWarnCommand warn = new TheWarnCommand(this);
        this.getCommand("warn").setExecutor(warn);

        // Without a proxy, this server answers unban, unmute and report listing itself.
        if (!velocity) {
            // ez az ami nem a velocityba kell.
            TheListReportCommand theListReportCommand = new TheListReportCommand(this);
            this.getCommand("getreport").setExecutor(theListReportCommand);

            TheUnBanCommand theUnBanCommand = new TheUnBanCommand();
            this.getCommand("unban").setExecutor(theUnBanCommand);

            TheUnMuteCommand theUnMuteCommand = new TheUnMuteCommand();
            this.getCommand("unmute").setExecutor(theUnMuteCommand);
        }

        // Unregister commands handled by the proxy
        if (velocity) {
            // With a proxy, every listed name, including the wsbans:-prefixed forms and the
            // ws-prefixed names, is removed from the server command map; this also drops warn and
            // getprofile, which had executors assigned above.
            CommandUtil.unRegisterBukkitCommand(this, this.getCommand("unban"));
            CommandUtil.unRegisterBukkitCommand(this, this.getCommand("unmute"));
            CommandUtil.unRegisterBukkitCommand(this, this.getCommand("wsbans:wsunban"));
            CommandUtil.unRegisterBukkitCommand(this, this.getCommand("wsbans:wsunmute"));
            CommandUtil.unRegisterBukkitCommand(this, this.getCommand("getreport"));
            CommandUtil.unRegisterBukkitCommand(this, this.getCommand("wsbans:getreport"));
            CommandUtil.unRegisterBukkitCommand(this, this.getCommand("wsunban"));
            CommandUtil.unRegisterBukkitCommand(this, this.getCommand("wsunmute"));
            CommandUtil.unRegisterBukkitCommand(this, this.getCommand("wsbans:unban"));
            CommandUtil.unRegisterBukkitCommand(this, this.getCommand("wsbans:unmute"));
            CommandUtil.unRegisterBukkitCommand(this, this.getCommand("wsgetreport"));
            CommandUtil.unRegisterBukkitCommand(this, this.getCommand("wsbans:wsgetreport"));
            CommandUtil.unRegisterBukkitCommand(this, this.getCommand("wsbans:warn"));
            CommandUtil.unRegisterBukkitCommand(this, this.getCommand("warn"));
            CommandUtil.unRegisterBukkitCommand(this, this.getCommand("getprofile"));
            CommandUtil.unRegisterBukkitCommand(this, this.getCommand("wsbans:getprofile"));
        }

        // Register Events
        this.getServer().getPluginManager().registerEvents(banGuiListener, this);
        PlayerLeave playerLeave = new PlayerLeave(this);
        this.getServer().getPluginManager().registerEvents(playerLeave, this);

        MuteMessageListener muteMessageListener = new MuteMessageListener(this);
        this.getServer().getPluginManager().registerEvents(muteMessageListener, this);
        // The join listener is registered only without a proxy.
        if (!velocity) {
            //PlayerJoinEventListener
            PlayerJoinEventListener playerJoinEventListener = new PlayerJoinEventListener(this);
            this.getServer().getPluginManager().registerEvents(playerJoinEventListener, this);
        }
        // Shared message holder that the commands read as WSban.cmsg.
        cmsg = new ConfigMessages();
        //WebServer
        if (web) {
            // Spark.port must be set before the first route is declared, because declaring a route
            // starts the embedded server; each route renders its page through HtmlThingies on
            // every request.
            int port = this.getConfig().getInt("website.port");
            Spark.port(port);
            Spark.get("/", (req, res) -> {
                return html.HomeThing();
            });
            Spark.get("/bans", (req, res) -> {
                return html.Bans();
            });
            Spark.get("/reports", (req, res) -> {
                return html.Reportok();
            });
            Spark.get("/mutes", (req, res) -> {
                return html.Mutes();
            });
            this.getLogger().info("WebServer has ben started");
        }
        // Logger
        Bukkit.getLogger().info("---------------------------------------------------------");
        Bukkit.getLogger().info("--------------------The wsBans plugin---------------------");
        Bukkit.getLogger().info("-----------------------is started------------------------");
        Bukkit.getLogger().info("---------------------------------------------------------");
    }

    @Override
    public void onDisable() {
        // Spark.stop runs whether or not the web server was started; any exception here is caught
        // and only produces the warning block below.
        try {
            Spark.stop();
            // Logger
            Bukkit.getLogger().info("---------------------------------------------------------");
            Bukkit.getLogger().info("--------------------The wsBans plugin---------------------");
            Bukkit.getLogger().info("-----------------------is stopped------------------------");
            Bukkit.getLogger().info("---------------------------------------------------------");
        } catch (Exception e) {
            Bukkit.getLogger().warning("---------------------------------------------------------");
            Bukkit.getLogger().warning("---------------------------------------------------------");
            Bukkit.getLogger().warning("---------------Do not Use /reload confirm----------------");
            Bukkit.getLogger().warning("---------------------------------------------------------");
            Bukkit.getLogger().warning("---------------------------------------------------------");
        }

    }


}
