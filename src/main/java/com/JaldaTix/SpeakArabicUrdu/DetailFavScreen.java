/*
 * Shows one phrase card in one of two modes, chosen by the "fromscreen" extra. Search mode steps
 * through consecutive data IDs of one category; any other value steps through the list of
 * favourited items by position. Each step queries SqliteHelper for the learning-language row, the
 * native-language text and the category name, fills the four text views, and sets the favourite
 * icon from the row's Fav_Data flag. Audio for the shown row plays from an unpacked local archive
 * when the database reports the download as done, and is streamed from its URL otherwise. One
 * MediaPlayer field and the static PLAYER_STATE track playback across all click handlers, and a
 * drop-down menu offers rating, other apps, a web page and the audio archive download.
 */
package com.JaldaTix.SpeakArabicUrdu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.JaldaTix.SpeakArabicUrdu.Appobjects.CategoryData;
import com.JaldaTix.SpeakArabicUrdu.Appobjects.LanguageData;
import com.JaldaTix.SpeakArabicUrdu.Appobjects.UILayout;
import com.JaldaTix.SpeakArabicUrdu.smoothprogressbar.SmoothProgressBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class DetailFavScreen extends Activity{
	
	private TextView top_header_text,firsttext,secondtxt,forthtext;
	private MediaPlayer mediaPlayer;
	/**
	 * Value of the fromscreen extra: "SearchActivity", in any letter case, selects search mode in
	 * every handler, and anything else selects favourites mode.
	 */
	private String getscreen;
	/**
	 * Category whose topic list supplies the navigation bounds in search mode.
	 */
	private int  cat_id;
	private SmoothProgressBar progressbar;
	private ServiceHandler httphandler;
	private Typeface typeface;
	
	/**
	 * Data ID shown in search mode. Next and previous change it by exactly one and keep it between
	 * firstpos and lastpos.
	 */
	private int dataids;
	private ArrayList<CategoryData> learnig_langlist;
	private ArrayList<CategoryData> nativelistdata;
	private ArrayList<LanguageData> catagorylistdata;
	private ArrayList<CategoryData> checktopiclistsize;
	/**
	 * Data IDs of the first and last topic rows of cat_id, set only in search mode. Because
	 * navigation steps by one, every ID between them is visited in order.
	 */
	private int lastpos, firstpos;
	private LinearLayout playicon,next_btn,previous_btn,share_btn,favourite_btn;
	private ImageView favimage,favlist_icon,search_icon,more_icon;
		
	private ArrayList<LanguageData> nativelanglist;
	/**
	 * Favourites mode: fav_data_of_native holds the native text of each favourite and is indexed
	 * by value, and fav_ids_learnings is the list it was built from.
	 */
	private ArrayList<CategoryData> fav_data_of_native, fav_ids_learnings;
	/**
	 * Data ID shown in favourites mode. The favourite toggle acts on it, so navigation updates it
	 * whenever value changes.
	 */
	private int dataid;
	/**
	 * Position in fav_data_of_native in favourites mode, taken from the positions extra.
	 * Navigation keeps it within 0 to size-1.
	 */
	private int value = 0;
	/**
	 * The drop-down menu. Its visibility decides whether hideMenu and the back key close it.
	 */
	public  View view1 ;
	private TextView drop_rateus,drop_download,drop_facebook,drop_moreapp;
	
	private ZipDownloader zipDownloader;
	
	/**
	 * Prefix for the audio archive download URL.
	 */
	private  String baselink = "https://northwindapps.example/sms/admin/";
	
	private SqliteHelper db;
	/**
	 * UI strings and the audio download status. Every use reads element 0, so the list must be
	 * non-empty.
	 */
	private ArrayList<UILayout> uitxtlayout;

	private AdView adview;

	/**
	 * Download entry and its separator, shown only while the download status is 0.
	 */
	LinearLayout downloadlayout, seprtline;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_fav_screen);
		getWindow().getDecorView().setBackgroundColor(Color.WHITE);
		// FLAG_SECURE keeps this window's content out of screenshots and non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,  
                WindowManager.LayoutParams.FLAG_SECURE); 
		
		// Order matters: the database and UI strings load first, and the typeface is created
		// before AccessViews because AccessViews applies it to the menu items. setTexttoviews
		// needs both the bound views and the strings.
		db = new SqliteHelper(this);
		uitxtlayout  = db.getUiLayoutText();
		zipDownloader = new ZipDownloader(this);
		typeface = Typeface.createFromAsset(getAssets(), "ALQALAMALVINASTALEEQ.TTF");
		AccessViews();
		setTexttoviews();

		top_header_text.setTypeface(typeface);
		firsttext.setTypeface(typeface);
		
		Typeface face_arabic = Typeface.createFromAsset(getAssets(), "MuhammadiQuranic.ttf");
		forthtext.setTypeface(face_arabic);
		//ads
		adview =(AdView) this.findViewById(R.id.detail_fav_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		// Start loading the ad in the background.
		adview.loadAd(adRequest);
		
		// The intent must carry extras. A missing fromscreen defaults to an empty string, which
		// selects favourites mode.
		getscreen = getIntent().getExtras().getString("fromscreen","");
		// Toggles the menu: an open menu folds up and hides, a closed one becomes visible and
		// unfolds downward.
		more_icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				view1 =findViewById(R.id.drop);
				if(view1.getVisibility()==View.VISIBLE){
					view1.setVisibility(View.GONE);
					view1.setAnimation(MenuUpAnim());
				}else{
					view1.setVisibility(View.VISIBLE);
					view1.setAnimation(MenuDownAnim());
				}
				
			}
		});
		
		drop_moreapp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hideMenu();
				// Opens a store search listing the publisher's apps through a market URI.
				String MARKET = "market://search?q=pub:\"NorthwindApps\"";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(MARKET));
				startActivity(i);
				
			}
		});
		
		drop_download.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hideMenu();
				// Storage permission is checked before the download confirmation can appear.
				checkRumTimePermissions();
				
			}
		});
		
		drop_rateus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hideMenu();
				Intent  rateintent = new Intent(Intent.ACTION_VIEW);
		         rateintent.setData(Uri.parse("market://details?id=" + getPackageName()));
		         startActivity(rateintent);
				
			}
		});
		

		drop_facebook.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hideMenu();
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/NorthwindApps"));
				startActivity(browserIntent);
				
			}
		});

		// Status 0 means the archive is not recorded as downloaded, so the menu offers the
		// download; any other value hides the entry and its separator.
		if (uitxtlayout.get(0).getDownloadingStatus()==0){
			downloadlayout.setVisibility(View.VISIBLE);
			seprtline.setVisibility(View.VISIBLE);
		}else{
			downloadlayout.setVisibility(View.GONE);
			seprtline.setVisibility(View.GONE);
		}


		//if coming from search screen
		if (getscreen.equalsIgnoreCase("SearchActivity")){
			dataids = getIntent().getExtras().getInt("data_id",0);
			cat_id = getIntent().getExtras().getInt("catagory_id",0);
			value = getIntent().getExtras().getInt("positions",0);
			learnig_langlist = db.getdetail(dataids);
			
			// A Fav_Data of 1 marks the row as a favourite and shows dialog_unfav_btn; any other
			// value shows dialog_fav_btn. Every handler below uses the same mapping.
			if (learnig_langlist.get(0).getFav_Data()==1){
				favimage.setImageResource(R.drawable.dialog_unfav_btn);
			}else{
				favimage.setImageResource(R.drawable.dialog_fav_btn);
			}
			nativelistdata =db.getnativelang_topic(dataids);
			catagorylistdata = db.getcatogory(cat_id);
			checktopiclistsize = db.gettopic(cat_id);
			
			firstpos = checktopiclistsize.get(0).getData_ID();
			lastpos = checktopiclistsize.get(checktopiclistsize.size()-1).getData_ID();
			
			firsttext.setText(nativelistdata.get(0).getLang_Text());
			secondtxt.setText(learnig_langlist.get(0).getLang_Trans());
			forthtext.setText(learnig_langlist.get(0).getLang_Text());
			top_header_text.setText(catagorylistdata.get(0).getCategory_name());
			
		}else{
			 // Favourites mode: the favourites are re-read on entry, the native text comes from
			 // the list at position value, and the detail row and header come from the data_id and
			 // catagory_id extras.
			 fav_ids_learnings = db.getfavidoflearning();
			fav_data_of_native = db.getfav_dataofnative(fav_ids_learnings);
			dataid = getIntent().getExtras().getInt("data_id",0);
			int catid = getIntent().getExtras().getInt("catagory_id",0);
    		value = getIntent().getExtras().getInt("positions",0);
    		System.out.println("the_mix_value==>"+value);
			learnig_langlist = db.getdetail(dataid);
            if (learnig_langlist.get(0).getFav_Data()==1){
				favimage.setImageResource(R.drawable.dialog_unfav_btn);
			}else{
				favimage.setImageResource(R.drawable.dialog_fav_btn);
			}
			db.getnativelang_topic(dataid);
			nativelanglist = db.getcatogory(catid);
			firsttext.setText(fav_data_of_native.get(value).getLang_Text());
			secondtxt.setText(learnig_langlist.get(0).getLang_Trans());
			forthtext.setText(learnig_langlist.get(0).getLang_Text());
			top_header_text.setText(nativelanglist.get(0).getCategory_name());
		}
		
		// Each navigation stops audio first, so sound from the previous card does not keep playing
		// over the new one.
		next_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				hideMenu();
				stopMediaPlayer();

				if (getscreen.equalsIgnoreCase("SearchActivity")){
					// Advances one Data ID and reloads the header from the new row's Cat_ID. At
					// the last ID a toast is shown and nothing changes.
					if (dataids < lastpos){
						 dataids = dataids+1;
						learnig_langlist = db.getdetail(dataids);
						nativelistdata =db.getnativelang_topic(dataids);
						catagorylistdata = db.getcatogory(learnig_langlist.get(0).getCat_ID());
						
						firsttext.setText(nativelistdata.get(0).getLang_Text());
						secondtxt.setText(learnig_langlist.get(0).getLang_Trans());
						forthtext.setText(learnig_langlist.get(0).getLang_Text());
						top_header_text.setText(catagorylistdata.get(0).getCategory_name());
						if (learnig_langlist.get(0).getFav_Data()==1){
							favimage.setImageResource(R.drawable.dialog_unfav_btn);
						}else{
							favimage.setImageResource(R.drawable.dialog_fav_btn);
						}
						}else{
							Toast(uitxtlayout.get(0).getSearchGobackward());
						}
			}else{
					System.out.println("the_Size_is==>"+fav_data_of_native.size());
					// Example: with 5 favourites, value 3 advances to 4, and at 4 the toast is
					// shown instead.
					if (value < (fav_data_of_native.size()-1)){
						value = value+1;
						System.out.println("the_mix_value==>"+value);
						// Header, detail row and native text are all taken from the favourite at
						// the new position, since neighbouring favourites may belong to different
						// categories.
						nativelanglist = db.getcatogory(fav_data_of_native.get(value).getCat_ID());
						learnig_langlist = db.getdetail(fav_data_of_native.get(value).getData_ID());
						firsttext.setText(fav_data_of_native.get(value).getLang_Text());
						secondtxt.setText(learnig_langlist.get(0).getLang_Trans());
						forthtext.setText(learnig_langlist.get(0).getLang_Text());
						top_header_text.setText(nativelanglist.get(0).getCategory_name());
						// Keeps dataid on the shown card so that a later favourite toggle changes
						// this row.
						dataid = learnig_langlist.get(0).getData_ID();
						if (learnig_langlist.get(0).getFav_Data()==1){
							favimage.setImageResource(R.drawable.dialog_unfav_btn);
						}else{
							favimage.setImageResource(R.drawable.dialog_fav_btn);
						}
					}else{
						Toast(uitxtlayout.get(0).getSearchGobackward());
					}
				}	
			}	
		});
		
		previous_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				stopMediaPlayer();
				hideMenu();
				if (getscreen.equalsIgnoreCase("SearchActivity")){
					// Mirrors next: stops at firstpos. Only the three text views and the icon are
					// refreshed here.
					if (dataids > firstpos){
						 dataids = dataids-1;
						learnig_langlist = db.getdetail(dataids);
						nativelistdata =db.getnativelang_topic(dataids);
						
						firsttext.setText(nativelistdata.get(0).getLang_Text());
						secondtxt.setText(learnig_langlist.get(0).getLang_Trans());
						forthtext.setText(learnig_langlist.get(0).getLang_Text());
						System.out.println("hello==>"+learnig_langlist.get(0).getLang_audio());
						if (learnig_langlist.get(0).getFav_Data()==1){
							favimage.setImageResource(R.drawable.dialog_unfav_btn);
						}else{
							favimage.setImageResource(R.drawable.dialog_fav_btn);
						}
					}else{
						Toast(uitxtlayout.get(0).getSearchGoforward());
					}
				}else{
					// Position 0 is the first favourite, so stepping back stops there with a
					// toast.
					if (value > 0){
						System.out.println("the_mix_value==>"+value);
						value = value-1;
						nativelanglist = db.getcatogory(fav_data_of_native.get(value).getCat_ID());
						learnig_langlist = db.getdetail(fav_data_of_native.get(value).getData_ID());
						firsttext.setText(fav_data_of_native.get(value).getLang_Text());
						secondtxt.setText(learnig_langlist.get(0).getLang_Trans());
						top_header_text.setText(nativelanglist.get(0).getCategory_name());
						forthtext.setText(learnig_langlist.get(0).getLang_Text());
						dataid = learnig_langlist.get(0).getData_ID();
						if (learnig_langlist.get(0).getFav_Data()==1){
							favimage.setImageResource(R.drawable.dialog_unfav_btn);
						}else{
							favimage.setImageResource(R.drawable.dialog_fav_btn);
						}
					}else{
						Toast(uitxtlayout.get(0).getSearchGoforward());
					}
				}
				
			}
		});
		
		
		share_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				hideMenu();
				shareMsg1(firsttext.getText().toString(), forthtext.getText().toString());
				
			}
		});
		
		// Rereads the row instead of trusting the icon, then writes the opposite flag: 1 becomes 0
		// with the removed message, and 0 becomes 1 with the added message. The last
		// setImageResource in each branch decides the icon that remains.
		favimage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				hideMenu();
				if (getscreen.equalsIgnoreCase("SearchActivity")){
					learnig_langlist = db.getdetail(dataids);
					if (learnig_langlist.get(0).getFav_Data()==1){
						favimage.setImageResource(R.drawable.dialog_unfav_btn);
						db.updateFavStatus( dataids,0);
						
						favimage.setImageResource(R.drawable.dialog_fav_btn);
						Toast(uitxtlayout.get(0).getFavRmMsg());

					}else{
						favimage.setImageResource(R.drawable.dialog_fav_btn);
						db.updateFavStatus(dataids,1);
					
						favimage.setImageResource(R.drawable.dialog_unfav_btn);
						Toast(uitxtlayout.get(0).getFavAddedMsg());
							
					}
			
				}else{ 
					learnig_langlist = db.getdetail(dataid);
					System.out.println("the_fave_Data==>"+learnig_langlist.get(0).getFav_Data()+" dataid=="+dataid);
					if (learnig_langlist.get(0).getFav_Data() == 1){
						favimage.setImageResource(R.drawable.dialog_unfav_btn);
						db.updateFavStatus(dataid,0);
						Toast(uitxtlayout.get(0).getFavRmMsg());

		       			favimage.setImageResource(R.drawable.dialog_fav_btn);
					}else{
						favimage.setImageResource(R.drawable.dialog_fav_btn);
		       			db.updateFavStatus(dataid,1); 
		       			Toast(uitxtlayout.get(0).getFavAddedMsg());

		       			favimage.setImageResource(R.drawable.dialog_unfav_btn);
					}
				}
			}
		});
		
		playicon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				hideMenu();

            	// PLAY_STATE means audio is playing or preparing, so a tap stops it. PAUSE_STATE
            	// starts playback of the shown row.
            	switch (PLAYER_STATE){
					case PLAY_STATE:
						PLAYER_STATE = PAUSE_STATE;
						stopMediaPlayer();
						System.out.println("mediaPlayer=playstate==>");
						break;

					case PAUSE_STATE:
						// Status 1 means the archive was unpacked locally, so the file is read
						// from the app's external files directory under .LearnLangAud/Arb. Any
						// other status streams the row's URL, which needs a connection.
						if (uitxtlayout.get(0).getDownloadingStatus().equals(1)){
							// State is set before preparing, so a second tap during loading goes
							// to the stop branch.
							PLAYER_STATE = PLAY_STATE;
							String file	 = Environment.getExternalStorageDirectory().getPath()+ "/Android/data/"
									+ getPackageName() + "/files/" + ".LearnLangAud/Arb/" + learnig_langlist.get(0).getFileName();

							PlayAudiofromSDcard(file);
						}else{
							// Offline with no local audio, the connection dialog is shown and the
							// state stays PAUSE_STATE.
							if (httphandler.isOnline()) {
								progressbar.setVisibility(View.VISIBLE);
								System.out.println("mediaPlayer=pausestate==>");
								PLAYER_STATE = PLAY_STATE;
								System.out.println("mediaPlayer===>" + PLAYER_STATE);
								PlayAudio(learnig_langlist.get(0).getLang_audio());
							} else {
								networkconnectioncheck();
							}
						}
					break;
					}
			}
		});
		
		favlist_icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				hideMenu();
				stopMediaPlayer();
				fav_ids_learnings = db.getfavidoflearning();
				// Re-queries the favourites. With none left, a toast is shown instead of opening a
				// list that would be empty.
				if (fav_ids_learnings.size() != 0){
					Intent newIntent = new Intent(DetailFavScreen.this,FavoriteScreen.class);
			   	     startActivity(newIntent);
			   	    // Finishing removes this screen from the back stack, so back from the list
			   	    // does not return to a stale card.
			   	    finish();
			   		
				}else{
					Toast.makeText(DetailFavScreen.this,uitxtlayout.get(0).getFavEmptyMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		search_icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				hideMenu();
				Intent new_search = new Intent(DetailFavScreen.this,SearchActivity.class);
				startActivity(new_search);
				// This screen is finished when search opens; back from search does not return to
				// it.
				finish();
				stopMediaPlayer();
		   			 
			}
		});
		
	}
	
	
	/**
	 * Binds the views and creates the first MediaPlayer. It must run after the typeface is created
	 * and before any listener is attached in onCreate.
	 */
	public  void AccessViews(){
		
		// The menu items are looked up inside the drop-down view, not the whole layout.
		view1 =findViewById(R.id.drop);
		drop_rateus = (TextView) view1.findViewById(R.id.droprateus);
		drop_moreapp = (TextView) view1.findViewById(R.id.dropmore);
		drop_facebook = (TextView) view1.findViewById(R.id.dropface);
		drop_download = (TextView) view1.findViewById(R.id.downdload);
		downloadlayout = (LinearLayout) view1.findViewById(R.id.downloadaudio);
		seprtline = (LinearLayout) view1.findViewById(R.id.barend);

		httphandler = new ServiceHandler(this);
		next_btn = (LinearLayout) findViewById(R.id.detail_prv_btn);
		previous_btn = (LinearLayout) findViewById(R.id.detail_next_btn);
		favourite_btn = (LinearLayout) findViewById(R.id.detail_fav_btn);
		share_btn = (LinearLayout) findViewById(R.id.detail_share_btn);
		playicon = (LinearLayout) findViewById(R.id.detail_play_btn);
		favimage = (ImageView)findViewById(R.id.favorit_btn);
		favlist_icon = (ImageView)findViewById(R.id.fav_list_btn);
		search_icon = (ImageView)findViewById(R.id.search);
		more_icon = (ImageView) findViewById(R.id.threedot_pic);
		
		firsttext =(TextView)findViewById(R.id.first_text);
		secondtxt = (TextView)findViewById(R.id.second_text);
		forthtext = (TextView)findViewById(R.id.forth_text);
		top_header_text = (TextView)findViewById(R.id.header_text);
		progressbar = (SmoothProgressBar) findViewById(R.id.detailfav_customprogress);
		progressbar.setVisibility(View.INVISIBLE);
		mediaPlayer = new MediaPlayer();
		
        // The header scrolls once as a single-line marquee. setSelected(true) is required for a
        // TextView marquee to run.
        top_header_text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		top_header_text.setMarqueeRepeatLimit(1);
		top_header_text.setSelected(true);
		top_header_text.setSingleLine(true);
		
		
		// PLAYER_STATE is static and starts at 0, which equals PLAY_STATE. Resetting it here makes
		// the first tap start playback and clears any state left by an earlier instance.
		PLAYER_STATE = PAUSE_STATE;
		drop_rateus.setTypeface(typeface);
		drop_moreapp.setTypeface(typeface);
		drop_facebook.setTypeface(typeface);
		drop_download.setTypeface(typeface);

		
		
	}
	
	
	
	//===========sharemessaage================
	private void shareMsg1(String native_trans,String learning_trans)
    {

      // Builds a plain-text share with two labelled lines, the native text and then the
      // learning-language text, followed by a link, and lets the user pick the target app.
      Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
      sharingIntent.setType("text/plain");
      sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,"\n \u0627\u0631\u062f\u0648"+" : "+native_trans
					+"\n  \u0639\u0631\u0628\u06cc"+" : " + learning_trans +"\nSent Through:" +"\nhttps://northwindapps.example/share");
      startActivity(Intent.createChooser(sharingIntent,"Share via"));


    }
	
	public void PlayAudio(String url)
    {
    	// Always tears down the current player first, then prepares the URL asynchronously. The
    	// progress bar stays visible until onPrepared starts playback or onError hides it.
    	stopMediaPlayer();
    	try{
    		progressbar.setVisibility(View.VISIBLE);
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	    		mediaPlayer.setDataSource(url);
		        mediaPlayer.prepareAsync();
		        mediaPlayer.setOnPreparedListener(new OnPreparedListener() 
		        { 
		            @Override public void onPrepared(MediaPlayer mp) 
		            {
		            	playicon.setBackgroundResource(R.drawable.dialog_pause_btn);
		            	// The field may have been cleared by stopMediaPlayer during preparation,
		            	// so playback starts only if a player is still assigned.
		            	if (mediaPlayer != null){
		            		mediaPlayer.start();
		            		PLAYER_STATE = PLAY_STATE;
		            		progressbar.setVisibility(View.INVISIBLE);
		            	}else{
		            		Toast("Slow Internet Connection");
		            	}
		            }
		        });
		        // When playback ends, the icon and state return to paused, so the next tap plays
		        // again.
		        mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						playicon.setBackgroundResource(R.drawable.dialog_play_btn);
						PLAYER_STATE = PAUSE_STATE;
					}
				});  
                //error
		        mediaPlayer.setOnErrorListener(new OnErrorListener() {

					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						PLAYER_STATE = PAUSE_STATE;
						progressbar.setVisibility(View.INVISIBLE);
						Toast("Internet connection was not found. Make sure the network connection and try again.");

						// Returning true marks the error as handled, so MediaPlayer does not also
						// call the completion listener.
						return true; 
					} 
				});		        
		        mediaPlayer.setOnInfoListener(new OnInfoListener() {

		            @Override
		            public boolean onInfo(MediaPlayer mp, int what, int extra) {
		                // The message is shown, and returning false leaves the default info handling
		                // in place.
		                if (what == MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT){
		                    Toast("Internet connection was not found. Make sure the network connection and try again.");
		                }
		                return false;
		            }
		        });

	}
    	catch(Exception e)
		{	
		} 
	

	}

	
	/**
	 * Shares its name with the Toast class. Calls with a String reach this method, while
	 * Toast.makeText still refers to the widget. Shows a short toast centred horizontally with
	 * offsets of 10 and 130 pixels.
	 */
	public void Toast(String msj){

		Toast toast= Toast.makeText(this,msj ,Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_HORIZONTAL, 10, 130);
		toast.show();
		
	}
	
	/**
	 * Can be called when nothing is playing: with a null player it only hides the progress bar.
	 * Otherwise it resets the icon and state, stops and releases the player and clears the field,
	 * so the next play creates a new one.
	 */
	public void stopMediaPlayer() {
		progressbar.setVisibility(View.INVISIBLE);

        if (mediaPlayer!=null)
        {
        	playicon.setBackgroundResource(R.drawable.dialog_play_btn);
        	PLAYER_STATE = PAUSE_STATE;
	        mediaPlayer.stop();
	        mediaPlayer.reset();
	        mediaPlayer.release();
	        mediaPlayer = null;
        }
    }
	/**
	 * Static, so it is shared by all instances of this screen. It is only compared against the two
	 * constants below, whose values just need to differ.
	 */
	private static int PLAYER_STATE;
    private static final int PLAY_STATE = 0,
                                 PAUSE_STATE = 3;	
    

