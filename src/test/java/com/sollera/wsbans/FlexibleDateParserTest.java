/*
 * Checks FlexibleDateParser against LocalDateTime arithmetic for each unit and for summed spans,
 * and checks that text it can't read gives null.
 */
package com.sollera.wsbans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.sollera.wsbans.systems.FlexibleDateParser;

import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.jupiter.api.Test;

class FlexibleDateParserTest {

    static void assertSpan(LocalDateTime expected, String text) {
        long parsed = FlexibleDateParser.parseDate(text).getTime();
        // The parser takes its own now after the test's, so the two instants may differ by up to
        // 2000 ms.
        assertEquals(expected.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), parsed, 2000, text);
    }

    @Test
    void eachUnitAndTheirSums() {
        LocalDateTime now = LocalDateTime.now();
        assertSpan(now.plusYears(1), "1y");
        assertSpan(now.plusMonths(1), "1mo");
        assertSpan(now.plusWeeks(2), "2w");
        // The upper-case 7D checks that units are matched regardless of case.
        assertSpan(now.plusDays(7), "7D");
        assertSpan(now.plusHours(12), "12h");
        assertSpan(now.plusMinutes(30), "30m");
        assertSpan(now.plusSeconds(45), "45s");
        assertSpan(now.plusDays(1).plusHours(12), "1d12h");
        assertSpan(now.plusMonths(1).plusMinutes(5), "1mo5m");
    }

    @Test
    void textItCantReadGivesNull() {
        assertNull(FlexibleDateParser.parseDate("permanent"));
        assertNull(FlexibleDateParser.parseDate("1d soon"));
        // The number must come before the unit, and the empty string fails because at least one
        // part is needed.
        assertNull(FlexibleDateParser.parseDate("d1"));
        assertNull(FlexibleDateParser.parseDate(""));
    }
}
