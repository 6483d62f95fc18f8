/*
 * Runs a size change for one fine-art item. It owns a bottom sheet listing sizes; when the user
 * picks one, it builds a temporary FineItem carrying the chosen size and requests the frames
 * available for it. The frames flagged "Y" then go to a SizeChangeProcessManager together with the
 * caller's SizeUpdateCallback. The constructor only creates the sheet; setFineSizeChangeCallback
 * attaches the selection handler and shows it. The process manager made after a successful
 * response is kept in the public field.
 */
package com.fenrorex._7_fineart._2_basket.size_change;

import android.app.Activity;

import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._7_fineart.dialog.FineSizeBottomDialog;
import com.fenrorex._7_fineart.network.RequestFineArtFrame;
import com.fenrorex.model.FineItem;
import com.fenrorex.network.model.FineArtFrame;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;

public class FineSizeChangeManager {
    /**
     * Passed through to SizeChangeProcessManager; the code here never calls these methods itself.
     */
    public interface SizeUpdateCallback {
        void collageChange(FineArtOption.SizeObj sizeObj, boolean freeOrRecomm);
        void sizeUpdate(FineSizeBottomDialog bottomDialogFineSize);
    }

    public SizeChangeProcessManager sizeChangeProcessManager;

    private final Activity mActivity;
    private final FineItem fineItem;
    /**
     * Dimensions used only when the selected size oid is "7320".
     */
    private final FineItem.OidFreeObj oidFreeObj;
    private final FineArtOption fineArtOption;
    private final FineSizeBottomDialog fineSizeBottomDialog;

    private static String TAG = "FineSizeChangeManager";

    public FineSizeChangeManager(final ZXBaseSimpleActivity mActivity, final FineItem fineItem, final FineItem.OidFreeObj oidFreeObj, final FineArtOption fineArtOption) {

        this.mActivity = mActivity;

        this.fineItem = fineItem;
        this.oidFreeObj = oidFreeObj;
        this.fineArtOption = fineArtOption;

        this.fineSizeBottomDialog = new FineSizeBottomDialog(mActivity, this.fineItem, this.fineArtOption);
    }

    public void setFineSizeChangeCallback(final SizeUpdateCallback sizeUpdateCallback) {

        FineSizeBottomDialog.CallbackFinePaper callbackFinePaper = new FineSizeBottomDialog.CallbackFinePaper() {
            @Override
            public void callback(FineSizeBottomDialog bottomDialogFineSize, FineArtOption.SizeObj sizeObj) {
                String selectedSizeOid = sizeObj.oid;

                // Picking the size the item already has closes the sheet without any request.
                if (fineItem.oid.equals(selectedSizeOid)) {
                    //사이즈의 변함이 없을 경우
                    fineSizeBottomDialog.dismiss();
                    return;
                }

                FineItem changeFineItem = new FineItem();
                // For "7320" the dimensions come from oidFreeObj rather than the option table, and
                // they are also copied into the selected sizeObj, so the later process sees the
                // same numbers.
                if (selectedSizeOid.equals("7320")) {
                    changeFineItem.setOidFree(oidFreeObj);
                    sizeObj.oid = "7320";
                    sizeObj.inchH = oidFreeObj.inchH;
                    sizeObj.inchV = oidFreeObj.inchV;
                    sizeObj.cmH = oidFreeObj.cmH;
                    sizeObj.cmV = oidFreeObj.cmV;
                } else {
                    // Any other oid is looked up in fineArtOption, and its oid and inch and cm
                    // sizes are copied onto a fresh item used only for the frame request.
                    FineArtOption.SizeObj newSizeObj = fineArtOption.getSizeObj(sizeObj.oid);
                    changeFineItem = new FineItem();
                    changeFineItem.setOid(newSizeObj.oid);
                    changeFineItem.setInchH(newSizeObj.inchH);
                    changeFineItem.setInchV(newSizeObj.inchV);
                    changeFineItem.setCmH(newSizeObj.cmH);
                    changeFineItem.setCmV(newSizeObj.cmV);
                }


                // Shown before the request and dismissed in its callback on both the failure and
                // success paths.
                AndroidUtils.showProgress(mActivity);

                RequestFineArtFrame.getFineArtFrame(mActivity, changeFineItem, new RequestFineArtFrame.GetFineArtFrameCallBack() {
                    @Override
                    public void getFineArtFrame(ArrayList<FineArtFrame> fineArtFrameArrayList, String responseCodeError) {
                        ArrayList<FineArtFrame> finalFineArtFrameArrayList = new ArrayList<>();

                        // A null list is treated as a network failure: a toast is shown and no
                        // process manager is created.
                        if (fineArtFrameArrayList == null) {
                            //네트워크 상태가 좋지 않을 경우
                            ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                        } else{
                            // Keeps only frames whose frame flag is "Y"; flags Y, N, Y leave two
                            // frames.
                            for (int i = 0; i < fineArtFrameArrayList.size(); i++) {
                                FineArtFrame fineArtFrame = fineArtFrameArrayList.get(i);
                                if (fineArtFrame.getFrame().flag.equals("Y")) {
                                    finalFineArtFrameArrayList.add(fineArtFrame);
                                }
                            }

                            // Receives the original item and the selected sizeObj, not the
                            // temporary request item.
                            sizeChangeProcessManager = new SizeChangeProcessManager(mActivity, fineArtOption, finalFineArtFrameArrayList, fineItem, sizeObj);

                            sizeChangeProcessManager.sizeChangeProcess_Listener(sizeUpdateCallback, bottomDialogFineSize);
                        }
                        AndroidUtils.dismissProgress();
                    }
                });
            }
        };

        // The handler is attached before show, so the first selection already reaches it.
        this.fineSizeBottomDialog.setCallback(callbackFinePaper);
        this.fineSizeBottomDialog.show();
    }

}
