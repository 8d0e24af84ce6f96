/*
 * Renders the time left until a ban expiry as text. It breaks the interval into years, months,
 * days, hours and minutes, and labels each with a unit word from the message config.
 */
package com.sollera.wsbans.systems;

import com.sollera.wsbans.WSban;

import dev.dejvokep.boostedyaml.YamlDocument;
import dev.dejvokep.boostedyaml.route.Route;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

public class CalculateExpire {
    public static String calculateBanExpiry(Date banExpiryDate) {
        Date currentDate = new Date();
        LocalDateTime currentTime = currentDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
        LocalDateTime banExpiry = banExpiryDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();

        long years = ChronoUnit.YEARS.between(currentTime, banExpiry);
        // Each smaller unit is measured from now, advanced by all the larger units. From Jan 1
        // 10:00 to Feb 3 12:30 this gives 0 years, 1 month, 2 days, 2 hours and 30 minutes, and
        // seconds are dropped.
        long months = ChronoUnit.MONTHS.between(currentTime.plusYears(years), banExpiry);
        long days = ChronoUnit.DAYS.between(currentTime.plusYears(years).plusMonths(months), banExpiry);
        long hours = ChronoUnit.HOURS.between(currentTime.plusYears(years).plusMonths(months).plusDays(days), banExpiry);
        long minutes = ChronoUnit.MINUTES.between(currentTime.plusYears(years).plusMonths(months).plusDays(days).plusHours(hours), banExpiry);

        StringBuilder expiryText = new StringBuilder();
        expiryText.append(formatTime(years, "year"))
                .append(formatTime(months, "month"))
                .append(formatTime(days, "day"))
                .append(formatTime(hours, "hour"))
                .append(formatTime(minutes, "minute"));

        return expiryText.toString();
    }

    private static String formatTime(Long time, String unit) {
        WSban wsban = WSban.wsban;
        YamlDocument config = wsban.msgconfig();
        String unitText = config.getString(Route.from("simple_messages","time",unit));
        // Zero units are left out, so that example yields four parts. Each part is a space, the
        // number and the configured unit text, read from simple_messages.time.<unit>.
        if (time == 0) {
            return "";
        }
        return " " + time + unitText;
    }
}
