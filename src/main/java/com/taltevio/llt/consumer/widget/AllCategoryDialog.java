/*
 * Shows a cancelable dialog whose grid lists HomeModule entries through an AllCategoryAdapter. The
 * constructor inflates the layout, binds the grid and creates the adapter before setting the
 * content view. Callers push data with updata, which forwards the list to the adapter, and can
 * reach the grid itself through getGV for further setup.
 */
package com.taltevio.llt.consumer.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.adapter.AllCategoryAdapter;
import com.taltevio.llt.consumer.model.HomeModule;

import java.util.List;

/**
 * 全部分类对话框
 */
public class AllCategoryDialog extends Dialog {

    private final GridView server_category_gv;
    AllCategoryAdapter adapter;

    public AllCategoryDialog(Context context) {
        super(context, R.style.twoDimensiondialog);
        View view = LayoutInflater.from(context).inflate(
                R.layout.all_category_dialog, null);
        server_category_gv = (GridView) view.findViewById(R.id.server_category_gv);

        /**
         * 获取Dialog布局
         */
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.dialog_layout);
        /**
         * 获取布局参数并重新设置
         */
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        relativeLayout.setLayoutParams(layoutParams);
        setCancelable(true); // 可关闭
        // The adapter is attached here, so updata can be called as soon as the constructor
        // returns.
        initGV(context);
        super.setContentView(view);
    }

    private void initGV(Context context) {
        adapter = new AllCategoryAdapter(context);
        server_category_gv.setAdapter(adapter);
    }

    public void updata(List<HomeModule> list) {
        adapter.update(list);
    }

    public GridView getGV() {
        return server_category_gv;
    }
}
