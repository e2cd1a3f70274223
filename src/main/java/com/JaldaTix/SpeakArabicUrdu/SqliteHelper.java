/*
 * Stores downloaded lesson content and interface strings in a local SQLite database and returns
 * them to callers as model lists. Writers take a LanguageData list for newapp, the CategoryData
 * children of LanguageData lists for topicnew or learning, and one UILayout for uitext, and run
 * their inserts inside a transaction. Readers run SELECT * queries and copy columns by position,
 * so every index they use depends on the column order fixed in onCreate. Favourites live in the
 * learning table's fav_data column: updateFavStatus sets it, getfavidoflearning collects the
 * flagged topic ids, and getfav_dataofnative looks those ids up in topicnew. Readers return empty
 * lists until the matching add method has stored rows.
 */
package com.JaldaTix.SpeakArabicUrdu;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.JaldaTix.SpeakArabicUrdu.Appobjects.CategoryData;
import com.JaldaTix.SpeakArabicUrdu.Appobjects.LanguageData;
import com.JaldaTix.SpeakArabicUrdu.Appobjects.UILayout;

import java.util.ArrayList;

/**
 * Opens the "Qasasulanbiya" database and maps its four tables (newapp, topicnew, learning, uitext)
 * to LanguageData, CategoryData and UILayout lists. Every reader closes its cursor and the
 * database in its finally block; the next getWritableDatabase call reopens it.
 */
public class SqliteHelper extends SQLiteOpenHelper {
	
	/**
	 * These three hold the same strings as KEY_TOPIC_NAME, KEY_AUDIO_FILE and KEY_TRANS_DATA, so
	 * in uitext the drop-down labels sit in columns with those names, at positions 6 to 8.
	 */
	public static final String KEY_DROP_FB = "topic_name";
	public static final String KEY_DROP_M_APPS = "audio_file";
	public static final String KEY_DROP_RATEUS = "trans_data";	
	public static final String KEY_ID = "id";
	public static final String KEY_CID = "cid";
	/**
	 * Same string as KEY_CID, so when addUiText writes KEY_CID it fills the splash message column
	 * of uitext.
	 */
	public static final String KEY_SPLASH_MSJ = "cid";
	public static final String KEY_CATAGORY_ID = "catagory_id";
	public static final String KEY_CATAGORY_NAME = "chapter_name";
	public static final String KEY_CATAGORY_UPDATE = "audio_status";
	public static final String KEY_T_ID = "topicid";
	/**
	 * Same string as KEY_T_ID. In uitext this column is INTEGER PRIMARY KEY, so SQLite assigns it
	 * when addUiText leaves it out.
	 */
	public static final String KEY_UI_ID = "topicid";
	public static final String KEY_DOWNLOADING_STATUS = "downloading_status";
    public static final String KEY_TOPIC_NAME = "topic_name";
    public static final String KEY_AUDIO_FILE = "audio_file";
    public static final String KEY_FILE_NAME = "filename";
    public static final String KEY_TRANS_DATA = "trans_data";
    public static final String KEY_FAV_DATA= "fav_data";
    /**
     * Same string as KEY_FAV_DATA. addUiText writes the empty-favourites text through
     * KEY_FAV_DATA, and it lands in this uitext column at position 9.
     */
    public static final String KEY_FAV_EMPTY_MSJ= "fav_data";

    /**
     * Tab label columns of uitext, read back at positions 2 to 5 by getUiLayoutText.
     */
    public static final String KEY_TAB_LESSON= "TabLession";
    public static final String KEY_TAB_FAVORITE= "TabFavorite";
    public static final String KEY_TAB_SETTING= "TabSettings";
    public static final String KEY_TAB_SEARCH= "TabSearch";

    /**
     * Settings label columns of uitext, read back at positions 10 to 14.
     */
    public static final String KEY_STN_LANGUAGE= "setting_lang";
    public static final String KEY_STN_fONT_SIZE= "setting_fontsize";
    public static final String KEY_STN_OTHR_STN= "setting_other";
    public static final String KEY_STN_SCREEN_BRIGHT= "screen_bright";
    public static final String KEY_STN_AUTO_PLAY_SOUND= "auto_playsound";

    public static final String KEY_FAV_ADDED_MSJ= "fav_add_msj";
    public static final String KEY_FAV_REMOVE_MSJ= "fav_remove_msj";
    
