/*
 * Watches the basket quantity box while the keyboard is up. On each change it keeps at most three
 * characters, saves the number and updates the plus and minus buttons. An empty box counts as 1.
 * Any entry longer than three characters is undone by putting back the last value it accepted.
 */
package com.fenrorex._5_calendar.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.fenrorex._5_calendar._0_basket.CalBasketActivity;
import com.fenrorex._5_calendar.holder.CalenderBasketAdapterHolder;

public class CBOnTextChangedListener implements TextWatcher {
    private String TAG = CBOnTextChangedListener.class.getSimpleName();

    private final CalBasketActivity mActivity;
    private final CalenderBasketAdapterHolder holder;

    /**
     * This is the last value that was accepted, and it is used to restore the box when an entry is
     * too long.
     */
    public String saveValue;

    public CBOnTextChangedListener(CalBasketActivity mActivity, CalenderBasketAdapterHolder holder) {
        this.mActivity = mActivity;
        this.holder = holder;
        // Starts from the box's current text, so a first entry that is too long goes back to what
        // was shown when the watcher was made.
        saveValue = ""+holder.et_count.getText().toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.d(TAG, "!@# addTextChangedListener onTextChanged: s"+s+"\tstart: "+start+"\tbefore: "+before+"\tcount: "+count);

        String newValue = s.toString();
        // An empty box counts as 1 for saving, but the box itself is left empty.
        if (TextUtils.isEmpty(newValue)) newValue = "1";

        String oldValue =  saveValue;
        // 3자리를 넘으면 이전 값으로 되돌린다
        if (newValue.length() > 3) {
            // Removing the watcher first stops the clear and append below from calling
            // onTextChanged again, which would start a loop.
            holder.et_count.removeTextChangedListener(this); // removed the TextWatcher
            int iposition = holder.et_count.getSelectionStart();
            // Moves the caret back one place to make up for the character that was rejected; the
            // caret is only set if that place lies inside the restored text.
            iposition--;
            Editable etable = holder.et_count.getEditableText();
            etable.clear();
            etable.append(oldValue);
            if (iposition > 0 && iposition < oldValue.length()) {
                holder.et_count.setSelection(iposition);
            }

            holder.et_count.addTextChangedListener(this); // restart the addTextChangedListener

            // 최종 변수값도 바꿔야됨
            newValue = oldValue;
        }

        saveValue = newValue;

        // newValue is at most three characters here, so the parsed number is at most 999.
        int number = Integer.parseInt(newValue);
        // The saved number is passed to the adapter, which writes it and then enables or disables
        // the plus and minus buttons for that count.
        mActivity.calBasketAdapter.saveNumberDB(holder, number);

        mActivity.calBasketAdapter.setBtnEnable(holder, number);

    }
    @Override
    public void afterTextChanged(Editable s) {

    }


}
