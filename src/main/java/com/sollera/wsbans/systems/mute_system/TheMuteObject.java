/*
 * Holds one admin's in-progress mute menu: the inventory, the target, and the choices made so far.
 * These start as a one-minute expiry, the reason text "No Reason", and no selected reason or
 * duration label. Setters replace values without checks. Nothing here links the selected labels to
 * the date or reason text, so callers must keep them in step.
 */
package com.sollera.wsbans.systems.mute_system;

import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class TheMuteObject {
    private  Inventory mutegui;
    private  Player target;
    /**
     * The fields below belong to this mute menu. 60*1000 ms makes this one minute after the menu
     * opens.
     */
    private Date date = new Date(System.currentTimeMillis() + 60*1000);
    private String reasonString = "No Reason";
    /**
     * Null until the admin picks an entry, so readers must handle null.
     */
    private String selectedReason = null;
    private String selectedDuration = null;


    public TheMuteObject(Inventory mutegui, Player target) {
        this.mutegui = mutegui;
        this.target = target;
    }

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
    public String getSelectedReason() {
        return selectedReason;
    }
    public void setSelectedReason(String selectedReason) {
        this.selectedReason = selectedReason;
    }
    public Inventory getMutegui() {
        return mutegui;
    }


    public Player getTarget() {
        return target;
    }

    public String getSelectedDuration() {
        return selectedDuration;
    }
    public void setSelectedDuration(String selectedDuration) {
        this.selectedDuration = selectedDuration;
    }

}
