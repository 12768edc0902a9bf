/*
 * Title bar with a back control, a title and an option control, where back and option each exist
 * as two views: one text and one image. showBackText and showOptionImage swap which view of a pair
 * is visible and return it for the caller to set up, and hideOption hides both option views. Only
 * the two-argument constructor inflates the layout and finds the child views.
 */
package cn.com.evlario.www.multilib.hissviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.evlario.www.multilib.R;

public class HissTitleBar extends RelativeLayout {

    public ImageView backButton;

    private TextView backTextView;

    public TextView titleView;

    public TextView optionButton;

    private ImageView optionImage;

    private View titleBarView;

    public HissTitleBar(Context context) {
        super(context);
    }

    public HissTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attachToRoot true makes the returned view this bar itself.
        titleBarView = LayoutInflater.from(context).inflate(R.layout.include_main_titlebar, this, true);

        backButton = findViewById(R.id.id_main_titlebar_back);
        backTextView = findViewById(R.id.id_main_titlebar_back_text);
        titleView = findViewById(R.id.id_main_titlebar_title);
        optionImage = findViewById(R.id.id_main_titlebar_option_img);
        optionButton = findViewById(R.id.id_main_titlebar_option);

    }

    public HissTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Back click listeners set through setBackAction go to the hidden image button, so the
     * returned text view needs its own listener.
     */
    public TextView showBackText(){
        backTextView.setVisibility(VISIBLE);
        backButton.setVisibility(GONE);
        return backTextView;
    }

    /**
     * Same as back: setOptionAction wires the hidden text button, not this image.
     */
    public ImageView showOptionImage(){
        optionImage.setVisibility(VISIBLE);
        optionButton.setVisibility(GONE);
        return optionImage;
    }

    public void hideOption(){
        optionImage.setVisibility(GONE);
        optionButton.setVisibility(GONE);
    }

    public View getTitleBarView() {
        return titleBarView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * A null action is ignored, so an earlier listener stays in place.
     */
    public void setBackAction(OnClickListener action) {
        if (action != null) {
            backButton.setOnClickListener(action);
        }
    }

    public void setOptionAction(OnClickListener action) {
        if (action != null) {
            optionButton.setOnClickListener(action);
        }
    }


}