    public static final String KEY_NTK_ERR_MSJ= "network_err_msj";

    /**
     * The table declares the dialog title before the message, so the title is read at position 18
     * and the message at 19, even though the constants list the message first.
     */
    public static final String KEY_DIALOG_MSJ= "dialog_msj";
    public static final String KEY_DIALOG_TITLE= "dialog_title";
    public static final String KEY_DIALOG_YES= "dialog_yes";
    public static final String KEY_DIALOG_NO= "dialog_no";
    /**
     * Declared last in the uitext table, at position 27, after downloading_status at 26.
     */
    public static final String KEY_SRCH_NO_RESULTfOUND="no_rsllt_found";
    public static final String KEY_SRCH_HINT_WORD= "srch_hint_word";
    public static final String KEY_SRCH_HINT_CH= "hint_ch";
    public static final String KEY_SRCH_GOFORWARD= "search_goforword";
    public static final String KEY_SRCH_GOBACKWARD= "srch_gobackword";

    
    /**
     * Returns every newapp row in storage order, filling id, chapter name and category id from
     * columns 0 to 2. Column 3 (audio_status) is not read, so the getCategory_update values stored
     * by addChaptersData don't come back. An empty table gives an empty list because moveToFirst
     * returns false.
     */
    public ArrayList<LanguageData> getQasaul_data(){
    	
    	ArrayList<LanguageData> qasas_ul_anbiyas = new ArrayList<LanguageData>();
    	
    	String  selectQuery = "SELECT  * FROM " + TABLE_NEW_APPS;
     	// Readers open the writable database, and the finally block closes it, so each call
     	// reopens the file.
     	SQLiteDatabase db =this.getWritableDatabase(); 
         Cursor cursor = db.rawQuery(selectQuery, null);
        
         try {
       	   if (cursor.moveToFirst()) {
       			do {
       			    
       				LanguageData row =new LanguageData();
       				row.setLang_ID(cursor.getInt(0));
       				row.setCategory_name(cursor.getString(1));
       				row.setCategory_ID(cursor.getInt(2));
       				
       				qasas_ul_anbiyas.add(row);
       				
       			} while (cursor.moveToNext());
       		    }
       	   } finally {
       	       cursor.close();
       	       db.close();
       	   }
         
    	
    	return qasas_ul_anbiyas;
    	
    }
    
	/**
	 * Same mapping as getQasaul_data, limited to rows whose catagory_id equals cid.
	 */
	public ArrayList<LanguageData> getcatogory(int cid){
    	
    	ArrayList<LanguageData> qasas_ul_anbiyas = new ArrayList<LanguageData>();
    	
    	// cid is quoted as text, but catagory_id has INTEGER affinity, so SQLite converts '3' to 3
    	// before comparing; cid 3 matches rows stored with 3. Because cid is an int, only digits
    	// and an optional minus sign reach the SQL.
    	String  selectQuery = "SELECT  * FROM " + TABLE_NEW_APPS + " WHERE " +KEY_CATAGORY_ID + " = '"+cid +"'" ;
         SQLiteDatabase db =this.getWritableDatabase(); 
         Cursor cursor = db.rawQuery(selectQuery, null);
        
         try {
          if (cursor.moveToFirst()) {
               do {
                    
                    LanguageData row =new LanguageData();
                    row.setLang_ID(cursor.getInt(0));
                    row.setCategory_name(cursor.getString(1));
                    row.setCategory_ID(cursor.getInt(2));
                    
                    qasas_ul_anbiyas.add(row);
                    
               } while (cursor.moveToNext());
               }
          } finally {
              cursor.close();
              db.close();
          }
         
         
    	
    	
    	return qasas_ul_anbiyas;
    	
    }
    
