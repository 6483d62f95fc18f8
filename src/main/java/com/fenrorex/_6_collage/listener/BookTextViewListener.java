/*
 * Handles taps on a collage text item. Selecting an item loads it into the text editing fragment.
 * Deleting an item removes the first entry with the same id from the shared collage's text list
 * and the first matching view under view_text_parent, then switches the activity's text editing to
 * SAVE mode.
 */
package com.fenrorex._6_collage.listener;

import android.view.ViewGroup;

import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.dto.CollageBookTextDto;
import com.fenrorex._6_collage.mode.TextEditMode;
import com.fenrorex._6_collage.view.BookTextView;

import java.util.Iterator;

public class BookTextViewListener implements CollageBookTextDto.OnEditBookTextViewListener {

    private final ActEditCollage mActivity;
    private final ViewGroup view_text_parent;

    public BookTextViewListener(ActEditCollage acti, ViewGroup view_text_parent) {
        this.mActivity = acti;
        this.view_text_parent = view_text_parent;
    }

    @Override
    public void onClick(CollageBookTextDto bookTextItem) {
        actionOnClick(bookTextItem);
    }

    @Override
    public void onDeleteClick(CollageBookTextDto bookTextItem) {
        actDeleteClick(bookTextItem);
    }

    private void actionOnClick(CollageBookTextDto bookTextItem) {

        // Without the tab manager there is no fragment to receive the item, so the tap is ignored
        // and the item is not marked as selected.
        if (mActivity == null || mActivity.editTabManger == null) return;

        bookTextItem.setSelectMode(true);
        mActivity.editView.unSelectTextView(bookTextItem);
        mActivity.editTabManger.getEditTextFragment().setData(bookTextItem);
    }

    private void actDeleteClick(CollageBookTextDto bookTextItem) {

        if (mActivity == null) return;

        // The data list comes from the static ActEditCollage.collage, not from this listener. The
        // Iterator's remove lets the entry be dropped during iteration without a
        // ConcurrentModificationException.
        Iterator<CollageBookTextDto> iterator = ActEditCollage.collage.collageEditItem.getmTextArray().iterator();
        while (iterator.hasNext()) {
            CollageBookTextDto c = iterator.next();
            if (bookTextItem.id.equals(c.id)) {
                iterator.remove();
                break;
            }
        }
        for(int i = 0; i < view_text_parent.getChildCount(); i++){
            // Every child of view_text_parent is cast to BookTextView, so any other view type
            // placed there would throw ClassCastException.
            BookTextView child = (BookTextView) view_text_parent.getChildAt(i);
            if(bookTextItem.id.equals(child.mItem.id)){
                view_text_parent.removeView(child);
                break;
            }
        }
        mActivity.actionEditTextModeChange(new TextEditMode(TextEditMode.MODE.SAVE, bookTextItem,false,true));
    }

}
