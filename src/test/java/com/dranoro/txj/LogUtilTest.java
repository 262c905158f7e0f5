/*
 * Checks that each LogUtil method writes one entry under its tag at the matching Android log
 * level, in call order, by reading Robolectric's captured log for tag T: d, i, e, w and v map to
 * DEBUG, INFO, ERROR, WARN and VERBOSE.
 */
package com.dranoro.txj;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @Test
    public void eachMethodLogsAtItsLevel() {
        LogUtil.d("T", "d");
        LogUtil.i("T", "i");
        LogUtil.e("T", "e");
        LogUtil.w("T", "w");
        LogUtil.v("T", "v");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T");
        int[] levels = {Log.DEBUG, Log.INFO, Log.ERROR, Log.WARN, Log.VERBOSE};
        assertEquals(5, logs.size());
        for (int i = 0; i < 5; i++)
            assertEquals(levels[i], logs.get(i).type);
    }
}
