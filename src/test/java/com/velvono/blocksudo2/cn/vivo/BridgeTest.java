/*
 * Robolectric tests that send the game page's messages into the real MainActivity after the
 * privacy popup was accepted, then read back the last script native code ran in the page. They
 * cover loading the game page and recording the entry date, the privilege status depending on who
 * started the app, the jumps to the game center and the store, reopening the privacy page, and the
 * echo of unknown actions.
 */
package com.velvono.blocksudo2.cn.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.privacy.PrivacyDialog;

/** The page's calls through window._airGameNative, after the player agreed. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    /**
     * A launcher intent whose fromPackage extra names the vivo game center, which is what turns
     * the status into need_provide_reward in the tests below.
     */
    static Intent fromGameCenter() {
        return Phone.launcher().putExtra("fromPackage", "com.vivo.game");
    }

    @Test
    public void agreeLoadsGamePageAndRecordsDate() throws Exception {
        MainActivity activity = Phone.agreed(Phone.launcher()).get();
        assertEquals("file:///android_asset/blocksudo/index.html", shadowOf(Phone.webView(activity)).getLastLoadedUrl());
        // Opening the asset proves the page is packaged; if the file is missing, open throws and
        // the test fails.
        activity.getAssets().open("blocksudo/index.html").close();
        String record = new String(Files.readAllBytes(new File(activity.getFilesDir(), "gs/_vivo_cn_privilege.sav").toPath()));
        // The record is JSON, and its lastEnterGameDate must equal today as yyyy-MM-dd, so a run
        // that crosses midnight can fail.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), new JSONObject(record).getString("lastEnterGameDate"));
    }

    @Test
    public void privilegeStatusFollowsWhoStartedTheApp() {
        MainActivity fromCenter = Phone.agreed(fromGameCenter()).get();
        Phone.postMessage(fromCenter, "get_vivo_privilege_status", "{}");
        // endsWith pins the whole answer: the action as a quoted string and the status object.
        assertTrue(Phone.page(fromCenter).endsWith("(\"get_vivo_privilege_status\", {\"status\":\"need_provide_reward\"})"));

        ActivityController<MainActivity> controller = Phone.agreed(Phone.launcher());
        Phone.postMessage(controller.get(), "get_vivo_privilege_status", "{}");
        assertTrue(Phone.page(controller.get()).contains("need_enter_game_center"));
        // A new intent reaching the running activity changes the status without a restart.
        controller.newIntent(fromGameCenter());
        Phone.postMessage(controller.get(), "get_vivo_privilege_status", "{}");
        assertTrue(Phone.page(controller.get()).contains("need_provide_reward"));
    }

    @Test
    public void restartFromGameCenterOpensIt() {
        MainActivity activity = Phone.agreed(Phone.launcher()).get();
        ShadowActivity shadow = shadowOf(activity);
        // Drains the start that agreeing already queued (the splash screen, per MainActivityTest),
        // so the next started activity is the game center jump.
        shadow.getNextStartedActivity();
        Phone.postMessage(activity, "restart_from_gamecenter", "{}");
        Intent intent = shadow.getNextStartedActivity();
        String pkg = activity.getPackageName();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("vivogame://game.vivo.com/openjump?j_type=1&pkgName=" + pkg + "&t_from=Privilege_" + pkg, intent.getDataString());
        assertEquals("game://" + pkg, intent.getStringExtra("privilege_start_uri"));
    }

    @Test
    public void showPrivacyPageHasNoQuit() {
        MainActivity activity = Phone.agreed(Phone.launcher()).get();
        Phone.postMessage(activity, "show_privacy_page", "{}");
        PrivacyDialog popup = Phone.popup();
        assertTrue(popup.isShowing());
        // INVISIBLE rather than GONE: the quit button keeps its place in the layout but is hidden
        // once the player has agreed.
        assertEquals(View.INVISIBLE, popup.getContentView().findViewById(R.id.btnQuit).getVisibility());
        popup.getContentView().findViewById(R.id.btnOk).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void openStorePageOpensAppDetail() {
        MainActivity activity = Phone.agreed(Phone.launcher()).get();
        // Drains the splash start queued by agreeing, as in restartFromGameCenterOpensIt.
        shadowOf(activity).getNextStartedActivity();
        Phone.postMessage(activity, "open_store_page", "{}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the tail is checked, since the link is storeUrl plus appId and only appId is fixed
        // here.
        assertTrue(intent.getDataString().endsWith("index.html?appId=YOUR_APP_ID"));
    }

    @Test
    public void unknownActionsAndBadDataComeBack() {
        MainActivity activity = Phone.agreed(Phone.launcher()).get();
        Phone.postMessage(activity, "no_such_action", "{\"level\":3}");
        // An unknown action is echoed with its data unchanged; the whole script is compared,
        // including the && guard.
        assertEquals("window._airGameNativeCallback && window._airGameNativeCallback(\"no_such_action\", {\"level\":3})", Phone.page(activity));
        Phone.postMessage(activity, "no_such_action", "not json");
        // Text that is not JSON comes back as the empty object {}.
        assertTrue(Phone.page(activity).endsWith("(\"no_such_action\", {})"));
    }
}
