/*
 * Bundles a cart row's holder, its count field, its minus and plus buttons and the Trade item into
 * one value object; the constructor only stores the five references, and the holder field cannot
 * be reassigned.
 */
package com.fenrorex._8_tradecard.holder;

import android.widget.Button;

import com.fenrorex._8_tradecard.model.Trade;
import com.fenrorex.view.EditTextDisPatchKeyEvent;

public class KeyboardEditHolder {
    public final TCartViewHolder holder;
    public EditTextDisPatchKeyEvent et_count;
    public Button btn_minus, btn_plus;
    public Trade item;

    public KeyboardEditHolder(TCartViewHolder holder, EditTextDisPatchKeyEvent et_count, Button btn_minus, Button btn_plus,
                              Trade item) {
        this.holder = holder;
        this.et_count = et_count;
        this.btn_minus = btn_minus;
        this.btn_plus = btn_plus;
        this.item = item;
    }
}
