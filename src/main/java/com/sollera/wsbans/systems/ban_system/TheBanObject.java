/*
 * A plain holder with no logic: its fields are read and written only through getters and setters.
 * Only the GUI and target setters return this, so only those two can be chained.
 */
package com.sollera.wsbans.systems.ban_system;

import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * One ban menu's state: its GUI, target and the date, reason, IP flag and switch item chosen in it.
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
    /**
     * Sets only the GUI and the target; the choice fields keep their defaults of no date, reason
     * "No Reason", no switch item and IP ban off.
     */
    public TheBanObject(Inventory bangui, Player target)
    {
        this.bangui = bangui;
        this.target = target;
    }
    private Date date = null;
    private String reasonString = "No Reason";

    private ItemStack ipbanswitch = null;

    /**
     * Boxed, but it starts as false, so it is null only if setIpban is passed null.
     */
    private Boolean ipban = false;

    /**
     * This field and the selected duration below both start null, which means nothing has been
     * selected in the menu yet.
     */
    private String selectedReason = null;

    private String selectedDuration = null;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getReasonString() {
        return reasonString;
    }

    public void setReasonString(String reasonString) {
        this.reasonString = reasonString;
    }

    public ItemStack getIpbanswitch() {
        return ipbanswitch;
    }

    public void setIpbanswitch(ItemStack ipbanswitch) {
        this.ipbanswitch = ipbanswitch;
    }

    public Boolean getIpban() {
        return ipban;
    }

    public void setIpban(Boolean ipban) {
        this.ipban = ipban;
    }

    public String getSelectedReason() {
        return selectedReason;
    }

    public void setSelectedReason(String selectedReason) {
        this.selectedReason = selectedReason;
    }

    public String getSelectedDuration() {
        return selectedDuration;
    }

    public void setSelectedDuration(String selectedDuration) {
        this.selectedDuration = selectedDuration;
    }
}
