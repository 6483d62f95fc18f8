/*
 * Resizes the collage edit screen's bottom panel when the soft keyboard opens or closes. The
 * constructor snapshots panel heights from the activity's views and registers a callback on a
 * Keyboard_OnGlobalLayoutListener. setListener must then attach that listener to the given view's
 * tree observer before any keyboard change is reported. When reported, a shown keyboard drives
 * setAfterHeight and a hidden one drives setBeforeHeight. Both methods change layout params and
 * then post a task that reads the edit view's parent bounds and hands them to the zoom manager,
 * which re-initialises its scale.
 */
package com.fenrorex._6_collage.manager;

import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenrorex.R;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.fragment.text_write.CollageEditTextFragment;
import com.fenrorex._6_collage.listener.Keyboard_OnGlobalLayoutListener;
import com.fenrorex._6_collage.view.EditView;
import com.fenrorex._6_collage.zoom.CollageZoomManager;
import com.fenrorex.utils.size.SizeUtilsNew;

public class KeyboardManager {

    private String TAG = "KeyboardManager";
    private final ActEditCollage mActivity;
    private final CollageEditTextFragment editTextFragment;
    public boolean isShowKeyboard;
    public int keypadHeight;
    private final int viewPagerEditHeight;
    private final int beforeTab_layoutHeight;
    private final int beforeViewPagerHeight;
    private final int beforeBottom_undoRedoHeight;
    private final int beforeBottomHeight;
    private final View decorView;
    private final Keyboard_OnGlobalLayoutListener listener;
    private RectF afterParentRectF;

    public KeyboardManager(ActEditCollage mActivity, CollageEditTextFragment editTextFragment, View from_view) {
        this.mActivity = mActivity;
        this.editTextFragment = editTextFragment;
        this.decorView = from_view;

        // Heights are captured once, here. If the views have not been laid out yet they are 0, and
        // setBeforeHeight then does nothing because of its guard.
        viewPagerEditHeight = mActivity.view_pager_edit.getHeight();
        beforeTab_layoutHeight = mActivity.tab_layout.getHeight();
        beforeViewPagerHeight = mActivity.view_pager_edit.getHeight();
        beforeBottomHeight = mActivity.view_bottom.getHeight();
        // Restore height used in text-edit mode, covering both the bottom panel and the undo/redo
        // bar.
        beforeBottom_undoRedoHeight = mActivity.view_bottom.getHeight() + mActivity.view_undo_redo.getHeight();
        View contentView = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        int rootViewHeight = contentView.getRootView().getHeight();

        // The root view height is passed so the listener can judge keyboard visibility; the
        // callback receives the measured keypad height.
        listener = new Keyboard_OnGlobalLayoutListener(rootViewHeight, editTextFragment.edit_item);
        listener.addListenerKeyUpDown(new Keyboard_OnGlobalLayoutListener.Keyboard_OnGlobalLayoutListenerCallback() {
            @Override
            public void checkKeyboard(boolean isShown, int keypadHeight, int activityHeight) {
                if (isShown) {
                    isShowKeyboard = true;

                    KeyboardManager.this.keypadHeight = keypadHeight;
                    setAfterHeight(KeyboardManager.this.keypadHeight);
                } else {
                    setBeforeHeight();
                }
            }
        });

        Rect parentRect = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(parentRect);
    }




    /**
     * Until this is called, no keyboard callbacks arrive and neither height method runs.
     */
    public void setListener() {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(listener);

    }

    public void setAfterHeight(int keyboardHeight) {

        int tabHeight = editTextFragment.view_icon_top.getHeight();
        int menu_layoutHeight = editTextFragment.layout_menu_parent.getHeight();

        // Acts only in text edit mode, and only when the keyboard is taller than the original
        // pager plus the fragment's top icon bar. For example, with a pager of 600 and a bar of
        // 100, a 650 keyboard changes nothing while an 800 one does.
        if (beforeViewPagerHeight + tabHeight < keyboardHeight && mActivity.editMode.equals(ActEditCollage.EditMode.EDIT_MODE_TEXT)) {
            RelativeLayout.LayoutParams layoutParams_bottom = (RelativeLayout.LayoutParams) mActivity.view_bottom.getLayoutParams();
            // The panel is detached from its BELOW rule and pinned to the parent bottom. Its
            // height is then set to keyboard plus menu height plus 10 width-scaled units, so the
            // menu sits just above the keyboard.
            layoutParams_bottom.removeRule(RelativeLayout.BELOW);
            layoutParams_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mActivity.view_bottom.getLayoutParams().height = keyboardHeight + menu_layoutHeight + SizeUtilsNew.getW_Size(mActivity, 10);
            mActivity.view_bottom.setLayoutParams(layoutParams_bottom);
            mActivity.tab_layout.setVisibility(View.GONE);
            Log.d(TAG, "isKeyboardOpen: " + isShowKeyboard);

            final EditView editView = mActivity.editView;
            // Posted so the parent's position and size are read after this layout change, not
            // before it.
            editView.parent_view.post(new Runnable() {
                @Override
                public void run() {
                    CollageZoomManager collageZoomManager = editView.collageZoomManager;
                    float x = editView.parent_view.getX();
                    float y = editView.parent_view.getY();
                    float r = x + editView.parent_view.getWidth();
                    float b = y + editView.parent_view.getHeight();
                    afterParentRectF = new RectF(x, y, r, b);
                    collageZoomManager.setParentRect(afterParentRectF);
                    collageZoomManager.doScaleInit();
                }
            });
        }

    }

    public void setBeforeHeight() {
        // Skipped when the constructor captured zero heights, so the panel is never shrunk to
        // nothing.
        if (viewPagerEditHeight > 0 && beforeTab_layoutHeight > 0) {
            final ViewGroup view_bottom = mActivity.view_bottom;
            // In text edit mode the bottom-pinned rule and hidden tab bar stay, and only the
            // height returns to panel plus undo/redo. Otherwise the tab bar, the original height
            // and the BELOW view_top rule are all restored.
            if (mActivity.isEditTextMode) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_bottom.getLayoutParams();
                layoutParams.height = beforeBottom_undoRedoHeight;
                view_bottom.setLayoutParams(layoutParams);
            } else {
                mActivity.tab_layout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_bottom.getLayoutParams();
                layoutParams.height = beforeBottomHeight;
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.view_top);
                view_bottom.setLayoutParams(layoutParams);
            }
            Log.d(TAG, "isKeyboardOpen: " + isShowKeyboard);
            final EditView editView = mActivity.editView;
            editView.parent_view.post(new Runnable() {
                @Override
                public void run() {
                    CollageZoomManager collageZoomManager = editView.collageZoomManager;
                    float x = editView.parent_view.getX();
                    float y = editView.parent_view.getY();
                    float r = x + editView.parent_view.getWidth();
                    float b = y + editView.parent_view.getHeight();
                    afterParentRectF = new RectF(x, y, r, b);
                    collageZoomManager.setParentRect(afterParentRectF);
                    collageZoomManager.doScaleInit();
                }
            });
        }

    }
}
