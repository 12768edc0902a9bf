/*
 * Shows a list of courses in a RecyclerView, one row per course with its name, a start-to-end time
 * range and its locations. RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand
 * off to createHolder and bindViewHolder. Each bound row's click listener passes the row's current
 * position to the listener registered through setOnItemClickListener. The adapter keeps the
 * caller's list rather than a copy, so later changes to that list appear once the RecyclerView is
 * notified.
 */
package com.im.zeepson.teacher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.http.response.GetTeacherRollCourseRS;

import java.util.ArrayList;

public class CallNameMainAdapter extends RecyclerView.Adapter{
    ArrayList<GetTeacherRollCourseRS> courses;
    private ItemClickListener listener = null;

    public CallNameMainAdapter(ArrayList<GetTeacherRollCourseRS> courses) {
        // The empty list built here is replaced on the next line by the caller's list, so the
        // adapter reads the caller's list directly and a null argument would make getItemCount
        // throw.
        this.courses = new ArrayList<>();
        this.courses = courses;
    }

    public CourseViewHolder createHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.call_name_main_item, parent,false);
        return new CourseViewHolder(view);
    }
    public void bindViewHolder(final CourseViewHolder holder, int position){
        holder.nameView.setText(courses.get(position).getCourseName());
        // Start and end are joined with a full-width tilde, e.g. start "08:00" and end "09:40"
        // show as "08:00 ～ 09:40".
        holder.timeView.setText(courses.get(position).getStartTime()+" ～ "+courses.get(position).getEndTime());
        holder. locationView.setText(courses.get(position).getClassLocations());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens instead of using the bound position,
                // so the reported index follows the row if items moved after binding. A listener
                // must be registered before any row is tapped, because the click calls it
                // directly.
                int layoutPosition = holder.getLayoutPosition();
                listener.onItemClick(holder.itemView, layoutPosition);
            }
        });
    }
    public void setOnItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CourseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    /**
     * The three text views are looked up once, when a row is inflated, so rebinding a recycled row
     * does not search the view tree again.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView timeView;
        TextView locationView;
        public CourseViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView)itemView.findViewById(R.id.course_name);
            timeView = (TextView)itemView.findViewById(R.id.course_time);
            locationView = (TextView) itemView.findViewById(R.id.course_address);
        }
    }
    public interface ItemClickListener{
        void onItemClick(View v, int position);
    }
}
