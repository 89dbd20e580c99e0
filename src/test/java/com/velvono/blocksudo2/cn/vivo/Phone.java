package com.velvono.blocksudo2.cn.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.privacy.PrivacyDialog;
import app.privilege.bridge.BaseBridge;

/** Plays the phone's part: starts the app as the launcher does and taps its screens. */
final class Phone {
    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
    }

    /** Starts MainActivity and waits past the 1000 ms privacy delay. */
    static ActivityController<MainActivity> start(Intent intent) {
        // setup runs create, start and resume. waitFor(1000) then moves the main looper's clock
        // past the privacy delay.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        waitFor(1000);
        return controller;
    }

    /** Starts MainActivity and agrees in the privacy popup. */
    static ActivityController<MainActivity> agreed(Intent intent) {
        ActivityController<MainActivity> controller = start(intent);
        popup().getContentView().findViewById(R.id.btnOk).performClick();
        // Runs what the click posted, so the record, bridge and splash are in place on return.
        waitFor(0);
        return controller;
    }

    static PrivacyDialog popup() {
        // This is the latest popup of the whole app, so it may be one shown by an earlier activity
        // in the same test.
        return (PrivacyDialog) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void waitFor(long millis) {
        // With the paused looper, this advances the clock and runs tasks that fall due. With 0, it
        // runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What the page calls: window._airGameNative.postMessage(action, data). */
    static void postMessage(MainActivity activity, String action, String data) {
        ((BaseBridge) shadowOf(webView(activity)).getJavascriptInterface("_airGameNative")).postMessage(action, data);
        // postMessage only posts to the UI thread. Nothing happens until the looper runs.
        waitFor(0);
    }

    /** The last script that native code ran in the page. */
    static String page(MainActivity activity) {
        // Only the last script is kept, so each check sees just the latest message.
        return shadowOf(webView(activity)).getLastEvaluatedJavascript();
    }

    static WebView webView(MainActivity activity) {
        return activity.findViewById(R.id.webview);
    }
}
