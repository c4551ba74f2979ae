/*
 * Shows a dialog that cannot be cancelled, sized from the screen, with a WebView that loads a
 * fixed page on construction and a confirm button below it. Tapping the button first calls the
 * listener stored by setConfirmClickListener and then cancels the dialog. A listener therefore has
 * to be set before the button can be tapped.
 */
package com.taltevio.llt.consumer.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.utils.DensityUtil;

/**
 * 显示网页内容并带确认按钮的对话框
 */
public class CustomDialog extends Dialog {
    private final WebView wb;
    private MyOnClickListener confirmClickListener;
    private Button confirmBtn; // 确认按钮

    public CustomDialog(Context context) {
        super(context, R.style.twoDimensiondialog);
        View view = LayoutInflater.from(context).inflate(
                R.layout.custome_dialog, null);
        confirmBtn = (Button) view.findViewById(R.id.btn_agree);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.dialog_layout);
        ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
        // With a screen of 1080 by 1920 reported by DensityUtil, the truncating casts give 972 by
        // 1536.
        params.width = (int) (DensityUtil.getScreenWidth(context) * 0.9);
        params.height = (int) (DensityUtil.getScreenHeight(context) * 0.8);
        relativeLayout.setLayoutParams(params);
        wb = (WebView) view.findViewById(R.id.wb);
        wb.loadUrl("http://h5.example/v_1_app/h5/html?id=1");
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmClickListener.onClick(v);
                cancel();
            }
        });
        // Back presses and outside touches do not close it, so the confirm handler is the dialog's
        // own way to close.
        setCancelable(false); // 不能关闭
        super.setContentView(view);
    }

    public WebView getWB() {
        return wb;
    }

    public Button getConfirmBtn() {
        return confirmBtn;
    }

    /**
     * Replacing the field does not move the click handler, which stays on the inflated button, but
     * later setConfirmBtnText calls write to the new button.
     */
    public void setConfirmBtn(Button confirmBtn) {
        this.confirmBtn = confirmBtn;
    }

    public void setConfirmBtnText(String text) {
        // Concatenating with an empty string turns a null argument into the text "null" rather
        // than passing null.
        confirmBtn.setText("" + text);
    }

    public MyOnClickListener getConfirmClickListener() {
        return confirmClickListener;
    }

    public void setConfirmClickListener(MyOnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public interface MyOnClickListener {
        void onClick(View view);
    }

}
