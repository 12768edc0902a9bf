/*
 * Title bar for use in an action bar, inflated from its own layout but sharing the child view IDs
 * of HissTitleBar. Back, title and option views are exposed or wired the same way, except that
 * there is no back-text switch or hideOption here. Only the two-argument constructor inflates the
 * layout and finds the children.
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

public class HissTitleBar4ActionBar extends RelativeLayout {

    public ImageView backButton;

    private TextView backTextView;

    public TextView titleView;

    public TextView optionButton;

    private ImageView optionImage;

    private View titleBarView;

    public HissTitleBar4ActionBar(Context context) {
        super(context);
    }

    public HissTitleBar4ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attachToRoot true makes titleBarView this bar itself.
        titleBarView = LayoutInflater.from(context).inflate(R.layout.include_main_titlebar4actionbar, this, true);

        backButton = findViewById(R.id.id_main_titlebar_back);
        backTextView = findViewById(R.id.id_main_titlebar_back_text);
        titleView = findViewById(R.id.id_main_titlebar_title);
        optionImage = findViewById(R.id.id_main_titlebar_option_img);
        optionButton = findViewById(R.id.id_main_titlebar_option);

    }

    public HissTitleBar4ActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * setOptionAction wires the hidden text button, so the returned image needs its own click
     * listener.
     */
    public ImageView showOptionImage(){
        optionImage.setVisibility(VISIBLE);
        optionButton.setVisibility(GONE);
        return optionImage;
    }

    public View getTitleBarView() {
        return titleBarView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * A null action is ignored, leaving any earlier listener in place.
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
