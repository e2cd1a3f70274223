/*
 * Turns JSON text into the app's model objects: a language list, a list of categories that each
 * carry their data items, and a set of UI labels. Each parser builds its result field by field
 * with org.json. Any parse error or missing key discards the whole result and returns null, so
 * callers get either a complete result or null, never a partial list. The audio path of each data
 * item is prefixed with the base address held in a field.
 */
package com.JaldaTix.SpeakArabicUrdu;

import android.content.Context;

import com.JaldaTix.SpeakArabicUrdu.Appobjects.CategoryData;
import com.JaldaTix.SpeakArabicUrdu.Appobjects.Language;
import com.JaldaTix.SpeakArabicUrdu.Appobjects.LanguageData;
import com.JaldaTix.SpeakArabicUrdu.Appobjects.UILayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataManager {

	/**
	 * Prepended to each item's LangAudio value in getSubHeadingList to form that item's full audio
	 * address.
	 */
	private String audio_base_link = "http://appserver.example/sms/admin/";
	private SqliteHelper db;
	private Context mContext;

	public DataManager(Context context) {

		db = new SqliteHelper(context);

		mContext=context;

	}

	/**
	 * Expects a top-level JSON array of objects, each with int L_Id and LangUpdate and string
	 * Language and SampleLangText. For example, an array with one such object gives a one-element
	 * list. An empty array gives an empty list, while malformed text, a missing key or a value of
	 * the wrong type gives null.
	 */
	public ArrayList<Language> getLanguageList(String jsonString) {
		ArrayList<Language> templist = new ArrayList<>();

		try {

			JSONArray jarry=new JSONArray(jsonString);

			for (int i = 0; i < jarry.length(); i++) {
				JSONObject jobj = jarry.getJSONObject(i);
				
				Language lang_obj=new Language();
				 
				lang_obj.setLang_ID(jobj.getInt("L_Id"));
				lang_obj.setLang_Name(jobj.getString("Language"));
				lang_obj.setLang_update(jobj.getInt("LangUpdate"));
				lang_obj.setSmapleText(jobj.getString("SampleLangText"));
				
				templist.add(lang_obj);
			}

		} catch (Exception e) {
			templist = null;
		}

		return templist;
	}

	/**
	 * Each array element is one category with its IDs, update value and name. Its Data field is
	 * read as text and parsed again as its own array of items, which become that category's item
	 * list.
	 */
	public ArrayList<LanguageData> getSubHeadingList(String jsonString) {
		ArrayList<LanguageData> templist = new ArrayList<>();

		try {
			JSONArray jarry = new JSONArray(jsonString);

			for (int i = 0; i < jarry.length(); i++) {
				JSONObject jobj = jarry.getJSONObject(i);

				LanguageData l_data = new LanguageData();
				l_data.setLang_ID(jobj.getInt("L_Id"));
				l_data.setCategory_ID(jobj.getInt("C_Id"));
				l_data.setCategory_update(jobj.getInt("Cate_Update"));
				l_data.setCategory_name(jobj.getString("Category"));

				ArrayList<CategoryData> catedata = new ArrayList<>();
				String subData = jobj.getString("Data");
				JSONArray subarray = new JSONArray(subData);

				for (int x = 0; x < subarray.length(); x++) {

					JSONObject subObj = subarray.getJSONObject(x);

					CategoryData subdata = new CategoryData();

					subdata.setData_ID(subObj.getInt("D_Id"));
					subdata.setCat_ID(subObj.getInt("C_Id"));
					subdata.setLang_Text(subObj.getString("LangText"));
					subdata.setLang_Trans(subObj.getString("LangTrans"));
					// No separator is inserted, so LangAudio must be a path relative to the base
					// address, which already ends in a slash.
					subdata.setLang_audio(audio_base_link
							+ subObj.getString("LangAudio"));
					subdata.setFileName(subObj.getString("FileName"));

					System.out.println("LangTranslate==>"
							+ subObj.getString("FileName"));

					catedata.add(subdata);
				}

				l_data.setCat_data(catedata);

				templist.add(l_data);
			}

		}

		catch (Exception e) {
			// A failure in any category or item, including a bad nested Data array, drops every
			// category parsed so far and returns null.
			templist = null;
		}

		return templist;
	}

	/**
	 * get layout text
	 * */
	public UILayout getUitextFromJson( String json) {
		// Reads every label from one JSON object by fixed short keys. If any of these keys is
		// absent, the object is dropped and null is returned.
		UILayout layoutText = new UILayout();
	
		
		try {
			JSONObject jobj = new JSONObject(json);
			layoutText.setSplashMsg(jobj.getString("splash_text"));
			layoutText.setTabLession(jobj.getString("tab_lesson"));
			layoutText.setTabFavorite(jobj.getString("tab_fav"));
			layoutText.setTabSettings(jobj.getString("tab_setting"));
			layoutText.setTabSearch(jobj.getString("tab_search"));
			layoutText.setDropDownFb(jobj.getString("fb"));
			layoutText.setDropDownMoreApps(jobj.getString("more_apps"));
			layoutText.setDropDownRateus(jobj.getString("rating"));
			layoutText.setSettingTextSetting(jobj.getString("text_setting"));
			layoutText.setSettingLanguage(jobj.getString("lng"));
			layoutText.setSettingFontSize(jobj.getString("fntsz"));
			layoutText.setSettingOtherSetting(jobj.getString("other_setting"));
			layoutText.setSettingScreenBright(jobj.getString("screenb"));
			layoutText.setSettingAutoPlaySound(jobj.getString("aps"));
			layoutText.setNetworkErrorMsg(jobj.getString("n_error"));
			layoutText.setFavAddedMsg(jobj.getString("f_add_msg"));
			layoutText.setFavEmptyMsg(jobj.getString("f_empty_msg"));
			layoutText.setFavRmMsg(jobj.getString("f_rm_msg"));
			layoutText.setDialogTitle(jobj.getString("dg_exit"));
			layoutText.setDialogMsg(jobj.getString("dg_msg"));
			layoutText.setDialogNo(jobj.getString("dg_no"));
			layoutText.setDialogYes(jobj.getString("dg_yes"));
			layoutText.setSearchHintsWord(jobj.getString("search_word"));
			layoutText.setSearchHintsCh(jobj.getString("search_ch"));
			layoutText.setSearchGobackward(jobj.getString("dg_backward"));
			layoutText.setSearchGoforward(jobj.getString("dg_forward"));
			layoutText.setSearchNoResultfound(jobj.getString("search_error"));
			 // The download status always starts at 0 here. FavoriteScreen checks for 0 to decide
			 // whether to show the audio download entry.
			 layoutText.setDownloadingStatus(0);

			System.out.println("here_is_uitext==>" + layoutText.getDialogMsg()
					+ " " + layoutText.getDialogTitle());
		} catch (Exception e) {
			layoutText = null;
		}

		return layoutText;
	}

}
