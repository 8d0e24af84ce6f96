/*
 * Builds the chest menus used to mute a player. There is an 18-slot main menu for each target,
 * plus shared reason and duration pickers kept in static fields. The main menu shows the target's
 * head, Reason and Duration buttons, and confirm and cancel buttons. When not running behind
 * Velocity, it also shows a pane naming the duration that the target's mute count selects. The
 * pickers are rebuilt from lists of labels, and the duration builder also records each label's
 * parsed date in a map the caller passes in.
 */
package com.sollera.wsbans.systems.mute_system;

import com.sollera.wsbans.WSban;
import com.sollera.wsbans.systems.FlexibleDateParser;
import com.sollera.wsbans.systems.player_profiles.managers.PlayerPManager;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MuteGuiSystem {

    /**
     * Shared by every admin; each Create call assigns a new inventory, so a menu that is already
     * open keeps showing the previous one.
     */
    public static Inventory mutedurationgui;
    public static Inventory mutereasongui;

    public static Inventory CreateMuteGui(Player target) {
        // 18 slots is two rows of nine: the top row has the head (1), Reason (3) and Duration (5),
        // and the bottom row has Mute (12), slot 13 and Cancel (14); every other slot gets a black
        // pane with a blank name.
        Inventory mutegui = Bukkit.createInventory(target, 18, "Mute GUI: " + target.getName());

        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        ItemStack reason = new ItemStack(Material.BOOK);
        ItemStack instaban = new ItemStack(Material.LIME_STAINED_GLASS_PANE);
        ItemStack time = new ItemStack(Material.CLOCK);
        ItemStack yes = new ItemStack(Material.EMERALD_BLOCK);
        ItemStack no = new ItemStack(Material.BARRIER);

        ItemMeta imhead = head.getItemMeta();
        imhead.setDisplayName(target.getName());
        head.setItemMeta(imhead);
        mutegui.setItem(1, head);

        ItemMeta imreason = reason.getItemMeta();
        imreason.setDisplayName("Reason");
        reason.setItemMeta(imreason);
        mutegui.setItem(3,reason);

        ItemMeta imtime = time.getItemMeta();
        imtime.setDisplayName("Duration");
        time.setItemMeta(imtime);
        mutegui.setItem(5,time);

        ItemMeta imyes = yes.getItemMeta();
        imyes.setDisplayName("Mute: " + target.getName());
        yes.setItemMeta(imyes);
        mutegui.setItem(12,yes);

        ItemMeta imno = no.getItemMeta();
        imno.setDisplayName("Cancel");
        no.setItemMeta(imno);
        mutegui.setItem(14,no);

        ItemStack filler = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
        ItemMeta imfiller = filler.getItemMeta();
        // Slot 13 is the one-click mute pane only without Velocity; with Velocity the later check
        // fills it with a black pane instead.
        if (!WSban.velocity) {
            ItemMeta insta = instaban.getItemMeta();
            insta.setDisplayName("Mute for: " + getMuteDuration(target));
            instaban.setItemMeta(insta);
            mutegui.setItem(13,instaban);
        }

        imfiller.setDisplayName(" ");
        filler.setItemMeta(imfiller);
        mutegui.setItem(0,filler);
        mutegui.setItem(2,filler);
        mutegui.setItem(6,filler);
        mutegui.setItem(7,filler);
        mutegui.setItem(8,filler);
        mutegui.setItem(4,filler);
        mutegui.setItem(9,filler);
        mutegui.setItem(10,filler);
        mutegui.setItem(11,filler);
        if (WSban.velocity) {
            mutegui.setItem(13,filler);
        }
        mutegui.setItem(15,filler);
        mutegui.setItem(16,filler);
        mutegui.setItem(17,filler);




        return mutegui;
    }

    /**
     * Reasons fill the first free slots in list order, and slot 17 is set to Back afterwards, so
     * at most 17 reasons stay visible.
     */
    public static void CreateMuteReasongui (List<String> cuccok) {

        mutereasongui = Bukkit.createInventory(null, 18, "Reasons");
        for (String reasons : cuccok) {

            ItemStack itemStack = new ItemStack(Material.PAPER);
            ItemMeta itemMeta = itemStack.getItemMeta();
            if (itemMeta != null) {
                itemMeta.setDisplayName(reasons);
                itemStack.setItemMeta(itemMeta);
            }

            mutereasongui.addItem(itemStack);
        }
        ItemStack back = new ItemStack(Material.RED_WOOL);
        ItemMeta imback = back.getItemMeta();
        imback.setDisplayName("Back");
        back.setItemMeta(imback);
        mutereasongui.setItem(17, back);
    }
    /**
     * Labels appear in list order with Back in slot 17, as in the reason picker, and each label is
     * put into durationhash with its parsed date, replacing any earlier entry for the same label.
     */
    public static void  CreateMuteDurationgui(List<String> idok,HashMap<String, Date> durationhash) {
        mutedurationgui = Bukkit.createInventory(null, 18, "Dates");
        for (String idosavok : idok) {

            ItemStack itemStack = new ItemStack(Material.CLOCK);
            ItemMeta itemMeta = itemStack.getItemMeta();
            Date idokk = FlexibleDateParser.parseDate(idosavok);
            durationhash.put(idosavok, idokk);

            if (itemMeta != null) {
                itemMeta.setDisplayName(idosavok);
                itemStack.setItemMeta(itemMeta);
            }

            mutedurationgui.addItem(itemStack);
        }
        ItemStack back = new ItemStack(Material.RED_WOOL);
        ItemMeta imback = back.getItemMeta();
        imback.setDisplayName("Back");
        back.setItemMeta(imback);
        mutedurationgui.setItem(17, back);
    }
    /**
     * The profile's mute count is the index into the configured durations: with durations [a, b,
     * c], a player with 0 mutes gets a, and a player with 5 mutes gets c.
     */
    private static String getMuteDuration(Player target) {
        PlayerPManager playerPManager = new PlayerPManager();
        int index = playerPManager.getProfile(target.getUniqueId()).num_of_mutes();
        String str;
        // Past the end of the configured durations, the last one is used
        if (WSban.muteidok2.size() <= index) {
            str = WSban.muteidok2.getLast();
        } else {
            str = WSban.muteidok2.get(index);
        }
        return str;
    }

}
