/*
 * Tests the audio package download. It is reached from MainActivity's overflow entry, from the
 * menus of the other screens, from the offer after the first stream, and through ZipDownloader
 * directly. Each test grants or withholds storage permission, confirms the dialog, then calls
 * runTasks so the background download runs against the server. The tests check the unpacked files
 * in the app's external files folder, server.securePaths (the paths requested over TLS), the
 * downloading status stored in the UI-layout row, and the restarted MainActivity.
 */
package com.JaldaTix.SpeakArabicUrdu;

import static com.JaldaTix.SpeakArabicUrdu.AudioTest.playIcon;
import static com.JaldaTix.SpeakArabicUrdu.AudioTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

/** Job 8: the audio package download from the overflow menu. */
public class DownloadTest extends AppTest {
    /**
     * The archive's path on the server; the tests look for it in securePaths to prove it was
     * fetched over https.
     */
    private static final String ARCHIVE = "/sms/admin/LearnLangAud/Arb.zip";

    @Test
    public void downloadUnpacksTheAudioMarksItAndHidesTheEntry() {
        MainActivity main = startApp();
        grantStorage();
        MainActivity restarted = download(main);

        File folder = new File(main.getExternalFilesDir(null), ".LearnLangAud/Arb");
        String[] clips = folder.list();
        // The clip count and arb85.wav's size must match the archive in the server's data folder;
        // a missing temp.zip shows the downloaded archive is deleted after unpacking.
        assertEquals(85, clips.length);
        assertEquals(4044, new File(folder, "arb85.wav").length());
        assertFalse(new File(folder, "temp.zip").exists());
        assertTrue(server.securePaths.contains(ARCHIVE));
        // Status 1 in the stored UI-layout row marks the package as downloaded; FirstRun and
        // failure cases leave it at 0.
        assertEquals(1, uiText(main).getDownloadingStatus().intValue());
        boolean progressShown = false;
        // Every shown dialog is scanned because the progress dialog need not be the latest; one
        // must have reached 100.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            progressShown |= dialog instanceof ProgressDialog && ((ProgressDialog) dialog).getProgress() == 100;
        }
        assertTrue(progressShown);
        // The restarted MainActivity hides the entry, since the status is now 1.
        assertEquals(View.GONE, restarted.findViewById(R.id.downloadaudio).getVisibility());
    }

    @Test
    public void theOtherScreensFetchTheArchiveOverTls() {
        MainActivity main = startApp();
        grantStorage();
        tap(main, R.id.search);
        SearchActivity search = next(main);
        DetailActivity detail = openPhrase(main, 0, 0);
        tap(detail, R.id.favorit_btn);
        tap(detail, R.id.fav_list_btn);
        FavoriteScreen favourites = next(detail);
        shadowOf((ListView) favourites.findViewById(R.id.fav_listview)).performItemClick(0);
        DetailFavScreen favDetail = next(favourites);

        // securePaths is cleared before each screen, so each assert sees only the request that
        // screen made.
        for (Activity screen : new Activity[] {search, favourites, favDetail}) {
            server.securePaths.clear();
            tap(screen, R.id.threedot_pic);
            tap(screen, R.id.downdload);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            runTasks();
            assertTrue(screen.getClass().getSimpleName(), server.securePaths.contains(ARCHIVE));
        }
    }

    @Test
    public void aTranslationDownloadUnpacksAndThePresenceChecksLookInsideTheStorageFolder() throws Exception {
        MainActivity main = startApp();
        File folder = new File(main.getExternalFilesDir(null), ".LearnLangAud/Arb");
        ZipDownloader downloader = new ZipDownloader(main);
        // The downloader is called directly with an https address, with no dialog and no storage
        // grant.
        downloader.StartDownloading("https://downloads.example" + ARCHIVE, true);
        runTasks();
        assertEquals(85, folder.list().length);

        // This creates the file that the check for (1, "qari", 1) must find inside the storage
        // folder; it is empty, so only its presence counts.
        assertTrue(new File(folder, "TransData/1/qari").mkdirs());
        assertTrue(new File(folder, "TransData/1/qari/1.txt").createNewFile());
        assertTrue(downloader.isSurahTranPresent(1, "qari", 1));
        // Likewise, Fontdata/surah/1.ttf is the file the font check for ("surah", 1) must find.
        assertTrue(new File(folder, "Fontdata/surah").mkdirs());
        assertTrue(new File(folder, "Fontdata/surah/1.ttf").createNewFile());
        assertTrue(downloader.isFontPresent("surah", 1));
    }

    @Test
    public void theOfferAfterTheFirstStreamDownloadsThePackage() {
        register(AudioTest.CLIP);
        grantStorage();
        DetailActivity detail = openPhrase(startApp(), 0, 0);
        tap(detail, R.id.detail_play_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The first yes accepts the offer after playback ends. Idling shows the download
        // confirmation, and the second yes starts the download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runTasks();

        assertEquals(85, new File(detail.getExternalFilesDir(null), ".LearnLangAud/Arb").list().length);
        assertEquals(1, uiText(detail).getDownloadingStatus().intValue());
        // The detail finishes, and the screen it starts is a MainActivity with the entry hidden.
        assertTrue(detail.isFinishing());
        assertEquals(View.GONE, next(detail).findViewById(R.id.downloadaudio).getVisibility());
    }

    @Test
    public void afterTheDownloadTheDetailPlaysTheLocalFile() throws Exception {
        MainActivity main = startApp();
        grantStorage();
        MainActivity restarted = download(main);
        // On a phone the external storage's Android/data/<package>/files is the app's external
        // files folder; the host's stand-in keeps them apart, so join them the phone's way.
        Path storage = Files.createTempDirectory("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        Path appFiles = storage.resolve("Android/data/" + main.getPackageName() + "/files");
        Files.createDirectories(appFiles.getParent());
        Files.createSymbolicLink(appFiles, main.getExternalFilesDir(null).toPath());
        // The path the detail plays once the package exists; registering it lets the player accept
        // it.
        String local = Environment.getExternalStorageDirectory() + "/Android/data/" + main.getPackageName()
                + "/files/.LearnLangAud/Arb/arb1.wav";
        register(local);

        DetailActivity detail = openPhrase(restarted, 0, 0);
        tap(detail, R.id.detail_play_btn);
        // Checks that the path through the link reaches the unpacked clip.
        assertTrue(new File(local).isFile());
        assertEquals(R.drawable.dialog_pause_btn, playIcon(detail));

        // Playing again releases the finished player, and so does the favourites detail's first play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The private mediaPlayer field is read by reflection to keep hold of the finished player
        // instance.
        MediaPlayer finished = ReflectionHelpers.getField(detail, "mediaPlayer");
        tap(detail, R.id.detail_play_btn);
        // END is the state a released player reaches.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(finished).getState());
        assertEquals(R.drawable.dialog_pause_btn, playIcon(detail));
        tap(detail, R.id.favorit_btn);
        tap(detail, R.id.fav_list_btn);
        FavoriteScreen favourites = next(detail);
        shadowOf((ListView) favourites.findViewById(R.id.fav_listview)).performItemClick(0);
        DetailFavScreen favDetail = next(favourites);
        // The favourites detail already holds a player before its first play; the first tap must
        // release it.
        MediaPlayer unused = ReflectionHelpers.getField(favDetail, "mediaPlayer");
        tap(favDetail, R.id.detail_play_btn);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(unused).getState());
        assertEquals(R.drawable.dialog_pause_btn, playIcon(favDetail));
    }

    @Test
    public void aFailedDownloadToastsAndKeepsTheEntry() {
        MainActivity main = startApp();
        grantStorage();
        // With the server stopped, the download request fails.
        server.stop();
        openDownload(main);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runTasks();

        // The failure toast has this exact text. Status stays 0, so the entry stays visible.
        assertEquals("Something wrong! Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(0, uiText(main).getDownloadingStatus().intValue());
        assertEquals(View.VISIBLE, main.findViewById(R.id.downloadaudio).getVisibility());
    }

    @Test
    public void withoutStoragePermissionTheEntryOnlyAsksForIt() {
        MainActivity main = startApp();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        openDownload(main);

        // An unchanged latest dialog shows that no confirmation opened; 45 is the request code the
        // entry passes when asking for permission.
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(45, shadowOf(main).getLastRequestedPermission().requestCode);
    }

    /** Menu, download entry, yes: returns the MainActivity that the finished download restarts. */
    private MainActivity download(MainActivity main) {
        openDownload(main);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runTasks();
        // A finishing MainActivity shows the download restarted it; next opens the replacement.
        assertTrue(main.isFinishing());
        return next(main);
    }

    private static void openDownload(Activity activity) {
        tap(activity, R.id.threedot_pic);
        tap(activity, R.id.downloadaudio);
    }

    private static void grantStorage() {
        // The grant is on the application, so the checks made by every activity see it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
