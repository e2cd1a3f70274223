/*
 * Backs the search results ListView: each SearchWord becomes a searchlist_row showing its heading
 * text, row text and language text, with the heading line hidden for non-heading items. The
 * adapter keeps the list reference it is given, so the counts and items it returns follow that
 * list. getView recycles rows through a view holder stored in each row's tag.
 */
package com.JaldaTix.SpeakArabicUrdu;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.JaldaTix.SpeakArabicUrdu.Appobjects.SearchWord;

import java.util.ArrayList;

public class SearchlistAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The caller's list itself, not a copy.
	 */
	private ArrayList<SearchWord> datalist;
	private DataManager dataManager;
	private Typeface face;

	public SearchlistAdapter(Context context, ArrayList<SearchWord> datalist) {
		mContext = context;
		this.datalist = datalist;
		mInflater = LayoutInflater.from(this.mContext);
		dataManager = new DataManager(context);
		face= Typeface.createFromAsset(mContext.getAssets(),"UrdType.ttf");
	}

	/**
	 * Caches the row's three TextViews in the view's tag, so recycled rows skip findViewById.
	 */
	private class RowViewHolder {
		TextView headingText, rowText, LangText;
	}

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public SearchWord getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RowViewHolder rowHolder;
		
		SearchWord searchword=getItem(position);
			if (convertView == null) {
				rowHolder = new RowViewHolder();

				convertView = mInflater.inflate(R.layout.searchlist_row, parent, false);

				rowHolder.headingText = (TextView) convertView.findViewById(R.id.searchlist_heading_text);
				rowHolder.rowText = (TextView) convertView.findViewById(R.id.searchlist_row_text);
				rowHolder.LangText = (TextView) convertView.findViewById(R.id.langText);
				convertView.setTag(rowHolder);
			} else {
				rowHolder = (RowViewHolder) convertView.getTag();
			}

			
			
			// Visibility is set in both branches because a recycled row may still carry the
			// previous item's state.
			if (searchword.isHeading()) {
				rowHolder.headingText.setVisibility(View.VISIBLE);
			} else {
				rowHolder.headingText.setVisibility(View.GONE);
			}

			rowHolder.headingText.setText(searchword.getHeadingText());
			// The language column gets the Urdu-script font on every bind.
			rowHolder.LangText.setTypeface(face);
			rowHolder.rowText.setText(searchword.getRowText());
			rowHolder.LangText.setText(searchword.getLangText());


		return convertView;
	}

}
