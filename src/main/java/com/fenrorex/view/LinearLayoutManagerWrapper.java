/*
 * Passes its constructors straight to WrapLinearLayoutManager and adds setter-named forms of the
 * two scroll flags, each only forwarding its argument.
 */
package com.fenrorex.view;

import android.content.Context;

import com.fenrorex.manager.WrapLinearLayoutManager;

/**
 * The list layout manager under the name the screens use. It is WrapLinearLayoutManager, which
 * survives the IndexOutOfBoundsException a list can throw while its data changes during layout.
 */
public class LinearLayoutManagerWrapper extends WrapLinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    /**
     * Orientation and reverseLayout go to the parent unchanged.
     */
    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /** Sets the same flag as isScrollHori(boolean). */
    public void setScrollHori(boolean isAble) {
        isScrollHori(isAble);
    }

    /** Sets the same flag as isScrollVerti(boolean). */
    public void setScrollVerti(boolean isAble) {
        isScrollVerti(isAble);
    }
}
