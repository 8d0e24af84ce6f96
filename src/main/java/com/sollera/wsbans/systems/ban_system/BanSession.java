/*
 * Records a ban against an online player and kicks them, from either a GUI session or a command. A
 * session built with both players stores the banning player and the target, and opens the banner's
 * ban inventory straight away; punish then uses those stored players. cmdpunish takes the banner's
 * name as a string and works from the no-argument constructor. Both methods build a
 * BannedPlayerObject. When WSban.velocity is set they send it as JSON to the proxy; otherwise they
 * write it to the ban file through BannedPlayerManager, kick the affected players and increment
 * the target's ban count.
 */
package com.sollera.wsbans.systems.ban_system;

import com.google.gson.Gson;
import com.sollera.wsbans.WSban;
import com.sollera.wsbans.systems.PluginMessageingManager;
import com.sollera.wsbans.systems.ban_system.messages.BanMessage;
import com.sollera.wsbans.systems.player_profiles.managers.PlayerPManager;

import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BanSession
{

    /**
     * Player being banned in a GUI session; punish reads this player's host address for the stored
     * record.
     */
    private Player target;

    /**
     * Player doing the banning; punish records this player's name as the banner.
     */
    private Player p;

    /**
     * addBannedPlayer is static, so this instance holds no state of its own and every call reaches
     * the same file.
     */
    private BannedPlayerManager bannedPlayerManager = new BannedPlayerManager();

    /**
     * WSban.banguis must already hold an entry for p, because the menu is opened as soon as the
     * session is created.
     */
    public BanSession(Player p, Player target)
    {
        this.p = p;
        this.target = target;
        p.openInventory(WSban.banguis.get(p).getBangui());
    }

    /**
     * Uses both stored players, so it only works on a session made with the two-argument
     * constructor; ipbans must be non-null because it is unboxed in the first test.
     */
    public void punish(Date dates, Player targets, Boolean ipbans, String reasonStrings)
    {
        BanMessage banMessage = new BanMessage();
        BannedPlayerManager.readBannedPlayersFromFile();
        PlayerPManager ppm = new PlayerPManager();

        // An IP ban kicks every online player who shares the target's host address; a plain ban
        // kicks only targets.
        if (ipbans)
        {
            // The dated and undated branches differ only in whether the record's expiry date is
            // the given date or null.
            if (dates != null)
            {
                // The UUID comes from targets but the stored address comes from the session's
                // target field, so both must be online players with a known address.
                BannedPlayerObject bpo = new BannedPlayerObject(targets.getUniqueId(), reasonStrings, dates, p.getName(), target.getAddress().getAddress().getHostAddress(), true);
                // With a proxy, only the JSON record is sent; the local file write, the kick and
                // the ban count below are all skipped on this server.
                if (WSban.velocity)
                {
                    PluginMessageingManager.sendToProxyBan(new Gson().toJson(bpo), WSban.wsban);
                } else
                {
                    bannedPlayerManager.addBannedPlayer(targets.getName(), bpo);
                    // Matches by host address, so if two accounts are connected from the same
                    // address, both are kicked, each with a message filled in for that player.
                    Bukkit.getOnlinePlayers().forEach(player -> {
                        if (player.getAddress().getAddress().getHostAddress().equals(targets.getAddress().getAddress().getHostAddress()))
                        {
                            player.kickPlayer(banMessage.ReplacePlaceholder(banMessage.banmessage, bpo, player));
                        }
                    });
                    // The ban count is raised once, for targets only, however many players were
                    // kicked.
                    ppm.incrementBans(targets.getUniqueId());
                }
            } else
            {
                BannedPlayerObject bpo = new BannedPlayerObject(targets.getUniqueId(), reasonStrings, null, p.getName(), target.getAddress().getAddress().getHostAddress(), true);
                if (WSban.velocity)
                {
                    PluginMessageingManager.sendToProxyBan(new Gson().toJson(bpo), WSban.wsban);
                } else
                {
                    bannedPlayerManager.addBannedPlayer(targets.getName(), bpo);
                    Bukkit.getOnlinePlayers().forEach(player -> {
                        if (player.getAddress().getAddress().getHostAddress().equals(targets.getAddress().getAddress().getHostAddress()))
                        {
                            player.kickPlayer(banMessage.ReplacePlaceholder(banMessage.banmessage, bpo, player));
                        }
                    });
                    ppm.incrementBans(targets.getUniqueId());
                }
            }
        } else
        {
            if (dates != null)
            {
                BannedPlayerObject bpo = new BannedPlayerObject(targets.getUniqueId(), reasonStrings, dates, p.getName(), target.getAddress().getAddress().getHostAddress(), false);
                if (WSban.velocity)
                {
                    PluginMessageingManager.sendToProxyBan(new Gson().toJson(bpo), WSban.wsban);
                } else
                {
                    bannedPlayerManager.addBannedPlayer(targets.getName(), bpo);
                    // The record is saved before the kick, and the kick message placeholders are
                    // filled from that same record.
                    targets.kickPlayer(banMessage.ReplacePlaceholder(banMessage.banmessage, bpo, targets));
                    //update stats
                    ppm.incrementBans(targets.getUniqueId());
                }
            } else
            {
                BannedPlayerObject bpo = new BannedPlayerObject(targets.getUniqueId(), reasonStrings, null, p.getName(), target.getAddress().getAddress().getHostAddress(), false);
                if (WSban.velocity)
                {
                    PluginMessageingManager.sendToProxyBan(new Gson().toJson(bpo), WSban.wsban);
                } else
                {
                    bannedPlayerManager.addBannedPlayer(targets.getName(), bpo);
                    targets.kickPlayer(banMessage.ReplacePlaceholder(banMessage.banmessage, bpo, targets));
                    ppm.incrementBans(targets.getUniqueId());
                }

            }
        }

    }

    /**
     * Leaves both stored players null, so only cmdpunish can be called on an instance made this
     * way.
     */
    public BanSession()
    {
    }

    /**
     * Handles the same four cases as punish, but the banner is given as the name p, which hides
     * the field, and the stored address is read from targets, so no session state is used.
     */
    public void cmdpunish(Date dates, Player targets, Boolean ipbans, String reasonStrings, String p)
    {
        BanMessage banMessage = new BanMessage();
        BannedPlayerManager.readBannedPlayersFromFile();
        PlayerPManager ppm = new PlayerPManager();

        if (ipbans)
        {
            if (dates != null)
            {
                BannedPlayerObject bpo = new BannedPlayerObject(targets.getUniqueId(), reasonStrings, dates, p, targets.getAddress().getAddress().getHostAddress(), true);
                if (WSban.velocity)
                {
                    PluginMessageingManager.sendToProxyBan(new Gson().toJson(bpo), WSban.wsban);
                } else
                {
                    bannedPlayerManager.addBannedPlayer(targets.getName(), bpo);
                    // As in punish, every online player whose host address matches that of targets
                    // is kicked.
                    Bukkit.getOnlinePlayers().forEach(player -> {
                        if (player.getAddress().getAddress().getHostAddress().equals(targets.getAddress().getAddress().getHostAddress()))
                        {
                            player.kickPlayer(banMessage.ReplacePlaceholder(banMessage.banmessage, bpo, player));
                        }
                    });
                    ppm.incrementBans(targets.getUniqueId());
                }
            } else
            {
                BannedPlayerObject bpo = new BannedPlayerObject(targets.getUniqueId(), reasonStrings, null, p, targets.getAddress().getAddress().getHostAddress(), true);
                if (WSban.velocity)
                {
                    PluginMessageingManager.sendToProxyBan(new Gson().toJson(bpo), WSban.wsban);
                } else
                {
                    bannedPlayerManager.addBannedPlayer(targets.getName(), bpo);
                    Bukkit.getOnlinePlayers().forEach(player -> {
                        if (player.getAddress().getAddress().getHostAddress().equals(targets.getAddress().getAddress().getHostAddress()))
                        {
                            player.kickPlayer(banMessage.ReplacePlaceholder(banMessage.banmessage, bpo, player));
                        }
                    });
                    ppm.incrementBans(targets.getUniqueId());
                }
            }
        } else
        {
            if (dates != null)
            {
                // A dated plain ban: the expiry is stored as given, and only targets is kicked,
                // after the record is written.
                BannedPlayerObject bpo = new BannedPlayerObject(targets.getUniqueId(), reasonStrings, dates, p, targets.getAddress().getAddress().getHostAddress(), false);
                if (WSban.velocity)
                {
                    PluginMessageingManager.sendToProxyBan(new Gson().toJson(bpo), WSban.wsban);
                } else
                {
                    bannedPlayerManager.addBannedPlayer(targets.getName(), bpo);
                    targets.kickPlayer(banMessage.ReplacePlaceholder(banMessage.banmessage, bpo, targets));
                    //update stats
                    ppm.incrementBans(targets.getUniqueId());
                }
            } else
            {
                BannedPlayerObject bpo = new BannedPlayerObject(targets.getUniqueId(), reasonStrings, null, p, targets.getAddress().getAddress().getHostAddress(), false);
                if (WSban.velocity)
                {
                    // The proxy path again sends only the JSON record and skips the local kick and
                    // ban count.
                    PluginMessageingManager.sendToProxyBan(new Gson().toJson(bpo), WSban.wsban);
                } else
                {
                    bannedPlayerManager.addBannedPlayer(targets.getName(), bpo);
                    targets.kickPlayer(banMessage.ReplacePlaceholder(banMessage.banmessage, bpo, targets));
                    ppm.incrementBans(targets.getUniqueId());
                }

            }
        }

    }
}
