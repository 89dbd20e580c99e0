/*
 * Starts MainActivity as the launcher does, waits past the privacy delay, and prints the activity
 * class, the popup's text and button labels when the popup shows, and the WebView's URL; it
 * asserts nothing.
 */
package com.velvono.blocksudo2.cn.vivo;

import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.privacy.PrivacyDialog;

/** Starts the app as the phone's launcher does and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        MainActivity activity = Phone.start(Phone.launcher()).get();
        System.out.println("Resumed activity: " + activity.getClass().getName());
        PrivacyDialog popup = Phone.popup();
        // The popup is null or hidden once a privacy record exists, so these lines print only on a
        // first start.
        if (popup != null && popup.isShowing()) {
            System.out.println("Privacy popup: " + ((TextView) popup.getContentView().findViewById(R.id.textViewPrivacy)).getText());
            System.out.println("Buttons: [" + ((Button) popup.getContentView().findViewById(R.id.btnOk)).getText()
                    + "] [" + ((Button) popup.getContentView().findViewById(R.id.btnQuit)).getText() + "]");
        }
        System.out.println("Page: " + Phone.webView(activity).getUrl());
    }
}
