/*
 * Replaces the system soft keyboard with a KeyboardView from the host activity's layout, for the
 * EditText fields that are registered with it. The constructor binds that view to a keyboard
 * layout and to the key listener. registerEditText hooks each field's focus and click events, so
 * the view appears, and the system keyboard is hidden, on focus or tap. The view goes away when
 * the field loses focus. Keys act on whichever EditText holds the window's focus, so the fields
 * and the view must share the host's window.
 */
package com.JaldaTix.SpeakArabicUrdu;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The in-app keyboard: binds a KeyboardView of the host activity to a keyboard XML and shows it
 * in place of the system keyboard for the fields registered with it.
 */
public class CustomKeyboard {
    /**
     * The view's visibility is the only state isCustomKeyboardVisible reports, and the show and
     * hide methods are its only writers.
     */
    private KeyboardView mKeyboardView;
    private Activity mHostActivity;

    /**
     * Only onKey does any work; presses, releases, text and swipes are ignored.
     */
    private OnKeyboardActionListener mOnKeyboardActionListener = new OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Keys act on the field that has the focus, at its cursor.
            View focusCurrent = mHostActivity.getWindow().getCurrentFocus();
            // The focus can be null or a view that is not an EditText; instanceof is false for
            // null, so keys are then dropped.
            if (!(focusCurrent instanceof EditText)) {
                return;
            }
            EditText edittext = (EditText) focusCurrent;
            Editable editable = edittext.getText();
            // The selection calls return -1 when the field has no cursor; clamping to 0 keeps the
            // delete and replace bounds valid, so -1 becomes 0 and text goes at the start.
            int start = Math.max(edittext.getSelectionStart(), 0);
            int end = Math.max(edittext.getSelectionEnd(), 0);
            // DONE only hides the view; the field keeps its focus.
            if (primaryCode == Keyboard.KEYCODE_DONE) {
                hideCustomKeyboard();
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // A range is deleted whole. min and max are used because a backwards selection can
                // have start 5 and end 2, which deletes [2,5).
                if (start != end) {
                    editable.delete(Math.min(start, end), Math.max(start, end));
                } else if (start > 0) {
                    editable.delete(start - 1, start);
                }
            } else {
                // Any other code is taken as one UTF-16 char and replaces the selection, or is
                // inserted when start equals end; code 65 inserts "A".
                editable.replace(Math.min(start, end), Math.max(start, end), Character.toString((char) primaryCode));
            }
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };

    /**
     * viewid must name a KeyboardView that is already in the host's content, so this must run
     * after the layout is set. Key previews are turned off.
     */
    public CustomKeyboard(Activity host, int viewid, int layoutid) {
        mHostActivity = host;
        mKeyboardView = (KeyboardView) mHostActivity.findViewById(viewid);
        mKeyboardView.setKeyboard(new Keyboard(mHostActivity, layoutid));
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
    }

    public boolean isCustomKeyboardVisible() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    private void showCustomKeyboard(View v) {
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setEnabled(true);
        // A null view skips hiding the system keyboard, because the window token comes from v.
        if (v != null) {
            ((InputMethodManager) mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void hideCustomKeyboard() {
        // GONE frees the view's layout space, unlike INVISIBLE.
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }

    /**
     * The field shows this keyboard, never the system one, when it gets the focus or is tapped.
     */
    public void registerEditText(int resid) {
        EditText edittext = (EditText) mHostActivity.findViewById(resid);
        // Without this, focusing the field would also raise the system keyboard.
        edittext.setShowSoftInputOnFocus(false);
        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showCustomKeyboard(v);
                } else {
                    hideCustomKeyboard();
                }
            }
        });
        // A tap on a field that already has focus fires no focus change, for example after DONE
        // has hidden the view, so a click must show it again.
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomKeyboard(v);
            }
        });
    }
}
