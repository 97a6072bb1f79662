/*
 * Runs the whole launch path, following each started activity from the splash. It checks that the
 * path ends at MainActivity, with its ChannelControl built and ChannelControl.instance holding
 * that same activity.
 */
package com.test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.wellavo.channelSDK.Android.ChannelControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashGoesThroughLogoToMainActivityWithChannelControl() throws Exception {
        Activity reached = AppStart.launch();

        assertTrue(reached instanceof MainActivity);
        assertNotNull(((MainActivity) reached).channelControl);
        assertSame(reached, ChannelControl.instance.mActivity);
    }
}
