/*
 * Tests SplashActivity's first-run load. Online, the content is fetched from the server into
 * SQLite and MainActivity lists the chapters. Offline, or when the load fails, a connection dialog
 * shows and no screen opens. With content already stored, the splash waits two seconds and opens
 * MainActivity without the server.
 */
package com.JaldaTix.SpeakArabicUrdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Job 1: the first-run content load from SplashActivity. */
public class FirstRunTest extends AppTest {

    @Test
    public void firstStartOnlineStoresTheContentAndOpensTheChapters() {
        MainActivity main = startApp();

        SqliteHelper db = new SqliteHelper(main);
        // The server's data gives 78 chapters, one UI-layout row and 4 topics in chapter 1; the
        // list shows all 78 chapters.
        assertEquals(78, db.getQasaul_data().size());
        assertEquals(1, db.getUiLayoutText().size());
        assertEquals(4, db.gettopic(1).size());
        assertEquals("\u0627\u0633\u0628\u0627\u0642", db.getUiLayoutText().get(0).getTabLession());
        assertEquals("\u0634\u0643\u0631\u0627", db.getdetail(4).get(0).getLang_Text());
        assertEquals(78, ((ListView) main.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void offlineShowsTheConnectionDialogAndClosesTheScreen() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the online check fail.
        shadowOf(cm).setActiveNetworkInfo(null);

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Only the main looper runs; the dialog appears without any background task being run.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Confirming the dialog finishes the splash.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aFailedLoadShowsTheConnectionDialogInsteadOfTheChapters() {
        // With the server stopped, the fetch fails.
        server.stop();

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runTasks();

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A failed load stores no chapters.
        assertEquals(0, new SqliteHelper(splash).getQasaul_data().size());
    }

    @Test
    public void withStoredContentMainActivityOpensAfterTwoSecondsWithoutTheServer() {
        // The first launch stores the content; stopping the server then shows that the second
        // launch never contacts it.
        startApp();
        server.stop();

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 1900 ms the two-second delay has not yet passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // 200 ms more reaches 2100 ms, past the 2000 ms delay, so MainActivity starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
