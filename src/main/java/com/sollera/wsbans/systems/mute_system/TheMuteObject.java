package com.sollera.wsbans.systems.mute_system;

import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class TheMuteObject {
    private  Inventory mutegui;
    private  Player target;
    /**
     * The fields below are static, so one value is shared by every mute menu and kept until set
     * again. 60*1000 ms makes this one minute after the class loads, not after a menu opens.
     */
    private static Date date = new Date(System.currentTimeMillis() + 60*1000);
    private static String reasonString = "No Reason";
    /**
     * Stays null until a reason or duration is chosen.
     */
    private static String selectedReason = null;
    private static String selectedDuration = null;


    public TheMuteObject(Inventory mutegui, Player target) {
        this.mutegui = mutegui;
        this.target = target;
    }

    public static Date getDate() {
        return date;
    }
    public static void setDate(Date date) {
        TheMuteObject.date = date;
    }
    public static String getReasonString() {
        return reasonString;
    }
    public static void setReasonString(String reasonString) {
        TheMuteObject.reasonString = reasonString;
    }
    public static String getSelectedReason() {
        return selectedReason;
    }
    public static void setSelectedReason(String selectedReason) {
        TheMuteObject.selectedReason = selectedReason;
    }
    public Inventory getMutegui() {
        return mutegui;
    }


    public Player getTarget() {
        return target;
    }

    public static String getSelectedDuration() {
        return selectedDuration;
    }
    public static void setSelectedDuration(String selectedDuration) {
        TheMuteObject.selectedDuration = selectedDuration;
    }

}
