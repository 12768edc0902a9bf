package cn.com.evlario.www.sharephoto.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public NoScrollGridView(Context context) {
		super(context);
	}

	/**
	 * The AT_MOST height lets every row be measured, so the grid never scrolls inside a scroll
	 * view. The >> 2 keeps the value clear of MeasureSpec's two mode bits.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// let the grid take all the height it needs, so it does not scroll
		super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
	}

}
