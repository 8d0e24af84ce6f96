package com.sollera.wsbans.systems;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a span such as 30m, 12h, 7d, 1mo, 1y or 1d12h and gives the moment that lies that far
 * after now. Units: y, mo, w, d, h, m, s, case ignored. Text it can't read gives null.
 */
public class FlexibleDateParser {

    private static final Pattern PART = Pattern.compile("(\\d+)(mo|y|w|d|h|m|s)", Pattern.CASE_INSENSITIVE);
    private static final Pattern WHOLE = Pattern.compile("((\\d+)(mo|y|w|d|h|m|s))+", Pattern.CASE_INSENSITIVE);

    public static Date parseDate(String text) {
        if (text == null || !WHOLE.matcher(text.trim()).matches()) {
            return null;
        }
        LocalDateTime date = LocalDateTime.now();
        Matcher matcher = PART.matcher(text.trim());
        while (matcher.find()) {
            long amount = Long.parseLong(matcher.group(1));
            switch (matcher.group(2).toLowerCase()) {
                case "y" -> date = date.plusYears(amount);
                case "mo" -> date = date.plusMonths(amount);
                case "w" -> date = date.plusWeeks(amount);
                case "d" -> date = date.plusDays(amount);
                case "h" -> date = date.plusHours(amount);
                case "m" -> date = date.plusMinutes(amount);
                default -> date = date.plusSeconds(amount);
            }
        }
        return Date.from(date.atZone(ZoneId.systemDefault()).toInstant());
    }
}
