package com.im.zeepson.teacher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateUtilTest {

    @Test
    public void parseDateTimeReadsFullTimestampsAndGivesNullOtherwise() throws Exception {
        long expected = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2008-06-27 11:20:30").getTime();
        assertEquals(Long.valueOf(expected), DateUtil.parseDateTime("2008-06-27 11:20:30"));
        assertNull(DateUtil.parseDateTime("2008-06-27"));
    }

    @Test
    public void secondClickWithinTheIntervalIsADoubleClick() throws Exception {
        Thread.sleep(700);
        assertFalse(DateUtil.isDoubleClick());
        Thread.sleep(100);
        assertTrue(DateUtil.isDoubleClick());
        Thread.sleep(700);
        assertFalse(DateUtil.isDoubleClick());
    }
}
