/*
 * Builds and shows, in one static call, a dialog with the incubator's introduction and a button
 * that dials its customer phone. Nothing is kept between calls; each call makes a new dialog, and
 * the call button dismisses it.
 */
package com.taltevio.llt.consumer.widget;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.model.IncubatorResponse;
import com.taltevio.llt.consumer.utils.DensityUtil;

/**
 * 孵化器简介弹框：简介和拨打客服电话
 */
public class ShowDescDialog {

    /**
     * @param context an Activity, the dialog's window needs one
     */
    public static void showDescDialog(final Context context, final IncubatorResponse response) {
        final Dialog dialog = new Dialog(context, R.style.twoDimensiondialog);
        View view = View.inflate(context, R.layout.dialog_incubator_desc, null);
        TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        String desc = response.getIncubator_introduce();
        // Two tabs indent the first line. A null or empty introduction leaves only the tabs.
        tv_desc.setText("\t\t" + (TextUtils.isEmpty(desc) ? "" : desc));
        view.findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Calls at once when allowed to; otherwise the dialer opens with the number.
                boolean canCall = ContextCompat.checkSelfPermission(context,
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                // ACTION_CALL places the call and is used only when CALL_PHONE is granted.
                // ACTION_DIAL needs no permission and just fills in the number.
                context.startActivity(new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL,
                        Uri.parse("tel:" + response.getIncubator_customer_telephone())));
            }
        });
        dialog.setContentView(view);
        // The window attributes are changed after setContentView and before show.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Subtracts 60 pixels, not dp, from the screen width; a 1080px screen gives a 1020px
        // dialog.
        p.width = DensityUtil.getScreenWidth(context) - 60;
        dialog.getWindow().setAttributes(p);
        dialog.show();
    }
}
