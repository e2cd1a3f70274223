/*
 * Shows one phrase entry of a language-learning list, reading its native text, transliteration and
 * learning-language text from SqliteHelper by data_id, and lets the user mark it as a favourite,
 * step to neighbouring entries, share it and hear its audio. onCreate loads the lists in a fixed
 * order and wires every tap handler. Audio is played from a local file when the downloading status
 * is 1, or streamed otherwise, through one mediaPlayer field that stopMediaPlayer releases. The
 * static PLAYER_STATE decides what a play tap does. A finished stream can prompt once for the
 * audio zip, and a successful download restarts the activity.
 */
package com.JaldaTix.SpeakArabicUrdu;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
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

/**
 * Holds the current entry's position (data_id within first..last) and the lists read for it; most
 * handlers read only index 0 of each list, so an empty query result throws
 * IndexOutOfBoundsException wherever it is read.
 */
public class DetailActivity extends Activity {
    private LinearLayout previous_btn,next_btn,favourite_btn,share_btn,playicon;
    private ImageView search_icon,fav_btn,more_icon,favimage;
    private TextView chapname,translate_text,translationtext,transilation,top_header_text,drop_moreapp,drop_rateus,drop_facebook,drop_download;
    /**
     * first and last bound where data_id may move with the arrow buttons; fav_status is read once
     * in setImages, while the heart handler reads the flag from the database again on every tap.
     */
    private int first,last,fav_status,cat_id,data_id;
    private ArrayList<LanguageData>nativelanglist;
    private String catname;
    private ArrayList<CategoryData>learn_lang_list;
    private ArrayList<CategoryData>native_data_list;
    private ArrayList<CategoryData> fav_ids_learnings,fav_data_of_native;
    /**
     * Only element 0 is read; it supplies the localized toast and menu texts and the downloading
     * status that chooses between local and streamed audio.
     */
    private ArrayList<UILayout>ui_laout_texts;
    private SqliteHelper db;
    private Typeface face;
    public View view1;
    private MediaPlayer mediaPlayer;
    /**
     * Static, so a value set by one instance is what the next instance sees until AccessViews
     * resets it to PAUSE_STATE.
     */
    private static int PLAYER_STATE;
    /**
     * The two values are only compared with each other; PLAY_STATE means a clip is playing or
     * loading, PAUSE_STATE means idle.
     */
    private static final int PLAY_STATE=0,PAUSE_STATE=3;
    private LinearLayout downloadlayout;
    private LinearLayout seprtline;
    SharedPreferences sharedpreferences;
    private ServiceHandler httphandler;
    private ZipDownloader zipDownloader;
    private int isdownload=0;
    private SmoothProgressBar progressbar;
    /**
     * Preferences file that holds the "value" key, which is 0 until the user has answered the
     * post-playback download prompt and 1 after either answer.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    /**
     * The order of calls matters: getIntents must set data_id and cat_id before the queries, and
     * setImages must fill learn_lang_list before setText and the debug print, which both read its
     * first element.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        // FLAG_SECURE stops screenshots and screen recording of this window and blanks its preview
        // in the recent-apps list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        zipDownloader=new ZipDownloader(this);
        loadAdds();
        db=new SqliteHelper(this);
        AccessViews();
        getIntents();
        // Each of these lists is later read at index 0, so each query must return at least one row
        // for the current ids.
        native_data_list =db.getnativelang_topic(data_id);
        fav_ids_learnings=db.getfavidoflearning();
        fav_data_of_native=db.getfav_dataofnative(fav_ids_learnings);
        ui_laout_texts=db.getUiLayoutText();
        nativelanglist=db.getcatogory(cat_id);
        setImages();
        setText();
        System.out.println("all_values_are==>"+learn_lang_list.get(0).getLang_audio());
        // getDownloadingStatus returns a boxed value, compared here by unboxing; the download menu
        // entry and its separator appear only while the status is 0, meaning the audio package is
        // not yet stored.
        if(ui_laout_texts.get(0).getDownloadingStatus()==0){
            downloadlayout.setVisibility(View.VISIBLE);
            seprtline.setVisibility(View.VISIBLE);
        }else{
            downloadlayout.setVisibility(View.GONE);
            seprtline.setVisibility(View.GONE);
        }
        // Reads the row again instead of using fav_status, so repeated taps always flip the value
        // actually stored; updateFavStatus writes 0 or 1 and the matching message comes from the
        // UI text row.
        favimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
                learn_lang_list = db.getdetail(data_id);
                if(learn_lang_list.get(0).getFav_Data()==1){
                    favimage.setImageResource(R.drawable.dialog_unfav_btn);
                    db.updateFavStatus(data_id, 0);  // for remove the favourite table for particuler learning language when  user select by heart
                    Toast(ui_laout_texts.get(0).getFavRmMsg());
                    favimage.setImageResource(R.drawable.dialog_fav_btn);
                }else{
                    favimage.setImageResource(R.drawable.dialog_fav_btn);
                    db.updateFavStatus(data_id, 1);  // for add to the favourite table for particuler learning language when  user select by heart
                    Toast(ui_laout_texts.get(0).getFavAddedMsg());
                    favimage.setImageResource(R.drawable.dialog_unfav_btn);
                }
            }
        });
        // Moves one entry forward only while data_id is below last and not 0, the default when the
        // intent carried no id; for example with first=10 and last=15, data_id 15 only shows a
        // toast, while 12 becomes 13.
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
                // Stopping first releases the previous entry's clip and puts PLAYER_STATE back to
                // PAUSE_STATE, so the next play tap starts the new entry instead of taking the
                // stop branch.
                stopMediaPlayer();
                System.out.println("the_outervalue_is==>"+first+" "+last);
                if(data_id<last && data_id!=0){
                    System.out.println("the_innervalue_is==>"+first+" "+last+" "+data_id);
                    data_id =data_id +1;
                    // cat_id moves in step with data_id, but nativelanglist is not queried again,
                    // so the chapter name set below stays the one loaded in onCreate.
                    cat_id=cat_id+1;
                    learn_lang_list = db.getdetail(data_id);
                    if(learn_lang_list.get(0).getFav_Data()==1){
                        favimage.setImageResource(R.drawable.dialog_unfav_btn);
                    }else{
                        favimage.setImageResource(R.drawable.dialog_fav_btn);
                    }
                    native_data_list = db.getnativelang_topic(data_id);
                    fav_ids_learnings=db.getfavidoflearning();
                    translate_text.setText(native_data_list.get(0).getLang_Text());
                    translationtext.setText(learn_lang_list.get(0).getLang_Trans());
                    transilation.setText(learn_lang_list.get(0).getLang_Text());
                    chapname.setText(nativelanglist.get(0).getCategory_name());
                }
                else{
                    Toast(ui_laout_texts.get(0).getSearchGobackward());
                }
            }
        });
        previous_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideMenu();
                stopMediaPlayer();
                // Moves one entry back only while data_id is above first; with first=10 and
                // data_id=10 the ids stay unchanged and only the toast is shown.
                if(data_id >first){
                    data_id =data_id -1;
                    cat_id=cat_id-1;
                    learn_lang_list = db.getdetail(data_id);
                    if(learn_lang_list.get(0).getFav_Data()==1){
                        favimage.setImageResource(R.drawable.dialog_unfav_btn);
                    }else{
                        favimage.setImageResource(R.drawable.dialog_fav_btn);
                    }
                    native_data_list = db.getnativelang_topic(data_id);
                    translate_text.setText(native_data_list.get(0).getLang_Text());
                    translationtext.setText(learn_lang_list.get(0).getLang_Trans());
                    transilation.setText(learn_lang_list.get(0).getLang_Text());
                    chapname.setText(nativelanglist.get(0).getCategory_name());
                }else{
                    Toast(ui_laout_texts.get(0).getSearchGoforward());
                }
            }
        });
        // Shares whatever the two text views display at the moment, so after a move it sends the
        // new entry's texts.
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
                shareMsg1(translate_text.getText().toString(), transilation.getText().toString());
            }
        });
        // PLAY_STATE means audio is playing, so a tap stops it. PAUSE_STATE means idle, so a tap
        // starts it. PLAYER_STATE is static, so its value is shared by every instance of this
        // activity.
        playicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
                switch(PLAYER_STATE){
                    case PLAY_STATE:
                        PLAYER_STATE=PAUSE_STATE;
                        stopMediaPlayer();
                        break;
                    case PAUSE_STATE:
                // A status of 1 means the audio package is already stored, so the clip is read
                // from external storage and no network check is made.
                if(ui_laout_texts.get(0).getDownloadingStatus().equals(1)) {
                    PLAYER_STATE=PLAY_STATE;
                    // The path is the external storage root, then this package's files folder,
                    // then .LearnLangAud/Arb/ and the entry's file name from the database row.
                    String path2 = Environment.getExternalStorageDirectory().getPath() + "/Android/data/"
                            + DetailActivity.this.getPackageName() + "/files/.LearnLangAud/Arb/" + learn_lang_list.get(0).getFileName();
                    PlayAudiofromSDcard(path2);
                }else{
                    // Streaming starts only when the handler reports a connection; otherwise
                    // PLAYER_STATE stays PAUSE_STATE, so the next tap tries again after the
                    // dialog.
                    if(httphandler.isOnline()) {
                        progressbar.setVisibility(View.VISIBLE);
                        PLAYER_STATE=PLAY_STATE;
                        PlayAudio(learn_lang_list.get(0).getLang_audio());
                    }else{
                        networkconnectioncheck();
                    }
                }
                        break;
                }


            }
        });
        drop_moreapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
                // A market: URI is handled by the installed store app, which opens a publisher
                // search.
                String MARKET = "market://search?q=pub:\"Example Studio\"";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(MARKET));
                startActivity(i);
            }
        });
        // Goes through the permission check, which shows the download confirmation directly when
        // storage access is already granted or the platform is below API 23.
        drop_download.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideMenu();
         checkRumTimePermissions();
            }
        });

        drop_rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
                Intent rateintent = new Intent(Intent.ACTION_VIEW);
                // Opens this app's own store page, built from the package name at run time.
                rateintent.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(rateintent);
            }
        });
        drop_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
                // Opens a fixed Facebook page in whichever app handles the web URL.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleStudioPage"));
                startActivity(browserIntent);
            }
        });
        // The favourites list is read again at tap time, so entries hearted on this screen count;
        // with none stored only a toast is shown and the screen stays.
        fav_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
                fav_ids_learnings=db.getfavidoflearning();
               if(fav_ids_learnings.size()!=0){
                   Intent newIntent = new Intent(DetailActivity.this, FavoriteScreen.class);
                   startActivity(newIntent);
                   finish();
                   // finish only schedules the close, so the player is still released here before
                   // the activity is destroyed.
                   stopMediaPlayer();
               }else{
                   Toast.makeText(DetailActivity.this,ui_laout_texts.get(0).getFavEmptyMsg(),Toast.LENGTH_SHORT).show();
               }

            }
        });
        // Replaces this screen with the search screen and releases any playing clip on the way
        // out.
        search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
                Intent sintent=new Intent(DetailActivity.this,SearchActivity.class);
                startActivity(sintent);
                finish();
                stopMediaPlayer();
            }
        });
        // Toggles the drop-down menu: showing it runs the grow animation, hiding it runs the
        // shrink animation.
        more_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view1=findViewById(R.id.drop);
                if(view1.getVisibility()==View.VISIBLE){
                    view1.setVisibility(View.GONE);
                    view1.setAnimation(MenuUpAnim());
                }else{
                    view1.setVisibility(View.VISIBLE);
                    view1.setAnimation(MenuDownAnim());
                }
            }
        });
    }
    /**
     * The first back press only closes an open menu; with the menu hidden it releases the player
     * before the default back behaviour finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if(view1.getVisibility()==View.VISIBLE) {
            hideMenu();
        }else{
            stopMediaPlayer();
            super.onBackPressed();
        }
    }
    /**
     * Does nothing when the menu is already hidden, which lets every tap handler call it first
     * without checking.
     */
    public void hideMenu(){
        if(view1.getVisibility()==View.VISIBLE) {
            view1.setAnimation(MenuUpAnim());
            view1.setVisibility(View.GONE);
        }
    }
    /**
     * view1 must be found before the drop_* lookups because those views are searched inside it;
     * the play state is reset here so each new instance starts idle despite the static field.
     */
    public void AccessViews(){
    face = Typeface.createFromAsset(getAssets(),"ALQALAMALVINASTALEEQ.TTF");
   view1=findViewById(R.id.drop);
    // The next handler is attached to the view with id detail_prv_btn and the previous handler to
    // detail_next_btn, as these lookups assign them.
    next_btn=(LinearLayout)findViewById(R.id.detail_prv_btn);
    previous_btn=(LinearLayout)findViewById(R.id.detail_next_btn);
    favourite_btn=(LinearLayout)findViewById(R.id.detail_fav_btn);
    share_btn=(LinearLayout)findViewById(R.id.detail_share_btn);
    playicon=(LinearLayout)findViewById(R.id.detail_play_btn);
    favimage=(ImageView)findViewById(R.id.favorit_btn);
    fav_btn=(ImageView)findViewById(R.id.fav_list_btn);
    more_icon=(ImageView)findViewById(R.id.threedot_pic);
    search_icon=(ImageView)findViewById(R.id.search);
    translationtext=(TextView)findViewById(R.id.translitration);
    translate_text=(TextView)findViewById(R.id.translate_word);
    chapname=(TextView)findViewById(R.id.chap_name);
    drop_rateus=(TextView)view1.findViewById(R.id.droprateus);
    drop_moreapp=(TextView)view1.findViewById(R.id.dropmore);
    drop_facebook=(TextView)view1.findViewById(R.id.dropface);
    drop_download=(TextView)view1.findViewById(R.id.downdload);
    downloadlayout=(LinearLayout)view1.findViewById(R.id.downloadaudio);
    seprtline=(LinearLayout)view1.findViewById(R.id.barend);
    drop_rateus.setTypeface(face);
    drop_moreapp.setTypeface(face);
    drop_facebook.setTypeface(face);
    drop_download.setTypeface(face);
    progressbar=(SmoothProgressBar)findViewById(R.id.customprogress);
    progressbar.setVisibility(View.INVISIBLE);
    transilation=(TextView)findViewById(R.id.translation_te);
    top_header_text=(TextView)findViewById(R.id.header_text);
httphandler=new ServiceHandler(this);
    PLAYER_STATE=PAUSE_STATE;
    // A single-line TextView scrolls as a marquee only while selected; the repeat limit of 1 makes
    // a long header scroll through once.
    top_header_text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    top_header_text.setMarqueeRepeatLimit(1);
    top_header_text.setSelected(true);
    top_header_text.setSingleLine(true);
    translate_text.setTypeface(face);
    }
    /**
     * Requests a banner ad with default targeting into the AdView from the layout.
     */
    public void loadAdds(){
        final AdView adview=(AdView)findViewById(R.id.detail_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);
    }
    /**
     * Shows a short toast centered horizontally and shifted 10 px right and 130 px down from that
     * gravity.
     */
    public void Toast(String msj){
        Toast toast = Toast.makeText(this,msj,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 10, 130);
        toast.show();
    }
    /**
     * Builds one plain-text body with the native text and the learning-language text on separate
     * labelled lines and a fixed footer line, then lets the user pick the target app through a
     * chooser.
     */
    private void shareMsg1(String native_trans, String learning_trans) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\n \u0627\u0631\u062f\u0648 : " + native_trans + "\n  \u0639\u0631\u0628\u06cc : " + learning_trans+"\n" +"Sent Through:\nhttps://share.example/app");
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
    /**
     * Missing int extras come back as 0; a data_id of 0 keeps the next button from moving, as its
     * check requires a nonzero id.
     */
    private void getIntents() {
       cat_id= getIntent().getIntExtra("catagory_id", 0);
        first= getIntent().getIntExtra("firstpositon", 0);
        last = getIntent().getIntExtra("lastposition", 0);
        data_id = getIntent().getIntExtra("data_id", 0);
        catname=getIntent().getExtras().getString("chapname");
        System.out.println("the_outervalue_is==>"+first+" "+last);
    }
    /**
     * Loads the current entry; a stored flag of 1 shows dialog_unfav_btn and any other value shows
     * dialog_fav_btn, the same choice the arrow handlers make after each move.
     */
    private void setImages(){
        learn_lang_list = db.getdetail(data_id);
        fav_status=learn_lang_list.get(0).getFav_Data();
        if(fav_status==1){
            favimage.setImageResource(R.drawable.dialog_unfav_btn);
        }else{
            favimage.setImageResource(R.drawable.dialog_fav_btn);
        }
    }
/**
 * Fills the header from the intent's chapter name, the three entry texts from index 0 of their
 * lists and three menu labels from the UI text row; the download label is left as the layout
 * defines it.
 */
public void setText(){
    Typeface face= Typeface.createFromAsset(getAssets(), "ALQALAMALVINASTALEEQ.TTF");
    top_header_text.setTypeface(face);
    // The learning-language text uses a separate font asset from the header and the native text.
    Typeface face_arabic= Typeface.createFromAsset(getAssets(), "MuhammadiQuranic.ttf");
    transilation.setTypeface(face_arabic);
    top_header_text.setText(catname);
    translate_text.setText(native_data_list.get(0).getLang_Text());
    translationtext.setText(learn_lang_list.get(0).getLang_Trans());
    transilation.setText(learn_lang_list.get(0).getLang_Text());
    chapname.setText(nativelanglist.get(0).getCategory_name());
    drop_rateus.setText(ui_laout_texts.get(0).getDropDownRateus());
    drop_moreapp.setText(ui_laout_texts.get(0).getDropDownMoreApps());
    drop_facebook.setText(ui_laout_texts.get(0).getDropDownFb());
}
    /**
     * Shows a fixed-text notice with a custom title view; the only button just dismisses it.
     */
    private void networkconnectioncheck(){
        final AlertDialog alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(DetailActivity.this, android.R.style.Theme_Holo_Light_Dialog)).create();
        alertDialog.setMessage("\u0627\u067e\u0646\u0627 \u0627\u0646\u0679\u0631\u0646\u064a\u0679 \u0643\u0646\u0643\u0634\u0646 \u0686\u064a\u0643 \u0643\u0631\u064a\u06ba");
        TextView title = new TextView(DetailActivity.this);
        title.setText("\u0627\u0646\u0679\u0631\u0646\u064a\u0679 \u0643\u0646\u0643\u0634\u0646 ");
        title.setBackgroundColor(Color.parseColor("#0E3B74"));
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(28);
        title.setTypeface(face);
        alertDialog.setCustomTitle(title);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "\u0627\u0648\u06a9\u06d2", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();

