/*
 * Loads chat messages from the message config into fields once, when the object is built.
 * Lombok-generated getters expose them, along with a date format from the main config. Each new
 * instance reads the config again, so its values match whatever the config held when it was
 * created.
 */
package com.sollera.wsbans.systems;

import com.sollera.wsbans.WSban;

import dev.dejvokep.boostedyaml.YamlDocument;
import dev.dejvokep.boostedyaml.route.Route;

import java.text.SimpleDateFormat;

import lombok.AccessLevel;
import lombok.Getter;

import org.bukkit.ChatColor;

@Getter
public class ConfigMessages {
    /**
     * Excluded from the class-level getters, so only the message fields and the date format are
     * exposed.
     */
    @Getter(AccessLevel.NONE)
    YamlDocument config;
    public String prefix;
    private String usage;
    private String only_players;
    private String player_not_exist;
    private String expire_never;
    private String cooldown;
    private String player_not_banned;
    private String not_muted_player;
    private String dont_ban_yourself;
    private String dont_mute_yourself;
    private String dont_unmute_yourself;
    private SimpleDateFormat dateformat;

    public ConfigMessages(){
        WSban wsban = WSban.wsban;
        config = wsban.msgconfig();
        // The prefix is colour-translated on its own, then prepended to most messages below. The
        // '&' codes in both parts are converted to section-sign colour codes.
        prefix = ChatColor.translateAlternateColorCodes('&',config.getString(Route.from("simple_messages","prefix")));
        usage = ChatColor.translateAlternateColorCodes('&',prefix + config.getString(Route.from("simple_messages","messages","usage")));
        only_players = ChatColor.translateAlternateColorCodes('&',prefix + config.getString(Route.from("simple_messages","messages","only_players_allowed")));
        player_not_exist = ChatColor.translateAlternateColorCodes('&',prefix + config.getString(Route.from("simple_messages","messages","player_not_exist")));
        // Unlike the messages around it, this one gets no prefix.
        expire_never = ChatColor.translateAlternateColorCodes('&',config.getString(Route.from("simple_messages","messages","expire_never")));
        cooldown = ChatColor.translateAlternateColorCodes('&',prefix + config.getString(Route.from("simple_messages","messages","cooldown")));
        player_not_banned = ChatColor.translateAlternateColorCodes('&',prefix + config.getString(Route.from("simple_messages","messages","player_not_banned")));
        not_muted_player = ChatColor.translateAlternateColorCodes('&',prefix + config.getString(Route.from("simple_messages","messages","player_not_muted")));
        dont_ban_yourself = ChatColor.translateAlternateColorCodes('&',prefix + config.getString(Route.from("simple_messages","messages","cant_ban_yourself")));
        dont_mute_yourself = ChatColor.translateAlternateColorCodes('&',prefix + config.getString(Route.from("simple_messages","messages","cant_mute_yourself")));
        dont_unmute_yourself = ChatColor.translateAlternateColorCodes('&',prefix + config.getString(Route.from("simple_messages","messages","cant_unmute_yourself")));
        // The date_format pattern comes from the main plugin config, not the message config. An
        // invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException
        // here.
        this.dateformat = new SimpleDateFormat(wsban.getConfig().getString("date_format"));
    }

}
