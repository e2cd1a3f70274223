/*
 * Exercises the search screen through its own on-screen KeyboardView rather than the system
 * keyboard. type() and press() find keys by their first code and send a down and an up touch at
 * each key's centre, then run the main looper's queued work, so the field, the result list and any
 * toast are current before the next assertion. The tests follow a search from typing through
 * narrowing, deleting and clearing to opening a result, and check that back and DONE hide the
 * keyboard before the screen is left.
 */
package com.JaldaTix.SpeakArabicUrdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 6: search through the in-app keyboard. */
public class SearchTest extends AppTest {

    @Test
    public void theKeyboardTypesASearchWhoseResultOpensInTheChapter() {
        MainActivity main = startApp();
        tap(main, R.id.search);
        SearchActivity search = next(main);
        EditText field = (EditText) search.findViewById(R.id.search_inputview);
        KeyboardView keyboard = (KeyboardView) search.findViewById(R.id.keyboardview);
        ListView results = (ListView) search.findViewById(R.id.search_listview);

        // The keyboard stays hidden until the input field gains focus.
        assertEquals(View.GONE, keyboard.getVisibility());
        field.requestFocus();
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        type(keyboard, "\u0634");
        type(keyboard, "\u06a9");
        assertEquals("\u0634\u06a9", field.getText().toString());
        // Two letters match 7 phrases; a third letter that matches none removes the adapter
        // altogether and shows the no-result toast, and deleting that letter brings the 7 back.
        assertEquals(7, results.getAdapter().getCount());

        type(keyboard, "\u0698");
        assertNull(results.getAdapter());
        assertEquals(uiText(search).getSearchNoResultfound(), ShadowToast.getTextOfLatestToast());
        press(keyboard, Keyboard.KEYCODE_DELETE);
        assertEquals("\u0634\u06a9", field.getText().toString());
        assertEquals(7, results.getAdapter().getCount());

        // The cross empties the field and drops the adapter, so the list shows nothing.
        tap(search, R.id.search_cross);
        assertEquals("", field.getText().toString());
        assertNull(results.getAdapter());

        type(keyboard, "\u0634\u06a9");
        shadowOf(results).performItemClick(0);
        // The first result carries data id 4; peekNextStartedActivity leaves the intent queued, so
        // next() below can still launch the result screen from it.
        Intent intent = shadowOf(search).peekNextStartedActivity();
        assertEquals(4, intent.getIntExtra("data_id", 0));
        DetailFavScreen detail = next(search);
        // The test expects the previous button on the first phrase to show the getSearchGobackward
        // toast, while the next button moves to another phrase.
        assertEquals("\u0634\u06a9\u0631\u06cc\u06c1", text(detail, R.id.first_text));
        tap(detail, R.id.detail_prv_btn);
        assertEquals(uiText(detail).getSearchGobackward(), ShadowToast.getTextOfLatestToast());
        tap(detail, R.id.detail_next_btn);
        assertEquals("\u0645\u06cc\u06ba \u0679\u06be\u06cc\u06a9 \u06c1\u0648\u06ba", text(detail, R.id.first_text));

        // DONE on the keyboard hides it.
        press(keyboard, Keyboard.KEYCODE_DONE);
        assertEquals(View.GONE, keyboard.getVisibility());
    }

    @Test
    public void resultsShowTheirChapterAndDeletingTheWholeWordEmptiesTheList() {
        MainActivity main = startApp();
        tap(main, R.id.search);
        SearchActivity search = next(main);
        EditText field = (EditText) search.findViewById(R.id.search_inputview);
        ListView results = (ListView) search.findViewById(R.id.search_listview);
        field.requestFocus();
        type((KeyboardView) search.findViewById(R.id.keyboardview), "\u0634\u06a9");

        // Each result row shows a visible heading with its chapter's number, here 1 for the first
        // match.
        View row = results.getAdapter().getView(0, null, results);
        assertEquals(View.VISIBLE, row.findViewById(R.id.searchlist_heading_text).getVisibility());
        assertEquals("1", text(row, R.id.searchlist_heading_text));
        // Clearing the text outside the keyboard still empties the results; the count is read from
        // the ListView, not its adapter, because the cross case shows a cleared search can leave
        // no adapter set.
        field.getText().clear();
        assertEquals(0, results.getCount());
    }

    @Test
    public void backFirstHidesTheKeyboardThenLeaves() {
        MainActivity main = startApp();
        tap(main, R.id.search);
        SearchActivity search = next(main);
        KeyboardView keyboard = (KeyboardView) search.findViewById(R.id.keyboardview);
        // A click on the field opens the keyboard too.
        search.findViewById(R.id.search_inputview).performClick();
        assertEquals(View.VISIBLE, keyboard.getVisibility());

        // The first back only hides the keyboard; the second finishes the screen.
        search.onBackPressed();
        assertEquals(View.GONE, keyboard.getVisibility());
        assertFalse(search.isFinishing());
        search.onBackPressed();
        assertTrue(search.isFinishing());
    }

    /** Taps the keys whose labels spell text. */
    private static void type(KeyboardView keyboard, String text) {
        // Each character is used as a key code, so each must be the first code of some key on the
        // current keyboard.
        for (char c : text.toCharArray()) {
            press(keyboard, c);
        }
    }

    /** Taps the key with this code, as a finger would. */
    private static void press(KeyboardView keyboard, int code) {
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                // Touches the key's centre, e.g. a key at x 100 with width 60 is touched at x 130,
                // so the KeyboardView resolves the touch to that key.
                float x = key.x + key.width / 2f;
                float y = key.y + key.height / 2f;
                long now = SystemClock.uptimeMillis();
                keyboard.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                // The up comes 50 ms after the down, making one short tap; idling the main looper
                // then runs the work the key press posted.
                keyboard.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No key on the keyboard has this code, so the test fails here instead of silently typing
        // nothing.
        throw new AssertionError("no key " + code);
    }
}
