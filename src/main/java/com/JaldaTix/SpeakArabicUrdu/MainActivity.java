/*
 * Shows a list of categories read from the local SQLite helper and opens a second screen for the
 * tapped category. onCreate builds everything: it loads the category rows and a row of UI texts
 * from the database, applies a font from assets to the drop-down menu, wires the click listeners
 * and loads two banner ads. The drop-down view view1 is shared state: nearly every listener calls
 * hideMenu first, and a back press closes the menu before it toggles an exit panel. Audio download
 * runs checkRumTimePermissions, then DialoShow, then DownlaodData. A successful download updates
 * the stored status and restarts this activity, so the menu is rebuilt.
 */
package com.JaldaTix.SpeakArabicUrdu;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.JaldaTix.SpeakArabicUrdu.Appobjects.CategoryData;
import com.JaldaTix.SpeakArabicUrdu.Appobjects.LanguageData;
import com.JaldaTix.SpeakArabicUrdu.Appobjects.UILayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainActivity extends Activity

{
	public SqliteHelper db;
	public ListView Chap_listview;
	ChaptersListAdapter adapter;
	/**
	 * Filled from db in onCreate and handed to the adapter as-is, so a ListView position indexes
	 * this list directly in the item-click handler.
	 */
	ArrayList<LanguageData> chapters_list;
	ArrayList<String> Audio_path,Audio_statuses;
	String []array_audio_file,array_status;
	 /**
	  * The drop-down menu view, assigned in onCreate. hideMenu and onBackPressed dereference it,
	  * so they rely on onCreate having run first.
	  */
	 public  View view1;

	private ImageView fav_btn,search_icon;
	ZipDownloader zipDownloader;
	ArrayList<CategoryData> fav_ids_learnings;
	AdView adview,exitAdd;
	public RelativeLayout relativeLayout;
    /**
     * Only element 0 is ever read; it supplies the menu labels, header text, empty-favorites
     * message and download status.
     */
    private ArrayList<UILayout> ui_laout_texts;
	private TextView drop_rateus,drop_moreapp,drop_facebook,drop_download,top_header_text;
      /**
       * Font loaded from assets in onCreate and applied to the menu labels, the header and the
       * dialog title, message and buttons.
       */
      private Typeface face;
	  public ServiceHandler servicehandler;
	private InterstitialAd myad;

	ArrayList<String> full_list;
	private ImageView main_unvisible_img;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// FLAG_SECURE stops the window content from appearing in screenshots or on non-secure
		// displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.activity_main);
		relativeLayout=(RelativeLayout)findViewById(R.id.mainlayout);
		zipDownloader=new ZipDownloader(MainActivity.this);
		servicehandler=new ServiceHandler(MainActivity.this);
		top_header_text =(TextView)findViewById(R.id.header_text);
		db = new SqliteHelper(MainActivity.this);
		full_list= new ArrayList<String>();
		chapters_list = db.getQasaul_data();
		Audio_statuses=new ArrayList<String>();
		main_unvisible_img=(ImageView)findViewById(R.id. invible);
		fav_btn=(ImageView)findViewById(R.id.fav_list_btn);
		search_icon=(ImageView)findViewById(R.id.search);
		Audio_path=new ArrayList<String>();
		// Both arrays take the category count at creation time; they are not resized if the list
		// changes later.
		array_status= new String[chapters_list.size()];
		array_audio_file= new String[chapters_list.size()];
		// Every later get(0) on this list throws IndexOutOfBoundsException if the query returns no
		// rows.
		ui_laout_texts=db.getUiLayoutText();
		face=Typeface.createFromAsset(getAssets(), "ALQALAMALVINASTALEEQ.TTF");
		System.out.println("size ac="+chapters_list.size());
	Chap_listview = (ListView) findViewById(R.id.list);
		adapter=new ChaptersListAdapter(getApplicationContext(),R.layout.chapters_list_adapter,chapters_list);
		Chap_listview.setAdapter(adapter);


		view1=findViewById(R.id.drop);
		ImageView drop_dop_btn=(ImageView)findViewById(R.id.topbar).findViewById(R.id.threedot_pic);
		View drop =findViewById(R.id.drop);
		LinearLayout rateus=(LinearLayout)drop.findViewById(R.id.rateus);
		LinearLayout moreapp=(LinearLayout)drop.findViewById(R.id.moreapp);
		LinearLayout facebooklike=(LinearLayout)drop.findViewById(R.id.facebooklike);
		LinearLayout downloadlayout=(LinearLayout)drop.findViewById(R.id.downloadaudio);
		LinearLayout seprtline=(LinearLayout)drop.findViewById(R.id.barend);

		// A status of 0 shows the download entry. Any other value hides both the entry and its
		// separator line, so no dangling divider is left in the menu.
		if(ui_laout_texts.get(0).getDownloadingStatus().intValue() == 0)
		{
			downloadlayout.setVisibility(View.VISIBLE);
		}
		else
		{
			downloadlayout.setVisibility(View.GONE);
			seprtline.setVisibility(View.GONE);

		}


		drop_rateus=(TextView)drop.findViewById(R.id.droprateus);
		 drop_moreapp=(TextView)drop.findViewById(R.id.dropmore);
		 drop_facebook=(TextView)drop.findViewById(R.id.dropface);
		 drop_download=(TextView)drop.findViewById(R.id.downdload);

		drop_rateus.setTypeface(face);
		drop_moreapp.setTypeface(face);
		drop_facebook.setTypeface(face);
		drop_download.setTypeface(face);

		drop_rateus.setText(ui_laout_texts.get(0).getDropDownRateus());
		drop_moreapp.setText(ui_laout_texts.get(0).getDropDownMoreApps());
		drop_facebook.setText(ui_laout_texts.get(0).getDropDownFb());

		System.out.println("Status_is_here==>" + ui_laout_texts.get(0).getDialogTitle());

		// Each menu action closes the menu before leaving, so it is not left open when the user
		// returns to this screen.
		moreapp.setOnClickListener(new OnClickListener()
		{
		@Override
		public void onClick(View v)
		{
			hideMenu();
			String MARKET = "market://search?q=pub:\"Example Publisher\"";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(MARKET));
			startActivity(i);
		}
	});
		downloadlayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				hideMenu();
				// Goes through the permission check instead of downloading directly, because the
				// download needs external-storage access.
				checkRumTimePermissions();
			}
		});
		rateus.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					hideMenu();
					Intent rateintent = new Intent(Intent.ACTION_VIEW);
					rateintent.setData(Uri.parse("market://details?id=" + getPackageName()));
					startActivity(rateintent);
				}
			}
		);
		facebooklike.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					hideMenu();
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage"));
					startActivity(browserIntent);
				}
			});
		search_icon.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					hideMenu();
					Intent activitypass = new Intent(MainActivity.this, SearchActivity.class);
					startActivity(activitypass);
				}
			}
		);
		// Tapping the background layout outside the menu closes it.
		relativeLayout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					hideMenu();
				}
			}
		);
		// The three-dot button toggles the menu: a visible menu collapses with the up animation, a
		// hidden one opens with the down animation. view1 is looked up again here and overwritten
		// each time.
		drop_dop_btn.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					view1 = findViewById(R.id.drop);
					if (view1.getVisibility() == View.VISIBLE) {
						view1.setVisibility(View.GONE);
						view1.setAnimation(MenuUpAnim());

					} else {
						view1.setVisibility(View.VISIBLE);

						view1.setAnimation(MenuDownAnim());

					}
				}
			}
		);
		fav_btn.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					hideMenu();
					// Favorites are re-queried on every tap, so entries added on other screens are
					// picked up. With an empty result, a toast is shown instead of opening the
					// favorites screen.
					fav_ids_learnings=db.getfavidoflearning();
	     if(fav_ids_learnings.size() !=0)
	     {
	         Intent newIntent=new Intent(MainActivity.this,FavoriteScreen.class);
	         startActivity(newIntent);
	     }
	     else
	     {
		 Toast.makeText(MainActivity.this, ui_laout_texts.get(0).getFavEmptyMsg(),Toast.LENGTH_SHORT).show();
	     }
				}
			}
		);
		Chap_listview.setOnScrollListener(new OnScrollListener()
		{
			// Start at zero. Both branches below call hideMenu, so any scroll-state change closes
			// the menu, whichever way the list moves.
			int mPosition =0;
			int mOffset=0;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				int position, offset;

				position = Chap_listview.getFirstVisiblePosition();
				View v = Chap_listview.getChildAt(0);
				// With no child attached (for example, an empty list), the offset falls back to 0
				// instead of dereferencing null.
				offset = (v == null) ? 0 : v.getTop();


				if ((mPosition >= position) && (mPosition != position || mOffset >= offset)) {

					hideMenu();
				} else {
					hideMenu();
				}

			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{

			}
		});

		Chap_listview.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				hideMenu();
				int catagory_id=chapters_list.get(position).getCategory_ID();
				String cat_name=chapters_list.get(position).getCategory_name();
				// The receiving activity gets the category through these two extras, so their key
				// spellings must match what it reads.
				Intent topic_intent=new Intent(MainActivity.this,MainActivity2.class);
				topic_intent.putExtra("catagory_name",cat_name);
				topic_intent.putExtra("catagory_id",catagory_id);
				System.out.println("main_cat_id==>"+catagory_id);

				startActivity(topic_intent);

			}
		});
		top_header_text.setText(ui_laout_texts.get(0).getTabLession());
		top_header_text.setTypeface(face);
		adview = (AdView) findViewById(R.id.adView);
		exitAdd = (AdView)findViewById(R.id.adview_exit_banner);
        // One AdRequest is built and reused for both banner views.
        AdRequest adRequest = new AdRequest.Builder().build();
	adview.loadAd(adRequest);
	exitAdd.loadAd(adRequest);


	}
	/**
	 * Does nothing if the menu is already hidden. Callers can invoke it freely without triggering
	 * a redundant collapse animation.
	 */
	public void hideMenu()
	{
		if(view1.getVisibility()==View.VISIBLE)
		{
			view1.setAnimation(MenuUpAnim());
			view1.setVisibility(View.GONE);
		}
	}
	public ScaleAnimation MenuUpAnim()
	{
		// Keeps the width and scales the height from full to zero over 500 ms. With the default
		// pivot at the top-left corner, the menu shrinks upward toward its top edge.
		ScaleAnimation anim=new ScaleAnimation(1.0F, 1.0F,1.0F, 0.0F);
		anim.setDuration(500);
		return anim;

	}
	public ScaleAnimation MenuDownAnim()
	{
		// Mirror of MenuUpAnim: height grows from zero to full over 500 ms, so the menu unrolls
		// downward from its top edge.
		ScaleAnimation anim=new ScaleAnimation(1.0F, 1.0F,0.0F, 1.0F);
		anim.setDuration(500);
		return anim;

	}
	private boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

		// A device with no active network returns null here, which reads as offline instead of
		// throwing.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	@Override
	public void onBackPressed()
	{
		// The first back press only closes an open menu. Later presses go to the exit panel.
		if(view1.getVisibility()==View.VISIBLE)
		{
			hideMenu();
		}
		else
		{
			showExitDialog();

		}
	}
	private void showExitDialog()
	{
		final LinearLayout backpress_layout=(LinearLayout)findViewById(R.id.backpress_linear);
		// Making the panel clickable lets it take the taps that land on it, so they do not reach
		// the list or background behind it.
		backpress_layout.setClickable(true);

		// Toggles instead of always showing, so a second back press while the panel is open hides
		// it again.
		if(backpress_layout.getVisibility()==View.GONE)
		{
			backpress_layout.setVisibility(View.VISIBLE);
		} else {
			backpress_layout.setVisibility(View.GONE);
		}

		Button exit_btn=(Button)findViewById(R.id.exit_btn);
		Button more_btn=(Button)findViewById(R.id.more_btn);
		Button cancel_btn=(Button)findViewById(R.id.cancel_btn);

		// The button listeners are set again on every call. Each call replaces the previous
		// listener, so the behavior stays the same.
		exit_btn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// finish closes only this activity.
				finish();
			}
		});
		more_btn.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String MARKET = "market://search?q=pub:\"Example Publisher\"";
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(MARKET));
					startActivity(i);
				}
			});
		cancel_btn.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					backpress_layout.setVisibility(View.GONE);

				}
			});
	}
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Uses the application context and centers the toast on screen. The name shadows the Toast
	 * class only as a method name, so Toast.makeText still resolves to the widget class.
	 */
	public void Toast(String msj)
	{
		Toast toast = Toast.makeText(getApplicationContext(), msj, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

	}



	public void DownlaodData()
	{
		zipDownloader.setProgressDialogMsg("\u0627\u0646\u062a\u0638\u0627\u0631 \u0641\u0631\u0645\u0627\u0626\u064a\u06ba\u060c\u0622\u0688\u06cc\u0648 \u0688\u064a\u0679\u0627 \u0688\u0627\u0648\u0646 \u0644\u0648\u0688 \u0647\u0648 \u0631\u0647\u0627 \u0647\u06d2\u06d4");
		// The second argument is passed through to ZipDownloader as given; its meaning lives in
		// that class.
		zipDownloader.StartDownloading("https://downloads.example/sms/admin/LearnLangAud/Arb.zip", false);
		zipDownloader.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading()
		{
			@Override
			public void onError(String error)
			{
				// On failure the user sees a message and this activity closes instead of staying
				// in a half-updated state.
				Toast("Something wrong! Please check your internet connection");
				finish();
			}

			@Override
			public void onCompleteSuccessfuly()
			{

				// After the archive is in place, the stored status is updated. finish followed by
				// startActivity(getIntent()) then relaunches this activity, so onCreate re-reads
				// the status and shows or hides the download entry to match.
				int downloadStatus=	db.updateDownloadingStatus();
				System.out.println("the_states_Are_u==>"+downloadStatus);
                finish();
				startActivity(getIntent());

			}
		});
	}
	public void checkRumTimePermissions()
	{
		// From API 23 on, storage permissions are granted at run time. Below that they come with
		// installation, so the dialog is shown directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			// Marshmallow+
			if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				// This path only requests write and read storage with request code 45; DialoShow
				// is not called here.
				ActivityCompat.requestPermissions(
						MainActivity.this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.READ_EXTERNAL_STORAGE}, 45);
			}
			else
			{
				DialoShow();

			}
		} else {
			DialoShow();

		}
	}
	public void DialoShow()
	{
		// The dialog is created from a Holo Light dialog theme wrapper instead of the activity's
		// own theme.
		AlertDialog alertDialog = new AlertDialog.Builder(
				new ContextThemeWrapper(MainActivity.this,android.R.style.Theme_Holo_Light_Dialog)).create();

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
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "\u062c\u06cc \u06c1\u0627\u06ba",
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						// The dialog is dismissed before the connectivity check, so the download
						// progress or the network dialog appears on its own.
						dialog.dismiss();
						// ServiceHandler decides whether the device counts as online. Offline
						// leads to the network dialog instead of starting a download.
						if(servicehandler.isOnline())
						{
							DownlaodData();
						}
						else
						{
							networkconnectioncheck();
						}

					}
				});


		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "\u0646\u06c1\u06cc\u06ba",
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
		alertDialog.show();
		// The message and button views exist only after show() has built the dialog window, so
		// this styling must come after show(). android.R.id.button1 is the positive button and
		// button2 the negative one.
		TextView textView = (TextView) alertDialog.getWindow().findViewById(android.R.id.message);
		TextView button1=(TextView) alertDialog.getWindow().findViewById(android.R.id.button1);
		TextView button2=(TextView) alertDialog.getWindow().findViewById(android.R.id.button2);
		textView.setTypeface(face);
		button1.setTypeface(face);
		button2.setTypeface(face);
		button1.setTextSize(28);
		button2.setTextSize(28);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(28);

	}
	private void networkconnectioncheck()
	{
		// Uses the same themed builder and custom title styling as DialoShow, but with a single
		// positive button that only dismisses.
		AlertDialog alertDialog = new AlertDialog.Builder(
				new ContextThemeWrapper(MainActivity.this,android.R.style.Theme_Holo_Light_Dialog)).create();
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
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "\u0627\u0648\u06a9\u06d2",
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});

		alertDialog.show();
		// Again looked up after show(), when the window's views exist. Only button1 is styled
		// because this dialog has no negative button.
		TextView textView = (TextView) alertDialog.getWindow().findViewById(android.R.id.message);
		TextView button1=(TextView) alertDialog.getWindow().findViewById(android.R.id.button1);
		textView.setTypeface(face);
		button1.setTypeface(face);
		button1.setTextSize(28);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(28);
	}
}
