/*
 * Binds each LanguageData in the given list to a row inflated from the given layout resource,
 * showing its category ID, category name and language ID as text. Rows are recycled through a
 * ViewHolder kept as the view's tag, so the findViewById lookups and the font assignment on the
 * name field run only when a row is first inflated.
 */
package com.JaldaTix.SpeakArabicUrdu;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.JaldaTix.SpeakArabicUrdu.Appobjects.LanguageData;

import java.util.ArrayList;

public class ChaptersListAdapter extends ArrayAdapter<LanguageData> {

	/**
	 * Caches a row's child views; it is attached with setTag when the row is inflated and read
	 * back with getTag when the ListView hands a recycled row to getView.
	 */
	static class ViewHolder {
		public TextView Id;
		public TextView ChapterName;
		public TextView Audio_zip;
		public ImageView imageView;
	}

	Context mContext;
	Typeface face;
	int Resource;
	ViewHolder holder;
	LayoutInflater vi;
	ArrayList<LanguageData> chapters_list;

	public ChaptersListAdapter(Context context, int resource,ArrayList<LanguageData>objects) {
		super(context, resource, objects);
		vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resource = resource;
		chapters_list = objects;
		mContext=context;

		// The font is loaded once per adapter from the assets folder and reused for every row;
		// createFromAsset throws if the asset is absent.
		face = Typeface.createFromAsset(mContext.getAssets(),
			      "ALQALAMALVINASTALEEQ.TTF");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SharedPreferences pref =PreferenceManager.getDefaultSharedPreferences(mContext);
		  SharedPreferences.Editor editor = pref.edit();
		  int current_pos=pref.getInt("chap_cur_pos", 0);
		  System.out.println("xhapter_adapter_pos_is="+current_pos);
		  
		LanguageData chapter = chapters_list.get(position);
		View v = convertView;
		// A null convertView means there is no row to reuse, so a new one is inflated and its
		// holder built. Otherwise the holder stored on that row is reused.
		if (v == null) {
			holder = new ViewHolder();
			v = vi.inflate(Resource, null);
			holder.Id = (TextView) v.findViewById(R.id.id);
			holder.ChapterName = (TextView) v.findViewById(R.id.chaptername);
			holder.Audio_zip = (TextView) v.findViewById(R.id.audio);
			holder.imageView=(ImageView)v.findViewById(R.id.ivImage);
			holder.ChapterName.setTypeface(face);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// Appending an empty string turns the int IDs into text, because passing an int to setText
		// would be read as a string resource ID.
		holder.Id.setText(chapter.getCategory_ID() + "");
		holder.ChapterName.setText(chapter.getCategory_name());
		holder.Audio_zip.setText(chapter.getLang_ID() + "");

		return v;

	}

}
