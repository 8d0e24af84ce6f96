/*
 * Builds the inventory menus an admin uses to ban a player: an 18-slot main menu for one target,
 * plus shared reason and duration menus. CreateBanGui reads the viewer's TheBanObject from
 * WSban.banguis, so that entry must exist before it is called. It also reads the target's ban
 * count to label a quick-ban pane. CreateReasonGui and CreateDurationGui rebuild the static
 * reasongui and durationgui fields from string lists, and the duration builder also fills a
 * caller-supplied map from each label to its parsed Date.
 */
package com.sollera.wsbans.systems.ban_system;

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

public class BanGuiSystem {

    /**
     * Shared by every viewer, replaced by each CreateReasonGui call, and null until the first one.
     */
    public static Inventory reasongui;
    /**
     * Shared by every viewer, replaced by each CreateDurationGui call, and null until the first
     * one.
     */
    public static Inventory durationgui;

    /**
     * Returns a new inventory on every call rather than a cached one, so each open shows the
     * target's current name and ban count. target is both the inventory holder and the subject of
     * the menu, while p only selects the TheBanObject state.
     */
    public static Inventory CreateBanGui(Player target, Player p) {

        TheBanObject banObject = WSban.banguis.get(p);
        // Resets the viewer's IP-ban flag so a new menu opens with it off; the banner colour and its
        // label below both read this flag.
        banObject.setIpban(false);
        // The 18 slots are two rows of nine: 0-8 hold the head, reason, duration and IP switch;
        // 9-17 hold confirm at 12, quick ban at 13 and cancel at 14.
        Inventory bangui = Bukkit.createInventory(target, 18, "Ban GUI: "+target.getName());


        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        ItemStack reason = new ItemStack(Material.BOOK);
        ItemStack time = new ItemStack(Material.CLOCK);
        ItemStack ipbanswitch = null;
        if (banObject.getIpban()) {
            ipbanswitch = new ItemStack(Material.GREEN_BANNER);
        }
        else {
            ipbanswitch = new ItemStack(Material.RED_BANNER);
        }

        ItemStack yes = new ItemStack(Material.EMERALD_BLOCK);
        ItemStack no = new ItemStack(Material.BARRIER);
        ItemStack instaban = new ItemStack(Material.LIME_STAINED_GLASS_PANE);



        ItemMeta imhead = head.getItemMeta();
        imhead.setDisplayName(target.getName());
        head.setItemMeta(imhead);
        bangui.setItem(1, head);

        ItemMeta imreason = reason.getItemMeta();
        imreason.setDisplayName("Reason");
        reason.setItemMeta(imreason);
        bangui.setItem(3, reason);

        ItemMeta imtime = time.getItemMeta();
        imtime.setDisplayName("Duration");
        time.setItemMeta(imtime);
        bangui.setItem(4, time);

        ItemMeta imipbanswitch = ipbanswitch.getItemMeta();
        imipbanswitch.setDisplayName("IP-ban: "+banObject.getIpban());
        ipbanswitch.setItemMeta(imipbanswitch);
        bangui.setItem(5, ipbanswitch);

        ItemMeta imyes = yes.getItemMeta();
        imyes.setDisplayName("Ban: "+target.getName());
        yes.setItemMeta(imyes);
        bangui.setItem(12, yes);

        ItemMeta imno = no.getItemMeta();
        imno.setDisplayName("Cancel");
        no.setItemMeta(imno);
        bangui.setItem(14, no);

        // The quick-ban pane appears only when WSban.velocity is false; otherwise slot 13 gets
        // filler further down, so the slot is filled in both cases.
        if(!WSban.velocity) {
            ItemMeta insta = instaban.getItemMeta();
            insta.setDisplayName("Ban for: "+getBanDuration(target));
            instaban.setItemMeta(insta);
            bangui.setItem(13, instaban);
        }



        // Covers the slots with no control: 0, 2, 6-11 and 15-17, plus 13 when velocity is on.
        ItemStack filler = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
        ItemMeta imfiller = filler.getItemMeta();
        imfiller.setDisplayName(" "); // Set a blank display name
        filler.setItemMeta(imfiller);

        // Fill the empty item slots
        bangui.setItem(0, filler);
        bangui.setItem(2, filler);
        bangui.setItem(6, filler);
        bangui.setItem(7, filler);
        bangui.setItem(8, filler);
        bangui.setItem(9, filler);
        bangui.setItem(10, filler);
        bangui.setItem(11, filler);
        if(WSban.velocity)
            bangui.setItem(13, filler);
        bangui.setItem(15, filler);
        bangui.setItem(16, filler);
        bangui.setItem(17, filler);


        return bangui;
    }


