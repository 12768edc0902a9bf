/*
 * Shows contacts grouped by their index value. An index header appears on the first row of each
 * group, and a divider below a row depends on whether the next row is in the same group. Each
 * row's name comes from getUnversity().getName(). All of the binding work runs inside a try block,
 * so any exception is printed and that row stays partly bound. Click and long-click handlers are
 * added only if a listener was set before binding.
 */
package com.im.zeepson.teacher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.bean.Contact;

import java.util.List;

public class ContactsRecyclerViewAdapter extends RecyclerView.Adapter{
    private static final String TAG = ContactsRecyclerViewAdapter.class.getSimpleName();
    private List<Contact> contacts;
    public ContactsRecyclerViewAdapter(List<Contact> contacts){
        this.contacts = contacts;
    }

    public ContactViewHolder createHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_book_group_chat,parent,false);
            return new ContactViewHolder(view);
    }
    private ItemClickListener listener;
    public void bindViewHolder(final ContactViewHolder holder, int position){
        try {
            Contact contact = contacts.get(position);
            // The header is hidden only when the previous row has the same index. With indices A,
            // A, B the header shows on rows 0 and 2.
            if(position!=0&&contacts.get(position-1).getIndex().equals(contact.getIndex())){
                holder.indexView.setVisibility(View.GONE);
            }else{
                holder.indexView.setVisibility(View.VISIBLE);
                holder.indexView.setText(contact.getIndex());
            }
            // The last row always shows its divider; any other row shows it only if the next row
            // shares its index. With A, A, B the dividers are visible, gone and visible.
            if (position==contacts.size()-1){
                holder.dividerView.setVisibility(View.VISIBLE);
            }else{
                if(!contacts.get(position+1).getIndex().equals(contact.getIndex())){
                    holder.dividerView.setVisibility(View.GONE);
                }else{
                    holder.dividerView.setVisibility(View.VISIBLE);
                }
            }
            holder.nameView.setText(contact.getUnversity().getName());
            if (listener!=null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int layoutPosition = holder.getLayoutPosition();
                        listener.onItemClick(holder.itemView, layoutPosition);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int layoutPosition = holder.getLayoutPosition();
                        listener.onItemLongClick(holder.itemView, layoutPosition);
                        // Returning false leaves the long press unhandled, so a click can follow
                        // on release.
                        return false;
                    }
                });
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rows that are already bound keep the handlers they had; only rows bound afterwards use the
     * new listener.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener =  listener;
    }
    @Override
    public int getItemCount() {
        return contacts.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((ContactViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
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

    public interface ItemClickListener{
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);

    }
}
