/*
 * Binds a list of DbGetStudent records into RecyclerView rows built from the
 * item_search_student_info_presenter layout. onCreateViewHolder delegates to inflateViewHolder,
 * which wraps the inflated view in a NewFriendViewHolder that caches its child views.
 * onBindViewHolder then takes the student at the position and hands it to bindStudent, which fills
 * the avatar, the name, a row of tags, the introduction and a grid of labelled details. When a
 * NewFriendItemListener has been set before binding, each row reports clicks and long clicks to it
 * with the row's current layout position.
 */
package com.im.zeepson.teacher.chatadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.evlario.www.multilib.db.DbGetStudent;
import cn.com.evlario.www.multilib.utils.PicDecorator;
import cn.com.evlario.www.multilib.utils.StringUtil;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.util.TagFlowHelper;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class NewFriendRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * Backing list read by position; getItemCount returns its size, so the adapter must be
     * notified after this list changes.
     */
    private ArrayList<DbGetStudent> students;
    /**
     * Optional; while it is null, bound rows get no click handlers.
     */
    private NewFriendItemListener listener;


    public NewFriendRecyclerAdapter(Context context, ArrayList<DbGetStudent> students) {
            this.context = context;
            this.students = students;
    }

    /**
     * Each view touched here is set on every path, so a recycled holder shows nothing of the
     * previous student's data.
     */
    private void bindStudent(DbGetStudent student, NewFriendViewHolder holder) {
        // The main picture is hidden on every bind, and only the small avatar is shown, with
        // hiss_launcher as the default drawable.
        holder.mainPic.setVisibility(View.GONE);
        PicDecorator.displayImage(BaseApplication.appContext, R.drawable.hiss_launcher,
                holder.myPic, student.getStuImage().getHeadUrl());


        holder.nameView.setText(student.getRealName());
        // Tag texts for the flow layout, added only when non-empty, in the order sex-and-age,
        // star, birthday.
        ArrayList<String> list1 = new ArrayList<String>();
        String info = "";
        // Sex "1" maps to the male sign U+2642 and any other non-empty value to the female sign
        // U+2640. The age is then appended, so sex "1" with age 20 gives the male sign followed by
        // "20".
        if ( !StringUtil.isEmpty(student.getSex())) {
            info =  student.getSex().equals("1") ? "\u2642" : "\u2640";
        }
        info += student.getAge();


        if ( !StringUtil.isEmpty(info)) {
            list1.add(info);
        }
        if ( !StringUtil.isEmpty(student.getStar())) {
            list1.add(student.getStar());
        }
        if ( !StringUtil.isEmpty(student.getBirthDay())) {
            list1.add(student.getBirthDay());
        }
        TagFlowHelper.fillTagLayout(context, holder.tagsLayout, R.layout.flowlayout_more_age, list1);
        // The introduction view is hidden when the text is empty, so the row keeps no blank line
        // for it.
        if ( !StringUtil.isEmpty(student.getIntroduction())) {
            holder.signatureView.setVisibility(View.VISIBLE);
            holder.signatureView.setText(student.getIntroduction());
        }
        else {
            holder.signatureView.setVisibility(View.GONE);

        }
        // Key–value details for the grid: each key is a fixed field name, and an entry is added
        // only when its value is non-empty, giving at most four entries.
        ArrayList<BasicNameValuePair> list2 = new ArrayList<BasicNameValuePair>();
        if ( !StringUtil.isEmpty(student.getClassName())) {
            BasicNameValuePair item = new BasicNameValuePair("className", student.getClassName());
            list2.add(item);
        }
        if ( !StringUtil.isEmpty(student.getUniversityName())) {
            BasicNameValuePair item = new BasicNameValuePair("universityName", student.getUniversityName());
            list2.add(item);
        }
        // The interest object may be null, so it is checked before its text is read.
        if (student.getStuInterest()!=null&&!StringUtil.isEmpty(student.getStuInterest().getInterest())) {
            BasicNameValuePair item = new BasicNameValuePair("stuInterest", student.getStuInterest().getInterest());
            list2.add(item);
        }
        if ( !StringUtil.isEmpty(student.getHometown())) {
            BasicNameValuePair item = new BasicNameValuePair("hometown", student.getHometown());
            list2.add(item);
        }
        // The tag container is hidden on every bind regardless of the student.
        holder.tagLayoutContainer.setVisibility(View.GONE);
        // A new MoreDetailAdapter is built on every bind instead of updating an existing one.
        MoreDetailAdapter adapter = new MoreDetailAdapter(context, list2);
        holder.gridView.setAdapter(adapter);
        // After the new adapter is attached, the grid's height is reset to WRAP_CONTENT on every
        // bind.
        ViewGroup.LayoutParams params = holder.gridView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.gridView.setLayoutParams(params);
    }


    /**
     * The parent is passed for layout parameters with attachToRoot false, because RecyclerView
     * adds the view itself.
     */
    public NewFriendViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_search_student_info_presenter, parent, false);
        return new NewFriendViewHolder(view);
    }

    public void setListener(NewFriendItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Any exception thrown while binding, such as a failed cast or a null nested object on the
        // student, is printed and swallowed, which leaves the row partly bound.
        try {
            DbGetStudent student = students.get(position);
            NewFriendViewHolder H = (NewFriendViewHolder) holder;
            bindStudent(student, H);
            // The listener is read at bind time, so setListener must be called before rows are
            // bound for them to get handlers.
            if (listener != null) {
                H.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens rather than captured at bind
                        // time, so it follows the row after items move.
                        int pos = holder.getLayoutPosition();
                        listener.onItemClick(holder.itemView, pos);
                    }
                });

                H.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getLayoutPosition();
                        listener.onItemLongClick(holder.itemView, pos);
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Looks up its child views once at creation, so binds don't repeat findViewById.
     */
    class NewFriendViewHolder extends RecyclerView.ViewHolder {
        public ImageView mainPic;
        public ImageView myPic;
        public TextView nameView;
        public TagFlowLayout tagsLayout;
        public TextView signatureView;
        public LinearLayout tagLayoutContainer;
        public GridView gridView;

        public NewFriendViewHolder(View view) {
            super(view);
            mainPic = (ImageView) view.findViewById(R.id.id_student_presenter_mainpic);
            myPic = (ImageView) view.findViewById(R.id.id_student_presenter_mypic);
            nameView = (TextView) view.findViewById(R.id.id_student_presenter_name);
            tagsLayout = (TagFlowLayout) view.findViewById(R.id.id_student_presenter_items_flowlayout);
            signatureView = (TextView) view.findViewById(R.id.id_student_presenter_personalized_signature);
            tagLayoutContainer = (LinearLayout) view.findViewById(R.id.id_student_presenter_tag_lo);
            gridView = (GridView) view.findViewById(R.id.id_student_presenter_grid1);
        }
    }

    /**
     * Callbacks receive the row's root view and its layout position at the time of the event.
     */
    public interface NewFriendItemListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
