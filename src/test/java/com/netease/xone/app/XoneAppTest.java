/*
 * Checks under Robolectric that the application is a XoneApp, and that XoneApp.getInstance and
 * AppContext.getContext both return that same object. It also checks that DeviceInfo reports the
 * X2 edition.
 */
package com.netease.xone.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.netease.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class XoneAppTest {

    @Test
    public void applicationStartsAsTheAppContextInTheX2Edition() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof XoneApp);
        assertSame(RuntimeEnvironment.getApplication(), XoneApp.getInstance());
        assertSame(XoneApp.getInstance(), AppContext.getContext());
        assertTrue(DeviceInfo.isX2());
    }
}
