/*
 * Binds a list of untyped items to moment rows, recycling rows through a MomentHolder kept in the
 * view tag. Only the name view gets data, built from the item's string form. The avatar, time,
 * content and grid views are looked up but left as inflated.
 */
package com.im.zeepson.teacher.chatadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.im.zeepson.teacher.R;

import java.util.ArrayList;

public class MomentAdapter extends BaseAdapter{

    /**
     * Raw list whose elements are used only through string concatenation, so any element type
     * binds.
     */
    private ArrayList items;
    private LayoutInflater inflater;
    private Context context;

    /**
     * A non-static inner class, so each holder keeps a reference to the adapter that created it.
     */
    public class MomentHolder {
        public ImageView avatar;
        public TextView nameView;
        public TextView timeView;
        public TextView contentView;
        public GridView gridView;
    }

    public MomentAdapter(Context context, ArrayList items){
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MomentHolder holder;
        if (convertView == null) {
            // Inflated against the parent with attachToRoot false, so the row's layout params
            // match the list and the list adds the view itself.
            convertView = inflater.inflate(R.layout.item_chat_personal_info_moment, parent, false);
            holder = new MomentHolder();
            holder.avatar = convertView.findViewById(R.id.id_sns_moments_avatar);
            holder.nameView = convertView.findViewById(R.id.id_sns_moments_name);
            holder.timeView = convertView.findViewById(R.id.id_sns_moments_time);
            holder.contentView = convertView.findViewById(R.id.id_sns_moments_content);
            holder.gridView = convertView.findViewById(R.id.id_sns_moments_gridview);
            convertView.setTag(holder);
        } else {
            holder = (MomentHolder) convertView.getTag();
        }
        // Concatenation applies String.valueOf to the item, so a null item appears as "null"
        // followed by the fixed suffix.
        holder.nameView.setText(items.get(position) + "hello");

        return convertView;
    }
}
