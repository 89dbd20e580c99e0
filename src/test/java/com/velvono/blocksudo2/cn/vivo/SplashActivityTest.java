/*
 * Robolectric tests of SplashActivity and its splash ad. The ad view fills the container, and the
 * activity finishes when the ad's 5000 ms run out, when the ad is clicked, when the ad fails, or
 * on resume if the time ran out while it was paused.
 */
package com.velvono.blocksudo2.cn.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    static ActivityController<SplashActivity> start() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // setup creates, starts and resumes the activity; idling once runs the ad's posted load so
        // its view is in place.
        Phone.waitFor(0);
        return controller;
    }

    static ViewGroup container(SplashActivity activity) {
        return activity.findViewById(R.id.container_splash_ad_view);
    }

    @Test
    public void adShowsThenFinishesOnTimeOver() {
        SplashActivity activity = start().get();
        assertEquals(1, container(activity).getChildCount());
        assertEquals(View.VISIBLE, container(activity).getVisibility());
        assertFalse(activity.isFinishing());
        // 5000 ms equals UnifiedVivoSplashAd.SHOW_MILLIS, which is counted from onAdShow.
        Phone.waitFor(5000);
        assertTrue(activity.isFinishing());
        // Finishing also clears the ad view from the container.
        assertEquals(0, container(activity).getChildCount());
    }

    @Test
    public void clickOnAdFinishes() {
        SplashActivity activity = start().get();
        // The ad view's click listener reports onAdClick, which finishes the activity.
        container(activity).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedAdFinishes() {
        String posId = SplashActivity.splashPosId;
        // splashPosId is static, so the finally block restores it so that other tests still get an
        // ad; with a blank id the ad fails on load.
        SplashActivity.splashPosId = "";
        try {
            SplashActivity activity = start().get();
            assertTrue(activity.isFinishing());
            assertEquals(0, container(activity).getChildCount());
        } finally {
            SplashActivity.splashPosId = posId;
        }
    }

    @Test
    public void pausedSplashFinishesOnResume() {
        ActivityController<SplashActivity> controller = start().pause();
        // The time runs out while the activity is paused, and it must not finish yet; finishing is
        // left to resume.
        Phone.waitFor(5000);
        assertFalse(controller.get().isFinishing());
        controller.resume();
        assertTrue(controller.get().isFinishing());
    }
}