    /**
     * Picks the quick-ban length label by using the target's ban count as an index into
     * WSban.banidok2, clamped to the last entry. With three entries, 0 bans gives the first, 1 ban
     * the second, and 5 bans the third.
     */
    private static String getBanDuration(Player target) {
        int index = new PlayerPManager().getProfile(target.getUniqueId()).num_of_bans();  // get the current ban count

        String duration;

        // if the index is past the end of the banidok2 list, return the last item; otherwise, return the item at the given index
        if (WSban.banidok2.size() <= index) {
            duration = WSban.banidok2.getLast();
        } else {
            duration = WSban.banidok2.get(index);
        }
        return duration;
    }



    /**
     * Rebuilds the shared reasongui with one paper item per string, named by that string, added in
     * list order through addItem, which takes the first free slot. Back is then forced into slot
     * 17. With 18 reasons, the last one lands in slot 17 and is replaced by Back, and any beyond
     * 18 don't fit and are not added.
     */
    public static void CreateReasonGui(List<String> cuccok) {
        reasongui = Bukkit.createInventory(null, 18, "Reasons");
        for (String reasons : cuccok) {


            // Create a new ItemStack

            ItemStack itemStack = new ItemStack(Material.PAPER);

            // Set the display name to the string

            ItemMeta itemMeta = itemStack.getItemMeta();

            // When the meta is null the item is still added, just without a name.
            if (itemMeta != null) {

                itemMeta.setDisplayName(reasons);

                itemStack.setItemMeta(itemMeta);

            }

            // Add the item to the inventory

            reasongui.addItem(itemStack);

        }

        ItemStack back = new ItemStack(Material.RED_WOOL);
        ItemMeta imback = back.getItemMeta();
        imback.setDisplayName("Back");
        back.setItemMeta(imback);
        reasongui.setItem(17, back);

    }

    /**
     * Works like CreateReasonGui with clocks instead of paper, but also parses each label and
     * stores the label and its Date in durationhash, so a Date can later be found from an item's
     * display name. The map is added to, not cleared, so labels from earlier calls stay in it, and
     * a repeated label keeps the last parsed Date.
     */
    public static void CreateDurationGui(List<String> idok, HashMap<String, Date> durationhash) {
        durationgui = Bukkit.createInventory(null, 18, "Dates");
        for (String idosavok : idok) {
            ItemStack itemStack = new ItemStack(Material.CLOCK);
            ItemMeta itemMeta = itemStack.getItemMeta();

            // Parsing happens once, here, when the menu is built.
            Date idokk = FlexibleDateParser.parseDate(idosavok);
            durationhash.put(idosavok, idokk);

            if (itemMeta != null) {
                itemMeta.setDisplayName(idosavok);
                itemStack.setItemMeta(itemMeta);
            }

            durationgui.addItem(itemStack);

        }

        ItemStack back = new ItemStack(Material.RED_WOOL);
        ItemMeta imback = back.getItemMeta();
        imback.setDisplayName("Back");
        back.setItemMeta(imback);
        durationgui.setItem(17, back);

    }

}
