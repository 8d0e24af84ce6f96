/*
 * Builds a three-row chest inventory summarising one player's profile: a black glass background, a
 * head with the player's name, counters for punishments, bans, mutes and warns, the danger score
 * and the join date. One overload looks the profile up by UUID through a new PlayerPManager. The
 * other reads an already flattened MessageingCompatiblePlayerProfile. Both place items in the same
 * slots. The inventory is created with a null holder, so opening it and handling clicks are up to
 * the caller.
 */
package com.sollera.wsbans.systems.player_profiles.guis;

import com.sollera.wsbans.WSban;
import com.sollera.wsbans.systems.player_profiles.managers.PlayerPManager;
import com.sollera.wsbans.systems.player_profiles.objects.MessageingCompatiblePlayerProfile;
import com.sollera.wsbans.systems.player_profiles.objects.PlayerProfile;

import java.text.SimpleDateFormat;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PPGuiSystem {
    public PPGuiSystem() {
    }

    /**
     * Each call reads the profile file from disk, because the PlayerPManager constructor loads it.
     * The UUID must have a stored profile and WSban.velocity must be false, since getProfile
     * otherwise returns null and the result is used without a check.
     */
    public Inventory GeneratePlayerProfile(UUID uuid){
        PlayerPManager ppm = new PlayerPManager();
        PlayerProfile playerProfile = ppm.getProfile(uuid);
        /*
         * Create GUI
         */
        Inventory playerprofileinv = Bukkit.createInventory(null,27,playerProfile.Name());
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        ItemStack joindate = new ItemStack(Material.CLOCK);
        ItemStack bans = new ItemStack(Material.RED_SHULKER_BOX);
        ItemStack warns = new ItemStack(Material.GREEN_SHULKER_BOX);
        ItemStack mutes = new ItemStack(Material.YELLOW_SHULKER_BOX);
        ItemStack punishments = new ItemStack(Material.BLACK_SHULKER_BOX);
        ItemStack danger = new ItemStack(Material.OAK_SIGN);
        ItemStack back = new ItemStack(Material.BARRIER);

        /*
         * Set Items
         */
        //background glass pane
        ItemStack glass = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
        ItemMeta glassmeta = glass.getItemMeta();
        glassmeta.setDisplayName(" ");
        glass.setItemMeta(glassmeta);
        // Every slot gets a pane first, and the setItem calls below overwrite chosen slots, so
        // panes remain only in the gaps. The single-space display name gives the panes a blank
        // label.
        for(int i = 0; i < 27; ++i) {
            playerprofileinv.setItem(i, glass);
        }
        //player head (player's profile)
        ItemMeta headmeta = head.getItemMeta();
        // Section-sign codes set the text colour: §c red, §a green, §e yellow, §8 dark gray and §6
        // gold, matching the colours of the boxes.
        headmeta.setDisplayName("§c"+playerProfile.Name()+"' profile");
        head.setItemMeta(headmeta);
        playerprofileinv.setItem(4,head);
        //Bans item (player's bans history)
        ItemMeta bansMeta = bans.getItemMeta();
        bansMeta.setDisplayName("§cBans: "+playerProfile.num_of_bans());
        bans.setItemMeta(bansMeta);
        playerprofileinv.setItem(12,bans);
        //Warns item (player's warns history)
        ItemMeta warnsMeta = warns.getItemMeta();
        warnsMeta.setDisplayName("§aWarns: "+playerProfile.num_of_warns());
        warns.setItemMeta(warnsMeta);
        playerprofileinv.setItem(16,warns);
        //mutes item (player's mutes history)
        ItemMeta mutesMeta = mutes.getItemMeta();
        mutesMeta.setDisplayName("§eMutes: "+playerProfile.num_of_mutes());
        mutes.setItemMeta(mutesMeta);
        playerprofileinv.setItem(14,mutes);
        //punishments item (player's punishments history)
        ItemMeta punishmentsMeta = punishments.getItemMeta();
        punishmentsMeta.setDisplayName("§8Punishments: "+playerProfile.num_of_punishments());
        punishments.setItemMeta(punishmentsMeta);
        // num_of_punishments is the total of bans, mutes, warns and kicks kept by PlayerProfile,
        // so this slot includes the boxes in slots 12 to 16 plus kicks.
        playerprofileinv.setItem(10,punishments);
        //danger item (an evaluated danger of player)
        ItemMeta dangerMeta = danger.getItemMeta();
        // danger is a Float, so it always prints with a decimal point, for example 3.5 for one ban
        // and one warn.
        dangerMeta.setDisplayName("§6Danger: "+playerProfile.danger());
        danger.setItemMeta(dangerMeta);
        playerprofileinv.setItem(22,danger);
        //back item
        ItemMeta backMeta = back.getItemMeta();
        backMeta.setDisplayName("§cBack");
        back.setItemMeta(backMeta);
        //joindate item
        ItemMeta joinmeta = joindate.getItemMeta();
        // The join Date is formatted with the date pattern held by WSban.cmsg, unlike in the
        // snapshot overload.
        SimpleDateFormat simpleDateFormat = WSban.cmsg.getDateformat();
        joinmeta.setDisplayName("Join date: "+simpleDateFormat.format(playerProfile.join_date()));
        joindate.setItemMeta(joinmeta);
        playerprofileinv.setItem(18,joindate);
        return playerprofileinv;
    }

    /**
     * Works only from the snapshot, so it touches no file and does not depend on WSban.velocity.
     */
    public Inventory GeneratePlayerProfile(MessageingCompatiblePlayerProfile playerProfile){
        /*
         * Create GUI
         */
        Inventory playerprofileinv = Bukkit.createInventory(null,27,playerProfile.getName());
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        ItemStack joindate = new ItemStack(Material.CLOCK);
        ItemStack bans = new ItemStack(Material.RED_SHULKER_BOX);
        ItemStack warns = new ItemStack(Material.GREEN_SHULKER_BOX);
        ItemStack mutes = new ItemStack(Material.YELLOW_SHULKER_BOX);
        ItemStack punishments = new ItemStack(Material.BLACK_SHULKER_BOX);
        ItemStack danger = new ItemStack(Material.OAK_SIGN);
        ItemStack back = new ItemStack(Material.BARRIER);

        /*
         * Set Items
         */
        //background glass pane
        ItemStack glass = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
        ItemMeta glassmeta = glass.getItemMeta();
        glassmeta.setDisplayName(" ");
        glass.setItemMeta(glassmeta);
        for(int i = 0; i < 27; ++i) {
            playerprofileinv.setItem(i, glass);
        }
        //player head (player's profile)
        ItemMeta headmeta = head.getItemMeta();
        headmeta.setDisplayName("§c"+playerProfile.getName()+"' profile");
        head.setItemMeta(headmeta);
        playerprofileinv.setItem(4,head);
        //Bans item (player's bans history)
        ItemMeta bansMeta = bans.getItemMeta();
        bansMeta.setDisplayName("§cBans: "+playerProfile.getNum_of_bans());
        bans.setItemMeta(bansMeta);
        playerprofileinv.setItem(12,bans);
        //Warns item (player's warns history)
        ItemMeta warnsMeta = warns.getItemMeta();
        warnsMeta.setDisplayName("§aWarns: "+playerProfile.getNum_of_warns());
        warns.setItemMeta(warnsMeta);
        playerprofileinv.setItem(16,warns);
        //mutes item (player's mutes history)
        ItemMeta mutesMeta = mutes.getItemMeta();
        mutesMeta.setDisplayName("§eMutes: "+playerProfile.getNum_of_mutes());
        mutes.setItemMeta(mutesMeta);
        playerprofileinv.setItem(14,mutes);
        //punishments item (player's punishments history)
        ItemMeta punishmentsMeta = punishments.getItemMeta();
        punishmentsMeta.setDisplayName("§8Punishments: "+playerProfile.getNum_of_punishments());
        punishments.setItemMeta(punishmentsMeta);
        playerprofileinv.setItem(10,punishments);
        //danger item (an evaluated danger of player)
        ItemMeta dangerMeta = danger.getItemMeta();
        dangerMeta.setDisplayName("§6Danger: "+playerProfile.getDanger());
        danger.setItemMeta(dangerMeta);
        playerprofileinv.setItem(22,danger);
        //back item
        ItemMeta backMeta = back.getItemMeta();
        backMeta.setDisplayName("§cBack");
        back.setItemMeta(backMeta);
        //joindate item
        ItemMeta joinmeta = joindate.getItemMeta();
        // join_date is already a String, made by Date.toString in the snapshot constructor, so it
        // appears in that default form rather than in the WSban.cmsg pattern used by the UUID
        // overload.
        joinmeta.setDisplayName("Join date: "+playerProfile.getJoin_date());
        joindate.setItemMeta(joinmeta);
        playerprofileinv.setItem(18,joindate);
        return playerprofileinv;
    }

}
