/*
 * EditText that calls an optional callback on each key event before the input method sees it.
 * After setBlockOnBack, it consumes back-key events at that stage, so they never reach the input
 * method.
 */
package com.fenrorex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextDisPatchKeyEvent extends AppCompatEditText {
	private String TAG = "EditTextDisPatchKeyEvent";

	public EditTextDisPatchKeyEvent(Context context) {
		super(context);
	}
	public EditTextDisPatchKeyEvent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public EditTextDisPatchKeyEvent(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Null until it is set; while null, no notification is sent.
	 */
	DisPatchKeyEventCallback disPatchKeyEventCallback;
	public void setDisPatchKeyEventCallback(DisPatchKeyEventCallback disPatchKeyEventCallback) {
		this.disPatchKeyEventCallback = disPatchKeyEventCallback;
	}
	/**
	 * The callback gets no arguments, so it cannot tell which key or action triggered it.
	 */
	public interface DisPatchKeyEventCallback {
		public void dispatchKey();
	}


	boolean isBlockOnBack = false;
	public void setBlockOnBack() {
		isBlockOnBack = true;
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		// The callback fires for every key event, down and up alike, before the back check, so
		// blocked back presses still notify it.
		if (disPatchKeyEventCallback != null)
			disPatchKeyEventCallback.dispatchKey();
		// The flag is only ever set to true. Once set, back key events reaching this stage are
		// consumed.
		if (isBlockOnBack && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
			return true;
		else
			return super.dispatchKeyEventPreIme(event);
	}
}
