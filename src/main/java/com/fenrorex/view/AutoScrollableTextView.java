/*
 * TextView that always reports itself as focused and never passes focus loss to its superclass. It
 * also enables the vertical scroll bar and turns off horizontal scrolling, so long text wraps.
 */
package com.fenrorex.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoScrollableTextView extends AppCompatTextView {
   public AutoScrollableTextView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      setVerticalScrollBarEnabled(true);
      setHorizontallyScrolling(false);
   }

   public AutoScrollableTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setVerticalScrollBarEnabled(true);
      setHorizontallyScrolling(false);
   }

   public AutoScrollableTextView(Context context) {
      super(context);
      setVerticalScrollBarEnabled(true);
      setHorizontallyScrolling(false);
   }

   @Override
   protected void onFocusChanged(boolean focused, int direction,
                                 Rect previouslyFocusedRect) {
      // A focus change is passed to the superclass only when focus is gained, so the superclass
      // never sees focus lost.
      if (focused) {
         super.onFocusChanged(focused, direction, previouslyFocusedRect);
      }
   }

   @Override
   public void onWindowFocusChanged(boolean focused) {
      // Window focus loss is dropped in the same way.
      if (focused) {
         super.onWindowFocusChanged(focused);
      }
   }

   @Override
   public boolean isFocused() {
      // Returns true whatever the real focus state is.
      return true;
   }
}
