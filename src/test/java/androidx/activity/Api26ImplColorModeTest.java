/*
 * Checks that the call leaves configuration.colorMode equal to the mode it was given, using two
 * flags, wide color gamut yes and HDR no, combined by bitwise OR into one value.
 */
package androidx.activity;

import static org.junit.Assert.assertEquals;

import android.content.res.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Api26ImplColorModeTest {

    @Test
    public void setsTheConfigurationsColorMode() {
        Configuration configuration = new Configuration();
        int mode = Configuration.COLOR_MODE_WIDE_COLOR_GAMUT_YES | Configuration.COLOR_MODE_HDR_NO;
        Api26Impl$$ExternalSyntheticApiModelOutline0.m(configuration, mode);
        assertEquals(mode, configuration.colorMode);
    }
}