//===================================Network Connection========================
private void networkconnectioncheck(){
		
	    // One-button notice with a custom coloured title in the app typeface. The message and
	    // button views are looked up and styled only after show(), because AlertDialog creates
	    // them when it is shown.
	    AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(this,android.R.style.Theme_Holo_Light_Dialog)).create();
		alertDialog.setMessage("\u0627\u067e\u0646\u0627 \u0627\u0646\u0679\u0631\u0646\u064a\u0679 \u0643\u0646\u0643\u0634\u0646 \u0686\u064a\u0643 \u0643\u0631\u064a\u06ba");
		TextView title = new TextView(this);
		title.setText("\u0627\u0646\u0679\u0631\u0646\u064a\u0679 \u0643\u0646\u0643\u0634\u0646 ");
		title.setBackgroundColor(Color.parseColor("#0E3B74"));
		title.setPadding(10, 10, 10, 10);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.WHITE);
		title.setTextSize(28f);
		title.setTypeface(typeface);
		alertDialog.setCustomTitle(title);

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "\u0627\u0648\u06a9\u06d2",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	dialog.dismiss();
                    }
                });

        alertDialog.show();
        TextView textView = (TextView) alertDialog.getWindow().findViewById(android.R.id.message);
        TextView button = (TextView) alertDialog.getWindow().findViewById(android.R.id.button1);
        textView.setTypeface(typeface);
        button.setTypeface(typeface);
        button.setTextSize(28f);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(28f);
	
	}

	//===============Play audio from SDcard====================
	public void PlayAudiofromSDcard(String path)
	{
		// Plays a file from local storage. The caller sets PLAY_STATE beforehand, since this
		// method does not, and any earlier player is released before a new one is prepared.
		try{
			if (mediaPlayer != null) mediaPlayer.release();
			mediaPlayer = new MediaPlayer();

			mediaPlayer.setDataSource(path);
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer arg0) {
					if (mediaPlayer != null){
						mediaPlayer.start();
						playicon.setBackgroundResource(R.drawable.dialog_pause_btn);
						progressbar.setVisibility(View.INVISIBLE);
					}else{
						Toast("Slow Internet Connection");
					}
				}
			});

			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					playicon.setBackgroundResource(R.drawable.dialog_play_btn);
					PLAYER_STATE = PAUSE_STATE;
				}
			});
			//error: fall back to streaming the audio when online
			mediaPlayer.setOnErrorListener(new OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// PlayAudio first stops this failed player and resets the state, then sets
					// PLAY_STATE once the stream is prepared. Offline, the connection dialog
					// appears and no playback is attempted.
					if (httphandler.isOnline()) {
						PlayAudio(learnig_langlist.get(0).getLang_audio());
					}else{
						networkconnectioncheck();
					}
					return true;
				}
			});
			mediaPlayer.setOnInfoListener(new OnInfoListener() {

				@Override
				public boolean onInfo(MediaPlayer mp, int what, int extra) {
					if (what == MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT){
						Toast("Internet connection was not found. Make sure the network connection and try again.");
					}
					return false;
				}
			});

		}catch(Exception e){
			// A setup failure, such as a bad path, is only logged and no playback starts.
			e.printStackTrace();
		}

	}
	
	@Override
	public void onBackPressed() {
		// Back first closes an open menu. After that the audio stops; search mode returns normally;
		// favourites mode finishes this screen and opens MainActivity instead of going back to the
		// previous screen.
		if(view1.getVisibility()==View.VISIBLE){
			hideMenu();
		}else{
			stopMediaPlayer();
			if (getscreen.equalsIgnoreCase("SearchActivity")){
				super.onBackPressed();
			}else{
				finish();
				Intent gotomain = new Intent(this,MainActivity.class);
				startActivity(gotomain);
			}
		}
		
	}
	
	/**
	 * Closes the menu only if it is open, so every click handler can call it unconditionally.
	 */
	public void hideMenu(){
		if(view1.getVisibility()==View.VISIBLE){
			view1.setAnimation(MenuUpAnim());
			view1.setVisibility(View.GONE);
		}
	}
	/**
	 * Scales the height from full to zero over 500 ms while the width stays at 1. The default
	 * pivot at the top-left makes the menu fold upward.
	 */
	public  ScaleAnimation MenuUpAnim() {
		ScaleAnimation anim = new ScaleAnimation(1f, 1f, 1f, 0f);	
		anim.setDuration(500);
		return anim;
	}
	/**
	 * The reverse of MenuUpAnim: the height grows from zero to full over 500 ms.
	 */
	public ScaleAnimation MenuDownAnim() {
		ScaleAnimation anim = new ScaleAnimation(1f, 1f, 0f, 1f);
		anim.setDuration(500);
		return anim;
	}

	/**
	 * Menu labels come from the first UI string row, so this needs both AccessViews and
	 * uitxtlayout to have run.
	 */
	private  void setTexttoviews(){
		drop_rateus.setText(uitxtlayout.get(0).getDropDownRateus());
		drop_moreapp.setText(uitxtlayout.get(0).getDropDownMoreApps());
		drop_facebook.setText(uitxtlayout.get(0).getDropDownFb());

	}

	/**
	 * On Android M and later, storage permission is requested at runtime with request code 45. The
	 * download dialog appears here only when permission is already granted or the device is older.
	 */
	public void checkRumTimePermissions(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			if (ActivityCompat.checkSelfPermission(DetailFavScreen.this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
				ActivityCompat.requestPermissions(DetailFavScreen.this, new String[]{
						android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 45);
			}else{
				DialoShow();
			}
		}else{
			DialoShow();
		}
	}





   //===========download zip====================

	public void Downlaod(){
		// Starts fetching the Arb archive from baselink with a progress message. On success the
		// status is updated through updateDownloadingStatus; the play button reads files locally
		// only when that status equals 1.
		zipDownloader.setProgressDialogMsg("\u0627\u0646\u062a\u0638\u0627\u0631 \u0641\u0631\u0645\u0627\u0626\u064a\u06ba\u060c\u0622\u0688\u06cc\u0648 \u0688\u064a\u0679\u0627 \u0688\u0627\u0648\u0646 \u0644\u0648\u0688 \u0647\u0648 \u0631\u0647\u0627 \u0647\u06d2\u06d4");
		zipDownloader.StartDownloading(baselink+"LearnLangAud/Arb.zip",false);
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

    //==================Dialog Show===================
   public  void DialoShow(){

	   // Confirmation before downloading. Yes closes the dialog, then downloads if online or shows
	   // the connection notice; No only closes it. button1 and button2 are the positive and
	   // negative buttons, and they are styled after show().
	   final AlertDialog alertDialog =
			   new AlertDialog.Builder(new ContextThemeWrapper(DetailFavScreen.this, android.R.style.Theme_Holo_Light_Dialog)).create();
	   TextView title = new TextView(this);
	   title.setText("\u0622\u0688\u06cc\u0648 \u0688\u0627\u0624\u0646 \u0644\u0648\u0688 \u06a9\u0631\u06cc\u06ba");
	   title.setTypeface(typeface);
	   title.setBackgroundColor(Color.parseColor("#0E3B74"));
	   title.setPadding(10, 10, 10, 10); // Set Top Title Padding
	   title.setGravity(Gravity.CENTER);
	   title.setTextColor(Color.WHITE);
	   title.setTextSize(28);
	   //with custom font
	   alertDialog.setCustomTitle(title);

	   alertDialog.setMessage("\u06a9\u06cc\u0627 \u0622\u067e \u0622\u0641 \u0644\u0627\u0626\u0646 \u0627\u0633\u062a\u0639\u0645\u0627\u0644 \u06a9\u06d2 \u0644\u0626\u06d2 \u0622\u0688\u06cc\u0648 \u067e\u06cc\u06a9\u062c \u06a9\u0648 \u0688\u0627\u0624\u0646 \u0644\u0648\u0688 \u06a9\u0631\u0646\u0627 \u0686\u0627\u06c1\u062a\u06d2 \u06c1\u06cc\u06ba\u061f");


	   alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "\u062c\u06cc \u06c1\u0627\u06ba", new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int which) {
			   dialog.dismiss();
			   if (httphandler.isOnline()) {
				   Downlaod();
			   }else{
				   networkconnectioncheck();
			   }
		   }
	   });

	   alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "\u0646\u06c1\u06cc\u06ba", new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int which) {
			   dialog.dismiss();
		   }
	   });

	   alertDialog.show();
	   TextView textView = (TextView) alertDialog.getWindow().findViewById(android.R.id.message);
	   TextView button = (TextView) alertDialog.getWindow().findViewById(android.R.id.button1);
	   TextView button1 = (TextView) alertDialog.getWindow().findViewById(android.R.id.button2);
	   textView.setTypeface(typeface);
	   button.setTypeface(typeface);
	   button1.setTypeface(typeface);
	   button.setTextSize(28f);
	   button1.setTextSize(28f);
	   textView.setGravity(Gravity.CENTER);
	   textView.setTextSize(28f);
   }

}
