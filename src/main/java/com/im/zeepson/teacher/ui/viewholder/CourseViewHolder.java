package com.im.zeepson.teacher.ui.viewholder;

/**
 * Adds nothing; all behavior comes from BaseViewHolder.
 */
public class CourseViewHolder extends BaseViewHolder {
}
