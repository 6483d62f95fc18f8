/*
 * Takes a ParentView and ChildView pair through its constructor or setParentChild; neither call
 * stores or uses them.
 */
package com.fenrorex.test.touch.manager;

import com.fenrorex.test.touch.view.ChildView;
import com.fenrorex.test.touch.view.ParentView;

public class TouchInterceptManager {
    public TouchInterceptManager(ParentView parentView, ChildView childView) {
    }

    public void setParentChild(ParentView parentView, ChildView childView) {
    }
}
