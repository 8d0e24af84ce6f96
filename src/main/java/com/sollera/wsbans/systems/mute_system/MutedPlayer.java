/*
 * Holds one mute: who issued it, why, when it began and ends, and the muted player's UUID. Gson
 * turns it into JSON both for the local file and for the proxy message.
 */
package com.sollera.wsbans.systems.mute_system;

import java.util.Date;
import java.util.UUID;

import lombok.Getter;

public class MutedPlayer {

    @Getter
    private String admin;
    /**
     * Gson uses field names as JSON keys, so renaming these fields changes the stored and sent
     * format.
     */
    private  String Reason;
    private Date mutedate;
    private Date expire_date;
    private UUID uuid;

    public String GetReason() {return  Reason;}
    public Date GetMuteDate() {return mutedate;}
    public Date GetExpire_Date() {return expire_date;}
    public UUID getUuid() {return uuid;}
    public MutedPlayer(String reason, Date mutedate, Date expire_date, UUID uuid, String admin) {
        this.admin = admin;
        this.Reason = reason;
        this.uuid = uuid;
        this.mutedate = mutedate;
        this.expire_date = expire_date;

    }

}
