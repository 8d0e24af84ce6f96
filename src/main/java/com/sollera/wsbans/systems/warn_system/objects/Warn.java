package com.sollera.wsbans.systems.warn_system.objects;

import lombok.Getter;

/**
 * One warning: why, on which day (yyyy-MM-dd) and by which admin.
 */
@Getter
public class Warn {
    private String warnReason;
    private String date;
    private String admin;

    public Warn(String warnReason, String date, String admin) {
        this.warnReason = warnReason;
        this.date = date;
        this.admin = admin;
    }
}
