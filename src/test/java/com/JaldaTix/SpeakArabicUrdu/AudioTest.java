/*
 * Robolectric tests of the play button on both detail screens. Clips are registered with
 * ShadowMediaPlayer so the player treats them as one second long. The tests advance the main
 * looper to move through preparation, playback and completion. Each test reaches a screen through
 * AppTest and checks the button's background resource and the progress view.
 */
package com.JaldaTix.SpeakArabicUrdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Job 7: audio playback from the play button of both detail screens. */
public class AudioTest extends AppTest {
    /**
     * ShadowMediaPlayer matches data sources by this exact string, so it must equal the address
     * the first topic of the first chapter streams from.
     */
    static final String CLIP = "http://appserver.example/sms/admin/LearnLangAud/Arb/arb1.wav";

    @Test
    public void streamingShowsProgressThenPauseThenPlayAndOffersTheDownloadOnce() {
        register(CLIP);
        DetailActivity detail = openPhrase(startApp(), 0, 0);

        // performClick runs no looper, so the progress view is checked before the asynchronous
        // preparation completes.
        detail.findViewById(R.id.detail_play_btn).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.customprogress).getVisibility());
        // Idling runs the preparation; the progress view then hides and playback starts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.customprogress).getVisibility());
        assertEquals(R.drawable.dialog_pause_btn, playIcon(detail));

        // 1100 ms passes the clip's 1000 ms length, so completion fires, resets the icon and
        // brings up the download offer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(R.drawable.dialog_play_btn, playIcon(detail));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // The taps play, then pause, then resume. Running past the end again must leave the latest
        // dialog unchanged, so the offer appears only after the first stream.
        tap(detail, R.id.detail_play_btn);
        assertEquals(R.drawable.dialog_pause_btn, playIcon(detail));
        tap(detail, R.id.detail_play_btn);
        assertEquals(R.drawable.dialog_play_btn, playIcon(detail));
        tap(detail, R.id.detail_play_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(R.drawable.dialog_play_btn, playIcon(detail));
        assertSame(offer, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void favouriteDetailStreamsItsPhraseToo() {
        register(CLIP);
        DetailActivity detail = openPhrase(startApp(), 0, 0);
        tap(detail, R.id.favorit_btn);
        tap(detail, R.id.fav_list_btn);
        FavoriteScreen favourites = next(detail);
        shadowOf((ListView) favourites.findViewById(R.id.fav_listview)).performItemClick(0);
        DetailFavScreen favDetail = next(favourites);

        tap(favDetail, R.id.detail_play_btn);
        assertEquals(R.drawable.dialog_pause_btn, playIcon(favDetail));
        // The favourites detail has its own progress view id; it is already hidden after tap's
        // idle.
        assertEquals(View.INVISIBLE, favDetail.findViewById(R.id.detailfav_customprogress).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(R.drawable.dialog_play_btn, playIcon(favDetail));
    }

    @Test
    public void offlineThePlayButtonShowsTheConnectionDialog() {
        DetailActivity detail = openPhrase(startApp(), 0, 0);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the online check fail.
        shadowOf(cm).setActiveNetworkInfo(null);

        tap(detail, R.id.detail_play_btn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // assertNotSame proves that a new dialog opened, not a dialog left from the app's start.
        assertNotSame(before, dialog);
        assertTrue(dialog.isShowing());
        assertEquals(R.drawable.dialog_play_btn, playIcon(detail));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.customprogress).getVisibility());
    }

    /** Registers a clip with the host's player, as a phone would find it: one second long. */
    static void register(String source) {
        // MediaInfo(1000, 0) gives a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * The resource id the background drawable was created from tells the pause icon from the play
     * icon.
     */
    static int playIcon(Activity activity) {
        return shadowOf(activity.findViewById(R.id.detail_play_btn).getBackground()).getCreatedFromResId();
    }
}
