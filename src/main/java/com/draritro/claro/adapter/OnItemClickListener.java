/*
 * Callback for taps and long presses on an item's view at an adapter position.
 */
package com.draritro.claro.adapter;

import android.view.View;

public interface OnItemClickListener {
    void  onItemClickListener(View view, int position);
    void  onItemLongClickListener(View view, int position);
}
