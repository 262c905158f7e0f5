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
    public void onlyVerboseHasItsOwnLevel() {
        LogUtil.d("T", "d");
        LogUtil.i("T", "i");
        LogUtil.e("T", "e");
        LogUtil.w("T", "w");
        LogUtil.v("T", "v");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T");
        assertEquals(5, logs.size());
        for (int i = 0; i < 4; i++)
            assertEquals(Log.INFO, logs.get(i).type);
        assertEquals("v", logs.get(4).msg);
        assertEquals(Log.VERBOSE, logs.get(4).type);
    }
}
