/*
 * Pins the output of DateTimeUtil.toLong for 8-, 12- and 14-digit inputs and for the Chinese-unit
 * form when the flag is true. It also checks that empty, blank or null input gives an empty
 * string.
 */
package com.galnelia.yyb.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DateTimeUtilTest {

    @Test
    public void toLongLaysOutEachLength() {
        assertEquals("2024-03-15", DateTimeUtil.toLong("20240315"));
        assertEquals("2024-03-15 14:30", DateTimeUtil.toLong("202403151430"));
        assertEquals("2024-03-15 14:30:00", DateTimeUtil.toLong("20240315143000"));
        assertEquals("2024年03月15日14时30分00秒", DateTimeUtil.toLong("20240315143000", true));
        // With the flag set, an 8-digit date gets no 日 after the day.
        assertEquals("2024年03月15", DateTimeUtil.toLong("20240315", true));
        assertEquals("", DateTimeUtil.toLong(""));
        assertEquals("", DateTimeUtil.toLong("  "));
        assertEquals("", DateTimeUtil.toLong(null));
    }
}
