/*
 * Shows Contact objects as RecyclerView rows grouped under index headings, each row naming the
 * contact's university. The overridden create and bind callbacks forward to
 * createContactViewHolder and bindViewHolder. Headings and dividers come from comparing each
 * contact's index with its neighbours, so the list should be ordered by index.
 */
package com.im.zeepson.teacher.chatadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.bean.Contact;

import java.util.List;

public class ContactsRecyclerViewAdapter extends RecyclerView.Adapter {

    public interface ItemClickListener {
        void onItemClick(View childView, int position);
        void onItemLongClick(View childView, int position);
    }
    private static final String TAG = ContactsRecyclerViewAdapter.class.getSimpleName();

    private List<Contact> mContacts;
    private ItemClickListener listener;

    /**
     * The list is kept as given and not copied, so later changes to it show through getItemCount
     * and the next bind.
     */
    public ContactsRecyclerViewAdapter(List<Contact> contacts) {
        mContacts = contacts;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public ContactViewHolder createContactViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_book_group_chat, parent, false);
        return new ContactViewHolder(view);
    }

    public void bindViewHolder(final ContactViewHolder holder, final int position) {
        try {
            Contact contact = mContacts.get(position);
            // A heading shows on the first row of each run of equal indexes. With indexes A, A, B,
            // rows 0 and 2 show A and B, and row 1 hides its heading.
            if(position == 0 || !mContacts.get(position - 1).getIndex().equals(contact.getIndex())) {
                holder.indexView.setVisibility(View.VISIBLE);
                holder.indexView.setText(contact.getIndex());;
            } else {
                holder.indexView.setVisibility(View.GONE);
            }

            // The divider is hidden only on the last row of a run that another run follows. With
            // A, A, B, row 1 hides it, while rows 0 and 2 keep it because the final row always
            // shows one.
            if (position == mContacts.size() -1) {
                holder.dividerView.setVisibility(View.VISIBLE);
            } else if (!mContacts.get(position + 1).getIndex().equals(contact.getIndex())) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }

            holder.nameView.setText(contact.getUnversity().getName());

            // Listeners are attached only when one was set before this bind, so rows bound earlier
            // get none until they are bound again.
            if (listener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens rather than captured at bind
                        // time, so it stays correct after rows move.
                        int layoutPosition = holder.getLayoutPosition();
                        listener.onItemClick(holder.itemView, layoutPosition);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int layoutPosition = holder.getLayoutPosition();
                        listener.onItemLongClick(holder.itemView, layoutPosition);
                        return false;
                    }
                });
            }

        } catch (Exception e) {
            // Any failure, such as a null index or university, is only printed, and the row keeps
            // whatever the earlier steps or a previous binding left in it.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mContacts.size();
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView indexView;
        public ImageView avatarView;
        public TextView nameView;
        public TextView dividerView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            indexView = (TextView) itemView.findViewById(R.id.id_adpter_reg1_index);
            avatarView = (ImageView) itemView.findViewById(R.id.id_adpter_reg1_avatar);
            nameView = (TextView) itemView.findViewById(R.id.id_adpter_reg1_name);
            dividerView = (TextView) itemView.findViewById(R.id.id_adpter_reg1_divider);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ContactViewHolder instances.
        bindViewHolder((ContactViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContactViewHolder(parent, viewType);
    }
}
