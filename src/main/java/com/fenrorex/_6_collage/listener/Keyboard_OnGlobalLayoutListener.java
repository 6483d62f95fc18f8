/*
 * Detects the soft keyboard opening and closing on each global layout pass by comparing the root
 * view's height with the bottom of the visible window frame. The callback registered through
 * addListenerKeyUpDown is told only about changes of state. The edit text's cursor is shown only
 * while the keyboard is judged open.
 */
package com.fenrorex._6_collage.listener;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatEditText;

public class Keyboard_OnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  private final AppCompatEditText editText;
  private final int activityHeight;
  private Keyboard_OnGlobalLayoutListenerCallback keyboardOnGlobalLayoutListenerCallback;
  private boolean isKeyboardOpen;

  private String TAG = Keyboard_OnGlobalLayoutListener.class.getSimpleName();

  public Keyboard_OnGlobalLayoutListener(int activityHeight, AppCompatEditText editText) {
    this.activityHeight = activityHeight;
    this.editText = editText;
  }

  public void addListenerKeyUpDown(Keyboard_OnGlobalLayoutListenerCallback keyboardOnGlobalLayoutListenerCallback) {
    this.keyboardOnGlobalLayoutListenerCallback = keyboardOnGlobalLayoutListenerCallback;
  }

  @Override
  public void onGlobalLayout() {
    if( editText == null ){
      return;
    }

    Rect r = new Rect();
    editText.getWindowVisibleDisplayFrame(r);
    int screenHeight = editText.getRootView().getHeight();
    int keyboardHeight = screenHeight - r.bottom;
    // The threshold is 15% of the height given at construction. With activityHeight 2000 the
    // threshold is 300 px: a root height of 2400 and a visible bottom of 1500 give a gap of 900,
    // which counts as open, while a visible bottom of 2280 gives 120, which counts as closed.
    if (keyboardHeight > activityHeight * 0.15) {
      // isKeyboardOpen makes the callback fire once per change instead of on every layout pass.
      if( isKeyboardOpen == false ){
        isKeyboardOpen = true;
        if( keyboardOnGlobalLayoutListenerCallback != null ) keyboardOnGlobalLayoutListenerCallback.checkKeyboard(true, keyboardHeight, activityHeight);
      }
    } else {
      if( isKeyboardOpen == true ){
        if( keyboardOnGlobalLayoutListenerCallback != null ) keyboardOnGlobalLayoutListenerCallback.checkKeyboard(false, keyboardHeight, activityHeight);
      }
      isKeyboardOpen = false;
    }

    editText.setCursorVisible(isKeyboardOpen);
  }

  public interface Keyboard_OnGlobalLayoutListenerCallback {
    void checkKeyboard(boolean isOpen, int keyboardHeight, int activityHeight);
  }
}
