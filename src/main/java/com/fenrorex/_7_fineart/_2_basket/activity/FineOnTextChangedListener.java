/*
 * Watches a cart item's quantity field and turns the text into a positive whole number of at most
 * three digits. It keeps the last accepted value in saveValue, starting from the item's stored
 * quantity. It puts that value back when the input grows past three characters. After each change
 * it updates the minus and plus buttons and saves the quantity through the activity's cursor
 * adapter.
 */
package com.fenrorex._7_fineart._2_basket.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;

import com.fenrorex.R;
import com.fenrorex._7_fineart._2_basket.adapter.FineOrderItemCursorAdapter;
import com.fenrorex.model.FineItem;
import com.fenrorex.view.EditTextDisPatchKeyEvent;

public class FineOnTextChangedListener implements TextWatcher {
    private String TAG = "FineOnTextChangedListener";

    private final FineItem item;
    /**
     * Last accepted quantity text; it is read when too-long input is reverted and replaced after
     * every accepted edit.
     */
    public String saveValue;
    private final ActCartFine mActivity;
    private final FineOrderItemCursorAdapter.ViewItemHolder holder;
    private final Button btn_minus;
    private final Button btn_plus;
    private final EditTextDisPatchKeyEvent et_count;

    public FineOnTextChangedListener(ActCartFine mActivity, FineOrderItemCursorAdapter.ViewItemHolder holder) {
        this.mActivity = mActivity;
        this.holder = holder;
        this.et_count = holder.et_count;
        this.btn_minus = holder.btn_minus;
        this.btn_plus = holder.btn_plus;
        this.item = holder.item;
        // Seeding from the stored quantity means the first overlong entry reverts to what is in
        // the database.
        this.saveValue = item.getQuantity();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.d(TAG, "!@# addTextChangedListener onTextChanged: s" + s + "\tstart: " + start + "\tbefore: " + before + "\tcount: " + count);

        String value = s.toString();
        // An emptied field counts as 1, so the quantity never drops to nothing.
        if (TextUtils.isEmpty(value)) value = "1";
        // Only the text before the unit string is kept, so 12 followed by the unit string becomes
        // 12.
        if (value.contains(mActivity.getString(R.string.zx_unit_photo))) {
            String[] parts = value.split(mActivity.getString(R.string.zx_unit_photo));
            value = parts.length > 0 ? parts[0] : "";
            if (TextUtils.isEmpty(value)) value = "1";
        }

        //세 자리를 넘으면 이전 값으로 되돌림
        String fVal = value;
        String sVal = saveValue;
        // For example, typing a fourth digit when saveValue is "123" restores "123".
        if (fVal.length() > 3) {
            // The listener is detached so that clear and append do not call onTextChanged again,
            // and it is attached again after.
            et_count.removeTextChangedListener(this);
            // The cursor is moved back one place and restored only if it still falls inside the
            // restored text.
            int startPos = et_count.getSelectionStart();
            startPos--;
            Editable editable = et_count.getEditableText();
            editable.clear();
            editable.append(sVal);
            Log.d(TAG, "!@# startPos:" + startPos + "\teditable.length()" + editable.length());
            if (startPos > 0 && startPos < sVal.length())
                et_count.setSelection(startPos);

            et_count.addTextChangedListener(this);
            value = sVal;
        }


        // Parsing and printing the number again drops leading zeros, so "007" becomes "7" and
        // "000" becomes "0", which then turns into "1".
        int val = Integer.parseInt(value);
        value = val + "";
        if (value.equals("0")) {
            value = "1";
        }
        saveValue = value;

        // The buttons are enabled from the new count first, then the same value is saved for the
        // holder's item.
        mActivity.mAdapter.mCursorAdapter.setBtnEnable(btn_minus, btn_plus, Integer.parseInt(saveValue));
        mActivity.mAdapter.mCursorAdapter.saveNumberDB(holder, value);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
