// Stand-in for Android-PickerView (com.bigkoo.pickerview): an option that gives the text the picker shows.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
