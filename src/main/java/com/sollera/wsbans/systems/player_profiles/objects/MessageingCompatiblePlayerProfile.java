/*
 * A flat copy of a PlayerProfile taken at construction, so later counter changes on the source do
 * not show here. Lombok's @Getter adds getName, getNum_of_bans and the other getters that
 * PPGuiSystem reads.
 */
package com.sollera.wsbans.systems.player_profiles.objects;

import java.util.UUID;

import lombok.Getter;

@Getter
public class MessageingCompatiblePlayerProfile {
    private String Name;
    private UUID uuid;
    private String join_date;
    private Integer num_of_punishments;
    private Integer num_of_bans;
    private Integer num_of_mutes;
    private Integer num_of_reports;
    private Integer num_of_warns;
    private Integer num_of_kicks;
    private Float danger;

    public MessageingCompatiblePlayerProfile(PlayerProfile pp) {
        this.Name = pp.Name();
        this.uuid = pp.uuid();
        // The Date is stored as its default toString text, which PPGuiSystem displays as is.
        this.join_date = pp.join_date().toString();
        this.num_of_punishments = pp.num_of_punishments();
        this.num_of_bans = pp.num_of_bans();
        this.num_of_mutes = pp.num_of_mutes();
        this.num_of_reports = pp.num_of_reports();
        this.num_of_warns = pp.num_of_warns();
        this.num_of_kicks = pp.num_of_kicks();
        this.danger = pp.danger();
    }
}
