/*
 * Screen listing the user's favourite items. It reads the favourite IDs from the local
 * SqliteHelper, loads the matching items and shows them through TopicsAdapter; tapping one opens
 * DetailFavScreen with the item's category ID, data ID and list position. A drop-down panel,
 * view1, is toggled by the three-dot icon with scale animations and is hidden on scroll, on back
 * press and before each menu action runs. Its entries open store pages, a web page or the audio
 * download flow. That flow checks storage permission, asks for confirmation, checks connectivity,
 * runs ZipDownloader and records success in the database. Labels come from the first row of the
 * stored UI text.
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
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.JaldaTix.SpeakArabicUrdu.Appobjects.CategoryData;
import com.JaldaTix.SpeakArabicUrdu.Appobjects.UILayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class FavoriteScreen extends Activity {
    private SqliteHelper db;
    /**
     * Favourite entries from the learning-language side, passed to getfav_dataofnative to look up
     * the rows that are shown.
     */
    private ArrayList<CategoryData> fav_ids_learnings;
    /**
     * Backs both the adapter and the item click handler, so a list position indexes straight into
     * this list.
     */
    private ArrayList<CategoryData> fav_data_of_native;
    private ArrayList<CategoryData> learning_langlist;
    private ListView fav_list;
    private ImageView fav_icon;
    private ImageView more_icon;
    private Typeface typeface;
    /**
     * The drop-down menu panel. Its visibility is the menu's open state, which hideMenu and
     * onBackPressed read.
     */
    public View view1;
    private TextView drop_rateus, drop_moreapp, drop_facebook, drop_download;
    private TopicsAdapter topicsAdapter;
    private ImageView search_icon;
    private ArrayList<UILayout> uilayouttxt;
    private TextView topheadertxt;
    private LinearLayout downloadlayout;
    private LinearLayout seprtline;
    private ArrayList<UILayout> UI_layout_textview;
    private ServiceHandler serviceHandler;
    private ZipDownloader zipDownloader;
    private AdView adview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_screen);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        // FLAG_SECURE blocks screenshots and hides the window's content in the recent-apps
        // preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        db = new SqliteHelper(this);
        serviceHandler = new ServiceHandler(this);
        zipDownloader = new ZipDownloader(this);

        fav_ids_learnings = db.getfavidoflearning();
        fav_data_of_native = db.getfav_dataofnative(fav_ids_learnings);

        fav_list = (ListView) findViewById(R.id.fav_listview);
        topheadertxt = (TextView) findViewById(R.id.header_text);
        fav_icon = (ImageView) findViewById(R.id.fav_list_btn);
        search_icon = (ImageView) findViewById(R.id.search);
        more_icon = (ImageView) findViewById(R.id.threedot_pic);
        view1 = findViewById(R.id.drop);
        downloadlayout = (LinearLayout) view1.findViewById(R.id.downloadaudio);
        seprtline = (LinearLayout) view1.findViewById(R.id.barend);
        adview = (AdView) findViewById(R.id.fav_adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);

        fav_icon.setVisibility(View.GONE);

        // get ui_layout
        uilayouttxt = db.getUiLayoutText();
        // get(0) requires the stored UI text to have at least one row; an empty list throws
        // IndexOutOfBoundsException here.
        topheadertxt.setText(uilayouttxt.get(0).getTabFavorite());

        //get typeface from asster
        typeface = Typeface.createFromAsset(getAssets(),
                "ALQALAMALVINASTALEEQ.TTF");

        topheadertxt.setTypeface(typeface);

        // An empty list still gets an adapter below; the toast only tells the user there are no
        // favourites.
        if (fav_data_of_native.isEmpty()) {
            Toast.makeText(this, uilayouttxt.get(0).getFavEmptyMsg(), Toast.LENGTH_SHORT).show();
        }


        topicsAdapter = new TopicsAdapter(getApplicationContext(), R.layout.topics_adapter,
                fav_data_of_native);

        fav_list.setAdapter(topicsAdapter);


        // Reads the UI text again for the current download status. A status of 0 shows the
        // download entry and its separator; any other value hides both.
        UI_layout_textview = db.getUiLayoutText();

        if (UI_layout_textview.get(0).getDownloadingStatus() == 0) {
            downloadlayout.setVisibility(View.VISIBLE);
            seprtline.setVisibility(View.VISIBLE);
        } else {

            downloadlayout.setVisibility(View.GONE);
            seprtline.setVisibility(View.GONE);
        }


        fav_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter was built from fav_data_of_native, so the clicked position picks the
                // same item that is shown in that row.
                int cat_id = fav_data_of_native.get(position).getCat_ID();
                int data_id = fav_data_of_native.get(position).getData_ID();
                Intent newinntenet = new Intent(FavoriteScreen.this, DetailFavScreen.class);
                newinntenet.putExtra("fromscreen", "FavoriteScreen");
                newinntenet.putExtra("catagory_id", cat_id);
                newinntenet.putExtra("data_id", data_id);
                newinntenet.putExtra("positions", position);
                startActivity(newinntenet);
                // finish() closes this screen after launching the detail screen, so going back
                // from DetailFavScreen does not return to this instance.
                finish();

            }
        });

        fav_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            int mPosition, mOffset;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Takes the first visible row and its top offset; if the list has no child views,
                // the offset is taken as 0.
                int currentFirstVisPos = fav_list.getFirstVisiblePosition();
                View v = fav_list.getChildAt(0);
                int currentFirstVisPosOffset = (v == null) ? 0 : v.getTop();

                // the menu is hidden whichever way the list scrolls
                if (mPosition < currentFirstVisPos
                        || (mPosition == currentFirstVisPos
                        && mOffset < currentFirstVisPosOffset)) {


                    hideMenu();

                } else {


                    hideMenu();
                }


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


        more_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the panel again and toggles it. An open panel is set to GONE with the
                // collapse animation; a closed one is set to VISIBLE with the expand animation.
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

        // These lookups search inside the menu panel, not the whole layout.
        drop_rateus = (TextView) view1.findViewById(R.id.droprateus);
        drop_moreapp = (TextView) view1.findViewById(R.id.dropmore);
        drop_facebook = (TextView) view1.findViewById(R.id.dropface);
        drop_download = (TextView) view1.findViewById(R.id.downdload);

        drop_rateus.setTypeface(typeface);
        drop_moreapp.setTypeface(typeface);
        drop_facebook.setTypeface(typeface);
        drop_download.setTypeface(typeface);

        // The download entry keeps the text from its layout; only these three take labels from the
        // stored UI text.
        drop_rateus.setText(uilayouttxt.get(0).getDropDownRateus());
        drop_moreapp.setText(uilayouttxt.get(0).getDropDownMoreApps());
        drop_facebook.setText(uilayouttxt.get(0).getDropDownFb());

        drop_rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
                Intent rateintent = new Intent(Intent.ACTION_VIEW);
                rateintent.setData(Uri
                        .parse("market://details?id=" + getPackageName()));
                startActivity(rateintent);
            }
        });

        drop_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
                checkRumTimePermissions();

            }
        });

        drop_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage"));
                startActivity(browserIntent);

            }
        });


        drop_moreapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
                // Opens a store search listing the publisher's apps.
                final String MARKET = "market://search?q=pub:\"ExamplePublisher\"";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(MARKET));
                startActivity(i);
            }
        });


        search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
                Intent sintent = new Intent(FavoriteScreen.this, SearchActivity.class);
                startActivity(sintent);
                // Finishing here closes the favourites screen once search opens, as the item click
                // handler does.
                finish();
            }
        });
    }

    /**
     * Shrinks the panel vertically from full height to zero over 500 ms while the X scale stays at
     * 1. With the default pivot at the top-left, it collapses toward the top edge.
     */
    public ScaleAnimation MenuUpAnim() {
        ScaleAnimation anim = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling

                1f, 0f); // Start and end values for the Y axis scaling

        anim.setDuration(500);
        return anim;
    }

    /**
     * Reverse of MenuUpAnim: the Y scale grows from 0 to full height over 500 ms, so the panel
     * unfolds downward from its top edge.
     */
    public ScaleAnimation MenuDownAnim() {
        ScaleAnimation anim = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling

                0f, 1f); // Start and end values for the Y axis scaling

        anim.setDuration(500);
        return anim;
    }

    /**
     * Acts only when the panel is open, so calling it on every scroll and before every menu action
     * does nothing when the menu is already hidden.
     */
    public void hideMenu() {
        if (view1.getVisibility() == View.VISIBLE) {
            view1.setAnimation(MenuUpAnim());
            view1.setVisibility(View.GONE);
        }
    }


    /**
     * On API 23 and later, storage permission must be granted at run time. If it is not granted,
     * only the request with code 45 is made and the confirmation dialog is not shown in this call.
     * On older versions the dialog opens at once.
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
     * Builds a confirmation dialog with a custom coloured title view. The positive button
     * downloads when the device is online and otherwise shows the connection notice; the negative
     * button just closes the dialog.
     */
    public void DialoShow() {
        AlertDialog alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog)).create();

        TextView title = new TextView(this);
        title.setText("\u0622\u0688\u06cc\u0648 \u0688\u0627\u0624\u0646 \u0644\u0648\u0688 \u06a9\u0631\u06cc\u06ba");
        title.setTypeface(typeface);
        title.setBackgroundColor(Color.parseColor("#0E3B74"));
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(28);
        alertDialog.setCustomTitle(title);


