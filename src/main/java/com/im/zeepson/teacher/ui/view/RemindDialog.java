/*
 * Shows a dialog at 85% of the screen width that displays the message given to the constructor and
 * closes when the exit text is tapped. onCreateView inflates dialog_remind with a Swing show
 * animation, sets the message and keeps the exit view. setUiBeforShow then attaches the dismiss
 * handler, so it depends on onCreateView having run.
 */
package com.im.zeepson.teacher.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.animation.Attention.Swing;
import com.flyco.dialog.widget.base.BaseDialog;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.customviews.extra.CustomBaseDialog;

public class RemindDialog extends BaseDialog<CustomBaseDialog> {
    TextView exitView;
    TextView messageView;
    private String message;

    public RemindDialog(Context context,String message) {
        super(context);
            this.message=message;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        showAnim(new Swing());
        View view= View.inflate(getContext(), R.layout.dialog_remind, null);
         messageView= (TextView) view.findViewById(R.id.message);
       messageView.setText(message);
        exitView= (TextView) view.findViewById(R.id.tv_exit);

        return view;
    }

    @Override
    public void setUiBeforShow() {

        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });




    }
}
