/*
 * Shows name/value pairs in a grid, each cell reading a localized label, a spacer string and the
 * value. getView recycles a cell whose holder is its tag, maps a few known pair names to label
 * resources and applies a shared text style.
 */
package com.im.zeepson.teacher.chatadapter;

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

public class MoreDetailAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<BasicNameValuePair> pairs;
    private LayoutInflater inflater;

    /**
     * The inflater is created once here and reused for every new cell.
     */
    public MoreDetailAdapter(Context context , ArrayList<BasicNameValuePair> pairs){
        this.pairs = pairs;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoreDetailViewHolder holder;

        if (convertView == null) {
            // Passing the parent with false applies the parent's layout params without attaching
            // the cell yet.
            convertView = inflater.inflate(R.layout.item_more_detail_gridview, parent, false);
            holder = new MoreDetailViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.id_grid_txt);
            convertView.setTag(holder);
        } else {
            holder = (MoreDetailViewHolder) convertView.getTag();
        }

        BasicNameValuePair pair = pairs.get(position);
        // Names not matched below keep an empty title, so the cell shows only the value.
        // "stuInterest" and "interest" share one label.
        String title = "";
        if (pair.getName().equals("className")) {
            title = context.getString(R.string.TP_str_student_info_attribute_class_name)
                    + context.getString(R.string.TP_str_space);
        } else if (pair.getName().equals("universityName")) {
            title = context.getString(R.string.TP_str_student_info_attribute_university_name)
                    + context.getString(R.string.TP_str_space);
        } else if (pair.getName().equals("stuInterest") || pair.getName().equals("interest")) {
            title = context.getString(R.string.TP_str_student_info_attribute_stu_interest)
                    + context.getString(R.string.TP_str_space);
        } else if (pair.getName().equals("hometown")) {
            title = context.getString(R.string.TP_str_student_info_attribute_hometown)
                    + context.getString(R.string.TP_str_space);
        }

        // For example, the name "hometown" with the value "X" yields the hometown label, then the
        // spacer, then "X".
        String textStr = title + pair.getValue();
        holder.text.setText(textStr);
        // Logs every pair at error level on each bind.
        Log.e("Pair", "name = " + pair.getName() + " ; value = " + pair.getValue() );
        // The style is applied after the text is set, on every bind.
        TextViewUtils.applyStyle(holder.text);
        return convertView;
    }

    public class MoreDetailViewHolder {
        public TextView text;
    }
}
