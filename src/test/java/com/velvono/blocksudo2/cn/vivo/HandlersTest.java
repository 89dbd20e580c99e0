/*
 * Robolectric tests that reach the privilege, login and banner handlers the way the page does,
 * through MainActivity's bridge after the privacy popup was accepted. They check what each handler
 * sends into the page and, for the banner, the overlay container's children and visibility.
 */
package com.velvono.blocksudo2.cn.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.privilege.BannerHandler;

/** The privilege, game and banner handlers, as the page reaches them. */
@RunWith(RobolectricTestRunner.class)
public class HandlersTest {

    @Test
    public void resumeTellsPageThePrivilegeStatus() {
        ActivityController<MainActivity> controller = Phone.agreed(Phone.launcher());
        // Pausing and then resuming makes PrivilegeHandler send the status without the page asking
        // for it.
        controller.pause().resume();
        assertTrue(Phone.page(controller.get()).endsWith("(\"vivo_privilege_status\", {\"status\":\"need_enter_game_center\"})"));
        // The new intent arrives between pause and resume, so the status sent on resume already
        // reflects the game center.
        controller.pause().newIntent(BridgeTest.fromGameCenter()).resume();
        assertTrue(Phone.page(controller.get()).endsWith("(\"vivo_privilege_status\", {\"status\":\"need_provide_reward\"})"));
    }

    @Test
    public void loginAnswerReachesPage() {
        MainActivity activity = Phone.agreed(Phone.launcher()).get();
        Phone.postMessage(activity, "login", "{}");
        // Here the login request is answered with error cancel straight away; later answers come
        // through the callback GameHandler registered, reached via VivoUnionSDK.accountCallback.
        assertTrue(Phone.page(activity).endsWith("(\"login\", {\"error\":\"cancel\"})"));
        VivoUnionSDK.accountCallback.onVivoAccountLogin("Player", "open-1", "token-1");
        assertTrue(Phone.page(activity).endsWith("(\"login\", {\"name\":\"Player\",\"openId\":\"open-1\",\"authToken\":\"token-1\"})"));
        VivoUnionSDK.accountCallback.onVivoAccountLogout(0);
        assertTrue(Phone.page(activity).endsWith("(\"login\", {\"error\":\"logout\"})"));
    }

    @Test
    public void bannerShowsAndHides() {
        MainActivity activity = Phone.agreed(Phone.launcher()).get();
        FrameLayout banner = activity.findViewById(R.id.ads_banner);
        Phone.postMessage(activity, "show_banner", "{}");
        // The ad loads in a posted task; postMessage idles the main looper, so the view is already
        // in place.
        assertEquals(1, banner.getChildCount());
        assertEquals(View.VISIBLE, banner.getVisibility());
        Phone.postMessage(activity, "hide_banner", "{}");
        assertEquals(0, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());

        // The ad used in these tests fails for a blank position id, and onAdFailed does nothing,
        // so the container stays empty and GONE, as hide_banner left it.
        new BannerHandler(activity, Phone.webView(activity), banner, "").handleAction("show_banner", new JSONObject());
        // Runs the posted load, which reports the failure.
        Phone.waitFor(0);
        assertEquals(0, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
    }
}