    /**
     * Returns the topicnew rows whose cid column equals cid, each mapped to topic id, category id,
     * text and audio name from columns 0 to 3.
     */
    public ArrayList<CategoryData> gettopic(int cid){
    	
    	
    	
    	ArrayList<CategoryData> qasas_ul_anbiyas = new ArrayList<CategoryData>();
    	
    	// cid is declared TEXT, so addTopicsdata's integer is stored as text such as '5', and this
    	// quoted literal compares text with text; getInt(1) turns it back into a number.
    	String selectQuery2 = "SELECT  * FROM " + TABLE_TOPICS + " WHERE " +KEY_CID + " = '"+cid +"'" ;
         SQLiteDatabase db =this.getWritableDatabase(); 
         Cursor cursor = db.rawQuery(selectQuery2, null);
        
         try {
          if (cursor.moveToFirst()) {
               do {
                    
                    CategoryData row =new CategoryData();
                    
                    row.setData_ID(cursor.getInt(0));
                    row.setCat_ID(cursor.getInt(1));
                    row.setLang_Text(cursor.getString(2));
                    row.setLang_audio(cursor.getString(3));
                    
                    qasas_ul_anbiyas.add(row);
                    
               } while (cursor.moveToNext());
               }
          } finally {
              cursor.close();
              db.close();
          }
         
         
    	
    	
    	return qasas_ul_anbiyas;
    	
    	
        
    }
    
    /**
     * Same column mapping as gettopic with no filter: every topic in topicnew, in storage order.
     */
    public ArrayList<CategoryData> getAllTopicData(){
        
        
        
        ArrayList<CategoryData> qasas_ul_anbiyas = new ArrayList<CategoryData>();
        
        String selectQuery2 = "SELECT  * FROM " + TABLE_TOPICS;
         SQLiteDatabase db =this.getWritableDatabase(); 
         Cursor cursor = db.rawQuery(selectQuery2, null);
        
         try {
          if (cursor.moveToFirst()) {
               do {
                    
                    CategoryData row =new CategoryData();
                    
                    row.setData_ID(cursor.getInt(0));
                    row.setCat_ID(cursor.getInt(1));
                    row.setLang_Text(cursor.getString(2));
                    row.setLang_audio(cursor.getString(3));
                    
                    qasas_ul_anbiyas.add(row);
                    
               } while (cursor.moveToNext());
               }
          } finally {
              cursor.close();
              db.close();
          }
         
         
        
        
        return qasas_ul_anbiyas;
        
    }
   
    public static final String DATABASE_NAME = "Qasasulanbiya";
    private static final String TABLE_NEW_APPS = "newapp";
    private static final String TABLE_TOPICS="topicnew";
    private static final String LEARNING_LANG= "learning";
    private static final String UI_TEXT_TABLE= "uitext"; 
    /**
     * Raising this makes the platform call onUpgrade on an existing database file, which drops and
     * recreates all four tables.
     */
    private static final int DATABASE_VERSION = 1;
    Context mContext;
    
