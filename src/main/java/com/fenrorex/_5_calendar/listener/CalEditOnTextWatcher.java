/*
 * Keeps a text data object in step with an edit box and enables the save label only while the box
 * has text.
 */
package com.fenrorex._5_calendar.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrorex._5_calendar.data.CalTextDto;
import com.fenrorex._6_collage.edittext.BackPressEditText;

public class CalEditOnTextWatcher implements TextWatcher {
    private final CalTextDto tempSaveCalTextDto;
    private final EditText et_btn_input_text;
    private final TextView tv_save;

    public CalEditOnTextWatcher(CalTextDto tempSaveCalTextDto, BackPressEditText et_btn_input_text, TextView tv_save){
        this.tempSaveCalTextDto = tempSaveCalTextDto;
        this.et_btn_input_text = et_btn_input_text;
        this.tv_save = tv_save;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the text from the box instead of s, so the data object gets the whole current text
        // after each edit.
        String input_text = et_btn_input_text.getText().toString();
        if (input_text.isEmpty()) {
            // A blank box disables saving, but the empty text is still written to the data object
            // below.
            tv_save.setEnabled(false);
        } else {
            tv_save.setEnabled(true);
        }
        tempSaveCalTextDto.setsText(input_text);
    }
}
