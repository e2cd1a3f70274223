/*
 * Provides a search screen that filters topic entries from the local database as the user types,
 * plus a drop-down menu and an audio-package download flow. onCreate reads the topic and UI-text
 * lists from SqliteHelper and wires the custom keyboard, the result list, the favourites button
 * and the menu handlers. Each edit runs the textsearching watcher, which rebuilds searchResultList
 * and hands it to a new SearchlistAdapter. Tapping a result passes its ids to DetailFavScreen. The
 * download menu item goes through a storage-permission check, a confirmation dialog and an online
 * check before ZipDownloader runs.
 */
package com.JaldaTix.SpeakArabicUrdu;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.JaldaTix.SpeakArabicUrdu.Appobjects.CategoryData;
import com.JaldaTix.SpeakArabicUrdu.Appobjects.LanguageData;
import com.JaldaTix.SpeakArabicUrdu.Appobjects.SearchWord;
import com.JaldaTix.SpeakArabicUrdu.Appobjects.UILayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class SearchActivity extends Activity {

	/**
	 * Topic rows loaded once in onCreate; this is the only list the text watcher scans.
	 */
	private ArrayList<CategoryData> topicdatalist;
	/**
	 * Current matches, shared by the watcher that fills it, the adapter that shows it and the
	 * item-click handler that reads it by position, so positions must stay in step with the list
	 * on screen.
	 */
	private ArrayList<SearchWord> searchResultList;
	private ArrayList<LanguageData> nativelanglist;
	private ArrayList<CategoryData> fav_data_of_native;
	/**
	 * UI strings from getUiLayoutText; element 0 supplies the no-result toast text in the watcher.
	 */
	private ArrayList<UILayout> layoutText;

	/**
	 * Drop-down menu container; the menu button fetches it again on each click, and hideMenu and
	 * onBackPressed check its visibility.
	 */
	public View view1;
	private TextView drop_rateus, drop_moreapp, drop_facebook, drop_download;
	private TextView headertxtview;
	private ImageView drop_dop_btn;
	private TextView search_inputText;
	private ListView search_listview;

	private SearchlistAdapter listadapter;
	private Typeface face;

	private SqliteHelper db;
	private ServiceHandler serviceHandler;
	private ZipDownloader zipDownloader;

	private ImageView search_top_icon, fav_top_icon, search_cross_icon;
	/**
	 * Read again on every favourites click to decide whether the favourites screen can open.
	 */
	private ArrayList<CategoryData> fav_ids_learnings;
	/**
	 * Second result of getUiLayoutText; element 0 supplies the hint, the header, the menu labels
	 * and the download status, so each get(0) needs at least one row.
	 */
	private ArrayList<UILayout> uilayouttxt;
	private AdView adview;

	/**
	 * Last no-result toast, kept so the next one can cancel it first.
	 */
	private Toast message = null;


	CustomKeyboard mCustomKeyboard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		getWindow().getDecorView().setBackgroundColor(Color.WHITE);
		// The helpers must exist before the database reads below.
		db = new SqliteHelper(this);
		serviceHandler = new ServiceHandler(this);
		zipDownloader = new ZipDownloader(this);

		search_inputText = (EditText) findViewById(R.id.search_inputview);
		headertxtview = (TextView) findViewById(R.id.header_text);
		search_listview = (ListView) findViewById(R.id.search_listview);
		search_top_icon = (ImageView) findViewById(R.id.search);
		search_cross_icon = (ImageView) findViewById(R.id.search_cross);
		drop_dop_btn = (ImageView) findViewById(R.id.threedot_pic);
		fav_top_icon = (ImageView) findViewById(R.id.fav_list_btn);

		view1 = findViewById(R.id.drop);

		searchResultList = new ArrayList<SearchWord>();

		nativelanglist = db.getQasaul_data();
		layoutText = db.getUiLayoutText();
		topicdatalist = db.getAllTopicData();

		uilayouttxt = db.getUiLayoutText();

		adview = (AdView) findViewById(R.id.search_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adview.loadAd(adRequest);

		/*Setting font_face for text*/
		face = Typeface.createFromAsset(getAssets(), "ALQALAMALVINASTALEEQ.TTF");
		headertxtview.setTypeface(face);

		// The search field uses a second font asset, the same one the adapter applies to its
		// language column.
		Typeface search_face = Typeface.createFromAsset(getAssets(), "UrdType.ttf");
		search_inputText.setTypeface(search_face);
		search_inputText.setTextIsSelectable(true);


		// The header search icon is hidden on this screen.
		search_top_icon.setVisibility(View.GONE);

		search_inputText.setHint(uilayouttxt.get(0).getSearchHintsWord());


		fav_top_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideMenu();
				// With zero favourites a toast shows and the user stays here; otherwise
				// FavoriteScreen opens and finish() removes this screen, so Back does not come
				// back to it.
				fav_ids_learnings = db.getfavidoflearning();
				if (fav_ids_learnings.size() != 0) {
					Intent fav = new Intent(SearchActivity.this, FavoriteScreen.class);
					startActivity(fav);
					finish();

				} else {
					Toast.makeText(SearchActivity.this, uilayouttxt.get(0).getFavEmptyMsg(), Toast.LENGTH_SHORT).show();
				}

			}
		});

		search_cross_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text fires the watcher, which installs an empty adapter; the next
				// line then detaches the list entirely.
				search_inputText.setText("");
				search_listview.setAdapter(null);
			}
		});


		// The keyboard is bound to the keyboardview using the qwerty XML layout; onResume
		// registers the search field again.
		mCustomKeyboard = new CustomKeyboard(SearchActivity.this, R.id.keyboardview, R.xml.qwerty);
		mCustomKeyboard.registerEditText(R.id.search_inputview);


		headertxtview.setText(uilayouttxt.get(0).getTabSearch());

		//----------------------------on click row of searchList
		search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				hideMenu();

				// Both ids must be non-empty, or a no-result toast shows. They come from the
				// watcher as number strings, e.g. cat_ID 3 and data_ID 17 give headingText "3" and
				// rowText "17", parsed here into catagory_id=3 and data_id=17; a non-numeric
				// string would make parseInt throw.
				if (!searchResultList.get(position).getRowText().isEmpty() && !searchResultList.get(position).getHeadingText().isEmpty()) {
					Intent gotodetail = new Intent(SearchActivity.this, DetailFavScreen.class);
					// Tells DetailFavScreen which screen opened it.
					gotodetail.putExtra("fromscreen", "SearchActivity");
					gotodetail.putExtra("data_id", Integer.parseInt(searchResultList.get(position).getRowText()));
					gotodetail.putExtra("catagory_id", Integer.parseInt(searchResultList.get(position).getHeadingText()));
					gotodetail.putExtra("positions", position);


					startActivity(gotodetail);
				} else {

					Toast.makeText(SearchActivity.this, uilayouttxt.get(0).getSearchNoResultfound(), Toast.LENGTH_SHORT).show();
				}


			}
		});

		// menu items
		drop_rateus = (TextView) view1.findViewById(R.id.droprateus);
		drop_moreapp = (TextView) view1.findViewById(R.id.dropmore);
		drop_facebook = (TextView) view1.findViewById(R.id.dropface);
		drop_download = (TextView) view1.findViewById(R.id.downdload);

		LinearLayout downloadlayout = (LinearLayout) view1.findViewById(R.id.downloadaudio);
		LinearLayout seprtline = (LinearLayout) view1.findViewById(R.id.barend);


		drop_rateus.setTypeface(face);
		drop_moreapp.setTypeface(face);
		drop_facebook.setTypeface(face);
		drop_download.setTypeface(face);

		drop_rateus.setText(uilayouttxt.get(0).getDropDownRateus());
		drop_moreapp.setText(uilayouttxt.get(0).getDropDownMoreApps());
		drop_facebook.setText(uilayouttxt.get(0).getDropDownFb());

		// A status of 0 shows the download entry and its separator; any other value, such as after
		// updateDownloadingStatus succeeds, hides both.
		if (uilayouttxt.get(0).getDownloadingStatus() == 0) {

			downloadlayout.setVisibility(View.VISIBLE);
			seprtline.setVisibility(View.VISIBLE);

		} else {
			downloadlayout.setVisibility(View.GONE);
			seprtline.setVisibility(View.GONE);
		}
		// Each menu handler closes the menu before starting its action.
		drop_rateus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hideMenu();
				Intent rateintent = new Intent(Intent.ACTION_VIEW);
				// Opens the store page for this app's own package name.
				rateintent.setData(Uri.parse("market://details?id=" + SearchActivity.this.getPackageName()));
				startActivity(rateintent);
			}
		});
		drop_facebook.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hideMenu();
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/SamplePublisherPage"));
				startActivity(browserIntent);
			}
		});

		drop_moreapp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hideMenu();
				final String MARKET = "market://search?q=pub:\"SamplePublisher\"";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(MARKET));
				startActivity(i);
			}
		});

		drop_download.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hideMenu();
				// Download starts only through the permission check, which leads to the
				// confirmation dialog.
				checkRumTimePermissions();
			}
		});


		// Show popupmenu
		drop_dop_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// Toggles the menu, pairing each visibility change with the matching collapse or
				// expand animation.
				view1 = findViewById(R.id.drop);

				if (view1.getVisibility() == View.VISIBLE) {
					view1.setVisibility(View.GONE);
					view1.setAnimation(MenuUpAnim());
				} else {
					view1.setVisibility(View.VISIBLE);
					view1.setAnimation(MenuDownAnim());
				}

			}

		});

	}


	@Override
	public void onStart() {
		super.onStart();
		// Attaches the search watcher each time the screen starts.
		ManageSearching();
	}

	@Override
	public void onBackPressed() {
		// If the keyboard or the menu is showing, Back closes both (each hide call is made
		// regardless); only when neither is visible does it finish the activity.
		if (mCustomKeyboard.isCustomKeyboardVisible() || view1.getVisibility() == View.VISIBLE) {
			mCustomKeyboard.hideCustomKeyboard();
			hideMenu();
		} else {
			this.finish();
		}
	}

	// function to hide Menu
	public void hideMenu() {
		// Acts only when the menu is visible, so every handler can call it without checking first.
		if (view1.getVisibility() == View.VISIBLE) {
			view1.setAnimation(MenuUpAnim());
			view1.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mCustomKeyboard.registerEditText(R.id.search_inputview);
		// Registers the search field with the keyboard again and attaches the watcher.
		ManageSearching();
	}

	/**
	 * Adds textsearching to the search field; it is called from both onStart and onResume.
	 */
	private void ManageSearching() {

		search_inputText.addTextChangedListener(textsearching);
	}


	/**
	 * The fields carry state between callbacks: afterTextChanged decides its branch from the
	 * searchwordlen that onTextChanged last set.
	 */
	TextWatcher textsearching = new TextWatcher() {
		int searchwordlen;
		String searchWord;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			// Results are cleared before each edit, so a query cut below two characters is left
			// with an empty list.
			searchResultList.clear();
			searchWord = search_inputText.getText().toString();
			searchwordlen = searchWord.length();

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// Reads the whole field text, not just the changed span.
			searchWord = search_inputText.getText().toString();
			searchwordlen = searchWord.length();

			// Scanning starts at two characters: "a" scans nothing, "ab" scans every topic.
			if (searchwordlen >= 2) {
				searchResultList.clear();

				// for comparing with topics
				System.out.println("inner_of_topicdatalist");

				for (int i = 0; i < topicdatalist.size(); i++) {
					// Both the entry and the query are lower-cased, so matching is a
					// case-insensitive substring test; entries shorter than the query are skipped,
					// since they cannot contain it.
					String ntrans = topicdatalist.get(i).getLang_Text().toLowerCase();

					if (searchwordlen <= ntrans.length()) {
						if (ntrans.toLowerCase().contains(searchWord.toLowerCase())) {
							// Each hit becomes a heading item holding its topic index, category id
							// (as headingText), data id (as rowText) and the original-case text.
							SearchWord trnsfound = new SearchWord();
							trnsfound.setHeading(true);
							trnsfound.setHeadingindex(i);
							trnsfound.setHeadingText(topicdatalist.get(i).getCat_ID() + "");
							trnsfound.setlangtext(topicdatalist.get(i).getLang_Text());
							trnsfound.setRowText(topicdatalist.get(i).getData_ID() + "");
							searchResultList.add(trnsfound);
						}
					}


				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {


			// Populate listview
			if (searchResultList.size() > 0) {


				listadapter = new SearchlistAdapter(getApplicationContext(), searchResultList);
				search_listview.setAdapter(listadapter);

			} else if (searchResultList.isEmpty() && searchwordlen >= 2) {
				search_listview.setAdapter(null);

				// Cancelling the previous toast keeps them from queueing while the user types.
				if (message != null) {
					message.cancel();
				}

				message = Toast.makeText(SearchActivity.this, layoutText.get(0).getSearchNoResultfound(), Toast.LENGTH_SHORT);
				message.show();

			} else if (searchwordlen <= 1) {
				searchResultList.clear();
				listadapter = new SearchlistAdapter(getApplicationContext(), searchResultList);
				search_listview.setAdapter(listadapter);
			}
		}

	};

	// animation for drop down menu
	public ScaleAnimation MenuUpAnim() {
		// animation for drop down menu from below to upper

		ScaleAnimation anim = new ScaleAnimation(1, 1, 1, 0);
		anim.setDuration(500);
		return anim;
	}

	public ScaleAnimation MenuDownAnim() {


		// The reverse: Y grows from 0 to 1, so the menu unfolds downward from its top edge.
		ScaleAnimation anim = new ScaleAnimation(1, 1, 0, 1);
		anim.setDuration(500);

		return anim;
	}

	/**
	 * On API 23 and above, if write storage is not granted, both storage permissions are requested
	 * with request code 45 and this method does not open the dialog; if it is granted, or on older
	 * versions, the confirmation dialog opens directly.
	 */
	public void checkRumTimePermissions() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 45);
			} else {
				DialoShow();
			}

		} else {
			DialoShow();
		}


	}


	/**
	 * Sets the progress message and starts the zip download, then registers the result listener.
	 * An error shows a toast; success updates the download status in the database, which onCreate
	 * reads to hide the download menu entry.
	 */
	public void Downlaod() {
		zipDownloader.setProgressDialogMsg("\u0627\u0646\u062a\u0638\u0627\u0631 \u0641\u0631\u0645\u0627\u0626\u064a\u06ba\u060c\u0622\u0688\u06cc\u0648 \u0688\u064a\u0679\u0627 \u0688\u0627\u0648\u0646 \u0644\u0648\u0688 \u0647\u0648 \u0631\u0647\u0627 \u0647\u06d2\u06d4");
		zipDownloader.StartDownloading("https://downloads.example/sms/admin/LearnLangAud/Arb.zip", false);

		zipDownloader.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {
			@Override
			public void onError(String error) {
				Toast("Something wrong! Please check your internet connection");
			}

			@Override
			public void onCompleteSuccessfuly() {
				db.updateDownloadingStatus();
			}
		});
	}

	/**
	 * Toast centred horizontally, offset 10 px in x and 100 px in y.
	 */
	public void Toast(String msj) {
		Toast toast = Toast.makeText(getApplicationContext(), msj, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_HORIZONTAL, 10, 100);
		toast.show();
	}

	/**
	 * Confirmation dialog with a custom coloured title. Yes dismisses it and either downloads when
	 * serviceHandler reports online or shows the connection dialog; No only dismisses.
	 */
	public void DialoShow() {
		AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog)).create();

		TextView title = new TextView(this);
		title.setText("\u0622\u0688\u06cc\u0648 \u0688\u0627\u0624\u0646 \u0644\u0648\u0688 \u06a9\u0631\u06cc\u06ba");
		title.setTypeface(face);

		title.setBackgroundColor(Color.parseColor("#0E3B74"));
		title.setPadding(10, 10, 10, 10);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.WHITE);
		title.setTextSize(28);
		alertDialog.setCustomTitle(title);

		alertDialog.setMessage("\u06a9\u06cc\u0627 \u0622\u067e \u0622\u0641 \u0644\u0627\u0626\u0646 \u0627\u0633\u062a\u0639\u0645\u0627\u0644 \u06a9\u06d2 \u0644\u0626\u06d2 \u0622\u0688\u06cc\u0648 \u067e\u06cc\u06a9\u062c \u06a9\u0648 \u0688\u0627\u0624\u0646 \u0644\u0648\u0688 \u06a9\u0631\u0646\u0627 \u0686\u0627\u06c1\u062a\u06d2 \u06c1\u06cc\u06ba\u061f");
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "\u062c\u06cc \u06c1\u0627\u06ba", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (serviceHandler.isOnline()) {
					Downlaod();


				} else {
					networkconnectioncheck();
				}
			}
		});

		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "\u0646\u06c1\u06cc\u06ba", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});

		alertDialog.show();
		// The message and button views are looked up only after show(), since AlertDialog builds
		// them when it is shown; their font and size are restyled here.
		TextView textView = (TextView) alertDialog.getWindow().findViewById(android.R.id.message);
		TextView button = (TextView) alertDialog.getWindow().findViewById(android.R.id.button1);
		TextView button2 = (TextView) alertDialog.getWindow().findViewById(android.R.id.button2);
		textView.setTypeface(face);
		button.setTypeface(face);
		button2.setTypeface(face);


		button.setTextSize(28);
		button2.setTextSize(28);

		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(28);

	}

	/**
	 * Connection notice with one OK button, styled after show() in the same way as the download
	 * dialog.
	 */
	private void networkconnectioncheck() {
		AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog)).create();
		alertDialog.setMessage("\u0627\u067e\u0646\u0627 \u0627\u0646\u0679\u0631\u0646\u064a\u0679 \u0643\u0646\u0643\u0634\u0646 \u0686\u064a\u0643 \u0643\u0631\u064a\u06ba");
		TextView title = new TextView(this);
		title.setText("\u0627\u0646\u0679\u0631\u0646\u064a\u0679 \u0643\u0646\u0643\u0634\u0646 ");

		title.setBackgroundColor(Color.parseColor("#0E3B74"));
		title.setPadding(10, 10, 10, 10);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.WHITE);
		title.setTextSize(28);
		title.setTypeface(face);
		alertDialog.setCustomTitle(title);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "\u0627\u0648\u06a9\u06d2", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.show();
		TextView textView = (TextView) alertDialog.getWindow().findViewById(android.R.id.message);
		TextView button = (TextView) alertDialog.getWindow().findViewById(android.R.id.button1);
		textView.setTypeface(face);
		button.setTypeface(face);


		button.setTextSize(28);

		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(28);

	}

}
