/*
 * Turns a list of CategoryData into rows, each showing the entry's id, category id, text and audio
 * name in four TextViews. The text is drawn in a typeface loaded once from assets, and a
 * ViewHolder stored in each view's tag means the findViewById lookups run only when a view is
 * first inflated.
 */
package com.JaldaTix.SpeakArabicUrdu;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.JaldaTix.SpeakArabicUrdu.Appobjects.CategoryData;

import java.util.ArrayList;

public class TopicsAdapter extends ArrayAdapter<CategoryData> {
    public static int list_position_for_color = 0;
    ArrayList<CategoryData> topicslist;
    LayoutInflater vi;
    int Resource;
    ViewHolder holder;
    int pos;
    Context mContext;
    Typeface face;

    public TopicsAdapter(Context context, int resource, ArrayList<CategoryData> objects) {
        super(context, resource, objects);

        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        topicslist = objects;
        this.mContext = context;
        // Loaded once per adapter, so every row shares one Typeface object instead of reading the
        // font file again for each row.
        this.face = Typeface.createFromAsset(mContext.getAssets(), "ALQALAMALVINASTALEEQ.TTF");


    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convert view = design
        View v = convertView;

        if (v == null) {
            holder = new ViewHolder();
            v = vi.inflate(Resource, null);
            holder.Id = (TextView) v.findViewById(R.id.Id);
            holder.Cid = (TextView) v.findViewById(R.id.Cid);
            holder.Topic_name = (TextView) v.findViewById(R.id.Topic_name);
            holder.Audio_file = (TextView) v.findViewById(R.id.Audio_file);

            holder.linearLayout = (LinearLayout) v.findViewById(R.id.topic_linear);

            // Set only on first inflation, because a recycled view keeps its typeface and does not
            // need it set again.
            holder.Topic_name.setTypeface(this.face);
            v.setTag(holder);
        } else
            holder = (ViewHolder) v.getTag();

        // Every field is rewritten on each call, because a recycled view still shows the previous
        // row's values. The ids become text through String.valueOf and string concatenation, so id
        // 7 becomes "7".
        holder.Id.setText(String.valueOf(topicslist.get(position).getData_ID()));
        holder.Cid.setText(topicslist.get(position).getCat_ID() + "");
        holder.Topic_name.setText(topicslist.get(position).getLang_Text());
        holder.Audio_file.setText(topicslist.get(position).getLang_audio());

        return v;

    }


    static class ViewHolder {
        public TextView Id;
        public TextView Cid;
        public TextView Topic_name;
        public TextView Audio_file;
        public LinearLayout linearLayout;

    }
}
