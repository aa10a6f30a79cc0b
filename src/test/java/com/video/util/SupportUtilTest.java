/*
 * Checks that SupportUtil parses and formats each date with the pattern given in that call. One
 * date is read from two strings in different orders, must compare equal, and prints back correctly
 * in either pattern.
 */
package com.video.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SupportUtilTest {

    @Test
    public void eachCallParsesAndFormatsWithItsOwnPattern() {
        Date date = SupportUtil.stringToDate("2024-03-05", "yyyy-MM-dd");
        assertEquals(date, SupportUtil.stringToDate("05/03/2024", "dd/MM/yyyy"));
        assertEquals("2024-03-05", SupportUtil.dateToString(date, "yyyy-MM-dd"));
        assertEquals("05/03/2024", SupportUtil.dateToString(date, "dd/MM/yyyy"));
    }
}
