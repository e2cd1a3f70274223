/*
 * Checks the overflow menu and its links, the share action, the exit panel on the chapter list and
 * that the settings screen builds. Links are checked through the VIEW intents each tap queues,
 * read back with viewed(), which removes the intent it reads, so each tap is matched with its own
 * link.
 */
package com.JaldaTix.SpeakArabicUrdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Jobs 9, 10 and 11: the overflow menu and share, the exit panel, the settings screen. */
public class ScreensTest extends AppTest {

    @Test
    public void menuOpensClosesAndStartsItsLinksAndShareSendsBothTexts() {
        MainActivity main = startApp();
        View menu = main.findViewById(R.id.drop);
        assertEquals(View.GONE, menu.getVisibility());
        // The three-dot icon toggles the menu: one tap shows it, the next hides it.
        tap(main, R.id.threedot_pic);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(uiText(main).getDropDownRateus(), text(main, R.id.droprateus));
        tap(main, R.id.threedot_pic);
        assertEquals(View.GONE, menu.getVisibility());

        // Picking an item hides the menu again, so each link below first reopens it.
        tap(main, R.id.threedot_pic);
        tap(main, R.id.rateus);
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals("market://details?id=com.JaldaTix.SpeakArabicUrdu", viewed(main));
        tap(main, R.id.threedot_pic);
        tap(main, R.id.moreapp);
        assertTrue(viewed(main).startsWith("market://search?q=pub:"));
        tap(main, R.id.threedot_pic);
        tap(main, R.id.facebooklike);
        assertTrue(viewed(main).startsWith("https://www.facebook.com/"));

        DetailActivity detail = openPhrase(main, 0, 0);
        tap(detail, R.id.threedot_pic);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.drop).getVisibility());
        // On the detail screen, back with the menu open closes the menu.
        detail.onBackPressed();
        assertEquals(View.GONE, detail.findViewById(R.id.drop).getVisibility());
        tap(detail, R.id.detail_share_btn);
        // Share goes through a chooser whose EXTRA_INTENT is the SEND intent; its text must hold
        // both the shown word and its translation.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.contains(text(detail, R.id.translate_word)));
        assertTrue(shared.contains(text(detail, R.id.translation_te)));
    }

    @Test
    public void backOnTheChaptersShowsTheExitPanel() {
        MainActivity main = startApp();
        LinearLayout panel = (LinearLayout) main.findViewById(R.id.backpress_linear);

        // Back on the chapter list shows the exit panel instead of leaving; cancel hides it and
        // keeps the activity running, while exit finishes it.
        main.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        tap(main, R.id.cancel_btn);
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        tap(main, R.id.more_btn);
        assertTrue(viewed(main).startsWith("market://search?q=pub:"));
        tap(main, R.id.exit_btn);
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsOpenOnTheirLayout() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingScreen.class);
        // getActivityInfo throws NameNotFoundException when the manifest does not declare
        // SettingScreen, so the test fails here with that cause rather than inside the build.
        RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        Activity settings = Robolectric.buildActivity(SettingScreen.class, intent).setup().get();
        View content = settings.findViewById(android.R.id.content);
        // setup() takes the activity through create, start and resume; the first child of its
        // content view must be a LinearLayout.
        assertTrue(((ViewGroup) content).getChildAt(0) instanceof LinearLayout);
        assertFalse(settings.isFinishing());
    }

    /** The address of the VIEW intent that activity started last. */
    private static String viewed(Activity activity) {
        // Fails with a NullPointerException if no activity was started since the last read.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }
}
