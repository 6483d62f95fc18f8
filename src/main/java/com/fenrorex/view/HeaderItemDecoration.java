/*
 * ItemDecoration with no overrides, so it adds no offsets and draws nothing.
 */
package com.fenrorex.view;

import androidx.recyclerview.widget.RecyclerView;

class HeaderItemDecoration extends RecyclerView.ItemDecoration {
}
