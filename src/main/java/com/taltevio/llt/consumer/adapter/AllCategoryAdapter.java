/*
 * Shows category names in a four-column grid and pads the last row with blank cells so every row
 * is full. getCount rounds the item count up to a multiple of four, and getView treats any
 * position past the data as a blank cell. Background colors alternate white and light gray by row,
 * not by cell.
 */
package com.taltevio.llt.consumer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.model.HomeModule;
import com.kanguo.library.adapter.BaseAbsAdapter;

public class AllCategoryAdapter extends BaseAbsAdapter<HomeModule> {
    public AllCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // Pads the grid to a multiple of 4 with blank cells; 5 items give 5 + 3 = 8, and 8 items
        // stay 8, with no blank row.
        return mDataSource == null ? 0 : mDataSource.size() + (4 - mDataSource.size() % 4) % 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated on every call and convertView is ignored, so no recycled cell can
        // carry over text or color.
        View item = View.inflate(mContext, R.layout.all_category_item, null);
        TextView tvContent = (TextView) item.findViewById(R.id.item);
        // Positions at or past the data size are the padding cells added by getCount; with 5
        // items, positions 5 to 7 get empty text.
        if (position > mDataSource.size() - 1) {
            tvContent.setText("");
        } else {
            tvContent.setText(mDataSource.get(position).getService_category_name());
        }

        // position / 4 is the row index, so the whole row shares one color; position 6 is in row 1
        // (odd) and gets color_eee, while position 9 is in row 2 and gets white.
        if (position / 4 % 2 == 0) {
            tvContent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            tvContent.setBackgroundColor(mContext.getResources().getColor(R.color.color_eee));
        }

        return item;
    }
}
