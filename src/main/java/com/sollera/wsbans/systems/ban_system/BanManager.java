/*
 * Carries out bans and mutes and announces them. Each action has a GUI form and a command form.
 * The GUI form takes a Player admin, runs the session that admin stored in WSban.banSessions or
 * WSban.muteSessions, and then removes it. The command form takes any CommandSender and uses a new
 * session that is never stored. Every path then fills message templates from msgconfig, may post a
 * webhook, and messages the admin. Bans are broadcast to the server, and mutes are sent to the
 * target.
 */
package com.sollera.wsbans.systems.ban_system;

import com.sollera.wsbans.WSban;
import com.sollera.wsbans.discord_webhook.Webhooksenders;
import com.sollera.wsbans.systems.CalculateExpire;
import com.sollera.wsbans.systems.ban_system.effect_system.EffectManager;
import com.sollera.wsbans.systems.mute_system.MuteSession;

import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BanManager {

    /**
     * Starts or restarts an admin's ban session; any earlier session for p is dropped, so only the
     * latest target is kept per admin.
     */
    public static void startsession(Player p, Player target) {
        WSban.banSessions.remove(p);
        WSban.banSessions.put(p, new BanSession(p, target));
    }
    /**
     * GUI ban path: startsession must already have stored a BanSession for p, or get returns null
     * and the call fails before any message is sent. The session is removed right after punishing,
     * so punishing again needs a new startsession.
     */
    public static void punish(Date dates, Player targets, Boolean ipbans, String reasonStrings, Player p) {
        WSban.banSessions.get(p).punish(dates, targets, ipbans, reasonStrings);
        WSban.banSessions.remove(p);
        // Constructed for its effect on the target; the instance is not kept.
        new EffectManager(targets);


        // Exceptions here are swallowed. A missing template (getString returning null, then
        // replace throwing) or a failed send skips only the webhook, and the admin message and
        // broadcast below still run.
        try {
            String webhookmessage = WSban.wsban.msgconfig().getString("ban.messages.webhook_message");
            webhookmessage = webhookmessage.replace("$target", targets.getName());
            webhookmessage = webhookmessage.replace("$admin", p.getName());
            // A null date means no expiry: $duration becomes the configured never-expires text
            // instead of a calculated expiry.
            webhookmessage = webhookmessage.replace("$duration", (dates != null
                    ? CalculateExpire.calculateBanExpiry(dates) : WSban.cmsg.getExpire_never()));
            webhookmessage = webhookmessage.replace("$reason", reasonStrings);

            // The message is built before this check, so the config flag only decides whether it
            // is sent.
            if (WSban.wsban.getConfig().getBoolean("webhook.sendwebhookon.ban"))
                Webhooksenders.sendWebhook( webhookmessage, "");

        }catch (Exception ignored) {}

        // Only $target is substituted in this admin confirmation.
        String psendmsg  = WSban.cmsg.getPrefix()
                +WSban.wsban.msgconfig().getString("ban.messages.message_to_admin");
        psendmsg = psendmsg.replace("$target", targets.getName());
        p.sendMessage(psendmsg);


        String broadcastmessage = WSban.cmsg.getPrefix()+WSban.wsban.msgconfig().getString("ban.messages.broadcast_message");
        broadcastmessage=broadcastmessage.replace("$target", targets.getName());
        broadcastmessage = broadcastmessage.replace("$admin", p.getName());
        broadcastmessage=broadcastmessage.replace("$duration", (dates != null
                ? CalculateExpire.calculateBanExpiry(dates) : WSban.cmsg.getExpire_never()));
        broadcastmessage=broadcastmessage.replace("$reason", reasonStrings);
        // Goes to every online player, not just the admin.
        Bukkit.broadcastMessage(broadcastmessage);
        }
    /**
     * Command ban path: it needs no prior session, so it also works from the console, where a
     * non-player sender appears as "terminal" in $admin. The BanSession comes from the no-arg
     * constructor and is not put in WSban.banSessions, so any GUI session the same admin holds is
     * left untouched.
     */
    public static void cmdpunish(Date dates, Player targets, Boolean ipbans, String reasonStrings, CommandSender sender) {
        BanSession bm = new BanSession();
        String p = sender instanceof Player ? ((Player) sender).getName() : "terminal";
        bm.cmdpunish(dates, targets, ipbans, reasonStrings, p);
        new EffectManager(targets);


        try {
            String webhookmessage = WSban.wsban.msgconfig().getString("ban.messages.webhook_message");
            webhookmessage = webhookmessage.replace("$target", targets.getName());
            webhookmessage = webhookmessage.replace("$admin", p);
            webhookmessage = webhookmessage.replace("$duration", (dates != null
                    ? CalculateExpire.calculateBanExpiry(dates) : WSban.cmsg.getExpire_never()));
            webhookmessage = webhookmessage.replace("$reason", reasonStrings);

            if (WSban.wsban.getConfig().getBoolean("webhook.sendwebhookon.ban"))
                Webhooksenders.sendWebhook( webhookmessage, "");

        }catch (Exception ignored) {}

        String psendmsg  = WSban.cmsg.getPrefix()
                +WSban.wsban.msgconfig().getString("ban.messages.message_to_admin");
        psendmsg = psendmsg.replace("$target", targets.getName());
        psendmsg = psendmsg.replace("$reason", reasonStrings);
        sender.sendMessage(psendmsg);


        String broadcastmessage = WSban.cmsg.getPrefix()+WSban.wsban.msgconfig().getString("ban.messages.broadcast_message");
        broadcastmessage=broadcastmessage.replace("$target", targets.getName());
        broadcastmessage = broadcastmessage.replace("$admin", p);
        broadcastmessage=broadcastmessage.replace("$duration", (dates != null
                ? CalculateExpire.calculateBanExpiry(dates) : WSban.cmsg.getExpire_never()));
        broadcastmessage=broadcastmessage.replace("$reason", reasonStrings);
        Bukkit.broadcastMessage(broadcastmessage);
    }
    /**
     * Mute sessions live in muteSessions, apart from ban sessions, so an admin can hold one
     * of each.
     */
    public static void startmutesession(Player p, Player target) {
        // Replaces any earlier mute session of p, as startsession does for bans.
        WSban.muteSessions.remove(p);
        WSban.muteSessions.put(p, new MuteSession(p, target));

    }

    /**
     * GUI mute path. Java picks this overload over the CommandSender one whenever the last
     * argument's static type is Player, so a caller holding a Player who wants the sessionless
     * path must pass it typed as CommandSender. It needs a MuteSession stored by startmutesession
     * and removes it afterwards.
     */
    public static void punish(Date dates, Player targets, String reasonStrings, Player p) {
       WSban.muteSessions.get(p).mute(targets, dates, reasonStrings, p.getName());
        WSban.muteSessions.remove(p);



        try {
            String webhookmessage = WSban.wsban.msgconfig().getString("mute.messages.webhook_message");
            webhookmessage = webhookmessage.replace("$target", targets.getName());
            webhookmessage = webhookmessage.replace("$admin", p.getName());
            webhookmessage = webhookmessage.replace("$duration", (dates != null
                    ? CalculateExpire.calculateBanExpiry(dates) : WSban.cmsg.getExpire_never()));

            webhookmessage = webhookmessage.replace("$reason", reasonStrings);

            // Mutes have their own webhook toggle, separate from bans.
            if (WSban.wsban.getConfig().getBoolean("webhook.sendwebhookon.mute"))
                Webhooksenders.sendWebhook( webhookmessage, "");


        }catch (Exception ignored) {}

        String psendmsg  = WSban.cmsg.getPrefix()
                +WSban.wsban.msgconfig().getString("mute.messages.message_to_admin");

        psendmsg = psendmsg.replace("$reason", reasonStrings);
        psendmsg = psendmsg.replace("$target", targets.getName());
        p.sendMessage(psendmsg);


        // The muted player is told directly; mutes are not broadcast. $date is the current time in
        // the configured format, and $expiredate is the expiry or the never-expires text.
        String message = WSban.cmsg.getPrefix()+WSban.wsban.msgconfig().getString("mute.messages.muted_message");
        message=message.replace("$reason", reasonStrings);
        message=message.replace("$expiredate", (dates != null
                ? CalculateExpire.calculateBanExpiry(dates) : WSban.cmsg.getExpire_never()));
        message=message.replace("$date", WSban.cmsg.getDateformat().format(new Date()));
        message=message.replace("$admin",p.getName());
        targets.sendMessage(message);


    }
    /**
     * Command mute path: it uses a fresh MuteSession that is not stored in WSban.muteSessions, and
     * it passes the sender's name, or "terminal" for a non-player, as the admin. It is reached
     * only when the sender's static type is CommandSender rather than Player.
     */
    public static void punish(Date dates, Player targets, String reasonStrings, CommandSender sender) {

        MuteSession ms = new MuteSession();
        String p = sender instanceof Player ? ((Player) sender).getName() : "terminal";
        ms.mute(targets, dates, reasonStrings, p);

        try {
            String webhookmessage = WSban.wsban.msgconfig().getString("mute.messages.webhook_message");
            webhookmessage = webhookmessage.replace("$target", targets.getName());
            webhookmessage = webhookmessage.replace("$admin", p);
            webhookmessage = webhookmessage.replace("$duration", (dates != null
                    ? CalculateExpire.calculateBanExpiry(dates) : WSban.cmsg.getExpire_never()));

            webhookmessage = webhookmessage.replace("$reason", reasonStrings);

            if (WSban.wsban.getConfig().getBoolean("webhook.sendwebhookon.mute"))
                Webhooksenders.sendWebhook( webhookmessage, "");


        }catch (Exception ignored) {}

        String psendmsg  = WSban.cmsg.getPrefix()
                +WSban.wsban.msgconfig().getString("mute.messages.message_to_admin");

        psendmsg = psendmsg.replace("$target", targets.getName());
        psendmsg = psendmsg.replace("$reason", reasonStrings);
        sender.sendMessage(psendmsg);


        // Same target notice as the GUI mute path, with $admin filled from the resolved sender
        // name.
        String message = WSban.cmsg.getPrefix()+WSban.wsban.msgconfig().getString("mute.messages.muted_message");
        message=message.replace("$admin", p);
        message=message.replace("$reason", reasonStrings);
        message=message.replace("$expiredate", (dates != null
                ? CalculateExpire.calculateBanExpiry(dates) : WSban.cmsg.getExpire_never()));
        message=message.replace("$date", WSban.cmsg.getDateformat().format(new Date()));
        targets.sendMessage(message);

    }

}
