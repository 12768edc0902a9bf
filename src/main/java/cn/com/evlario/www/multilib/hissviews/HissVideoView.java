/*
 * VideoView that takes the full size its parent offers rather than sizing to the video's aspect
 * ratio.
 */
package cn.com.evlario.www.multilib.hissviews;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.VideoView;

public class HissVideoView extends VideoView {

    public HissVideoView(Context context) {
        super(context);
    }

    public HissVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HissVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec's size for EXACTLY and AT_MOST and the given 0 for
        // UNSPECIFIED; for example, AT_MOST 1080 gives 1080, so the view fills the space even if
        // the picture is stretched.
        int width = getDefaultSize(0,widthMeasureSpec);
        int height = getDefaultSize(0,heightMeasureSpec);
        setMeasuredDimension(width,height);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        super.setOnPreparedListener(l);
    }
}
