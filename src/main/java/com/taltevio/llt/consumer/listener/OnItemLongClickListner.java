/*
 * Callback invoked with the long-pressed item's view and its list position.
 */
package com.taltevio.llt.consumer.listener;

import android.view.View;

public interface OnItemLongClickListner {

    public void onItemLongClickListner(View v, int position);
}
