/*
 * Concrete holder that only passes its item view up to the base class.
 */
package com.im.zeepson.teacher.ui.viewholder;

import android.view.View;

public class CourseViewHolder extends BaseViewHolder {
    public CourseViewHolder(View itemView) {
        super(itemView);
    }
}
