/*
 * Dialog callback with a single method, onOk, which receives string key-value data.
 */
package com.fenrorex.view;

import java.util.Map;

public interface ZXBasicDialogOKListener {
    void onOk(Map<String, String> data);
}
