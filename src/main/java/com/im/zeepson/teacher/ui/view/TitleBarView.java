/*
 * Provides a title bar with a back icon, a title, a right icon and a right text, inflated from the
 * titlebar layout into this RelativeLayout. Taps on the three clickable children all arrive at
 * onClick, which picks the TitleBarListener callback by view id. The remaining methods show, hide
 * or fill the children directly.
 */
package com.im.zeepson.teacher.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.im.zeepson.teacher.R;

public class TitleBarView extends RelativeLayout implements View.OnClickListener {


    public interface TitleBarListener{
        public void onBackClick();
        public void onRightClick();

        public void onRightTextClick();
    }

    private TitleBarListener listener;
    private ImageView backButton;
    private TextView titleView;
    private TextView rightTextView;
    private ImageView rightButton;

    /**
     * Skips initView; the child fields are assigned only by the AttributeSet constructor, which
     * layout inflation uses.
     */
    public TitleBarView(Context context) {
        super(context);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        // Passing this as the root attaches the layout's children to the bar, so the returned view
        // is this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.titlebar,this);
        backButton = (ImageView) view.findViewById(R.id.iv_back);
        rightButton =(ImageView)view.findViewById(R.id.iv_right);
        rightTextView = (TextView) view.findViewById(R.id.tv_right);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setTextColor(getResources().getColor(R.color.white));
        rightTextView.setTextColor(getResources().getColor(R.color.white));
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
    }

    public TextView  getTitle(){
        return  titleView;
    }


    @Override
    public void onClick(View view) {
        // The listener must be set through setTitleBarListener before any tap, since each case
        // calls it without a check; other ids are ignored.
        switch (view.getId()){

            case R.id.iv_back:
                listener.onBackClick();
                break;

            case R.id.tv_right:
                listener.onRightTextClick();
                break;

            case R.id.iv_right:
                listener.onRightClick();
                break;
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden child also gives up its layout space.
     */
    public void setLeftBtnVisable(boolean b){
        if(b)
            backButton.setVisibility(VISIBLE);
        else
            backButton.setVisibility(GONE);
    }

    public void setRightBtnVisable(boolean b){
        if(b)
            rightButton.setVisibility(VISIBLE);
        else
            rightButton.setVisibility(GONE);
    }

    public void setRightImage(Drawable drawable){
        rightButton.setImageDrawable(drawable);
    }

    public void setRightText(String text){
        rightTextView.setText(text);
    }

    public void setRightTextVisable(boolean b) {
       if(b)
           rightTextView.setVisibility(VISIBLE);
       else
           rightTextView.setVisibility(GONE);
    }

    public void setTitleBarListener(TitleBarListener listener){
        this.listener = listener;
    }


    public void setTitleText(String text){
        titleView.setText(text);
    }
}
