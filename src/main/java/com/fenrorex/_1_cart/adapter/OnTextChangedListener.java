/*
 * Keeps an order item's quantity field in line with what the user types. Each text change is
 * reduced to a number, written back to the item through the cart adapter, and used to enable or
 * disable the minus and plus buttons. The listener is built from one ActiveEditHolder and keeps
 * the last accepted quantity in saveValue, which starts as the item's stored order number. When
 * the input grows past three characters, the field is rewritten with saveValue while the listener
 * is detached.
 */
package com.fenrorex._1_cart.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;

import com.fenrorex.R;
import com.fenrorex._1_cart.ActCart;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.view.EditTextDisPatchKeyEvent;

public class OnTextChangedListener implements TextWatcher {
    public static final String TAG = "OnTextChangedListener";
    private final ActCart mActivity;
    private final EditTextDisPatchKeyEvent et_count;
    private final Button btn_minus;
    private final Button btn_plus;
    private final ZXOrderItem item;
    /**
     * Last accepted quantity as a decimal string; it is used to restore the field when the input
     * gets too long.
     */
    public String saveValue;


    public OnTextChangedListener(ActCart activity, ActiveEditHolder activeEditHolder) {
        mActivity = activity;
        et_count = activeEditHolder.et_count;
        btn_minus = activeEditHolder.btn_minus;
        btn_plus = activeEditHolder.btn_plus;
        item = activeEditHolder.item;
        saveValue = item.getOrderNumber();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.d(TAG, "!@# addTextChangedListener onTextChanged: s" + s + "\tstart: " + start + "\tbefore: " + before + "\tcount: " + count);
        String inputText = s.toString();
        if (TextUtils.isEmpty(inputText)) {
            inputText = "1";
        }

        // Everything from the first occurrence of the unit string onward is dropped, so a count
        // followed by the unit leaves just the count.
        if (inputText.contains(mActivity.getResources().getString(R.string.zx_unit_photo))) { //포토 단위 제거
            inputText = inputText.split(mActivity.getResources().getString(R.string.zx_unit_photo), -1)[0];
        }
        if (inputText.contains(mActivity.getResources().getString(R.string.zx_unit_set))) { //세트 단위 제거
            inputText = inputText.split(mActivity.getResources().getString(R.string.zx_unit_set), -1)[0];
        }
        // Input made only of a unit string is empty after the cut, so it also counts as 1.
        if (TextUtils.isEmpty(inputText)) {
            inputText = "1";
        }
        String tmp = saveValue;


        if (inputText.length() > 3) {
            // Detaching first stops the rewrite below from calling onTextChanged again while the
            // field is being reset.
            et_count.removeTextChangedListener(this);
            int startPos = et_count.getSelectionStart()-1;

            Editable editable = et_count.getEditableText();
            editable.clear();
            editable.append(tmp);
            Log.d(TAG, "!@# startPos:" + startPos + "\teditable.length()" + editable.length());
            // The cursor goes one place left of where it was, and only when that spot lies
            // strictly inside the restored text.
            if(startPos > 0 && startPos< tmp.length()){
                et_count.setSelection(startPos);
            }
            et_count.addTextChangedListener(this);
            inputText = tmp;
        }


        // Parsing and rebuilding drops leading zeros, so "007" becomes "7"; a result of "0" is
        // then raised to "1".
        int num = Integer.parseInt(inputText);
        StringBuilder builder = new StringBuilder();
        inputText = builder.append(num).toString();

        if (inputText.equals("0")) {
            inputText = "1";
        }

        saveValue = inputText;

        mActivity.mAdapter.mCursorAdapter.setBtnEnable(btn_minus, btn_plus, Integer.parseInt(saveValue));

        mActivity.mAdapter.mCursorAdapter.saveNumberDB(item, saveValue);
    }
    @Override
    public void afterTextChanged(Editable s) {

    }
} //addTextChangedListener
