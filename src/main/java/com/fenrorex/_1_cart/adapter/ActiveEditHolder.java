/*
 * Looks up the count field and the minus and plus buttons in one inflated row view, and keeps them
 * with that row's order item.
 */
package com.fenrorex._1_cart.adapter;

import android.view.View;
import android.widget.Button;

import com.fenrorex.R;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.view.EditTextDisPatchKeyEvent;

/**
 * Groups one cart row's count field, its minus and plus buttons and its order item, so the
 * keyboard handling of the cart screen acts on the row being edited.
 */
public class ActiveEditHolder {
    public EditTextDisPatchKeyEvent et_count;
    public Button btn_minus, btn_plus;
    public ZXOrderItem item;

    /**
     * findViewById gives null for an id missing from the row layout, so the row view must hold all
     * three views.
     */
    public ActiveEditHolder(View view, ZXOrderItem item) {
        this.et_count = view.findViewById(R.id.et_count);
        this.btn_minus = view.findViewById(R.id.btn_minus);
        this.btn_plus = view.findViewById(R.id.btn_plus);
        this.item = item;
    }
}
