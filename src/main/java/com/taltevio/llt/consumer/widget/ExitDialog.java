package com.taltevio.llt.consumer.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;

/**
 * 确认弹框：标题、内容、确定和取消按钮（默认文字是退出登录的确认）
 * <p>
 * The views are made in the constructor, so texts and listeners take effect whether they are set
 * before or after show().
 */
public class ExitDialog extends Dialog implements View.OnClickListener {
    private TextView tv_title, tv_message, btn_yes, btn_no;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public ExitDialog(Context context) {
        // twoDimensiondialog is the same style ShowDescDialog uses.
        super(context, R.style.twoDimensiondialog);
        setContentView(R.layout.dialog_exit);
        tv_title = (TextView) findViewById(R.id.tv_exit_title);
        tv_message = (TextView) findViewById(R.id.tv_exit_message);
        btn_yes = (TextView) findViewById(R.id.btn_exit_yes);
        btn_no = (TextView) findViewById(R.id.btn_exit_no);
        btn_yes.setOnClickListener(this);
        btn_no.setOnClickListener(this);
    }

    /**
     * Shows the title in the dialog's own title line, not in the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        // super.setTitle is not called, so the window title stays unset.
        tv_title.setText(title);
    }

    public void setMessage(String message) {
        tv_message.setText(message);
    }

    /**
     * @param str button text, null keeps the current one
     */
    public void setYesOnclickListener(String str, onYesOnclickListener listener) {
        // The listener is replaced even when str is null. Passing a null listener brings back the
        // plain close behaviour.
        if (str != null) {
            btn_yes.setText(str);
        }
        yesOnclickListener = listener;
    }

    /**
     * @param str button text, null keeps the current one
     */
    public void setNoOnclickListener(String str, onNoOnclickListener listener) {
        if (str != null) {
            btn_no.setText(str);
        }
        noOnclickListener = listener;
    }

    /**
     * A button without a listener just closes the dialog.
     */
    @Override
    public void onClick(View v) {
        // When a listener is set, the dialog stays open and the listener must call dismiss()
        // itself.
        if (v == btn_yes && yesOnclickListener != null) {
            yesOnclickListener.onYesClick();
        } else if (v == btn_no && noOnclickListener != null) {
            noOnclickListener.onNoClick();
        } else {
            dismiss();
        }
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
