package com.sollera.wsbans.systems.ban_system;

import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Only the GUI and target are per instance. Everything below is static, so one selection of date,
 * reason, IP flag and switch item is shared by every instance and every player on the server.
 */
public class TheBanObject
{
    private Inventory bangui;

    private Player target;

    public Inventory getBangui()
    {
        return bangui;
    }

    public TheBanObject setBangui(Inventory bangui)
    {
        this.bangui = bangui;
        return this;
    }

    public Player getTarget()
    {
        return target;
    }

    public TheBanObject setTarget(Player target)
    {
        this.target = target;
        return this;
    }
    public TheBanObject(Inventory bangui, Player target)
    {
        this.bangui = bangui;
        this.target = target;
    }
    private static Date date = null;
    /**
     * Reason used until another is set.
     */
    private static String reasonString = "No Reason";

    private static ItemStack silentswitch = null;

    /**
     * A ban is not an IP ban unless this flag is switched on.
     */
    private static Boolean ipban = false;

    private static String selectedReason = null;

    private static String selectedDuration = null;

    public static Date getDate() {
        return date;
    }

    public static void setDate(Date date) {
        TheBanObject.date = date;
    }

    public static String getReasonString() {
        return reasonString;
    }

    public static void setReasonString(String reasonString) {
        TheBanObject.reasonString = reasonString;
    }

    public static ItemStack getSilentswitch() {
        return silentswitch;
    }

    public static void setSilentswitch(ItemStack silentswitch) {
        TheBanObject.silentswitch = silentswitch;
    }

    public static Boolean getIpban() {
        return ipban;
    }

    public static void setIpban(Boolean ipban) {
        TheBanObject.ipban = ipban;
    }

    public static String getSelectedReason() {
        return selectedReason;
    }

    public static void setSelectedReason(String selectedReason) {
        TheBanObject.selectedReason = selectedReason;
    }

    public static String getSelectedDuration() {
        return selectedDuration;
    }

    public static void setSelectedDuration(String selectedDuration) {
        TheBanObject.selectedDuration = selectedDuration;
    }
}
