/*
 * Drives the inventory menus for banning and muting. Each admin's open menu is kept in
 * WSban.banguis or WSban.muteguis, keyed by player. The stored ban or mute object also holds the
 * chosen reason, duration, expiry date and IP-ban flag. Clicks in the main menu open the shared
 * reason and duration menus; a pick there is written back into that object and its menu before the
 * main menu reopens. The confirm slots pass the collected values to BanManager.punish.
 */
package com.sollera.wsbans.listeners;

import com.sollera.wsbans.WSban;
import com.sollera.wsbans.systems.FlexibleDateParser;
import com.sollera.wsbans.systems.ban_system.BanGuiSystem;
import com.sollera.wsbans.systems.ban_system.BanManager;
import com.sollera.wsbans.systems.ban_system.TheBanObject;
import com.sollera.wsbans.systems.mute_system.MuteGuiSystem;
import com.sollera.wsbans.systems.mute_system.TheMuteObject;
import com.sollera.wsbans.systems.player_profiles.managers.PlayerPManager;

import java.util.Date;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BanGuiListener implements Listener {
    /**
     * Maps a duration item's display name to the expiry date it stands for. The duration menus
     * look up the picked item's name here, so a name with no entry gives a null date.
     */
    public static HashMap<String, Date> durationhash = new HashMap<String, Date>();

    public BanGuiListener(WSban plugin) {

    }


    @EventHandler
    public void onInventoryDrag(InventoryDragEvent e) {
        // With no ban session for the player, get returns null. The resulting exception is
        // swallowed so the mute check below still runs.
        try{
        Inventory bangui = WSban.banguis.get(e.getWhoClicked()).getBangui();

        if (e.getInventory().equals(bangui)) {
            e.setCancelled(true);
        }
        }catch (Exception ignored) {

        }
        // The same pattern is used for the mute menu.
        try{
            Inventory mutegui = WSban.muteguis.get(e.getWhoClicked()).getMutegui();
            if (e.getInventory().equals(mutegui)) {
                e.setCancelled(true);
            }
        }catch (Exception ignored) {

        }
        // The profile view is read-only for drags too.
        if (e.getInventory().equals(WSban.GetPlayerProfileMap.get(e.getWhoClicked()))) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e) {
        // Opening a submenu closes the menu first; the menu's state stays for the submenu.
        if (e.getReason() == InventoryCloseEvent.Reason.OPEN_NEW) return;
        Player p = (Player) e.getPlayer();

        // Both sessions are dropped whichever menu closed. banSessions and muteSessions are not
        // touched here.
        WSban.banguis.remove(p);
        WSban.muteguis.remove(p);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();


        // For the profile view, the click is only cancelled; handling continues into the ban and
        // mute checks below.
        if (WSban.GetPlayerProfileMap.containsKey(e.getWhoClicked())) {
            Inventory profile = WSban.GetPlayerProfileMap.get(e.getWhoClicked());

            if(profile.equals(e.getInventory())){

                e.setCancelled(true);
            }

        }



        if(WSban.banguis.containsKey(p )) {
            if ((WSban.banguis.get(p).getBangui() != null)) {
                Inventory bangui = WSban.banguis.get(p).getBangui();

                TheBanObject ban = WSban.banguis.get(p);

                if (e.getInventory().equals(bangui)) {
                    // Clicks on empty slots or on items without meta are cancelled and end the
                    // handling.
                    if ((e.getCurrentItem() == null) || (e.getCurrentItem().getItemMeta() == null)) {
                        e.setCancelled(true);
                        return;
                    }

                    // Slot 5 flips the IP-ban flag and swaps the banner: green when on, red when
                    // off, with the flag's value in its name.
                    if (e.getSlot() == 5) {
                        ban.setIpban(!ban.getIpban());
                        if (ban.getIpban()) {
                            ItemStack ipbanswitch = new ItemStack(Material.GREEN_BANNER);
                            ItemMeta imipbanswitch = ipbanswitch.getItemMeta();
                            imipbanswitch.setDisplayName("IP-ban: " + ban.getIpban());
                            ipbanswitch.setItemMeta(imipbanswitch);
                            bangui.setItem(5, ipbanswitch);
                        } else {
                            ItemStack ipbanswitch = new ItemStack(Material.RED_BANNER);
                            ItemMeta imipbanswitch = ipbanswitch.getItemMeta();

                            imipbanswitch.setDisplayName("IP-ban: " + ban.getIpban());
                            ipbanswitch.setItemMeta(imipbanswitch);
                            bangui.setItem(5, ipbanswitch);

                        }
                    } else if (e.getSlot() == 14) {
                        // Slot 14 cancels: the menu closes and both the menu entry and its session
                        // are discarded.
                        p.closeInventory();
                        WSban.banguis.remove(p);
                        WSban.banSessions.remove(p);


                    } else if (e.getSlot() == 3) { // Reason Select
                        p.openInventory(BanGuiSystem.reasongui);
                    } else if (e.getSlot() == 4) { // Duration Select
                        p.openInventory(BanGuiSystem.durationgui);
                    } else if (e.getSlot() == 12) { // Ban player

                        // The reason and duration are read from the names of the items in slots 3
                        // and 4. The placeholder names "Reason" and "Duration" mean nothing was
                        // picked.
                        String reason = e.getInventory().getItem(3).getItemMeta().getDisplayName();
                        String duration = e.getInventory().getItem(4).getItemMeta().getDisplayName();

                        if (reason.equals("Reason")) {
                            reason = "No Reason";
                        }
                        // An unpicked duration clears the date, so punish receives null as the
                        // expiry.
                        if(duration.equals("Duration")) {
                            ban.setDate(null);
                        }
                        BanManager.punish(ban.getDate(), ban.getTarget(), ban.getIpban(), reason, p);
                        e.getWhoClicked().closeInventory();
                        WSban.banguis.remove(p);
                        WSban.banSessions.remove(p);

                    } else if ((e.getSlot() == 13) && (!WSban.velocity)) { // Ban player with the configured duration

                        // Slot 13 ignores the duration slot and takes a duration from the
                        // configured list by the target's ban count, parsed into a date. It does
                        // nothing when WSban.velocity is set.
                        String reason = e.getInventory().getItem(3).getItemMeta().getDisplayName();
                        if (reason.equals("Reason")) {
                            reason = "No Reason";
                        }
                        ban.setSelectedDuration(getBanDuration(ban.getTarget()));
                        ban.setDate(FlexibleDateParser.parseDate(ban.getSelectedDuration()));

                        BanManager.punish(ban.getDate(), ban.getTarget(), ban.getIpban(), reason, p);
                        e.getWhoClicked().closeInventory();
                        WSban.banguis.remove(p);
                        WSban.banSessions.remove(p);

                    }

                    // Every click in the main menu is cancelled, including the toggle, so no item
                    // can be taken out.
                    e.setCancelled(true);

                } else if (e.getInventory().equals(BanGuiSystem.reasongui)) {
                    // The reason and duration menus are static and shared, so the admin's own
                    // session object decides which ban receives the pick.
                    if ((e.getCurrentItem() == null) || (e.getCurrentItem().getItemMeta() == null)) {
                        e.setCancelled(true);
                        return;
                    }

                    // A "Back" item returns to the main menu without changing anything.
                    if (e.getCurrentItem().getItemMeta().getDisplayName().equals("Back")) {
                        p.openInventory(bangui);
                    } else {
                        ban.setSelectedReason(e.getCurrentItem().getItemMeta().getDisplayName());

                        if ((ban.getSelectedReason() != null) && !ban.getSelectedReason().isEmpty()) {

                            ItemStack reason = e.getCurrentItem();
                            ban.setReasonString(reason.getItemMeta().getDisplayName());
                            // The clicked item itself is placed in slot 3, so its name becomes the
                            // reason that confirm reads.
                            bangui.setItem(3, reason);
                            p.openInventory(bangui);
                        }
                    }

                    e.setCancelled(true);
                } else if (e.getInventory().equals(BanGuiSystem.durationgui)) {
                    if ((e.getCurrentItem() == null) || (e.getCurrentItem().getItemMeta() == null)) {
                        e.setCancelled(true);
                        return;
                    }

                    if (e.getCurrentItem().getItemMeta().getDisplayName().equals("Back")) {
                        p.openInventory(bangui);
                    } else {
                        ban.setSelectedDuration(e.getCurrentItem().getItemMeta().getDisplayName());
                        if ((ban.getSelectedDuration() != null) && !ban.getSelectedDuration().isEmpty()) {
                            // The date is looked up in durationhash by the item's name. The item
                            // then goes into slot 4, where the main menu shows it.
                            ban.setDate(durationhash.get(ban.getSelectedDuration()));
                            ItemStack duration = e.getCurrentItem();
                            ban.setSelectedDuration(duration.getItemMeta().getDisplayName());
                            bangui.setItem(4, duration);
                            p.openInventory(bangui);
                        }
                    }

                    e.setCancelled(true);
                }



            }
        }

        // The mute menu uses slot 5 for the duration and has no IP-ban toggle.
        if (WSban.muteguis.containsKey(p)) {

            TheMuteObject mute = WSban.muteguis.get(p);
            Inventory mutegui = mute.getMutegui();

            // Mute
            Date dates = mute.getDate();
            // These values are read before the click is handled, so confirm uses what earlier
            // clicks stored on the mute object.
            Player target = mute.getTarget();
            String reasonStrings = mute.getReasonString();
            String selectedReasons = mute.getSelectedReason();
            String selectedDurations = mute.getSelectedDuration();


            if (e.getInventory().equals(mutegui)) {
                if ((e.getCurrentItem() == null) || (e.getCurrentItem().getItemMeta() == null)) {
                    e.setCancelled(true);
                    return;
                }

                if (e.getSlot() == 14) {
                    p.closeInventory();
                    WSban.muteguis.remove(p);
                    WSban.muteSessions.remove(p);
                } else if (e.getSlot() == 3) { // Reason Select
                    p.openInventory(MuteGuiSystem.mutereasongui);
                } else if (e.getSlot() == 5) { // Duration Select
                    p.openInventory(MuteGuiSystem.mutedurationgui);
                } else if (e.getSlot() == 12) { // Mute player


                    // Mutes are issued through the BanManager.punish overload that takes no IP-ban
                    // flag.
                    BanManager.punish(dates, target, reasonStrings, p);
                    e.getWhoClicked().closeInventory();
                    WSban.muteSessions.remove(p);
                    WSban.muteguis.remove(p);

                } else if ((e.getSlot() == 13) && (!WSban.velocity)) { // Mute player with the configured duration


                    // As with bans, slot 13 takes the duration from the configured list by the
                    // target's mute count.
                    BanManager.punish(FlexibleDateParser.parseDate(getMuteDuration(target)), target, reasonStrings, p);
                    e.getWhoClicked().closeInventory();
                    WSban.muteSessions.remove(p);
                    WSban.muteguis.remove(p);

                }

                e.setCancelled(true);

            } else if (e.getInventory().equals(MuteGuiSystem.mutereasongui)) {
                if ((e.getCurrentItem() == null) || (e.getCurrentItem().getItemMeta() == null)) {
                    e.setCancelled(true);
                    return;
                }

                if (e.getCurrentItem().getItemMeta().getDisplayName().equals("Back")) {
                    p.openInventory(mutegui);
                } else {
                    selectedReasons = e.getCurrentItem().getItemMeta().getDisplayName();

                    if ((selectedReasons != null) && !selectedReasons.isEmpty()) {

                        ItemStack reason = e.getCurrentItem();
                        // The reason is stored on the mute object, and the clicked item in slot 3
                        // shows it.
                        mute.setReasonString(reason.getItemMeta().getDisplayName());
                        mutegui.setItem(3, reason);
                        p.openInventory(mutegui);
                    }
                }

                e.setCancelled(true);
            } else if (e.getInventory().equals(MuteGuiSystem.mutedurationgui)) {
                if ((e.getCurrentItem() == null) || (e.getCurrentItem().getItemMeta() == null)) {
                    e.setCancelled(true);
                    return;
                }

                if (e.getCurrentItem().getItemMeta().getDisplayName().equals("Back")) {
                    p.openInventory(mutegui);
                } else {
                    selectedDurations = e.getCurrentItem().getItemMeta().getDisplayName();
                    if ((selectedDurations != null) && !selectedDurations.isEmpty()) {
                        // Only the date is stored on the mute. The duration item goes into slot 5
                        // for display.
                        mute.setDate(durationhash.get(selectedDurations));
                        ItemStack duration = e.getCurrentItem();
                        mutegui.setItem(5, duration);
                        p.openInventory(mutegui);
                    }
                }

                e.setCancelled(true);
            }

        }


    }




    /**
     * Picks the duration for the target's next ban from WSban.banidok2, indexed by how many bans
     * their profile records. Counts at or past the end reuse the last entry. Example: with three
     * entries, a count of 1 gives the second entry and a count of 5 gives the third. The returned
     * text is then parsed by FlexibleDateParser.
     */
    private static String getBanDuration(Player target) {
        PlayerPManager playerPManager = new PlayerPManager();
        int index = playerPManager.getProfile(target.getUniqueId()).num_of_bans();
        String str = "";
        if (WSban.banidok2.size() <= index) {
            str = WSban.banidok2.getLast();
        } else {
            str = WSban.banidok2.get(index);
        }

        return str;
    }

    /**
     * Does the same lookup for mutes, using WSban.muteidok2 and the profile's mute count.
     */
    private static String getMuteDuration(Player target) {
        PlayerPManager playerPManager = new PlayerPManager();
        int index = playerPManager.getProfile(target.getUniqueId()).num_of_mutes();
        String str = "";
        if (WSban.muteidok2.size() <= index) {
            str = WSban.muteidok2.getLast();
        } else {
            str = WSban.muteidok2.get(index);
        }

        return str;
    }



}
