/*
 * Holds one player's moderation record: identity, join date, counters per type, a punishment total
 * and a weighted danger score. New profiles are built from an online Player, stored ones are
 * filled by Gson in PlayerPManager, and MessageingCompatiblePlayerProfile copies them for display.
 */
package com.sollera.wsbans.systems.player_profiles.objects;

import java.util.Date;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Counters change through the increase methods. Each one recomputes the punishment total first and
 * danger second, because danger reads that total.
 */
public class PlayerProfile {
    private String Name;
    private UUID uuid;
    private Date join_date;
    /**
     * These zero defaults apply only when a constructor runs. Gson finds no no-argument
     * constructor here, so it allocates instances without running field initializers, and keys
     * missing from the JSON stay null.
     */
    private Integer num_of_punishments = 0;
    private Integer num_of_bans = 0;
    private Integer num_of_mutes = 0;
    private Integer num_of_reports = 0;
    private Integer num_of_warns = 0;
    private Integer num_of_kicks = 0;
    private Float danger = 0f;
    /**
     * The setters return this for chaining and store values as given. They do not recompute
     * num_of_punishments or danger.
     */
    public PlayerProfile setName(String name) {
        this.Name = name;
        return this;
    }

    public PlayerProfile setUuid(UUID uuid) {
        this.uuid = uuid;
        return this;
    }
    public PlayerProfile setJoin_date(Date join_date) {
        this.join_date = join_date;
        return this;
    }
    public PlayerProfile setNum_of_punishments(Integer num_of_punishments) {
        this.num_of_punishments = num_of_punishments;
        return this;
    }
    public PlayerProfile setNum_of_bans(Integer num_of_bans) {
        this.num_of_bans = num_of_bans;
        return this;
    }
    public PlayerProfile setNum_of_mutes(Integer num_of_mutes) {
        this.num_of_mutes = num_of_mutes;
        return this;
    }
    public PlayerProfile setNum_of_reports(Integer num_of_reports) {
        this.num_of_reports = num_of_reports;
        return this;
    }
    public PlayerProfile setNum_of_warns(Integer num_of_warns) {
        this.num_of_warns = num_of_warns;
        return this;
    }
    public PlayerProfile setDanger(Float danger) {
        this.danger = danger;
        return this;
    }

    //getters
    public String Name() {
        return Name;
    }

    public UUID uuid() {
        return uuid;
    }

    public Date join_date() {
        return join_date;
    }

    public Integer num_of_punishments() {
        return num_of_punishments;
    }

    public Integer num_of_kicks() {
        return num_of_kicks;
    }

    public Integer num_of_bans() {
        return num_of_bans;
    }

    public Integer num_of_mutes() {
        return num_of_mutes;
    }

    public Integer num_of_reports() {
        return num_of_reports;
    }

    public Integer num_of_warns() {
        return num_of_warns;
    }

    public Float danger() {
        return danger;
    }
    /**
     * join_date is set to the moment this constructor runs.
     */
    public PlayerProfile(Player p) {
        this.Name = p.getName();
        this.uuid = p.getUniqueId();
        this.join_date = new Date();
    }

    public void increaseBans() {
        this.num_of_bans+=1;
        updatePunishment();
        updateDanger();
    }
    public void increaseKicks(){
        this.num_of_kicks+=1;
        updatePunishment();
        updateDanger();
    }
    public void increaseMutes(){
        this.num_of_mutes+=1;
        updatePunishment();
        updateDanger();
    }
    public void increaseReports() {
        this.num_of_reports+=1;
        updatePunishment();
        updateDanger();
    }
    public void increaseWarns() {
        this.num_of_warns+=1;
        updatePunishment();
        updateDanger();
    }
    //danger calculator
    private void updateDanger() {
        // Punishment types are weighted on top of the total they feed, so a ban adds 2.5, a mute
        // 1.5, a kick 1.2, a warn 1.0 and a report 0.01. For example, one ban and one warn give a
        // total of 2 and a danger of 2*0.5 + 2 + 0.5 = 3.5. The sum is computed in double and then
        // cast to float.
        this.danger = (float) (num_of_punishments * 0.5 + num_of_bans * 2 + num_of_mutes * 1 + num_of_reports * 0.01 + num_of_warns * 0.5 + num_of_kicks * 0.7);
    }
    private void updatePunishment() {
        // Reports are left out of the total, so increaseReports leaves num_of_punishments
        // unchanged.
        this.num_of_punishments = num_of_bans + num_of_mutes + num_of_warns + num_of_kicks;
    }
}
