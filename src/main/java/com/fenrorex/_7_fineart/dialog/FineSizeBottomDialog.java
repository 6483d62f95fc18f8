/*
 * Shows a bottom sheet listing the print size options for a FineItem and reports the tapped option
 * through CallbackFinePaper. onCreate sorts and filters the options, finds the item's current
 * size, and then builds the adapter. The adapter reads sizeObjLists_Y and fineItem from this
 * dialog, so the list must be ready before the adapter is created. The callback must be set with
 * setCallback before an item can be tapped.
 */
package com.fenrorex._7_fineart.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._7_fineart.dialog.adapter.FineSizeAdapter;
import com.fenrorex.dialog.BottomDialog;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.manager.CenterLayoutManager;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.utils.size.SizeUtilsNew;

import java.util.ArrayList;
import java.util.Iterator;

public class FineSizeBottomDialog extends BottomDialog  {
    private String TAG = "FineSizeBottomDialog";

    private ZXBaseSimpleActivity mActivity;

    private FineSizeAdapter adapter;

    public FineItem fineItem;

    private final FineArtOption  fineArtOption_;
    /**
     * Filled in onCreate and shared by reference with FineSizeAdapter; it is null until then.
     */
    public ArrayList<FineArtOption.SizeObj> sizeObjLists_Y;
    public CallbackFinePaper callbackFinePaper;

    public interface CallbackFinePaper {
        void callback(FineSizeBottomDialog dialog, FineArtOption.SizeObj selectedOption);
    }

    public void setCallback(CallbackFinePaper callbackFinePaper) {
        this.callbackFinePaper = callbackFinePaper;
    }

    public FineSizeBottomDialog(ZXBaseSimpleActivity context, FineItem fineItem, FineArtOption fineArtOption_) {
        super(context, R.layout.bottom_dialog_size);

        this.mActivity = context;
        this.fineItem = fineItem;
        this.fineArtOption_ = fineArtOption_;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv);
        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        sizeObjLists_Y = fineArtOption_.getSizeObjLists_Sorted_flagY();

        // 앞장사진 규격 중 자유규격 제거(없는경우에만)
        if (TextUtils.isEmpty(fineItem.getOidFreeStr())) {
            // Removing through the iterator avoids a ConcurrentModificationException, and every
            // "7320" entry is dropped when the item has no free-size string.
            Iterator<FineArtOption.SizeObj> iterator = sizeObjLists_Y.iterator();
            while (iterator.hasNext()) {
                final FineArtOption.SizeObj sizeObj = iterator.next();
                if (sizeObj.oid.equals("7320")) {
                    iterator.remove();
                }
            }
        }

        // 기본 선택될 편집 사진 사이즈
        int currentViewPosition_ = 0;
        String sizeOid = fineItem.getOid();
        // Stays at 0 when the item has no oid or no entry matches, so the first option is centered
        // instead.
        for (int i = 0; i < sizeObjLists_Y.size(); i++) {
            if (!TextUtils.isEmpty(sizeOid)) {
                if (sizeOid.equals(sizeObjLists_Y.get(i).oid)) {
                    currentViewPosition_ = i;
                    break;
                }
            }
        }

        final CenterLayoutManager layoutManager = new CenterLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        int itemHeight = SizeUtilsNew.getW_Size(mActivity, 60);
        // Four 60-unit rows plus 40 units of slack; the list is fixed to this height however many
        // options remain.
        int recyclerViewHeight = SizeUtilsNew.getW_Size(mActivity, 60 *  4 + 40); // 일단 4개로 고정..
        recyclerView.getLayoutParams().height =  recyclerViewHeight;
        // Offset that puts the selected row in the vertical middle: if getW_Size returned 280 and
        // 60, the offset is (280 - 60) / 2 = 110.
        int centerV = (recyclerViewHeight - itemHeight) / 2;
        adapter = new FineSizeAdapter(mActivity, this);
        recyclerView.setAdapter(adapter);
        layoutManager.scrollToPositionWithOffset(currentViewPosition_, centerV);

    }

}
