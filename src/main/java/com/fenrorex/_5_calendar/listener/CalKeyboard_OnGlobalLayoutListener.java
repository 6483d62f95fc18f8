/*
 * Watches layout passes to tell when the soft keyboard opens or closes, using a fixed activity
 * height given by the caller. When the keyboard opens it adds the given text watcher to the edit
 * box, and when it closes it removes it, so edits are only watched while typing. An optional
 * callback is told each change along with the keyboard and activity heights. The cursor is shown
 * only while the keyboard is open.
 */
package com.fenrorex._5_calendar.listener;

import android.graphics.Rect;
import android.text.TextWatcher;
import android.view.ViewTreeObserver;
import android.widget.EditText;

/**
 * 화면에 보이는 영역 높이로 키보드 열림/닫힘을 판단한다
 */
public class CalKeyboard_OnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private String TAG = CalKeyboard_OnGlobalLayoutListener.class.getSimpleName();

    private final EditText editText;
    private final TextWatcher textWatcher;

    /**
     * This height is fixed when the listener is made and is not measured again, so it stays valid
     * only while the activity height does not change.
     */
    private final int activityHeight;
    private boolean isKeyboardOpen;

    /**
     * Stays null until addListenerKeyUpDown is called, and a null callback is skipped.
     */
    private Keyboard_OnGlobalLayoutListenerCallback keyboardOnGlobalLayoutListenerCallback;

    public CalKeyboard_OnGlobalLayoutListener(int activityHeight, EditText editText, TextWatcher textWatcher) {
        this.activityHeight = activityHeight;
        this.editText = editText;
        this.textWatcher = textWatcher;
    }

    /**
     * Only one callback is kept, so a later call replaces the earlier one.
     */
    public void addListenerKeyUpDown(Keyboard_OnGlobalLayoutListenerCallback keyboardOnGlobalLayoutListenerCallback){
        this.keyboardOnGlobalLayoutListenerCallback = keyboardOnGlobalLayoutListenerCallback;

    }

    @Override
    public void onGlobalLayout() {
        if (editText == null) return;

        Rect r = new Rect();

        editText.getWindowVisibleDisplayFrame(r);
        // For example, with an activity height of 1800 and a visible bottom at 1000,
        // keyboardHeight is 800, which is more than 270, so the keyboard counts as open.
        int keyboardHeight = activityHeight - r.bottom;


        if (keyboardHeight > activityHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
            // keyboard is opened
            if (!isKeyboardOpen) {
                isKeyboardOpen = true;

                // Because of the isKeyboardOpen check, the watcher is added once for each opening
                // and is not added twice.
                editText.addTextChangedListener(textWatcher);

                if(keyboardOnGlobalLayoutListenerCallback!=null)
                keyboardOnGlobalLayoutListenerCallback.checkKeyboard(true, keyboardHeight, activityHeight);

            }

        } else {
            // keyboard is closed
            if (isKeyboardOpen) {


                // Removal is matched with the add above, so edits made after closing do not reach
                // the watcher.
                editText.removeTextChangedListener(textWatcher);

                if(keyboardOnGlobalLayoutListenerCallback!=null)
                    keyboardOnGlobalLayoutListenerCallback.checkKeyboard(false, keyboardHeight, activityHeight);


            }
            // Stays false until the next opening, so closing work runs only once.
            isKeyboardOpen = false;
        }

        editText.setCursorVisible(isKeyboardOpen);
    }

    /**
     * Gets the open or closed state along with both heights, so the receiver can move views by the
     * keyboard's size.
     */
    public interface Keyboard_OnGlobalLayoutListenerCallback{
        public void checkKeyboard(boolean isOpenKeyboard, int keyboardHeight, int activityHeight);
    }

}
