/*
 * Caps a folder-name EditText at 30 bytes of UTF-8 by rolling back any change that pushes it over
 * the limit. Only onTextChanged does anything; it keeps the last accepted text in beforeText and
 * restores it when the limit is exceeded.
 */
package com.fenrorex._0_photo_select._0_1folder.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

public class FolderTextWatcher implements TextWatcher {
    String beforeText = "";
    String validText;

    private final EditText et_folder_name;

    public FolderTextWatcher(EditText et_folder_name) {
        this.et_folder_name = et_folder_name;
        // Seeding beforeText with the current text makes the first oversized edit roll back to the
        // initial content.
        beforeText = et_folder_name.getText().toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (et_folder_name.isFocusable()) {
            String strCurrent;
            try {
                strCurrent = et_folder_name.getText().toString();
                // UTF-8 기준 30바이트를 넘으면 이전 텍스트로 되돌림
                if (strCurrent.getBytes("utf-8").length <= 30) {
                    validText = strCurrent;
                    beforeText = strCurrent;
                } else {
                    // The listener is removed during the rollback so that setText does not
                    // re-enter this method, then added again.
                    et_folder_name.removeTextChangedListener(this);

                    et_folder_name.getText().clear();
                    et_folder_name.setText(beforeText);
                    et_folder_name.setSelection(beforeText.length());

                    et_folder_name.addTextChangedListener(this);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
