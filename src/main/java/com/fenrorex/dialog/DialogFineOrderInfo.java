/*
 * Near-full-height bottom dialog that loads an order-information web page for a set of fine-art
 * order items. The constructor sizes the window to the screen width and 95 percent of the screen
 * height, anchored to the bottom. updateUI then builds the page URL from a stored base URL, the
 * device id and the counter ids of nextItem.totalOrderItems. Finally it places a WebViewLayout for
 * that URL, which also receives the item list.
 */
package com.fenrorex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ZXPreferences;
import com.fenrorex._7_fineart.util.FineOrder;
import com.fenrorex.data.AppData;
import com.fenrorex.model.FineItem;
import com.fenrorex.utils.utils.PrefUtil;
import com.fenrorex.web.WebViewLayout;

import java.util.List;

public class DialogFineOrderInfo extends Dialog {

    private String TAG = "DialogFineOrderInfo";

    private final ZXBaseSimpleActivity activity;
    private final FineOrder.NextItem nextItem;

    public DialogFineOrderInfo(ZXBaseSimpleActivity activity, FineOrder.NextItem nextItem) {
        super(activity, R.style.Dialog_Full_80);
        this.activity = activity;
        this.nextItem = nextItem;

        Window window = getWindow();
        // With no window, no content view is set and updateUI never runs.
        if (window == null) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_fine_order_info, null);
        setContentView(view);

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        final WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = size.x;
        // For example, a 2000-pixel-tall screen gives a 1900-pixel window.
        windowParams.height = (int) (size.y * 0.95);
        windowParams.gravity = Gravity.BOTTOM;
        window.setAttributes(windowParams);

        updateUI(view);
    }

    private void updateUI(View view) {
        // The base URL comes from preferences and is empty if none is stored; the device id and
        // counter ids are appended to it as query parameters.
        String orderInfoUrl = PrefUtil.getPrefData(activity, AppData.data_fine_art_order_info, "");
        StringBuilder url = new StringBuilder(orderInfoUrl);
        url.append("?device_keychain=");
        url.append(ZXPreferences.getInstance().getDeviceId());
        url.append("&");
        url.append("counter_id" + "=");
        List<FineItem> itemsOrg = nextItem.totalOrderItems;
        StringBuilder Id = new StringBuilder();
        // Items without a counter id are skipped, and each kept id is followed by a comma in both
        // builders; for example, ids A and B end as counter_id=A,B after the trim below.
        for (FineItem item : itemsOrg) {
            String counterId = item.getCounter_id();
            if (!TextUtils.isEmpty(counterId)) {
                url.append(counterId);
                url.append(",");
                Id.append(counterId);
                Id.append(",");
            }
        }

        // When any id was appended, the last comma is the one after it, and it is removed.
        int index = url.lastIndexOf(",");
        if (index > 0) {
            url.deleteCharAt(index);
        }

        // Id repeats the id list only for the debug log below.
        int indexId = Id.lastIndexOf(",");
        if (indexId > 0) {
            Id.deleteCharAt(indexId);
        }

        Log.d(TAG, "테스트 로그" + "\t\t" + " 대형 액자 주문 cid: " + Id);

        String uri = url.toString();

        Log.d(TAG, "url:"+uri);

            RelativeLayout layoutContent = view.findViewById(R.id.layout_content);
            // The full item list is passed to the web layout, including items that had no counter
            // id.
            WebViewLayout layout = new WebViewLayout(activity, uri, nextItem.totalOrderItems,2);
            layout.init();
            layoutContent.addView(layout);

    }

}