// Setting Dialog Message
        alertDialog.setMessage("\u06a9\u06cc\u0627 \u0622\u067e \u0622\u0641 \u0644\u0627\u0626\u0646 \u0627\u0633\u062a\u0639\u0645\u0627\u0644 \u06a9\u06d2 \u0644\u0626\u06d2 \u0622\u0688\u06cc\u0648 \u067e\u06cc\u06a9\u062c \u06a9\u0648 \u0688\u0627\u0624\u0646 \u0644\u0648\u0688 \u06a9\u0631\u0646\u0627 \u0686\u0627\u06c1\u062a\u06d2 \u06c1\u06cc\u06ba\u061f");
// Setting Positive "Yes" Button
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "\u062c\u06cc \u06c1\u0627\u06ba", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (serviceHandler.isOnline()) {
                    DownlaodData();
                } else {
                    networkconnectioncheck();
                }


            }
        });

// Setting Negative "NO" Button
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "\u0646\u06c1\u06cc\u06ba", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

// Showing Alert Message
        alertDialog.show();
        // The message and button views exist only after show(), so they are looked up and restyled
        // afterwards. android.R.id.button1 is the positive button and button2 the negative one.
        TextView textView = (TextView) alertDialog.getWindow().findViewById(android.R.id.message);
        TextView button = (TextView) alertDialog.getWindow().findViewById(android.R.id.button1);
        TextView button2 = (TextView) alertDialog.getWindow().findViewById(android.R.id.button2);

        textView.setTypeface(typeface);
        button.setTypeface(typeface);
        button2.setTypeface(typeface);
        button.setTextSize(28);
        button2.setTextSize(28);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(28);


    }

    /**
     * Sets the progress message, starts the archive download, then registers the completion
     * callback. On success the database status is updated, which hides the download entry the next
     * time this screen reads the UI text.
     */
    public void DownlaodData() {
        zipDownloader.setProgressDialogMsg("\u0627\u0646\u062a\u0638\u0627\u0631 \u0641\u0631\u0645\u0627\u0626\u064a\u06ba\u060c\u0622\u0688\u06cc\u0648 \u0688\u064a\u0679\u0627 \u0688\u0627\u0648\u0646 \u0644\u0648\u0688 \u0647\u0648 \u0631\u0647\u0627 \u0647\u06d2\u06d4");
        zipDownloader.StartDownloading("https://appserver.example/sms/admin/LearnLangAud/Arb.zip", false);
        zipDownloader.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {
            @Override
            public void onError(String error) {

                FavoriteScreen.this.Toast("Something wrong! Please check your internet connection");
            }

            @Override
            public void onCompleteSuccessfuly() {
                db.updateDownloadingStatus();

            }
        });
    }


    public void Toast(String msj) {
        Toast toast = Toast.makeText(getApplicationContext(), msj, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * One-button notice shown from the download dialog when the device is offline; it uses the
     * same title styling.
     */
    private void networkconnectioncheck() {

        AlertDialog alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog)).create();

        // Setting Dialog Message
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

        // Setting OK Button
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "\u0627\u0648\u06a9\u06d2", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        // Showing Alert Message
        alertDialog.show();

        // As in DialoShow, the message and OK button can be restyled only after the dialog has
        // been shown.
        TextView textView = (TextView) alertDialog.getWindow().findViewById(android.R.id.message);
        TextView button = (TextView) alertDialog.getWindow().findViewById(android.R.id.button1);
        textView.setTypeface(typeface);
        button.setTypeface(typeface);
        button.setTextSize(28);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(28);

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu; only when the menu is hidden does it leave the screen.
        if (view1.getVisibility() == View.VISIBLE) {
            hideMenu();
        } else {
            super.onBackPressed();

        }

    }


}
