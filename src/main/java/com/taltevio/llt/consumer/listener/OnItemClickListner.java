/*
 * Callback invoked with the clicked item's view and its list position.
 */
package com.taltevio.llt.consumer.listener;

import android.view.View;

public interface OnItemClickListner {
    public void onItemClickListner(View v, int position);
}
