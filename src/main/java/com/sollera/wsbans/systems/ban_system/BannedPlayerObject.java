/*
 * Holds one ban record. BannedPlayerManager stores these as the values of its JSON map, so Gson
 * writes and reads the fields below by their names.
 */
package com.sollera.wsbans.systems.ban_system;

import java.util.Date;
import java.util.UUID;

import javax.annotation.Nullable;

public class BannedPlayerObject
{

    private UUID uuid;

    private String Reason;

    private Date bandate;

    /**
     * Null when the ban was created without a date, as in BanSession's undated branches.
     */
    @Nullable
    private Date expire_date;

    private String banner_player;

    private String ip_address;

    /**
     * BanSession sets this true in its IP-ban branches and false otherwise.
     */
    private Boolean ip_ban;

    public Boolean getIp_ban() {
        return ip_ban;
    }

    public String getIp_address() {
        return ip_address;
    }

    public BannedPlayerObject setIp_ban(Boolean ip_ban) {
        this.ip_ban = ip_ban;
        return this;
    }

    public BannedPlayerObject setExpire_date(@Nullable Date expire_date) {
        this.expire_date = expire_date;
        return this;
    }

    /**
     * The ban date is always set to the moment of construction rather than taken from a parameter.
     */
    public BannedPlayerObject(UUID uuid, String reason, Date expire_date, String banner_player, String ip_address, Boolean ip_ban) {
        this.uuid = uuid;
        this.Reason = reason;
        this.bandate = new Date();
        this.expire_date = expire_date;
        this.banner_player = banner_player;
        this.ip_address = ip_address;
        this.ip_ban = ip_ban;
    }

    public String GetReason() {
        return Reason;
    }

    public String GetBannerPlayer() {
        return banner_player;
    }

    public Date GetBanDate() {
        return bandate;
    }

    public Date GetExpire_Date() {
        return expire_date;
    }

    public UUID getUuid()
    {
        return this.uuid;
    }
}
