package com.JaldaTix.SpeakArabicUrdu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/**
 * The README's start command, not a test: starts the stand-in content server, launches the app
 * from SplashActivity as Android does, lets the first-run load finish and prints each screen it
 * reaches with its visible texts. Run it with: mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        System.out.println("== SplashActivity: loading the content from the stand-in server");
        MainActivity main = startApp();
        print(main);
    }

    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder("== " + screen.getClass().getSimpleName() + "\n");
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println(texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // ListView is tested before ViewGroup because it is one; rows are built from the adapter,
        // so every row prints, not only those laid out on screen.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                StringBuilder row = new StringBuilder();
                collect(list.getAdapter().getView(i, null, list), row);
                // Each row's texts are joined onto one line, numbered from 1.
                texts.append("  row ").append(i + 1).append(":").append(row.toString().replace("\n", "")).append("\n");
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append("\n");
        }
    }
}
