/*
 * Presents a title followed by its NameDataBean items as one indexed sequence, with the title at
 * position 0 and items shifted up by one.
 */
package com.im.zeepson.teacher.bean;

import java.util.ArrayList;
import java.util.List;

public class NameListBean {

    private String title;
    private List<NameDataBean> mList;

    public NameListBean(String title) {
        this.title = title;
        mList = new ArrayList<>();
    }

    public void addItem(NameDataBean bean) {
        mList.add(bean);
    }

    public Object getItem(int pos) {
        // With 3 items size is 4, and pos 2 returns mList.get(1); with no items only pos 0 is
        // valid.
        return pos == 0 ? title : mList.get(pos - 1);
    }

    public int size() {
        return mList.size() + 1;
    }
}