    /**
     * Nothing is opened here. The file is created on the first getWritableDatabase call, which
     * runs onCreate if the database doesn't exist yet.
     */
    public SqliteHelper(Context context){
     super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
     
    
    @Override
    public void onCreate(SQLiteDatabase db) {
    	
    	
    	 // newapp columns in order: id, chapter_name, catagory_id, audio_status. Readers rely on
    	 // positions 0 to 2.
    	 String CREATE_NEW_APPS_TABLE = "CREATE TABLE " + TABLE_NEW_APPS + "("+
                    KEY_ID + " INTEGER,"
                    + KEY_CATAGORY_NAME + " TEXT,"
                    + KEY_CATAGORY_ID + " INTEGER, "
                    + KEY_CATAGORY_UPDATE + " INTEGER )";
          
    	 // topicnew has topicid, cid, topic_name and audio_file at positions 0 to 3. It has no
    	 // primary key or unique constraint, so adding the same data twice stores duplicate rows
    	 // and readers return both.
    	 String CREATE_TOPICS_string = "CREATE TABLE " + TABLE_TOPICS + "("+
                 KEY_T_ID + " INTEGER,"
                 + KEY_CID + " TEXT,"
                 + KEY_TOPIC_NAME + " TEXT,"
                 + KEY_AUDIO_FILE + " TEXT )";
    	
    	 // learning repeats topicnew's four columns and appends trans_data, filename and fav_data
    	 // at positions 4 to 6; fav_data defaults to 0.
    	 String CREATE_LEARNING_string = "CREATE TABLE " + LEARNING_LANG + "("+
                 KEY_T_ID + " INTEGER,"
                 + KEY_CID + " TEXT,"
                 + KEY_TOPIC_NAME + " TEXT,"                 
                 + KEY_AUDIO_FILE + " TEXT, "
                 + KEY_TRANS_DATA + " TEXT, "
                 + KEY_FILE_NAME + " TEXT,"
                 + KEY_FAV_DATA + " INTEGER DEFAULT 0"
                 + "  )";
    	
       // The UI text table reuses several column names from the other tables
       String CREATE_UITEXT_string = "CREATE TABLE " + UI_TEXT_TABLE + "("+
                    KEY_UI_ID + " INTEGER PRIMARY KEY,"
                    + KEY_SPLASH_MSJ + " TEXT,"
                    + KEY_TAB_LESSON + " TEXT,"
                    + KEY_TAB_FAVORITE + " TEXT,"
                    + KEY_TAB_SETTING + " TEXT,"
                    + KEY_TAB_SEARCH + " TEXT,"
                    + KEY_DROP_FB + " TEXT,"
                    + KEY_DROP_M_APPS + " TEXT,"
                    + KEY_DROP_RATEUS + " TEXT,"
                    + KEY_FAV_EMPTY_MSJ + " TEXT,"                   
                    + KEY_STN_LANGUAGE + " TEXT,"
                    + KEY_STN_fONT_SIZE + " TEXT,"
                    + KEY_STN_OTHR_STN + " TEXT,"
                    + KEY_STN_SCREEN_BRIGHT + " TEXT,"
                    + KEY_STN_AUTO_PLAY_SOUND + " TEXT,"
                    + KEY_FAV_ADDED_MSJ + " TEXT,"
                    + KEY_FAV_REMOVE_MSJ + " TEXT,"
                    + KEY_NTK_ERR_MSJ + " TEXT,"
                    + KEY_DIALOG_TITLE + " TEXT,"
                    + KEY_DIALOG_MSJ + " TEXT,"
                    + KEY_DIALOG_YES + " TEXT,"
                    + KEY_DIALOG_NO + " TEXT,"
                    + KEY_SRCH_HINT_WORD + " TEXT,"
                    + KEY_SRCH_HINT_CH + " TEXT,"
                    + KEY_SRCH_GOFORWARD + " TEXT,"
                    + KEY_SRCH_GOBACKWARD + " TEXT,"
                    + KEY_DOWNLOADING_STATUS + " INTEGER,"
                    + KEY_SRCH_NO_RESULTfOUND + " TEXT )";
     
       
    	 // The platform runs onCreate inside its own transaction, so if one statement fails, none
    	 // of the four tables is kept.
    	 db.execSQL(CREATE_NEW_APPS_TABLE);
    	 db.execSQL(CREATE_TOPICS_string);
         db.execSQL(CREATE_LEARNING_string);
         db.execSQL(CREATE_UITEXT_string);
       
        
     
    }
     
    
    /**
     * oldVersion and newVersion are not consulted. Every upgrade loses the stored chapters,
     * topics, learning rows with their favourite flags, and UI text, which must then be added
     * again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEW_APPS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TOPICS);
        db.execSQL("DROP TABLE IF EXISTS " + LEARNING_LANG);       
        db.execSQL("DROP TABLE IF EXISTS " + UI_TEXT_TABLE);
       
        // Create tables again
        onCreate(db);
     }
    
    /**
     * Inserts one newapp row per LanguageData, storing getCategory_update in the audio_status
     * column.
     */
    public void addChaptersData(ArrayList<LanguageData> chapters_listArray)
    {
     SQLiteDatabase db = this.getWritableDatabase();
     // One ContentValues is reused. Each pass puts the same four keys, so every insert carries
     // only the current item's values.
     ContentValues values = new ContentValues();
     db.beginTransaction();
     try
     {
       for(int i=0;i<chapters_listArray.size();i++){
    	   
    	   
    	   System.out.println("size chap="+chapters_listArray.size());
           
           values.put(KEY_ID, chapters_listArray.get(i).getLang_ID());
           values.put(KEY_CATAGORY_NAME, chapters_listArray.get(i).getCategory_name());
           values.put(KEY_CATAGORY_ID, chapters_listArray.get(i).getCategory_ID());
           values.put(KEY_CATAGORY_UPDATE, chapters_listArray.get(i).getCategory_update());
           System.out.println("adding values db");
           // insertOrThrow throws on failure instead of returning -1, which jumps to the catch
           // block and skips every item after the failing one.
           db.insertOrThrow(TABLE_NEW_APPS, null, values);  
       }
      
       
      }catch(Exception e)
         {
          e.printStackTrace();
         }  
    
     // This runs after the catch as well, so rows inserted before a failure are committed. For
     // example, with five items where the third fails, rows one and two stay and the rest are
     // missing.
     db.setTransactionSuccessful();
     db.endTransaction();
    
    }

    /**
     * The where clause is null, so downloading_status becomes 1 on every uitext row. Returns how
     * many rows changed: 0 before addUiText has run, and 1 after a single call. getUiLayoutText
     * reads this flag at position 26.
     */
    public int updateDownloadingStatus() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        
        contentValues.put(KEY_DOWNLOADING_STATUS, 1);
        

        return db.update(UI_TEXT_TABLE, contentValues, null, null );
    }
    
/**
 * Returns the learning rows whose topicid equals did, with all seven columns, including
 * translation, file name and the fav_data flag.
 */
public ArrayList<CategoryData> getdetail(int did){ 
    	

    	
    	ArrayList<CategoryData> qasas_ul_anbiyas = new ArrayList<CategoryData>();
    	
    	// topicid has INTEGER affinity, so the quoted id is compared as a number.
    	String selectQuery2 = "SELECT  * FROM " + LEARNING_LANG + " WHERE " +KEY_T_ID + " = '"+did +"'" ;
         SQLiteDatabase db =this.getWritableDatabase(); 
         Cursor cursor = db.rawQuery(selectQuery2, null);
        
         try {
          if (cursor.moveToFirst()) {
               do {
                     
                    CategoryData row =new CategoryData();
                    
                    row.setData_ID(cursor.getInt(0));
                    row.setCat_ID(cursor.getInt(1));
                    row.setLang_Text(cursor.getString(2));                    
                    row.setLang_audio(cursor.getString(3));
                	row.setLang_Trans(cursor.getString(4));
                	row.setFileName(cursor.getString(5));
                	row.setFav_data(cursor.getInt(6));
                	
                    qasas_ul_anbiyas.add(row);
                    
               } while (cursor.moveToNext());
               }
          } finally {
              cursor.close();
              db.close();
          }
         
         
    	
    	
    	return qasas_ul_anbiyas;
    	
    	
 
    }
    
/**
 * Only the topic id (Data_ID) is filled; the other CategoryData fields keep their defaults. The
 * result is the input expected by getfav_dataofnative.
 */
public ArrayList<CategoryData> getfavidoflearning(){ 
   	

   	
   	ArrayList<CategoryData> qasas_ul_anbiyas = new ArrayList<CategoryData>();
   	
   	// Matches rows where updateFavStatus stored 1. Any other value, including 0, is left out.
   	String selectQuery2 = "SELECT  * FROM " + LEARNING_LANG + " WHERE " +KEY_FAV_DATA + " = '1'" ;
        SQLiteDatabase db =this.getWritableDatabase(); 
        Cursor cursor = db.rawQuery(selectQuery2, null);
       
        try {
         if (cursor.moveToFirst()) {
              do {
                    
                   CategoryData row =new CategoryData();
                   
                   row.setData_ID(cursor.getInt(0));
                   
                   qasas_ul_anbiyas.add(row);
                   
              } while (cursor.moveToNext());
              }
         } finally {
             cursor.close();
             db.close();
         }
        
        
   	
   	
   	return qasas_ul_anbiyas;
   	
   	

}
    
/**
 * Returns one UILayout per uitext row. Column 0, the primary key, is not read, and positions 1 to
 * 27 follow the order in the CREATE statement.
 */
public ArrayList<UILayout> getUiLayoutText(){         
         
         
         
         ArrayList<UILayout> qasas_ul_anbiyas = new ArrayList<UILayout>();
         
         String selectQuery2 = "SELECT  * FROM " + UI_TEXT_TABLE;
          SQLiteDatabase db =this.getWritableDatabase(); 
          Cursor cursor = db.rawQuery(selectQuery2, null);
         
          try {
           if (cursor.moveToFirst()) {
                do {
                     
                     UILayout row =new UILayout();
                     
                     
                    
                     
                     // Column 1 is the one named cid, which addUiText fills with the splash
                     // message.
                     row.setSplashMsg(cursor.getString(1));
                     row.setTabLession(cursor.getString(2));
                     row.setTabFavorite(cursor.getString(3));
                     row.setTabSettings(cursor.getString(4));
                     row.setTabSearch(cursor.getString(5));
                     row.setDropDownFb(cursor.getString(6));
                     row.setDropDownMoreApps(cursor.getString(7));
                     row.setDropDownRateus(cursor.getString(8));
                     // Column 9 is uitext's fav_data column, which holds the empty-favourites text
                     // as a string.
                     row.setFavEmptyMsg(cursor.getString(9));
                     
                     
                     row.setSettingLanguage(cursor.getString(10));
                     row.setSettingFontSize(cursor.getString(11));
                     row.setSettingOtherSetting(cursor.getString(12));
                     row.setSettingScreenBright(cursor.getString(13));
                     row.setSettingAutoPlaySound(cursor.getString(14));
                     row.setFavAddedMsg(cursor.getString(15));
                     row.setFavRmMsg(cursor.getString(16));
                     row.setNetworkErrorMsg(cursor.getString(17));
                     
                     row.setDialogTitle(cursor.getString(18));
                     row.setDialogMsg(cursor.getString(19));
                     row.setDialogYes(cursor.getString(20));
                     row.setDialogNo(cursor.getString(21));
                     
                     row.setSearchHintsWord(cursor.getString(22));
                     row.setSearchHintsCh(cursor.getString(23));
                     row.setSearchGoforward(cursor.getString(24));
                     row.setSearchGobackward(cursor.getString(25));
                     // Position 26 is the integer flag set by updateDownloadingStatus; the
                     // no-result text was declared after it, so it is read last.
                     row.setDownloadingStatus(cursor.getInt(26));
                     row.setSearchNoResultfound(cursor.getString(27));
                     
                     
                     
                     
                     qasas_ul_anbiyas.add(row);
                     
                } while (cursor.moveToNext());
                }
           } finally {
               cursor.close();
               db.close();
           }
          
       
         return qasas_ul_anbiyas;
         
    
}

/**
 * Returns the topicnew rows with topicid equal to did, the same id that getdetail uses to look up
 * learning rows.
 */
public ArrayList<CategoryData> getnativelang_topic(int did){ 
    	

    	
    	ArrayList<CategoryData> qasas_ul_anbiyas = new ArrayList<CategoryData>();
    	
    	String selectQuery2 = "SELECT  * FROM " + TABLE_TOPICS + " WHERE " +KEY_T_ID + " = '"+did +"'" ;
         SQLiteDatabase db =this.getWritableDatabase(); 
         Cursor cursor = db.rawQuery(selectQuery2, null);
        
         try {
          if (cursor.moveToFirst()) {
               do {
                     
                    CategoryData row =new CategoryData();
                    
                    row.setData_ID(cursor.getInt(0));
                    row.setCat_ID(cursor.getInt(1));
                    row.setLang_Text(cursor.getString(2));                    
                    row.setLang_audio(cursor.getString(3));
                	
                    qasas_ul_anbiyas.add(row);
                    
               } while (cursor.moveToNext());
               }
          } finally {
              cursor.close();
              db.close();
          }
         
         
    	
    	
    	return qasas_ul_anbiyas;
    	
    	
 
    }
            
/**
 * For each element of the list, looks up topicnew rows with that element's topic id and appends
 * them in input order. Repeated ids give repeated rows, an id with several rows adds all of them,
 * and an empty list returns an empty list.
 */
public ArrayList<CategoryData> getfav_dataofnative(ArrayList fav_ids_of_learnig){ 
	

	
  ArrayList<CategoryData> qasas_ul_anbiyas = new ArrayList<CategoryData>();
  ArrayList<CategoryData> new_Fav_data_learning = new ArrayList<CategoryData>();
  // The raw list is used as the typed one, replacing the list just created, so elements are only
  // cast when getData_ID is called. A non-CategoryData element throws ClassCastException, which
  // the outer catch handles.
  new_Fav_data_learning = fav_ids_of_learnig;
  		
  try{
	  for(int i=0; i<fav_ids_of_learnig.size();i++){
	 	   
	 String selectQuery2 = "SELECT  * FROM " + TABLE_TOPICS + " WHERE " +KEY_T_ID + " = '"+new_Fav_data_learning.get(i).getData_ID() +"'" ;
	      // The database is opened and closed again for every id, because the inner finally closes
	      // it before the next pass.
	      SQLiteDatabase db =this.getWritableDatabase(); 
	      Cursor cursor = db.rawQuery(selectQuery2, null);
	     
	      try {
	       if (cursor.moveToFirst()) {
	            do {
	                  
	                 CategoryData row =new CategoryData();
	                 
	                 row.setData_ID(cursor.getInt(0));
	                 row.setCat_ID(cursor.getInt(1));
	                 row.setLang_Text(cursor.getString(2));                    
	                 row.setLang_audio(cursor.getString(3));
	             	
	                 qasas_ul_anbiyas.add(row);
	                 
	            } while (cursor.moveToNext());
	            }
	       } finally {
	           cursor.close();
	           db.close();
	       }
	      
  }
  
  }
  catch(Exception e){
	  // An exception from any lookup ends the loop, but the rows gathered for earlier ids are
	  // still returned.
	  e.printStackTrace();
  }
	      
  	     	
 	
  return qasas_ul_anbiyas;        


} 
    /**
     * Flattens the nested lists: each CategoryData from each item's getCat_data becomes one
     * topicnew row. Always returns null.
     */
    public ArrayList<LanguageData> addTopicsdata(ArrayList<LanguageData> chapters_listArray)
    {
     
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues valuestopics = new ContentValues();
    db.beginTransaction();
    
    try
    {
    for(int i=0;i<chapters_listArray.size();i++){
    	 // getCat_data must be non-null for every item. Otherwise the NullPointerException is
    	 // caught below, the remaining items are skipped, and earlier inserts are still committed.
    	 for(int j=0;j<chapters_listArray.get(i).getCat_data().size();j++){    		 
    		 
              valuestopics.put(KEY_T_ID, chapters_listArray.get(i).getCat_data().get(j).getData_ID());
              valuestopics.put(KEY_CID, chapters_listArray.get(i).getCat_data().get(j).getCat_ID());
              valuestopics.put(KEY_TOPIC_NAME, chapters_listArray.get(i).getCat_data().get(j).getLang_Text());
              valuestopics.put(KEY_AUDIO_FILE, chapters_listArray.get(i).getCat_data().get(j).getLang_audio());
              db.insertOrThrow(TABLE_TOPICS, null, valuestopics);
              System.out.println("Values_add_in_topics_table");
    	 }
     }
    }catch(Exception e)
         {
          e.printStackTrace();
         }  
    
    	
    // Committed regardless of a caught failure, as in addChaptersData.
    db.setTransactionSuccessful();
    db.endTransaction();
    return null;
    
    }
    
