/*
 * Shows a single title string in a card layout. newInstance stores the title in the arguments
 * under the key title, onCreate reads it back, and onCreateView puts it into the card's title
 * TextView.
 */
package com.im.zeepson.teacher.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.im.zeepson.teacher.R;

@SuppressLint("ValidFragment")
public class SimpleCardFragment extends Fragment{
    private String title;

    public static SimpleCardFragment newInstance(String title) {
        SimpleCardFragment fragment = new SimpleCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeping the title in the arguments lets it survive the system recreating the fragment.
        // Without arguments the title stays null.
        if (getArguments() != null) {
            title = getArguments().getString("title");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fr_simple_card,null);
        ((TextView) v.findViewById(R.id.card_title_tv)).setText(title);
        return v;
    }


}
