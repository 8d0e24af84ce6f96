/*
 * Holds the configured ban screen text and fills its placeholders from a banned player's record
 * and the target player.
 */
package com.sollera.wsbans.systems.ban_system.messages;

import com.sollera.wsbans.WSban;
import com.sollera.wsbans.systems.CalculateExpire;
import com.sollera.wsbans.systems.ban_system.BannedPlayerObject;

import org.bukkit.entity.Player;

public class BanMessage {
    public final String banmessage;
    public BanMessage() {
        this.banmessage = WSban.msgconfig().getString("ban.ban_display");
    }
    /**
     * Replacements run in a fixed order, so text brought in by an earlier step is also scanned by
     * the later ones; for example, a reason containing "$banner" ends up showing the banner's
     * name.
     */
    public static String ReplacePlaceholder(String reason, BannedPlayerObject playerData, Player target) {
        reason = reason.replace("$name", target.getName());
        reason = reason.replace("$reason", playerData.GetReason());
        // Any exception from the expiry calculation, whatever its cause, puts the configured
        // never-expires text in place of $date.
        try {
            reason = reason.replace("$date", CalculateExpire.calculateBanExpiry(playerData.GetExpire_Date()));
        }
        catch (Exception e) {
            reason = reason.replace("$date", WSban.cmsg.getExpire_never());
        }
        reason = reason.replace("$banner", playerData.GetBannerPlayer());
        return reason;
    }

}
