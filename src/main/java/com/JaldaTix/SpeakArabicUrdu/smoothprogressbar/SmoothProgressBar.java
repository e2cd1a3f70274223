package com.JaldaTix.SpeakArabicUrdu.smoothprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The progress bar that the detail screens show while audio is being prepared.
 */
public class SmoothProgressBar extends ProgressBar {

    /**
     * Only the XML-inflation constructor exists. The style is always horizontal and the bar always
     * indeterminate.
     */
    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(true);
    }
}
