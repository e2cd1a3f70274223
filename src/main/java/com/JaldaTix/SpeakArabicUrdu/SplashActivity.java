/*
 * Shows a splash screen, then decides whether lesson content must be downloaded before opening
 * MainActivity. work() reads chapter and UI-text rows from SqliteHelper. If there are fewer than
 * 78 chapters or no UI text, it starts Loading_lesson_data when online, or shows a connection
 * dialog when offline; otherwise it moves on after two seconds. Loading_lesson_data fetches JSON
 * in the background, parses it with DataManager into the nativeLangList, englanglist and
 * uiLayoutText fields, then writes them to the database on the UI thread and checks the counts
 * again. A 30-second timer on mHanlder cancels a download that has not finished and offers a retry
 * through ErrorDialog.
 */
package com.JaldaTix.SpeakArabicUrdu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.JaldaTix.SpeakArabicUrdu.Appobjects.LanguageData;
import com.JaldaTix.SpeakArabicUrdu.Appobjects.UILayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends Activity{
	private Typeface face;
	private ImageView img;
	private DataManager dataManager;
	/**
	 * Holds the download timeout posted by loadData; onPostExecute clears its callbacks on success
	 * so the timeout cannot fire after MainActivity starts.
	 */
	public Handler mHanlder;
	public String imagepaths;
	public String ad_link, appimage;
	public SqliteHelper db;
	private static String urlsetting2 ="http://apps-backend.example/admin/our_other_apps/" +
			"our_other_apps_process.php?action=andsouslAds";
	public static String urlsetting ="http://apps-backend.example/sms/admin/learnlang_process.php?action=CategoryData&NLId=7&ELId=6&Layout=7";
	ArrayList<LanguageData> chapters_list;
	public ServiceHandler servicehandler;
	private ArrayList<LanguageData> nativeLangList;
	private ArrayList<LanguageData> englanglist;
	private ArrayList<UILayout> ui_laout_texts;
	private UILayout uiLayoutText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.splashactivity);
	getWindow().getDecorView().setBackgroundColor(Color.WHITE);
	img=(ImageView)findViewById(R.id.show_image);
	mHanlder=new Handler();
	// Font applied to every dialog title, message and button built below; the file must be present
	// in the app's assets.
	face = Typeface.createFromAsset(getAssets(),"ALQALAMALVINASTALEEQ.TTF");
	servicehandler = new ServiceHandler(this);					
	db = new SqliteHelper(this);
	dataManager=new DataManager(this);
	chapters_list = new ArrayList<LanguageData>();
	// Must come after db, servicehandler and dataManager are created, since work() uses all three.
	work();
	}
	public void work()
	{
		try
		{
		chapters_list = db.getQasaul_data();
		ui_laout_texts=db.getUiLayoutText();
		System.out.println("chap_list_size==>"+chapters_list.size());
		// A download is needed when fewer than 78 chapters are cached or no UI text exists; for
		// example, 40 cached chapters trigger a download even if UI text is present.
		if(chapters_list.size() == 0 || chapters_list.size() < 78 ||ui_laout_texts.size() == 0)
		{
		if(servicehandler.isOnline())
		{
	    loadData();
		}
	else
	{
	runOnUiThread(new Runnable() 
	{
	@Override
	public void run()
	{
	networkconnectioncheck();
	}
	});
	}
		}
	else
	{
	// Data is already cached, so the splash stays visible for two seconds, then MainActivity opens
	// and finish() keeps Back from returning here.
	int sec=2000;
	new Handler().postDelayed(new Runnable(){
	public void run() 
	{
	/* Create an Intent that will start the main activity. */
	Intent movetonext =new Intent(getApplicationContext(),MainActivity.class);
	startActivity(movetonext);
	finish();
	}
	}, sec);
	}
		}catch (Exception ex) {
			// A database failure is only printed, leaving the splash on screen with no navigation.
			ex.printStackTrace();
		}
	}
	
	 public void  loadData()
	{
	// A new task is built on each call because an AsyncTask instance can execute only once;
	// ErrorDialog's retry depends on this.
	final 	Loading_lesson_data loadLessonData = new Loading_lesson_data();
	loadLessonData.execute();
	// If the task is still pending or running after 30 s, cancel(true) keeps onPostExecute from
	// running, so the progress dialog must be closed here before the retry dialog is shown.
	mHanlder.postDelayed(new Runnable() 
	{
	public void run() 
	{
	if (loadLessonData.getStatus() == AsyncTask.Status.RUNNING || loadLessonData.getStatus() == AsyncTask.Status.PENDING) 
	{
	loadLessonData.cancel(true);
	loadLessonData.dialog.cancel();
	ErrorDialog();
	}
	}
	}, 30000); // This is how you can pass your own timeout limit in ms
	}
	// tells the user to check the connection, then closes the activity
	@SuppressLint("InlinedApi") private void networkconnectioncheck()
	{
	AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog)).create();
	alertDialog.setMessage("\u0627\u067e\u0646\u0627 \u0627\u0646\u0679\u0631\u0646\u064a\u0679 \u0643\u0646\u0643\u0634\u0646 \u0686\u064a\u0643 \u0643\u0631\u064a\u06ba");
	TextView title = new TextView(this);
	title.setText("\u0627\u0646\u0679\u0631\u0646\u064a\u0679 \u0643\u0646\u0643\u0634\u0646 ");
	title.setBackgroundColor(Color.parseColor("#0E3B74"));
	title.setPadding(10, 10, 10, 10);
	title.setGravity(Gravity.CENTER);
	title.setTextColor(Color.WHITE);
	title.setTextSize(28f);
	title.setTypeface(face);
	alertDialog.setCustomTitle(title);
	alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "\u0627\u0648\u06a9\u06d2", new DialogInterface.OnClickListener() 
	{
	 @Override
	public void onClick(DialogInterface dialog, int which) 
	 {
	dialog.dismiss();
	finish();
	}
	});
	alertDialog.show();
	// The message and button views exist only after show(), so they are styled after that call.
	TextView textView = (TextView) 	alertDialog.getWindow().findViewById(android.R.id.message);
	TextView button = (TextView)  	alertDialog.getWindow().findViewById(android.R.id.button1);
	textView.setTypeface(face);
	button.setTypeface(face);
	button.setTextSize(28);
	textView.setGravity(Gravity.CENTER);
	textView.setTextSize(28);
	}	

	// to load data from the json string

	
	private class Loading_images_path extends AsyncTask<Void, Void, Void>
	 {
	@Override
	protected void onPreExecute() 
	{
	super.onPreExecute();
	}
	/**
	 * Each loop pass overwrites imagepaths and ad_link, so only the last array entry's values
	 * remain; a network or parse error leaves the earlier values untouched.
	 */
	protected Void doInBackground(Void... arg0) 
	{
	System.out.println("in background");  
	try
	{
	System.out.println("url is in background="+urlsetting2);
	String json_string = servicehandler.makeServiceCall(urlsetting2,1);
	System.out.println("json string in thread="+json_string);
	JSONArray jsonArray=new JSONArray(json_string);
	System.out.println("json array size="+jsonArray.length());
	for(int i=0;i<jsonArray.length();i++)
	{
	JSONObject jsonobject=jsonArray.getJSONObject(i);
	Integer id=jsonobject.getInt("id");
	System.out.println("Id="+id);
	imagepaths=jsonobject.getString("image_url");
	System.out.println("SplashApp_Image=="+appimage);
	ad_link=jsonobject.getString("ad_link");
	System.out.println("Splashpath=="+imagepaths);
	System.out.println("Splash_adlink=="+ad_link);
	}
	}
	catch (Exception e) 
	{
	// failures are ignored
	} 
	return null;
	}
	protected void onPostExecute(Void result)
	{
	super.onPostExecute(result);
	System.out.print("pakename="+getPackageName());
	}
	}
	/**
	 * doInBackground returns false in every case; onPostExecute ignores the result and judges
	 * success by re-reading the database.
	 */
	private class Loading_lesson_data extends AsyncTask<Object, Object, Boolean>
	{
	/**
	 * Public so the timeout Runnable in loadData can close it after cancelling the task.
	 */
	public  ProgressDialog dialog ;
	@Override
	protected void onPreExecute() 
	{
	super.onPreExecute();
	dialog= new ProgressDialog(SplashActivity.this);
	dialog.setMessage("\u0627\u0646\u062a\u0638\u0627\u0631 \u0641\u0631\u0645\u0627\u0626\u064a\u06ba\u060c \u0688\u064a\u0679\u0627 \u0688\u0627\u0648\u0646 \u0644\u0648\u0688 \u0647\u0648 \u0631\u0647\u0627 \u0647\u06d2\u06d4");
	dialog.show();
	// Back cannot dismiss the progress dialog; only onPostExecute or the timeout closes it.
	dialog.setCancelable(false);
	}
	@Override
	protected Boolean doInBackground(Object... arg0) 
	{
	System.out.println("in background");  
	try
	{
	System.out.println("url_is_in_background="+urlsetting);
	String Response= servicehandler.makeServiceCall(urlsetting,1);
	System.out.println("json string in thread="+Response);
	JSONObject jobj = new JSONObject(Response);
	String nativelanjson=jobj.getString("NativeLang");
	String englishlanjson=jobj.getString("EngLang");
	String layouttextjson=jobj.getString("NativeLayout");
	// A section sent as the literal text null is skipped, and its field keeps its previous value,
	// which is null on the first run.
	if(!nativelanjson.equalsIgnoreCase("null"))
	{
	System.out.println("nativejson==>yes");
	nativeLangList=dataManager.getSubHeadingList(nativelanjson);
	System.out.println("here_is_list_ofnative_size==>"+nativeLangList.size());
	}
	if(!englishlanjson.equalsIgnoreCase("null"))
	{
	System.out.println("englishlanjson==>"+englishlanjson);
	englanglist=dataManager.getSubHeadingList(englishlanjson);
	// If the parsed English list or its first entry's data is empty, this log line throws, and the
	// catch below then skips parsing NativeLayout.
	System.out.println("listof_english==>"+englanglist.get(0).getCat_data().get(0).getLang_Text());
	}
	if(!layouttextjson.equalsIgnoreCase("null"))
	{
	uiLayoutText=dataManager.getUitextFromJson(layouttextjson);
	}
	}
	catch (Exception e) 
	{
	e.printStackTrace();
	} 
	return false;
	}	
	protected void onPostExecute(Boolean result)
	{
	super.onPostExecute(result);
	// The fields filled by doInBackground are written to the database here, on the UI thread, in
	// this order.
	db.addChaptersData(nativeLangList);
	db.addTopicsdata(nativeLangList);
	db.addLearningData(englanglist);
	db.addUiText(uiLayoutText);
	ui_laout_texts=db.getUiLayoutText();
	chapters_list = db.getQasaul_data();
	dialog.cancel();
	// Success requires at least one UI text row and exactly 78 chapters; for example, 77 chapters
	// leads to the connection dialog instead of MainActivity.
	if(ui_laout_texts.size() > 0 && chapters_list.size()== 78)
	{	
	if(mHanlder!=null)
	{
	// Passing null removes every pending callback, including the 30 s timeout, so it cannot cancel
	// anything or show ErrorDialog after the activity finishes.
	mHanlder.removeCallbacksAndMessages(null);
	}
	Intent catagorydata = new Intent(SplashActivity.this, MainActivity.class);
	startActivity(catagorydata);
	finish();
	}
	else
	{
	networkconnectioncheck();
	}
	}
	}

	/**
	 * Called only from the timeout. The positive button calls loadData again, which starts a fresh
	 * task and a fresh 30 s timer; the negative button finishes the activity.
	 */
	private void ErrorDialog()
	{
	AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog)).create();
	alertDialog.setMessage("\u0622\u067e \u06a9\u0627 \u0627\u0646\u0679\u0631\u0646\u06cc\u0679 \u06a9\u0646\u06a9\u0634\u0646 \u0679\u06be\u06cc\u06a9 \u06a9\u0627\u0645 \u0646\u06c1\u06cc\u06ba \u06a9\u0631\u0631\u06c1\u0627\u060c \u06a9\u0686\u06be \u062f\u06cc\u0631 \u0628\u0639\u062f \u062f\u0648\u0628\u0627\u0631\u06c1 \u06a9\u0648\u0634\u0634 \u06a9\u0631\u06cc\u06ba");
	TextView title = new TextView(this);
	title.setText("\u0627\u0646\u0679\u0631\u0646\u064a\u0679 \u0643\u0646\u0643\u0634\u0646 ");
	title.setBackgroundColor(Color.parseColor("#0E3B74"));
	title.setPadding(10, 10, 10, 10);
	title.setGravity(Gravity.CENTER);
	title.setTextColor(Color.WHITE);
	title.setTextSize(28f);
	title.setTypeface(face);
	alertDialog.setCustomTitle(title);
	alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "\u062f\u0648\u0628\u0627\u0631\u0647 \u0643\u0648\u0634\u0634 \u0643\u0631\u064a\u06ba", new DialogInterface.OnClickListener() 
	{
	 @Override
	public void onClick(DialogInterface dialog, int which) 
	 {
	dialog.dismiss();
	loadData();
	}
	});

	alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,"\u0645\u0646\u0633\u0648\u062e", new DialogInterface.OnClickListener() 
	{
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{

	dialog.dismiss();
	finish();
	}
	});
	alertDialog.show();
	// button1 and button2 are the positive and negative buttons set above, and they can be looked
	// up only once the dialog is shown.
	TextView textView = (TextView)  alertDialog.getWindow().findViewById(android.R.id.message);
	TextView button = (TextView)alertDialog.getWindow().findViewById(android.R.id.button1);
	TextView button2 = (TextView)alertDialog.getWindow().findViewById(android.R.id.button2);
	textView.setTypeface(face);
	button.setTypeface(face);
	button.setTextSize(28f);
	button2.setTypeface(face);
	button2.setTextSize(28f);
	textView.setGravity(Gravity.CENTER);
	textView.setTextSize(28);
	}
}
