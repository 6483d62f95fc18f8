/*
 * Builds and shows a bottom sheet that lists every order size from the photo price map and scrolls
 * the item's current size to the middle of the list. The constructor turns the map's entries into
 * CustomDto rows in map order and gives them to PaperSizeAdapter along with the caller's callback.
 * It then calls show() as its last step. The current size's row index comes from a second walk
 * over the same map's keys, so the scroll target matches the adapter's rows only while both walks
 * see the same key order.
 */
package com.fenrorex._1_cart.photo_bottom_size;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex._1_cart.ActCart;
import com.fenrorex.dialog.BottomDialog;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.model.manager.CenterLayoutManager;
import com.fenrorex.network.request.RequestPhotoPriceMap;
import com.fenrorex.network.request.RequestPhotoPriceMap.PaperData;
import com.fenrorex.utils.size.SizeUtilsNew;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class BottomDialogSize extends BottomDialog {
    private String TAG = "BottomDialogSize";
    private final ActCart mActivity;
    private final RecyclerView rv;
    public ArrayList<CustomDto> customDtos;
    public final ZXOrderItem selectedItem;
    public final int zxItemPos;

    public BottomDialogSize(ActCart mActivity, ZXOrderItem selectedItem, int zxItemPos, BottomDialogSizeCallback bottomDialogSizeCallback) {
        super(mActivity, R.layout.bottom_dialog_size);
        this.mActivity = mActivity;

        LinkedHashMap<String, PaperData> paperDataHashMap = RequestPhotoPriceMap.getOrderSizePaperDataMap();
        customDtos = new ArrayList<>();
        // Rows follow LinkedHashMap iteration order, and that order fixes each size's position in
        // the list.
        for (String key : paperDataHashMap.keySet()) {
            customDtos.add(new CustomDto(key, paperDataHashMap.get(key)));
        }

        this.zxItemPos = zxItemPos;
        this.selectedItem = selectedItem;
        rv = findViewById(R.id.rv);

        findViewById(R.id.btn_no).setOnClickListener(view -> dismiss());

        PaperSizeAdapter adapter = new PaperSizeAdapter(mActivity, this, customDtos, bottomDialogSizeCallback);
        CenterLayoutManager mLayoutManager = new CenterLayoutManager(this.mActivity, LinearLayoutManager.VERTICAL, false);
        // This uses the same 60 figure the adapter gives for row height and serves only for the
        // centering math below.
        int itemHeight = SizeUtilsNew.getW_Size(this.mActivity, 60);
        int listHeight = SizeUtilsNew.getW_Size(this.mActivity, 280);
        // The list gets a fixed height so the centering offset has a known visible area.
        rv.getLayoutParams().height = listHeight;
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(adapter);

        String orderSizeStr = selectedItem.getOrderSize();
        // If the current size is not among the keys, the count ends equal to the number of sizes,
        // one past the last row.
        int finalScrollPos1 = 0;
        for (String itemStr : RequestPhotoPriceMap.getOrderSizePaperDataMap().keySet()) {
            if (itemStr.equals(orderSizeStr))
                break;
            finalScrollPos1++;
        }

        // A separate final copy is needed because the loop counter changes and so cannot be
        // captured by the Runnable.
        int finalScrollPos = finalScrollPos1;
        // Once the list is laid out, scroll so the current size sits in the middle
        rv.post(new Runnable() {
            @Override
            public void run() {
                // This is the top offset that centres one row, e.g. for an 840 px list and a 180
                // px row, (840 - 180) / 2 = 330.
                int estimatedHeight = (rv.getHeight() - itemHeight) / 2;
                int centeringHeight;
                // A row taller than the list gives a negative value, so the offset is clamped to
                // 0.
                if (estimatedHeight < 0) {
                    centeringHeight = 0;
                } else {
                    centeringHeight = estimatedHeight;
                }
                mLayoutManager.scrollToPositionWithOffset(
                        finalScrollPos, centeringHeight);
            }
        });
        show();
    }

    /**
     * One list row, pairing a size key with its paper data.
     */
    static class CustomDto {
        public final String orderSize;
        public final PaperData paperData;

        public CustomDto(String orderSize, PaperData paperData) {
            this.orderSize = orderSize;
            this.paperData = paperData;
        }
    }

    /**
     * The dialog is passed along with the size so the handler can close it, and
     * ChangeSizeManager.endProcess does close it.
     */
    public interface BottomDialogSizeCallback {
        void selectSize(String orderSize, BottomDialogSize dialog);
    }
}
