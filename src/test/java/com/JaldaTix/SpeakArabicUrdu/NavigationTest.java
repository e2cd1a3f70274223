/*
 * Drives the three browsing screens: the chapter list, one chapter's topic list and the phrase
 * detail. Each test starts the app, reads rows straight from the list adapters, clicks a row and
 * inspects the intent the activity queued, so it checks both what a screen shows and the extras it
 * hands on. The detail test pages through the first chapter with the two arrow buttons and checks
 * the toasts at either end.
 */
package com.JaldaTix.SpeakArabicUrdu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2, 3 and 4: chapters, then a chapter's topics, then a phrase and its neighbours. */
public class NavigationTest extends AppTest {

    @Test
    public void chapterListShowsEveryChapterAndOpensTheTappedOne() {
        MainActivity main = startApp();
        ListView list = (ListView) main.findViewById(R.id.list);

        assertEquals("\u0627\u0633\u0628\u0627\u0642", text(main, R.id.header_text));
        // Row positions are zero-based while the chapter ids shown and sent are one-based, so
        // position 4 shows id 5 and sends catagory_id 5.
        assertEquals(78, list.getAdapter().getCount());
        View row = list.getAdapter().getView(4, null, list);
        assertEquals("5", text(row, R.id.id));
        assertEquals("\u0633\u0628\u0642 5", text(row, R.id.chaptername));
        assertEquals("7", text(row, R.id.audio));

        shadowOf(list).performItemClick(4);
        // getNextStartedActivity takes the queued intent off the queue, so this reads only the
        // activity the click started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), intent.getComponent().getClassName());
        assertEquals("\u0633\u0628\u0642 5", intent.getStringExtra("catagory_name"));
        assertEquals(5, intent.getIntExtra("catagory_id", 0));
    }

    @Test
    public void topicListShowsTheChaptersTopicsAndOpensTheDetailWithItsBounds() {
        // Opens the chapter at position 1, whose header carries the number 2.
        MainActivity2 topics = openChapter(startApp(), 1);
        ListView list = (ListView) topics.findViewById(R.id.list);

        assertEquals("\u0633\u0628\u0642 2", text(topics, R.id.header_text));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("\u0622\u067e \u06a9\u0627 \u0646\u0627\u0645 \u06a9\u06cc\u0627 \u06c1\u06d2\u061f",
                text(list.getAdapter().getView(0, null, list), R.id.Topic_name));

        // The chapter's three topics carry data ids 5 to 7, so clicking position 1 sends data_id 6
        // together with the first and last ids, 5 and 7, which bound the detail screen's paging.
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(topics).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(6, intent.getIntExtra("data_id", 0));
        assertEquals(5, intent.getIntExtra("firstpositon", 0));
        assertEquals(7, intent.getIntExtra("lastposition", 0));
        assertEquals("\u0633\u0628\u0642 2", intent.getStringExtra("chapname"));
    }

    @Test
    public void detailStepsThroughTheChapterAndStopsAtItsEnds() {
        DetailActivity detail = openPhrase(startApp(), 0, 0);
        assertEquals("\u0633\u0628\u0642 1", text(detail, R.id.header_text));
        assertEquals("\u0633\u0628\u0642 1", text(detail, R.id.chap_name));
        assertEquals("\u0627\u0644\u0633\u0644\u0627\u0645 \u0639\u0644\u06cc\u06a9\u0645", text(detail, R.id.translate_word));
        assertEquals("\u0627\u0644\u0633\u0644\u0627\u0645 \u0639\u0644\u064a\u0643\u0645", text(detail, R.id.translation_te));

        // detail_prv_btn is bound to the next action, detail_next_btn to the previous one.
        for (int i = 0; i < 3; i++) {
            tap(detail, R.id.detail_prv_btn);
        }
        // Three forward steps from the first phrase reach the fourth, and the test expects one
        // more tap to leave it shown with the getSearchGobackward toast, so paging stops at the
        // chapter's last phrase.
        assertEquals("\u0634\u06a9\u0631\u06cc\u06c1", text(detail, R.id.translate_word));
        assertEquals("\u0634\u064f\u06a9\u0631\u0627\u064b", text(detail, R.id.translitration));
        assertEquals("\u0634\u0643\u0631\u0627", text(detail, R.id.translation_te));
        tap(detail, R.id.detail_prv_btn);
        assertEquals("\u0634\u06a9\u0631\u06cc\u06c1", text(detail, R.id.translate_word));
        assertEquals(uiText(detail).getSearchGobackward(), ShadowToast.getTextOfLatestToast());

        // The other way, three steps return to the first phrase and one more shows the
        // getSearchGoforward toast instead of moving.
        for (int i = 0; i < 3; i++) {
            tap(detail, R.id.detail_next_btn);
        }
        assertEquals("\u0627\u0644\u0633\u0644\u0627\u0645 \u0639\u0644\u06cc\u06a9\u0645", text(detail, R.id.translate_word));
        tap(detail, R.id.detail_next_btn);
        assertEquals(uiText(detail).getSearchGoforward(), ShadowToast.getTextOfLatestToast());
    }
}
