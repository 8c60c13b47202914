/*
 * Checks through ShadowLog that LogHelper writes at debug, error, info and verbose levels under
 * the default tag " LOG " or under a given tag. It does so only after Tools.debug(true), and
 * writes nothing once Tools.debug(false) is set.
 */
package cn.eltarex.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogHelperTest {

    @Test
    public void writesEachLevelUnderDefaultOrGivenTagWhenDebugIsOn() {
        Tools.debug(true);
        LogHelper.d("d");
        LogHelper.e("e");
        LogHelper.i("i");
        LogHelper.v("v");
        LogHelper.e("mine", "given");

        int[] levels = {Log.DEBUG, Log.ERROR, Log.INFO, Log.VERBOSE};
        // Only the four untagged calls land here, because the tagged error goes to "mine".
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(" LOG ");
        assertEquals(4, logs.size());
        for (int n = 0; n < 4; n++) {
            assertEquals(levels[n], logs.get(n).type);
            // Message n is the nth letter of "deiv", which matches the call order d, e, i, v.
            assertEquals("deiv".substring(n, n + 1), logs.get(n).msg);
        }
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("mine").get(0).type);
    }

    @Test
    public void writesNothingWhenDebugIsOff() {
        Tools.debug(false);
        LogHelper.d("d");
        LogHelper.e("mine", "e");
        LogHelper.i("i");
        LogHelper.v("mine", "v");
        assertTrue(ShadowLog.getLogsForTag(" LOG ").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("mine").isEmpty());
    }
}
