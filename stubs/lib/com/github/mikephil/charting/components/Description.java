// Stand-in for MPAndroidChart (com.github.mikephil.charting): the text a chart draws in its lower right corner.
package com.github.mikephil.charting.components;

public class Description {
    /**
     * Empty by default here; the library's Description starts with the text "Description Label".
     */
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
