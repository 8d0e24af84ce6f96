/*
 * Pairs a name string with a profile snapshot made at construction; Lombok adds getName and getPp.
 */
package com.sollera.wsbans.systems.player_profiles.objects;

import lombok.Getter;

@Getter
public class VelocityOpenProfile {
    private String name;
    private MessageingCompatiblePlayerProfile pp;
    public VelocityOpenProfile(String name,PlayerProfile pp) {
        this.name = name;
        this.pp = new MessageingCompatiblePlayerProfile(pp);
    }

}
