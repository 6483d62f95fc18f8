/*
 * Dialog callback pair: onOk receives string key-value data, and onCancel carries nothing.
 */
package com.fenrorex.view;

import java.util.Map;

public interface ZXBasicDialogListener {
    void onOk(Map<String, String> data);
    void onCancel();
}
