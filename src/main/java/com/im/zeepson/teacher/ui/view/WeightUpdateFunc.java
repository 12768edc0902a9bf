/*
 * Adapts BmiInputDialog's weight upload to an RxJava Func1 for flatMap: each height response is
 * cast to HttpResponseEntity and replaced by the dialog's weight-upload Observable.
 */
package com.im.zeepson.teacher.ui.view;

import com.im.zeepson.teacher.http.HttpResponseEntity;

import rx.functions.Func1;

final class WeightUpdateFunc implements Func1 {
    private final BmiInputDialog bmiInputDialog;

    private WeightUpdateFunc(BmiInputDialog bmiInputDialog) {

        this.bmiInputDialog = bmiInputDialog;
    }

    public static Func1 create(BmiInputDialog bmiInputDialog) {
        return new WeightUpdateFunc(bmiInputDialog);
    }

    @Override
    public Object call(Object o) {
        return this.bmiInputDialog.buildWeightUpdate((HttpResponseEntity) o);
    }
}
