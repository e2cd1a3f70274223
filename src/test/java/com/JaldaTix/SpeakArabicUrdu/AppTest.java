package com.JaldaTix.SpeakArabicUrdu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.JaldaTix.SpeakArabicUrdu.Appobjects.UILayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import javax.net.ssl.HttpsURLConnection;

import stubserver.ContentServer;

/**
 * Starts the stand-in content server for each test and points the app's hosts at it,
 * then drives the app the way a user does, from SplashActivity on.
 */
@RunWith(RobolectricTestRunner.class)
// The JDK's own TLS reaches the stand-in's https:// answers; Conscrypt as the first provider
// breaks the JDK's TLS set-up.
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {
    protected ContentServer server;
    private PausedExecutorService background;

    @Before
    public void startServer() throws Exception {
        server = new ContentServer(new File("stubs/server/data"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tunnelPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(server.clientSocketFactory());
        // AsyncTask work waits on this paused executor until runTasks runs it.
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void stopServer() {
        server.stop();
        // Drops tasks a test left queued, so none carry over to the next test.
        background.shutdownNow();
    }

    /** Runs the app's queued background tasks and what they hand back to the screen. */
    protected void runTasks() {
        // Idling first lets main-thread work queue background tasks. The loop repeats while tasks
        // ran, because a finished task can post work that queues more. The last idle delivers the
        // final results.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host launching the app: SplashActivity loads the content, then MainActivity opens. */
    protected MainActivity startApp() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runTasks();
        return next(splash);
    }

    /** Opens the screen that the given one started last, as the host would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) {
        // Each call takes the intent off the list. With none left, intent is null and getComponent
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // The intent is passed in so its extras reach the new screen.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the chapter at position on MainActivity, then opens its topics. */
    protected MainActivity2 openChapter(MainActivity main, int position) {
        shadowOf((ListView) main.findViewById(R.id.list)).performItemClick(position);
        return next(main);
    }

    /** Opens chapter, then the topic at position in it. */
    protected DetailActivity openPhrase(MainActivity main, int chapter, int position) {
        MainActivity2 topics = openChapter(main, chapter);
        shadowOf((ListView) topics.findViewById(R.id.list)).performItemClick(position);
        return next(topics);
    }

    protected static UILayout uiText(Context context) {
        // The UI text table holds a single row.
        return new SqliteHelper(context).getUiLayoutText().get(0);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Idling runs the work the click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
