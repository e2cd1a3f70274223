/*
 * Shows the topics of one category, read through the SQLite helper by the category id passed in
 * the starting intent, as a list whose rows open DetailActivity along with the category's first
 * and last data ids. A three-dot button toggles a drop-down menu of store, web-page and
 * audio-download entries, and hideMenu closes it before most other actions, including scrolling
 * and back presses. The download entry runs a chain: storage permission check, confirmation
 * dialog, online check, then a zip download that updates the database status on success. Labels,
 * messages and the download status all come from the first UI layout row, and one asset font
 * styles the header, the menu and both dialogs. A banner ad is loaded in onCreate, and an
 * interstitial is loaded there and shown on resume once loaded.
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
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.JaldaTix.SpeakArabicUrdu.Appobjects.CategoryData;
import com.JaldaTix.SpeakArabicUrdu.Appobjects.UILayout;
import com.JaldaTix.SpeakArabicUrdu.ZipDownloader.OnCompleteZipDownloading;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainActivity2 extends Activity {

	public View drop_down_view;
	/**
	 * Category id from the intent, 0 when the extra is absent; it is used only to query the
	 * topics.
	 */
	int getcid;
	/**
	 * Backs the adapter and is indexed by the item click handler, so list positions and indexes
	 * refer to the same rows.
	 */
	ArrayList<CategoryData> topicslist;
	public Handler mHanlder;
	public SqliteHelper db;
	private ZipDownloader zipDownloader;
	private TextView drop_rateus, drop_moreapp, drop_facebook, drop_download;
	TopicsAdapter adapter2;
	private boolean playbackPaused = false;
	public ListView listview2;
	ArrayList<UILayout> uiLayoutstxt;
	private ServiceHandler servicehandler;
	public String catagoryname;
	public String id = null;
	private ImageView fav_btn,search_icon;
	private Typeface typeface;
	ArrayList<CategoryData> fav_ids_learnings;
	private TextView top_header_text;
	private int lastpos, firstpos;
	AdView adview;
	InterstitialAd myad;

	private final Handler handler = new Handler();
	private final Runnable updatePositionRunnable = new Runnable() {
		public void run() {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);
		mHanlder = new Handler();
		servicehandler = new ServiceHandler(this);

		db = new SqliteHelper(this);
		zipDownloader = new ZipDownloader(this);

		Intent intnt = getIntent();
		catagoryname = intnt.getExtras().getString("catagory_name",
				"defualtt");
		// Defaults to 0 when the extra is missing, and that value goes straight into the topic
		// query.
		getcid = intnt.getIntExtra("catagory_id", 0);

		System.out.println("main2_cat_id==>" + getcid);
		// Only element 0 of this list is read in this class, for menu labels, the empty-favorites
		// message and the download status.
		uiLayoutstxt = db.getUiLayoutText();
		topicslist = db.gettopic(getcid);

		// first and last data ids of this category, used by the detail
		// screen's previous and next buttons
		firstpos = topicslist.get(0).getData_ID();
		// Assumes gettopic returns at least one row for this id; an empty category throws
		// IndexOutOfBoundsException here (or on the firstpos line), before any view is set up.
		lastpos = topicslist.get(topicslist.size() - 1).getData_ID();

		// FLAG_SECURE makes the system block screenshots and blank the window in the recent-apps
		// preview.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);

		top_header_text = (TextView) findViewById(R.id.header_text);
		// Loaded once and reused for the header, the menu labels and every dialog text view below.
		typeface = Typeface.createFromAsset(getAssets(),
				"ALQALAMALVINASTALEEQ.TTF");
		top_header_text.setText("" + catagoryname);
		top_header_text.setTypeface(typeface);
		// marquee work in header text
		top_header_text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		top_header_text.setMarqueeRepeatLimit(1);
		// A marquee scrolls only while the view is selected and single-line, so without these two
		// calls the header would just be truncated.
		top_header_text.setSelected(true);
		top_header_text.setSingleLine(true);

		drop_down_view = findViewById(R.id.Topic_drop);

		fav_btn = (ImageView) findViewById(R.id.fav_list_btn);
		search_icon =(ImageView) findViewById(R.id.search);
		// The three-dot button is looked up inside the top bar layout rather than across the whole
		// activity.
		ImageView drop_dop_btn = (ImageView) findViewById(R.id.topbar2)
				.findViewById(R.id.threedot_pic); // threedot_pic

		listview2 = (ListView) findViewById(R.id.list);

		adapter2 = new TopicsAdapter(getApplicationContext(),
				R.layout.topics_adapter, topicslist);
		listview2.setAdapter(adapter2);

		LinearLayout rateus = (LinearLayout) drop_down_view
				.findViewById(R.id.rateus);
		LinearLayout moreapp = (LinearLayout) drop_down_view
				.findViewById(R.id.moreapp);
		LinearLayout facebooklike = (LinearLayout) drop_down_view
				.findViewById(R.id.facebooklike);
		LinearLayout downloadlayout = (LinearLayout) drop_down_view
				.findViewById(R.id.downloadaudio);
		LinearLayout seprtline = (LinearLayout) drop_down_view
				.findViewById(R.id.barend);

		// Status 0 shows the download entry and its separator line; any other value hides both.
		if (uiLayoutstxt.get(0).getDownloadingStatus() == 0) {
			downloadlayout.setVisibility(View.VISIBLE);
			seprtline.setVisibility(View.VISIBLE);
		} else {
			downloadlayout.setVisibility(View.GONE);
			seprtline.setVisibility(View.GONE);
		}

		moreapp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each menu handler closes the menu first, so it is not left open when the user
				// comes back from the launched screen.
				hideMenu();
				String MARKET = "market://search?q=pub:\"SampleDeveloper\"";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(MARKET));
				startActivity(i);
			}
		});

		rateus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideMenu();
				Intent rateintent = new Intent(Intent.ACTION_VIEW);
				// Builds the store link from this app's own package name, so it follows whatever
				// package the build uses.
				rateintent.setData(Uri.parse("market://details?id="
						+ getPackageName()));
				startActivity(rateintent);
			}
		});

		// Facebook Page
		facebooklike.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideMenu();
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://www.facebook.com/SamplePage"));
				startActivity(browserIntent);
			}
		});

		downloadlayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideMenu();
				// Download starts only through the permission check, which opens the confirmation
				// dialog at once if access is already granted or the device is below API 23.
				checkRumTimePermissions();

			}
		});
		// favorites listing button
		fav_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideMenu();

				// Favorites are re-read on every tap, so changes made on other screens count; an
				// empty list shows a toast instead of opening FavoriteScreen.
				fav_ids_learnings = db.getfavidoflearning();

				if (fav_ids_learnings.size() != 0) {
					Intent newIntent = new Intent(MainActivity2.this,
							FavoriteScreen.class);
					startActivity(newIntent);
				} else {
					Toast.makeText(MainActivity2.this,
							uiLayoutstxt.get(0).getFavEmptyMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		search_icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideMenu();
				Intent newsearch = new Intent(MainActivity2.this,SearchActivity.class);
				startActivity(newsearch);
			}
		});

		drop_rateus = (TextView) drop_down_view.findViewById(R.id.droprateus);
		drop_moreapp = (TextView) drop_down_view.findViewById(R.id.dropmore);
		drop_facebook = (TextView) drop_down_view.findViewById(R.id.dropface);
		drop_download = (TextView) drop_down_view.findViewById(R.id.downdload);

		drop_rateus.setTypeface(typeface);
		drop_moreapp.setTypeface(typeface);
		drop_facebook.setTypeface(typeface);
		drop_download.setTypeface(typeface);

		drop_rateus.setText(uiLayoutstxt.get(0).getDropDownRateus());
		drop_moreapp.setText(uiLayoutstxt.get(0).getDropDownMoreApps());
		drop_facebook.setText(uiLayoutstxt.get(0).getDropDownFb());

		listview2.setOnScrollListener(new AbsListView.OnScrollListener() {
			int mPosition = 0, mOffset = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int offset = 0;
				int position = listview2.getFirstVisiblePosition();
				View v = listview2.getChildAt(0);
				if (v != null)
					offset = v.getTop();
				// Both branches call hideMenu, so any change of scroll state closes the menu,
				// whatever the scroll direction.
				if (mPosition < position || mPosition == position
						&& mOffset < offset)
					hideMenu();
				else {
					hideMenu();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		listview2.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				hideMenu();
				// The click position indexes topicslist directly; this lines up because the
				// adapter wraps that same list and no header views are added here.
				int cat_id = topicslist.get(position).getCat_ID();
				int data_id = topicslist.get(position).getData_ID();
				// for use prv and next button

				Intent newinntenet = new Intent(MainActivity2.this,
						DetailActivity.class);
				// These key names, spellings included, must match the keys the receiving screen
				// reads, or it gets default values.
				newinntenet.putExtra("firstpositon", firstpos);
				newinntenet.putExtra("lastposition", lastpos);
				newinntenet.putExtra("catagory_id", cat_id);
				newinntenet.putExtra("data_id", data_id);
				newinntenet.putExtra("chapname", catagoryname);
				startActivity(newinntenet);
			}
		});

		// Drop Down Sub Settings
		drop_dop_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finds the same view as drop_down_view; visibility is switched first and the
				// matching scale animation is then attached.
				View view1 = findViewById(R.id.Topic_drop);
				if (view1.getVisibility() == View.VISIBLE) {
					view1.setVisibility(View.GONE);
					view1.setAnimation(MenuUpAnim());

				} else {
					view1.setVisibility(View.VISIBLE);
					view1.setAnimation(MenuDownAnim());

				}
			}
		});

		// start banner Ad
		adview = (AdView) findViewById(R.id.adView);
		// The banner uses a plain request with no test device registered.
		AdRequest adRequest = new AdRequest.Builder().build();
		adview.loadAd(adRequest);

		// Start of interstial ad
		myad = new InterstitialAd(this);
		myad.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		myad.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
			}
		});
		// The builder registers a test device, so this request is tied to that setting, unlike the
		// banner request above.
		requestNewInterstitial();

	}// End of On Create Method

	/**
	 * Called only from onCreate, so one interstitial load is requested per creation of this
	 * screen.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();
		myad.loadAd(adRequest);
	}

	public void onResume() {
		super.onResume();
		// Display the ad, if it is loaded.
		if (myad.isLoaded()) {
			myad.show();
		}
	}

	/**
	 * The four-argument constructor pivots at (0,0), so the menu grows downward from its top edge
	 * over 500 ms.
	 */
	public ScaleAnimation MenuDownAnim() {
		ScaleAnimation toDown = new ScaleAnimation(1.0f, 1.0f,
				0.0f, 1.0f);
		toDown.setDuration(500);
		return toDown;
	}

	public ScaleAnimation MenuUpAnim() {
		// -1 is no pivot type, and Animation treats it as Animation.ABSOLUTE, so the 0.5f pivots
		// are half a pixel, roughly the top-left corner. The view collapses upward rather than
		// toward its centre.
		ScaleAnimation toUp = new ScaleAnimation(1.0f, 1.0f,
				1.0f, 0.0f,
				-1, 0.5f,
				-1, 0.5f);
		toUp.setDuration(500);
		return toUp;
	}

	public void hideMenu() {
		// Does nothing when the menu is already hidden, so callers can call it without checking
		// first.
		if (drop_down_view.getVisibility() == View.VISIBLE) {
			drop_down_view.setAnimation(MenuUpAnim());
			drop_down_view.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes an open menu instead of leaving the screen; the log line runs in both cases.
		if (drop_down_view.getVisibility() == View.VISIBLE) {
			hideMenu();
		} else
			super.onBackPressed();
		Log.d("CDA", "onBackPressed Called");
	}

	// ask for permission to read and write in sdcard
	public void checkRumTimePermissions() {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			if (ActivityCompat.checkSelfPermission(MainActivity2.this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				// Only the write permission is checked, but the request asks for both write and
				// read together under request code 45.
				ActivityCompat
						.requestPermissions(
								this,
								new String[] {
										Manifest.permission.WRITE_EXTERNAL_STORAGE,
										Manifest.permission.READ_EXTERNAL_STORAGE },
								45);
			} else {
				DialoShow();
			}
		} else {
			DialoShow();
		}

	}

	public void DialoShow() {

		AlertDialog alertDialog = new AlertDialog.Builder(
				new ContextThemeWrapper(this,
						android.R.style.Theme_Holo_Light_Dialog)).create();

		// A custom title view is used so its font, colors, padding and size can be set, which the
		// standard dialog title does not allow.
		TextView title = new TextView(this);

		title.setText("\u0622\u0688\u06cc\u0648 \u0688\u0627\u0624\u0646 \u0644\u0648\u0688 \u06a9\u0631\u06cc\u06ba");
		title.setTypeface(typeface);
		title.setBackgroundColor(Color.parseColor("#0E3B74"));
		title.setPadding(10, 10, 10, 10);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.WHITE);
		title.setTextSize(28);
		alertDialog.setCustomTitle(title);

		alertDialog
				.setMessage("\u06a9\u06cc\u0627 \u0622\u067e \u0622\u0641 \u0644\u0627\u0626\u0646 \u0627\u0633\u062a\u0639\u0645\u0627\u0644 \u06a9\u06d2 \u0644\u0626\u06d2 \u0622\u0688\u06cc\u0648 \u067e\u06cc\u06a9\u062c \u06a9\u0648 \u0688\u0627\u0624\u0646 \u0644\u0648\u0688 \u06a9\u0631\u0646\u0627 \u0686\u0627\u06c1\u062a\u06d2 \u06c1\u06cc\u06ba\u061f");

		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
				"\u062c\u06cc \u06c1\u0627\u06ba",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						// Connectivity is checked only after the user confirms; when offline the
						// network dialog is shown and no download starts.
						if (servicehandler.isOnline()) {

							Downlaod();
						} else {

							networkconnectioncheck();

						}

					}

				});

		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
				"\u0646\u06c1\u06cc\u06ba",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		alertDialog.show();

		// ====================================
		TextView textView = (TextView) alertDialog.getWindow().findViewById(
				android.R.id.message);
		// button1 and button2 are the positive and negative buttons set above, restyled with the
		// Urdu font and a larger size.
		TextView Positive_btn = (TextView) alertDialog.getWindow().findViewById(
				android.R.id.button1);
		TextView Negative_btn = (TextView) alertDialog.getWindow().findViewById(
				android.R.id.button2);

		textView.setTypeface(typeface);
		Positive_btn.setTypeface(typeface);
		Negative_btn.setTypeface(typeface);
		Positive_btn.setTextSize(28);
		Negative_btn.setTextSize(28);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(28);

	}

	// start download

	public void Downlaod() {
		// The progress message is set before downloading starts, so the progress dialog shows it
		// from the start.
		zipDownloader
				.setProgressDialogMsg("\u0627\u0646\u062a\u0638\u0627\u0631 \u0641\u0631\u0645\u0627\u0626\u064a\u06ba\u060c\u0622\u0688\u06cc\u0648 \u0688\u064a\u0679\u0627 \u0688\u0627\u0648\u0646 \u0644\u0648\u0688 \u0647\u0648 \u0631\u0647\u0627 \u0647\u06d2\u06d4");
		// The completion listener is set after downloading starts. A result that arrives before
		// setOnCompleteDownloading runs may reach no listener.
		zipDownloader.StartDownloading(
				"https://downloads.example/sms/admin/LearnLangAud/Arb.zip",
				false);
		zipDownloader
				.setOnCompleteDownloading(new OnCompleteZipDownloading() {
					public void onError(String error) {
						Toast("Something wrong! Please check your internet connection");
					}

					public void onCompleteSuccessfuly() {
						// Marks the audio as downloaded. The next time this screen is created,
						// onCreate hides the download entry; the current screen keeps showing it.
						db.updateDownloadingStatus();

					}
				});
	}

	/**
	 * A method named Toast in this class: calls to Toast(...) with a string reach this helper,
	 * while Toast.makeText still refers to the widget class.
	 */
	public void Toast(String msj) {
		Toast toast = Toast.makeText(getApplicationContext(), msj,
				Toast.LENGTH_SHORT);
		// Centers the toast horizontally, shifted 10 px across and 100 px down, instead of using
		// the default bottom position.
		toast.setGravity(Gravity.CENTER_HORIZONTAL, 10, 100);
		toast.show();

	}

	// Network connection dialog

	private void networkconnectioncheck() {

		// Builds its dialog the same way as DialoShow, but with one OK button that only dismisses
		// it.
		AlertDialog alertDialog = new AlertDialog.Builder(
				new ContextThemeWrapper(this,
						android.R.style.Theme_Holo_Light_Dialog)).create();
		alertDialog.setMessage("\u0627\u067e\u0646\u0627 \u0627\u0646\u0679\u0631\u0646\u064a\u0679 \u0643\u0646\u0643\u0634\u0646 \u0686\u064a\u0643 \u0643\u0631\u064a\u06ba");
		TextView title = new TextView(this);

		title.setText("\u0627\u0646\u0679\u0631\u0646\u064a\u0679 \u0643\u0646\u0643\u0634\u0646 ");
		title.setBackgroundColor(Color.parseColor("#0E3B74"));
		title.setPadding(10, 10, 10, 10);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.WHITE);
		title.setTextSize(28);
		title.setTypeface(typeface);

		alertDialog.setCustomTitle(title);

		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "\u0627\u0648\u06a9\u06d2",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		alertDialog.show();

		// ====================================
		TextView textView = (TextView) alertDialog.getWindow().findViewById(
				android.R.id.message);
		// As in DialoShow, the message and button lookups work only because show() has already
		// been called.
		TextView mbutton = (TextView) alertDialog.getWindow().findViewById(
				android.R.id.button1);

		textView.setTypeface(typeface);
		mbutton.setTypeface(typeface);
		mbutton.setTextSize(28);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(28);

	}

}
