/*
 * Robolectric tests of MainActivity's start-up around the privacy popup. On a first start the
 * popup appears only after a 1000 ms delay. Agreeing writes a record, sets up the game bridge and
 * opens the splash screen, while quitting exits the process and leaves no record. A later start
 * with a record skips the popup, and back asks for confirmation in both MainActivity and
 * SplashActivity.
 */
package com.velvono.blocksudo2.cn.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.privacy.PrivacyDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartShowsPrivacyPopupAfterDelay() {
        long created = SystemClock.uptimeMillis();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, Phone.launcher()).setup().get();
        // The wait is counted from just before creation, so it ends one millisecond short of the
        // 1000 ms delay. For example, if setup took 3 ms the wait is 996 ms. The popup must not
        // exist yet, and one more millisecond brings it.
        Phone.waitFor(created + 999 - SystemClock.uptimeMillis());
        assertNull(Phone.popup());
        Phone.waitFor(1);
        PrivacyDialog popup = Phone.popup();
        assertTrue(popup.isShowing());
        View page = popup.getContentView();
        assertFalse(((TextView) page.findViewById(R.id.textViewPrivacy)).getText().toString().isEmpty());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnOk).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnQuit).getVisibility());
        // Until the player agrees, no game bridge is set up.
        assertNull(activity.gameBridge);
    }

    @Test
    public void agreeWritesRecordSetsUpGameAndStartsSplash() {
        MainActivity activity = Phone.agreed(Phone.launcher()).get();
        assertTrue(new File(activity.getFilesDir(), "gs/_vivo_cn_privacy.sav").exists());
        assertNotNull(activity.gameBridge);
        assertFalse(Phone.popup().isShowing());
        // The splash screen starts right after agreeing.
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quitFinishesExitsAndAsksAgainNextTime() {
        MainActivity activity = Phone.start(Phone.launcher()).get();
        SecurityManager previous = System.getSecurityManager();
        // System.exit would stop the test JVM, so this manager turns the exit into an exception
        // carrying the status. checkPermission is overridden to allow everything else, including
        // putting the previous manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Phone.popup().getContentView().findViewById(R.id.btnQuit).performClick();
            // Reached only if quit returned without exiting.
            fail("quit did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restores the previous manager even when an assertion fails, so later tests run with
            // it.
            System.setSecurityManager(previous);
        }
        assertTrue(activity.isFinishing());
        // No record is left, so the next start asks again.
        assertFalse(PrivacyDialog.hasPrivacyRecord(activity));
    }

    @Test
    public void laterStartWithRecordSetsUpAtOnce() {
        // The first run writes the record that the second start finds.
        Phone.agreed(Phone.launcher());
        PrivacyDialog first = Phone.popup();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, Phone.launcher()).setup().get();
        assertNotNull(again.gameBridge);
        Phone.waitFor(1000);
        // After the full 1000 ms the latest popup is still the first one, so the second start
        // showed none.
        assertTrue(first == Phone.popup());
    }

    @Test
    public void backKeyAsksToExit() {
        for (Class<? extends Activity> type : new Class[] {MainActivity.class, SplashActivity.class}) {
            Activity activity = Robolectric.buildActivity(type, new Intent()).setup().get();
            activity.onBackPressed();
            // The negative button keeps the activity; idling runs anything the button posted
            // before the check.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            Phone.waitFor(0);
            assertFalse(activity.isFinishing());
            activity.onBackPressed();
            // The positive button finishes the activity.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Phone.waitFor(0);
            assertTrue(activity.isFinishing());
        }
    }
}