        // The message and button views exist only after show() builds the dialog, so these lookups
        // must come after it or they return null.
        TextView textView = (TextView) alertDialog.getWindow().findViewById(android.R.id.message);
        TextView button = (TextView) alertDialog.getWindow().findViewById(android.R.id.button1);
        textView.setTypeface(face);
        button.setTypeface(face);
        button.setTextSize(28);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(28);

    }
    /**
     * Any earlier player is released before a new one is made, so only one clip plays at a time;
     * prepareAsync returns at once and the listeners set after it still receive the later
     * callbacks, which arrive on this thread's looper.
     */
    public void PlayAudio(final String url){
        stopMediaPlayer();
        try
        {
            progressbar.setVisibility(View.VISIBLE);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The field can already be null when stopMediaPlayer ran during loading, for
                    // example after a next tap, so the clip is not started in that case.
                    if(mediaPlayer!=null) {
                        mediaPlayer.start();
                        PLAYER_STATE=PLAY_STATE;
                        playicon.setBackgroundResource(R.drawable.dialog_pause_btn);
                        progressbar.setVisibility(View.INVISIBLE);
                    }else{
                        Toast("Slow Internet Connection");
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playicon.setBackgroundResource(R.drawable.dialog_play_btn);
                    PLAYER_STATE=PAUSE_STATE;
                    // offer the audio package download only until the user has answered once
                    int savedValue = sharedpreferences.getInt("value", 0);
                    // With the default 0 the prompt appears after each streamed clip until the
                    // user presses either button, which stores 1.
                    if(savedValue==0) {
                        openDownloadDialogs();
                    }
                }
            });
            // Returning true marks the error as handled, so the completion listener does not run;
            // PLAYER_STATE stays PLAY_STATE, so the next play tap takes the stop branch and a
            // second tap streams again.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
            {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    progressbar.setVisibility(View.INVISIBLE);
                    Toast("Internet connection was not found. Make sure the network connection and try again.");
                    return true;
                }
            });
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener()
            {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {

                    // Only this info code shows a toast; returning false reports every info event
                    // as not handled.
                    if (what == MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT)
                    {
                        Toast("Internet connection was not found. Make sure the network connection and try again.");
                    }
                    return false;
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The local player leaves PLAYER_STATE alone on start. The play tap has already set it to
     * PLAY_STATE. A player left from an earlier clip is released first.
     */
    public void PlayAudiofromSDcard(String path){
        try
        {
            if(mediaPlayer!=null) mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Same guard as the streaming player: the clip starts only if the field was
                    // not cleared while preparing.
                    if(mediaPlayer!=null) {
                        mediaPlayer.start();
                       playicon.setBackgroundResource(R.drawable.dialog_pause_btn);
                       progressbar.setVisibility(View.INVISIBLE);
                    }else{
                        Toast("Slow Internet Connection");
                    }

                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playicon.setBackgroundResource(R.drawable.dialog_play_btn);
                    PLAYER_STATE=PAUSE_STATE;
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
            {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // fall back to streaming when the local file cannot be played
                    if(httphandler.isOnline()) {
                        // Streams the same entry's audio URL, so a missing or unreadable local
                        // file still plays when a connection exists.
                        PlayAudio(learn_lang_list.get(0).getLang_audio());
                    }else{
                        networkconnectioncheck();
                    }
                    // Marking the error handled keeps the completion listener from running for the
                    // failed local player.
                    return true;
                }
            });
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener()
            {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {

                    if (what == MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT)
                    {
                        Toast("Internet connection was not found. Make sure the network connection and try again.");
                    }
                    return false;
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * With no player it only hides the progress bar and leaves the icon and PLAYER_STATE
     * unchanged; with one it restores the play icon and idle state and releases the player so its
     * resources are freed.
     */
    public void stopMediaPlayer(){
        progressbar.setVisibility(View.INVISIBLE);
        if (mediaPlayer != null)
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
     * Scales height from 1 to 0 over 500 ms; with no pivot given the pivot is the top-left corner,
     * so the menu collapses upward.
     */
    public ScaleAnimation MenuUpAnim()
    {
        ScaleAnimation anim = new ScaleAnimation(1f, 1f, 1f, 0f);
        anim.setDuration(500);
        return anim;
    }
    public ScaleAnimation MenuDownAnim()
    {
        // The reverse of MenuUpAnim: height grows from 0 to 1 over 500 ms from the top edge.
        ScaleAnimation anim = new ScaleAnimation(1f, 1f, 0f, 1f);
        anim.setDuration(500);
        return anim;
    }
    /**
     * Asks once whether to fetch the audio package; both buttons store 1 under "value", so the
     * prompt does not return after a streamed clip.
     */
    public void openDownloadDialogs(){
        final AlertDialog alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog)).create();
        alertDialog.setMessage("\u0627\u06af\u0631 \u0622\u0688\u06cc\u0648 \u0644\u0648\u0688 \u0647\u0648\u0646\u06d2 \u0645\u06cc\u06ba \u06a9\u0686\u06be \u062a\u0627\u062e\u06cc\u0631 \u06a9\u0627 \u0633\u0627\u0645\u0646\u0627 \u0647\u0648 \u062a\u0648 \u0622\u067e \u062a\u06cc\u0632 \u0622\u0688\u06cc\u0648 \u0644\u0648\u0688\u0646\u06af \u0627\u0648\u0631 \u0622\u0641 \u0644\u0627\u0626\u0646 \u0627\u0633\u062a\u0639\u0645\u0627\u0644 \u06a9\u06cc\u0644\u0626\u06d2 \u0622\u0688\u06cc\u0648\u067e\u06cc\u06a9\u062c \u0688\u0627\u0624\u0646 \u0644\u0648\u0688 \u0643\u0631\u064a\u06ba\u061f");
        TextView title = new TextView(this);
        title.setText("\u0628\u06c1\u062a\u0631\u06a9\u0627\u0631\u06a9\u0631\u062f\u06af\u06cc \u06a9\u064a\u0644\u0626\u06d2 \u062a\u062c\u0648\u064a\u0632");
        title.setBackgroundColor(Color.parseColor("#0E3B74"));
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTypeface(face);
        title.setTextSize(28);
        alertDialog.setCustomTitle(title);
        // Not cancelable, so back or an outside tap cannot close it without one of the two buttons
        // recording an answer.
        alertDialog.setCancelable(false);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "\u0688\u0627\u0624\u0646 \u0644\u0648\u0688", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putInt("value",1);
                editor.apply();
                // Accepting continues into the same permission check and confirmation used by the
                // menu's download entry.
                checkRumTimePermissions();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "\u0628\u0639\u062f \u0645\u06cc\u06ba", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putInt("value",1);
                editor.apply();
            }
        });
        alertDialog.show();

        TextView textView = (TextView) alertDialog.getWindow().findViewById(android.R.id.message);
        TextView button = (TextView) alertDialog.getWindow().findViewById(android.R.id.button1);
        // Both button views are looked up after show() so the custom font and size apply to each
        // of them as well as the message.
        TextView nobutton = (TextView) alertDialog.getWindow().findViewById(android.R.id.button2);
        textView.setTypeface(face);
        button.setTypeface(face);
                    nobutton.setTypeface(face);
        button.setTextSize(28);
        nobutton.setTextSize(28);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(28);
    }
    /**
     * On success the downloading status is stored, the player is released and the activity restarts
     * with the same intent.
     * The new instance then reads the updated status, hides the download entry and plays audio
     * from the local file.
     */
    public void Downlaod(){
        zipDownloader.setProgressDialogMsg("\u0627\u0646\u062a\u0638\u0627\u0631 \u0641\u0631\u0645\u0627\u0626\u064a\u06ba\u060c\u0622\u0688\u06cc\u0648 \u0688\u064a\u0679\u0627 \u0688\u0627\u0648\u0646 \u0644\u0648\u0688 \u0647\u0648 \u0631\u0647\u0627 \u0647\u06d2\u06d4");
        zipDownloader.StartDownloading("https://downloads.example/sms/admin/LearnLangAud/Arb.zip",false);
        zipDownloader.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {
            @Override
            public void onError(String error) {
                Toast("Something wrong! Please check your internet connection");
            }

            @Override
            public void onCompleteSuccessfuly() {
                // The status is stored before the restart so the new instance reads it in
                // onCreate; reusing getIntent keeps the same extras, so the same entry reopens,
                // and releasing the player first stops the old clip.
                db.updateDownloadingStatus();
                stopMediaPlayer();
                startActivity(getIntent());
                finish();
            }
        });
    }

    /**
     * On API 23 and above storage permission is requested when missing, with request code 45; in
     * that case only the system request appears, and the confirmation dialog is shown only when
     * access is already granted or on older platforms.
     */
    public void checkRumTimePermissions()
    {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {

            if (ActivityCompat.checkSelfPermission(DetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(DetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 45);
            }
            else
            {
                DialoShow();
            }
        }
        else
        {
            DialoShow();
        }
    }
    /**
     * Confirms the download; accepting starts it only when the handler reports a connection,
     * otherwise the network notice is shown, and declining just closes the dialog.
     */
    public void DialoShow(){
        final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog)).create();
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
                if(httphandler.isOnline()) {
                    Downlaod();
                }else{
                    networkconnectioncheck();
                }
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "\u0646\u06c1\u06cc\u06ba", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        alertDialog.show();

        // Looked up after show() for the same reason as in the other dialogs, so the custom font
        // and text sizes reach the built views.
        TextView textView = (TextView) alertDialog.getWindow().findViewById(android.R.id.message);
        TextView button = (TextView) alertDialog.getWindow().findViewById(android.R.id.button1);
        TextView nobutton = (TextView) alertDialog.getWindow().findViewById(android.R.id.button2);
        textView.setTypeface(face);
        button.setTypeface(face);
        nobutton.setTypeface(face);
        button.setTextSize(28);
        nobutton.setTextSize(28);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(28);
    }


}
