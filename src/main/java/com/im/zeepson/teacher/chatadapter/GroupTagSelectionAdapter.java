/*
 * Shows group tags as selectable RecyclerView rows. A tap flips the tag's checked flag and redraws
 * that row, with an orange background and a visible check mark when checked and a white background
 * otherwise. The selection is kept on the BeanGroupTags objects themselves, so the caller reads it
 * back from the list it passed in.
 */
package com.im.zeepson.teacher.chatadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.evlario.www.multilib.db.BeanGroupTags;

import com.im.zeepson.teacher.R;

import java.util.ArrayList;

public class GroupTagSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    class TagViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        TextView nameView;
        ImageView checkBox;

        public TagViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.id_group_tag_selection_layout);
            nameView = (TextView) itemView.findViewById(R.id.id_group_tag_selection_name);
            checkBox = (ImageView) itemView.findViewById(R.id.id_group_tag_selection_checkbox);
        }
    }

    private Context context;
    /**
     * The caller's list is held directly, so toggles made here change the same tag objects the
     * caller holds.
     */
    private ArrayList<BeanGroupTags> tags;

    public GroupTagSelectionAdapter(Context c, ArrayList<BeanGroupTags> t) {
        tags = t;
        context = c;
    }

    /**
     * The drawing comes from the tag's checked flag alone, so a recycled holder always shows the
     * state of the tag it is bound to.
     */
    private void renderTag(TagViewHolder tagViewHolder, BeanGroupTags tag) {
        // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
        // shift when a tag is toggled.
        if (tag.getChecked()) {
            tagViewHolder.layout.setBackgroundResource(R.drawable.selector_orange_button);
            tagViewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            tagViewHolder.layout.setBackgroundResource(R.drawable.selector_white_bg);
            tagViewHolder.checkBox.setVisibility(View.INVISIBLE);
        }
        tagViewHolder.nameView.setText(tag.getTagName());
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BeanGroupTags tag = tags.get(position);
        final TagViewHolder tagViewHolder = (TagViewHolder) holder;
        renderTag(tagViewHolder, tag);
        // A new listener replaces any earlier one on a recycled view, so each tap acts on the tag
        // bound last.
        tagViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tag.getChecked()) {
                    tag.setChecked(false);
                } else {
                    tag.setChecked(true);
                }
                // Only this holder is redrawn and the adapter is not notified, because nothing
                // else on screen depends on this tag's state.
                renderTag(tagViewHolder, tag);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_tag_selection, parent, false);
        return new TagViewHolder(view);
    }
}
