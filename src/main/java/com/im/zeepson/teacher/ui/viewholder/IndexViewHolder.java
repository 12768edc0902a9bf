package com.im.zeepson.teacher.ui.viewholder;

/**
 * Adds nothing; all behavior comes from BaseViewHolder.
 */
public class IndexViewHolder extends BaseViewHolder {

}
