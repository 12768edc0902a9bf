/*
 * Shows name/value pairs as text rows, turning four known attribute names into localized labels.
 * getView reuses rows through a PairViewHolder stored as the view's tag, writes label plus value
 * into its TextView and passes that view to TextViewUtils.applyTextStyle.
 */
package com.im.zeepson.teacher.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.evlario.www.multilib.utils.TextViewUtils;

import com.im.zeepson.teacher.R;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class PairAdapter extends BaseAdapter {
    private ArrayList<BasicNameValuePair> pairs ;
    private LayoutInflater inflater;
    private Context context;

    public PairAdapter(Context context, ArrayList<BasicNameValuePair> pairs){
        this.pairs = pairs;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        Log.e("Pair11",String.valueOf(pairs.size()));
        return pairs.size();
    }

    @Override
    public Object getItem(int position) {
        return pairs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's TextView so recycled rows skip findViewById.
     */
    public class PairViewHolder {
        public TextView text;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PairViewHolder holder;
        // A row is inflated and tagged with its holder only when there is no view to recycle; a
        // recycled view must carry a PairViewHolder tag.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_more_detail_gridview, parent, false);

            holder = new PairViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.id_grid_txt);
            convertView.setTag(holder);

        } else {
            holder = (PairViewHolder) convertView.getTag();
        }
        Log.e("Pair",String.valueOf(pairs.size()));
        BasicNameValuePair pair = pairs.get(position);
        // Names other than the four below get no label, so only the value shows; a pair
        // ("hometown", "X") becomes the hometown label, the space string, then X.
        String name = "";
        // getName() must be non-null, since equals is called on it.
        if(pair.getName().equals("className")) {
            name = context.getString(R.string.TP_str_student_info_attribute_class_name) + context.getString(R.string.TP_str_space);
        } else
        if(pair.getName().equals("universityName")) {
            name = context.getString(R.string.TP_str_student_info_attribute_university_name) + context.getString(R.string.TP_str_space);
        } else
        if(pair.getName().equals("stuInterest")) {
            name = context.getString(R.string.TP_str_student_info_attribute_stu_interest) + context.getString(R.string.TP_str_space);
        } else
        if(pair.getName().equals("hometown")) {
            name = context.getString(R.string.TP_str_student_info_attribute_hometown) + context.getString(R.string.TP_str_space);
        }
        holder.text.setText(name+ pair.getValue());
        Log.e("Pair", "name = " + pair.getName() + " ; value = " +pair.getValue());
        // Styling runs on every bind, after the text is set, including on recycled rows.
        TextViewUtils.applyTextStyle(holder.text);
        return convertView;
    }
}