    /**
     * Sets fav_data to fav on every learning row with topicid equal to data_id, and returns the
     * count, which is 0 for an unknown id. For example, updateFavStatus(12, 1) makes id 12 appear
     * in getfavidoflearning, and updateFavStatus(12, 0) removes it.
     */
    public int updateFavStatus(int data_id, int fav) { 
    SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		

		values.put(KEY_FAV_DATA, fav);
		System.out.println("yahoo_update_data_is_done");
		
		

		return db.update(LEARNING_LANG, values,KEY_T_ID + "=" + data_id, null);
		
    }
/**
 * Same nesting as addTopicsdata, but writes learning rows that also carry the translation and file
 * name.
 */
public ArrayList<LanguageData> addLearningData(ArrayList<LanguageData> chapters_listArray)
{
 
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues valuestopics = new ContentValues();
    db.beginTransaction();
    
    try
    {
    for(int i=0;i<chapters_listArray.size();i++){
    	 for(int j=0;j<chapters_listArray.get(i).getCat_data().size();j++){    		 
    		 
              valuestopics.put(KEY_T_ID, chapters_listArray.get(i).getCat_data().get(j).getData_ID());
              valuestopics.put(KEY_CID, chapters_listArray.get(i).getCat_data().get(j).getCat_ID());
              valuestopics.put(KEY_TOPIC_NAME, chapters_listArray.get(i).getCat_data().get(j).getLang_Text());
              valuestopics.put(KEY_AUDIO_FILE, chapters_listArray.get(i).getCat_data().get(j).getLang_audio());
              valuestopics.put(KEY_TRANS_DATA, chapters_listArray.get(i).getCat_data().get(j).getLang_Trans());
              valuestopics.put(KEY_FILE_NAME, chapters_listArray.get(i).getCat_data().get(j).getFileName());
              // Every row added here starts unflagged; getfavidoflearning finds it only after
              // updateFavStatus stores 1.
              valuestopics.put(KEY_FAV_DATA, 0);
              db.insertOrThrow(LEARNING_LANG, null, valuestopics);
              System.out.println("Learing_in_topics_table");
    	 }
     }
    }catch(Exception e)
         {
          e.printStackTrace();
         }  
    
    	
    db.setTransactionSuccessful();
    db.endTransaction();
    return null;
     
}
    /**
     * Inserts one uitext row from uiLayout and returns null. Each call adds another row, which
     * getUiLayoutText then returns as an additional UILayout, and updateDownloadingStatus changes
     * all of them.
     */
    public ArrayList<LanguageData> addUiText(UILayout uiLayout)
    {
     
	    SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues valuestopics = new ContentValues();
	    db.beginTransaction();
	    
	    try
	    { 
	            	
	              // KEY_CID holds the same string as KEY_SPLASH_MSJ, so this fills the splash
	              // message column read at position 1.
	              valuestopics.put(KEY_CID, uiLayout.getSplashMsg());
	              valuestopics.put(KEY_TAB_LESSON, uiLayout.getTabLession());
	              valuestopics.put(KEY_TAB_FAVORITE, uiLayout.getTabFavorite());
	              valuestopics.put(KEY_TAB_SETTING, uiLayout.getTabSettings());
	              valuestopics.put(KEY_TAB_SEARCH, uiLayout.getTabSearch());
	              valuestopics.put(KEY_DROP_FB, uiLayout.getDropDownFb());
	              valuestopics.put(KEY_DROP_M_APPS, uiLayout.getDropDownMoreApps());
	              valuestopics.put(KEY_DROP_RATEUS, uiLayout.getDropDownRateus());
	              // KEY_FAV_DATA holds the same string as KEY_FAV_EMPTY_MSJ, so the
	              // empty-favourites text goes into position 9.
	              valuestopics.put(KEY_FAV_DATA, uiLayout.getFavEmptyMsg());
	              valuestopics.put(KEY_STN_LANGUAGE, uiLayout.getSettingLanguage());
	              valuestopics.put(KEY_STN_fONT_SIZE, uiLayout.getSettingFontSize());
	              valuestopics.put(KEY_STN_OTHR_STN, uiLayout.getSettingOtherSetting());
	              valuestopics.put(KEY_STN_SCREEN_BRIGHT, uiLayout.getSettingScreenBright());
	              valuestopics.put(KEY_STN_AUTO_PLAY_SOUND, uiLayout.getSettingAutoPlaySound());
	              valuestopics.put(KEY_FAV_ADDED_MSJ, uiLayout.getFavAddedMsg());
	              valuestopics.put(KEY_FAV_REMOVE_MSJ, uiLayout.getFavRmMsg());
	              valuestopics.put(KEY_NTK_ERR_MSJ, uiLayout.getNetworkErrorMsg());
	              valuestopics.put(KEY_DIALOG_TITLE, uiLayout.getDialogTitle());
	              valuestopics.put(KEY_DIALOG_MSJ, uiLayout.getDialogMsg());
	              valuestopics.put(KEY_DIALOG_YES, uiLayout.getDialogYes());
	              valuestopics.put(KEY_DIALOG_NO, uiLayout.getDialogNo());
	              valuestopics.put(KEY_SRCH_HINT_WORD, uiLayout.getSearchHintsWord());
	              valuestopics.put(KEY_SRCH_HINT_CH, uiLayout.getSearchHintsCh());
	              valuestopics.put(KEY_SRCH_GOFORWARD, uiLayout.getSearchGoforward());
	              valuestopics.put(KEY_SRCH_GOBACKWARD, uiLayout.getSearchGobackward());
	              valuestopics.put(KEY_SRCH_NO_RESULTfOUND, uiLayout.getSearchNoResultfound());
	              valuestopics.put(KEY_DOWNLOADING_STATUS, uiLayout.getDownloadingStatus());
	              // topicid is never put, so the INTEGER PRIMARY KEY column receives the next row
	              // id.
	              db.insertOrThrow(UI_TEXT_TABLE, null, valuestopics);	                   
	              System.out.println("uitextadd==>");	    	
	           }
	     
	    catch(Exception e)
	         {
	          e.printStackTrace();
	         }  

	    	
	    // Committed even when the insert failed and was caught, in which case the transaction
	    // holds no new row.
	    db.setTransactionSuccessful();
	    db.endTransaction();
	    return null;
         
    }
}
