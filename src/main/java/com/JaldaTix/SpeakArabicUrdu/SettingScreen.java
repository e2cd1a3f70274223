/*
 * Shows the settings layout over a white window background; onCreate inflates the layout, sets
 * that background, and does nothing more.
 */
package com.JaldaTix.SpeakArabicUrdu;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.JaldaTix.SpeakArabicUrdu.Appobjects.Language;
import com.JaldaTix.SpeakArabicUrdu.Appobjects.UILayout;

import java.util.ArrayList;

public class SettingScreen extends Activity {

	private Spinner lang_spinner;
	private TextView font_size_textview,ui_fontsize;
	private SeekBar font_seekbar;
	private TextView font_sample_textview;
	private DataManager dataManager;
	private ArrayList<Language> languagelist;
	private ServiceHandler httpHandler;
	private TextView ui_textsetting,ui_language;
	private UILayout layoutText;
	/**
	 * Starts true; onCreate does not change it.
	 */
	private boolean isOncreate=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_screen);
		// The decor view is painted white after inflation, the same way the search screen does it.
		getWindow().getDecorView().setBackgroundColor(Color.WHITE);
	}
}
