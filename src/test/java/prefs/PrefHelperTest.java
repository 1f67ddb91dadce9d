/*
 * Checks, with Robolectric's application context, that the home cache is null before any save and
 * gives back the saved JSON string unchanged afterwards.
 */
package prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefHelperTest {

    @Test
    public void homeCacheRoundTrips() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(PrefHelper.getX2HomeCache(context));
        PrefHelper.saveX2HomeCache(context, "{\"toolList\":[]}");
        assertEquals("{\"toolList\":[]}", PrefHelper.getX2HomeCache(context));
    }
}
