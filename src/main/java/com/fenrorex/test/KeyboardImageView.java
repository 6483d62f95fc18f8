/*
 * A button that acts as its own text editor: touching it opens the soft keyboard, and the keyboard
 * talks to a custom input connection backed by a private Editable. The constructors make it
 * focusable in touch mode, and onCheckIsTextEditor returns true, so the input method can attach to
 * it. onCreateInputConnection creates the connection on the first call and returns that same
 * instance on every later call.
 */
package com.fenrorex.test;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatButton;

class KeyboardImageView extends AppCompatButton {

    CallbackKeyboard callbackStr;
    public void setCallbackStr(CallbackKeyboard callbackStr) {
        this.callbackStr = callbackStr;
    }

    public interface CallbackKeyboard {
        void getString(String str);
    }

    /**
     * Returns true for every event, so all touches are consumed. The keyboard is requested only on
     * ACTION_UP, with SHOW_FORCED.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(this, InputMethodManager.SHOW_FORCED);
        }
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {

        outAttrs.actionLabel = null;
        outAttrs.label = "Composer Test";
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        if (mEii == null) {
            mEii = new EditableInputConnection(this);
        }
        return mEii;
    }

    public class EditableInputConnection extends BaseInputConnection {
        private final View mView;
        private SpannableStringBuilder mEditable;

        public EditableInputConnection(View targetView) {
            super(targetView, true);
            mView = targetView;
            Editable.Factory factory = Editable.Factory.getInstance();
            mEditable = (SpannableStringBuilder) factory.newEditable("");
            str = new StringBuilder();
        }

        @Override
        public Editable getEditable() {
            return mEditable;
        }

        boolean isCommitted;
        StringBuilder str;
        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // Set on any commit and never cleared within this class.
            isCommitted = true;
            return super.commitText(text, newCursorPosition);
        }

        /**
         * str tracks the composing text: the first call appends it, and later calls replace only
         * the last character of str with the whole new text. For example, str "x" with text "y"
         * gives "y", but str "xy" with text "yz" gives "xyz".
         */
        @Override
        public boolean setComposingText(CharSequence text, int newCursorPosition) {
            if (str.length() == 0) {
                str.append(text);
            } else {
                str.replace(str.length() - 1, str.length(), text.toString());
            }
            return super.setComposingText(text, newCursorPosition);
        }
    }

    private EditableInputConnection mEii;

    public KeyboardImageView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        setFocusable(true);
    }

    public KeyboardImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusableInTouchMode(true);
        setFocusable(true);
    }

    public KeyboardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusableInTouchMode(true);
        setFocusable(true);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }
}
