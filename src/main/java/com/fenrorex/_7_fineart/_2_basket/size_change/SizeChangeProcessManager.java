/*
 * Works out which frame, frame category, paper, coating and frame color a basket item should use
 * after the user picks a new print size, then applies that choice. The constructor runs the search
 * in getResultData at once, so every result depends on the option catalog, frame list, item and
 * clicked size given there. sizeChangeProcess_Listener is the entry point: it stores the callback
 * and dialog, then either writes the change through doChangeFramePhoto or hands the size to the
 * callback's collage path. resultData, the callback and the dialog are instance state shared by
 * these methods, so the listener must run before doChangeFramePhoto can do anything.
 */
package com.fenrorex._7_fineart._2_basket.size_change;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.fenrorex.R;
import com.fenrorex._7_fineart.dialog.FineSizeBottomDialog;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.dialog.data.MessageStrData;
import com.fenrorex.model.FineItem;
import com.fenrorex.network.model.FineArtFrame;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.utils.toasts.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Each instance handles one size change for one item; the search result is fixed at construction
 * and is only re-read afterwards.
 */
public class SizeChangeProcessManager {
    private final String TAG = SizeChangeProcessManager.class.getSimpleName();

    /**
     * Filled by getResultData in the full constructor; later read by the listener, isChangeAble
     * and doChangeFramePhoto.
     */
    public ResultData_ resultData;
    public FineItem fineItem;


    /**
     * Frame catalog searched by getResultData and by ResultData_.isChangeAble when it swaps the
     * frame category.
     */
    private ArrayList<FineArtFrame> fineArtFrameLists;
    private FineArtOption.SizeObj clickSizeObj;

    private FineArtOption fineArtOption;

    private Activity mActivity;



    public int pos;

    /**
     * Leaves every field unset, resultData included, so the listener and doChangeFramePhoto need
     * the full constructor.
     */
    public SizeChangeProcessManager() {
    }

    /**
     * The fields must be assigned before getResultData runs, because that search reads
     * fineArtOption, clickSizeObj, fineItem and fineArtFrameLists.
     */
    public SizeChangeProcessManager(Activity mActivity, FineArtOption fineArtOption, ArrayList<FineArtFrame> fineArtFrameLists, FineItem fineItem,
                                    FineArtOption.SizeObj clickSizeObj){
        Log.d(TAG, "메소드: " + "SizeChangeProcessManager");
        this.mActivity = mActivity;
        this.fineArtFrameLists = fineArtFrameLists;
        this.fineArtOption = fineArtOption;
        this.fineItem = fineItem;
        this.clickSizeObj = clickSizeObj;
        this.resultData = getResultData();
    }


    /**
     * Set only by sizeChangeProcess_Listener; doChangeFramePhoto returns without doing anything
     * while it or the dialog is null.
     */
    public FineSizeChangeManager.SizeUpdateCallback sizeUpdateCallback;
    public FineSizeBottomDialog fineSizeBottomDialog;

    /**
     * Free-size items get the result compared against their current settings and are written
     * directly or after a confirmation popup. Other items get a collage-edit popup whose OK button
     * passes the clicked size to the callback instead of updating the item here.
     */
    public void sizeChangeProcess_Listener(final FineSizeChangeManager.SizeUpdateCallback sizeUpdateCallback, final FineSizeBottomDialog fineSizeBottomDialog) {
        Log.d(TAG, "메소드: " + "setListener");
        this.sizeUpdateCallback = sizeUpdateCallback;
        this.fineSizeBottomDialog = fineSizeBottomDialog;

        if (fineItem.getOidFreeObj() != null){
            // Copies the item's frameHVR into the result before the comparison.
            resultData.frameHVR =  fineItem.frameHVR;
            // If the result keeps the item's frame, frame category and paper, the change is
            // applied with no prompt.
            if (resultData.isChangeAble(fineItem)) {
                doChangeFramePhoto();
            } else {
                // The option popup warns that paper or frame will change; only OK runs
                // doChangeFramePhoto, and the cancel button gets a null listener, so the item
                // stays as it was.
                PopupUtil.showBasicPopup(mActivity, mActivity.getResources().getString(R.string.app_alert_option),
                        new MessageStrData(mActivity.getResources().getString(R.string.fine_size_change_paper_frame)),
                        mActivity.getResources().getString(R.string.fine_size_change_paper_frame_ok),
                        mActivity.getResources().getString(R.string.fine_size_change_paper_frame_no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                doChangeFramePhoto();
                            }
                        }, null, PopupBase.UI_MODE_CANCEL_OPTION);
            }
            // Keeps free-size items away from the collage popup below.
            return;
        }



        // Re-fetched from the option catalog by oid so the callback receives the catalog's own
        // SizeObj instance.
        final FineArtOption.SizeObj finalClickSizeObj_ = fineArtOption.getSizeObj(clickSizeObj.oid);


        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(mActivity.getResources().getString(R.string.alert_collage_edit_content));

        ForegroundColorSpan fcsRed = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.text_red));
        // Colors the message red from a fixed character offset to its end; the offset is counted
        // in the loaded string, so the resource text must be at least that long.
        builder.setSpan(fcsRed, 39, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        PopupUtil.showBasicPopup(mActivity,
                mActivity.getResources().getString(R.string.alert_collage_edit),
                new MessageStrData(builder),
                mActivity.getResources().getString(R.string.alert_collage_edit_ok),
                mActivity.getResources().getString(R.string.alert_collage_edit_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Passes true with the size, then closes the size bottom dialog; this path
                        // does not write the item here.
                        sizeUpdateCallback.collageChange(finalClickSizeObj_, true);
                        fineSizeBottomDialog.dismiss();
                    }
                }, null, PopupBase.UI_MODE_CONTENT_RED_BOTTOM_TEXT_BLACK
        );

    }


    /**
     * Same field mapping as updateFineItem_ResultData, but fed by separate arguments and writing
     * the item itself. A null contentValue is replaced by a fresh one, so callers can pass values
     * they have already filled or nothing at all.
     */
    public void updateFineItem_ResultData_(ContentValues contentValue, FineItem fineItem, FineArtFrame.Frame resultFrame, FineArtFrame.OptionCate resultOptionCate,
                                           FineArtFrame.OptionCate.Size resultSize,FineArtFrame.OptionSize resultOptionSize,
                                           FineArtFrame.OptionColor resultOptionColor, FineArtOption.PaperObj resultPaperObj,
                                           FineArtOption.PaperObj.CoatingOption resultCoatingOption, FineArtOption.SizeObj resultSizeObj_){

        if (contentValue == null){
            contentValue = new ContentValues();
        }

        // Size object, option category and color are always handed over; frame size, frame, paper
        // and coating only when their arguments are non-null.
        fineItem.setContentValue_SizeObj(contentValue, resultSizeObj_);

        if (resultOptionSize != null || resultSize != null){
            fineItem.setContentValue_FrameSize_width_Size_OptionSize(contentValue, resultOptionSize, resultSize);
        }

        if (resultFrame != null) {
            fineItem.setContentValue_Frame(contentValue, resultFrame);
        }

        if (resultPaperObj != null) {
            fineItem.setContentValue_PaperObj_coatingOption(contentValue, resultPaperObj, resultOptionCate, null);
        }

        fineItem.setContentValue_OptionCate(contentValue, resultOptionCate, "");

        if (resultCoatingOption != null) {
            fineItem.setContentValue_CoatingOption(contentValue, resultCoatingOption);
        }

        // Both branches make the same call, so the color is written whether or not it is null.
        if (resultOptionColor != null){
            fineItem.setContentValue_OptionColor(contentValue, resultOptionColor);
        }else{
            fineItem.setContentValue_OptionColor(contentValue, resultOptionColor);
        }

        // Writes through fineItem.update only when at least one value was put; otherwise nothing
        // is stored.
        if (contentValue.size() > 0) {
            Log.d(TAG, "");
            fineItem.update(mActivity, contentValue);
        }

    }

    /**
     * Builds the change set from a ResultData_ without storing it; doChangeFramePhoto adds the
     * crop fields and does the write.
     */
    public ContentValues updateFineItem_ResultData(ResultData_ resultData){
        ContentValues contentValue = new ContentValues();

        // What each setContentValue_ call puts for a null argument is left to FineItem; frame size
        // is skipped only when both its sources are null.
        fineItem.setContentValue_SizeObj(contentValue, resultData.resultSizeObj);
        
        if (resultData.resultOptionSize != null || resultData.resultSize != null){
            fineItem.setContentValue_FrameSize_width_Size_OptionSize(contentValue, resultData.resultOptionSize, resultData.resultSize);
        }

        if (resultData.resultFrame != null) {
            fineItem.setContentValue_Frame(contentValue, resultData.resultFrame);
        }

        if (resultData.resultPaperObj != null) {
            fineItem.setContentValue_PaperObj_coatingOption(contentValue, resultData.resultPaperObj, resultData.resultOptionCate, null);
        }

        fineItem.setContentValue_OptionCate(contentValue, resultData.resultOptionCate, "");

        if (resultData.resultCoatingOption != null) {
            fineItem.setContentValue_CoatingOption(contentValue, resultData.resultCoatingOption);
        }

        // Color is passed even when null, unlike the guarded fields above.
        fineItem.setContentValue_OptionColor(contentValue, resultData.resultOptionColor);
        
        return contentValue;
    }


    /**
     * Stores the search result on the item, resets its crop to a centered area with the new aspect
     * ratio, then tells the callback. It needs sizeChangeProcess_Listener to have run first.
     */
    public void doChangeFramePhoto() {

        if(sizeUpdateCallback != null && fineSizeBottomDialog != null){
            ContentValues updateContentValues = updateFineItem_ResultData(resultData);
            // An "oid" entry that is null or the literal text "null" means no size was resolved; a
            // toast is shown and nothing is written, and the callback is not called either.
            if (updateContentValues.containsKey("oid")){
                String resultOid = (String)updateContentValues.get("oid");
                if (resultOid == null || resultOid.equals("null")) {
                    ToastUtils.showToastCenter(mActivity, "no size");
                    return;
                }
            }


            // The crop fields are only added when there is something to update; sizeUpdate below
            // runs in either case.
            if (updateContentValues.size() > 0) {
                RectF recentCropRect = fineItem.getCropRect();


                // With no crop rect on the item, the stored crop is cleared to an empty string
                // instead of being recomputed.
                if (recentCropRect != null) {
                    float cutSourceW = fineItem.getImageWidth();
                    float cutSourceH = fineItem.getImageHeight();

                    // The old crop's width/height ratio decides the orientation: only a ratio
                    // strictly above 1 counts as landscape, so a square crop is treated as
                    // portrait.
                    float recentRatio = recentCropRect.width() / recentCropRect.height();
                    float maxCm = Math.max(fineItem.getCmHFloat(), fineItem.getCmVFloat());
                    float minCm = Math.min(fineItem.getCmHFloat(), fineItem.getCmVFloat());

                    // centered crop area with the new size's aspect ratio, kept in the recent orientation
                    float imageRatio;
                    RectF mCutArea;
                    // Landscape takes the full image width and centers the height. Example: a
                    // 4000x3000 image with 30x20 cm gives ratio 1.5, h = 4000 / 1.5 = 2666.67, y =
                    // (3000 - 2666.67) / 2 = 166.67, so the area is (0, 166.67, 4000, 2833.33).
                    if(recentRatio > 1){
                        imageRatio = maxCm / minCm;
                        float h = cutSourceW / imageRatio;
                        float y = (cutSourceH -h) / 2 ;
                        mCutArea = new RectF(0, y, cutSourceW + 0, h + y);
                    }else{
                        // Portrait takes the full image height and centers the width. Example: a
                        // 2000x4000 image with 20x30 cm gives ratio 0.667 and w = 4000 * 0.667 =
                        // 2666.67, which is wider than the image and gets clamped below.
                        imageRatio = minCm / maxCm;
                        float w = cutSourceH * imageRatio;
                        float x = (cutSourceW -w) / 2 ;
                        mCutArea = new RectF(x, 0, w + x, cutSourceH + 0);
                    }

                    float mCutWidth = mCutArea.width();
                    float mCutHeight = mCutArea.height();
                    // Width too large: refit to the full width. For the 2000x4000 portrait
                    // example, mCutHeight = 2000 / 0.667 = 3000 and y = (4000 - 3000) / 2 = 500,
                    // giving (0, 500, 2000, 3500).
                    if (mCutWidth > cutSourceW){
                        mCutHeight = cutSourceW / imageRatio;
                        float y = (cutSourceH - mCutHeight) / 2;
                        mCutArea = new RectF(0, y, cutSourceW + 0, y + mCutHeight);
                    }
                    // Height too large: refit to the full height. Example: a 4000x2000 landscape
                    // image at ratio 1.5 first gives h = 2666.67 > 2000, so w = 1.5 * 2000 = 3000
                    // and x = 500, giving (500, 0, 3500, 2000).
                    if (mCutHeight > cutSourceH){
                        float w = imageRatio * cutSourceH;
                        float x = (cutSourceW - w) / 2;
                        mCutArea = new RectF(x, 0, w + x, cutSourceH + 0);
                    }

                    fineItem.setCropRect(mCutArea);
                    // The new rect is set on the item first so its string form can be read back
                    // for storage.
                    updateContentValues.put("crop_rect", fineItem.getCrop_rectLTWHStr());
                } else {
                    updateContentValues.put("crop_rect", "");
                }
                // Marks the crop as not user-made after every size change, whether or not the rect
                // was recomputed.
                updateContentValues.put("is_crop", "N");

                fineItem.update(mActivity, updateContentValues);

            }
            // Runs after any write, including when the change set was empty.
            sizeUpdateCallback.sizeUpdate(fineSizeBottomDialog);


        }
    }


    /**
     * Resolves the target configuration in stages and returns at the first stage that settles it.
     * First, sizes over the frame limit; second, the item's own frame and category; third, the
     * item's own frame with a plain option size; last, a search over all frames that prefers the
     * item's frame key. If nothing matches, the returned object keeps only what earlier stages
     * set, possibly just the size object.
     */
    private ResultData_ getResultData() {
        ResultData_ resultData_ = new ResultData_();

        resultData_.resultSizeObj = fineArtOption.getSizeObj(clickSizeObj.oid);

        // Float.parseFloat throws NumberFormatException on non-numeric text, so the catalog sizes
        // must hold numbers.
        float resultSizeCmH = Float.parseFloat(resultData_.resultSizeObj.cmH);
        float resultSizeCmV = Float.parseFloat(resultData_.resultSizeObj.cmV);
        
        // For this one size oid the dimensions come from the item's free-size object instead of
        // the catalog.
        if (resultData_.resultSizeObj.oid.equals("7320")){
            FineItem.OidFreeObj oidFreeObj = fineItem.getOidFreeObj();
            resultSizeCmH = Float.parseFloat(oidFreeObj.cmH);
            resultSizeCmV = Float.parseFloat(oidFreeObj.cmV);
        }

        // A throwaway FineItem carrying only the two dimensions, built so
        // FineArtUtils.isFrameExceed can test them.
        FineItem sizeItem = new FineItem();
        sizeItem.cmH = resultSizeCmH + "";
        sizeItem.cmV = resultSizeCmV + "";
        // Over-limit sizes get a new Frame with id "_1" and an empty OptionCate, and no frame
        // catalog entry is searched.
        if (FineArtUtils.isFrameExceed(sizeItem)){
            resultData_.resultFrame = new FineArtFrame().new Frame();
            resultData_.resultOptionCate = new FineArtFrame().new OptionCate();
            resultData_.resultFrame.frameId = "_1";

            ArrayList<FineArtOption.PaperObj> paperObjList = fineArtOption.getPaperObjList();
            // If the current paper fails this check, the first catalog paper that passes is taken
            // with its first coating. Otherwise the current paper and its coating are kept.
            if (!FineArtUtils.isFrameNotMust_ExistsOnlyPrintSize(fineArtOption, fineItem.paperId, clickSizeObj.oid, fineItem.frameKey)) {
                paperObjList:
                for (int i = 0; i < paperObjList.size(); i++) {
                    FineArtOption.PaperObj resultPaperObj = paperObjList.get(i);
                    if (FineArtUtils.isFrameNotMust_ExistsOnlyPrintSize(fineArtOption, resultPaperObj.paperId, clickSizeObj.oid, fineItem.frameKey)) {
                        resultData_.resultPaperObj = resultPaperObj;
                        ArrayList<FineArtOption.PaperObj.CoatingOption> coatingLists = resultData_.resultPaperObj.getCoatingLists();
                        // A paper with no coatings leaves resultCoatingOption null.
                        if (coatingLists.size() > 0) {
                            resultData_.resultCoatingOption = coatingLists.get(0);
                        }
                        break paperObjList;
                    }
                }
            } else {
                resultData_.resultPaperObj = fineArtOption.getPaperObj_ofPaperId(fineItem.paperId);
                if (resultData_.resultPaperObj != null && resultData_.resultPaperObj.getCoatingLists() != null) {
                    resultData_.resultCoatingOption = resultData_.resultPaperObj.getCoating_of01(fineItem.getCoatingId());
                }
            }
            return resultData_;
        }

        // Second stage: only the frame whose key equals the item's frameKey is considered.
        for (int i = 0; i < fineArtFrameLists.size(); i++) {
            FineArtFrame fineArtFrameList = fineArtFrameLists.get(i);
            FineArtFrame.Frame frame = fineArtFrameList.getFrame();

            if (fineItem.frameKey.equals(frame.frameKey)) {
                FineArtFrame.OptionCate optionCate_OfCateId = fineArtFrameList.getOptionCate_OfCateId(fineItem.frameCateId);
                FineArtFrame.OptionSize optionSize_OfOID = fineArtFrameList.getOptionSize_OfOID(clickSizeObj.oid);

                // A category with this item's frameCateId is used only if it offers the clicked
                // size; if it does not, the loop just moves on.
                if (optionCate_OfCateId != null) {
                    FineArtFrame.OptionCate.Size optionSize_OfOID1 = optionCate_OfCateId.getSize_ofOID(clickSizeObj.oid);
                    if (optionSize_OfOID1 != null) {
                        ArrayList<FineArtFrame.OptionCate.Paper> paperLists = optionCate_OfCateId.getPaperLists();

                        int paperSize = paperLists.size();
                        // A paper whose permit list names the clicked oid wins outright, before
                        // any paper without restrictions.
                        for (int j = 0; j < paperSize; j++) {
                            FineArtFrame.OptionCate.Paper paper = paperLists.get(j);
                            if (paper.getPerMitSizeOIDLists() != null && !paper.getPerMitSizeOIDLists().isEmpty()) {
                                if (paper.isExistsPerMitSizeOID(clickSizeObj.oid)){
                                    resultData_.setData(fineArtOption, fineArtFrameList, frame, optionCate_OfCateId,
                                            optionSize_OfOID1, paper, null, null, fineItem.coatingId, fineItem.frameColorId);
                                    return resultData_;
                                }
                            }
                        }

                        // Among papers with no permit list, the item's current paper returns at
                        // once. Any other such paper is stored but the search continues, so later
                        // stages may replace it.
                        for (int j = 0; j < paperSize; j++) {
                            FineArtFrame.OptionCate.Paper paper = paperLists.get(j);
                            if (paper.getPerMitSizeOIDLists() == null || paper.getPerMitSizeOIDLists().isEmpty()) {
                                if (fineItem.paperId.equals(paper.paperId)) {
                                    resultData_.setData(fineArtOption, fineArtFrameList, frame, optionCate_OfCateId,
                                            optionSize_OfOID1, paper, null, null, fineItem.coatingId, fineItem.frameColorId);
                                    return resultData_;
                                } else {
                                    resultData_.setData(fineArtOption, fineArtFrameList, frame, optionCate_OfCateId,
                                            optionSize_OfOID1, paper, null, null, fineItem.coatingId, fineItem.frameColorId);
                                }
                            }
                        }
                    }
                } else if (optionSize_OfOID != null) {
                    FineArtFrame.OptionPaper optionPaper_OfPaperId = fineArtFrameList.getOptionPaper_OfPaperId(fineItem.paperId);

                    if (optionPaper_OfPaperId != null) {
                        resultData_.setData(fineArtOption, fineArtFrameList, frame, null, null, null,
                                optionSize_OfOID, optionPaper_OfPaperId, fineItem.coatingId, fineItem.frameColorId);
                    } else {
                        // Without an OptionPaper for the current paper, the frame's first fitting
                        // category or paper is used; this branch returns even if that helper set
                        // nothing.
                        setResult_OptionCate_OptionPaper_OfFrame(resultData_, frame, fineArtFrameList);
                    }
                    return resultData_;
                }
            }
        }


        // Records whether a fallback result from some eligible frame is already stored, so later
        // frames only override it when their key matches the item's.
        boolean isOptionCate = false;
        for (int i = 0; i < fineArtFrameLists.size(); i++) {
            FineArtFrame fineArtFrame = fineArtFrameLists.get(i);
            FineArtFrame.OptionSize optionSize_OfOID = fineArtFrame.getOptionSize_OfOID(clickSizeObj.oid);
            ArrayList<FineArtFrame.OptionCate> optionCateLists = fineArtFrame.getOptionCateLists();
            FineArtFrame.OptionCate optionCate_OfOid = fineArtFrame.getOptionCate_OfOid(clickSizeObj.oid);

            // Frames that have categories but none with the clicked oid are skipped, as are frames
            // with neither categories nor an option size for it.
            if (!optionCateLists.isEmpty() || optionSize_OfOID != null) {
                if (!optionCateLists.isEmpty()) {
                    if (optionCate_OfOid == null) {
                        continue;
                    }
                }

                FineArtFrame.Frame frame = fineArtFrame.getFrame();
                // Both branches keep the first eligible frame as a fallback and return early on
                // the item's own frame; the else branch first checks whether the item has no frame
                // or frame "_1".
                if (!FineArtUtils.isFrameNotMust_ExistsOnlyPrintSize(fineArtOption, fineItem.paperId, clickSizeObj.oid, fineItem.frameKey)) {


                    // Runs only until one frame produces a result; that result stays unless the
                    // item's own frame later succeeds.
                    if (!isOptionCate) {
                        isOptionCate = setResult_OptionCate_OptionPaper_OfFrame(resultData_, frame, fineArtFrame);
                    }

                    // A frame with the item's key is evaluated again and returns as soon as it
                    // yields a category or paper result.
                    if (fineItem.getFrameKey().equals(frame.frameKey) &&
                            setResult_OptionCate_OptionPaper_OfFrame(resultData_, frame, fineArtFrame)) {
                        return resultData_;
                    }
                } else {

                    // An item with no frame id, or with "_1", keeps "_1" plus its current paper
                    // and coating, and the frame catalog is not used.
                    if (TextUtils.isEmpty(fineItem.frameId) || fineItem.frameId.equals("_1")) {
                        resultData_.resultFrame = new FineArtFrame().new Frame();
                        resultData_.resultFrame.frameId = "_1";
                        resultData_.resultPaperObj = fineArtOption.getPaperObj_ofPaperId(fineItem.paperId);
                        if (resultData_.resultPaperObj != null) {
                            resultData_.resultCoatingOption = resultData_.resultPaperObj.getCoating_of01(fineItem.coatingId);
                        }
                        return resultData_;
                    } else {


                        if (!isOptionCate) {
                            isOptionCate = setResult_OptionCate_OptionPaper_OfFrame(resultData_, frame, fineArtFrame);
                        }

                        if (fineItem.getFrameKey().equals(frame.frameKey) &&
                                setResult_OptionCate_OptionPaper_OfFrame(resultData_, frame, fineArtFrame)) {
                            return resultData_;
                        }
                    }
                }
            }
        }

        // May hold only the fallback chosen above, or nothing but the size object.
        return resultData_;
    }



    /**
     * Fills frame, paper, coating and color for one frame and reports whether anything was chosen.
     * Frames with categories are searched by category and the result is always true or false from
     * that path. Frames without categories fall back to their plain paper list, and false comes
     * back when both lists are empty.
     */
    private boolean setResult_OptionCate_OptionPaper_OfFrame(ResultData_ resultData_, FineArtFrame.Frame frame, FineArtFrame fineArtFrame){
        ArrayList<FineArtFrame.OptionColor> optionColorLists_sorted = fineArtFrame.getOptionColorLists_sorted();
        ArrayList<FineArtFrame.OptionCate> optionCateLists = fineArtFrame.getOptionCateLists();
        ArrayList<FineArtFrame.OptionCate.Paper> paperLists;
        boolean isOptionCate = false;

        if (optionCateLists.size() > 0){
            for (int k = 0; k < optionCateLists.size(); k++) {
                FineArtFrame.OptionCate outputOption = optionCateLists.get(k);
                paperLists = outputOption.getPaperLists();
                FineArtFrame.OptionCate.Size outputOptionSize = outputOption.getSize_ofOID(clickSizeObj.oid);

                // The item's own category, when it offers the size, is always applied, even over
                // an earlier fallback; any other category that offers the size is applied only
                // while nothing has been set.
                if (outputOption.frameCateId.equals(fineItem.frameCateId) && outputOptionSize != null){
                    isOptionCate = setResult_FromOptionCate(resultData_, frame, paperLists, outputOption, optionColorLists_sorted);
                }else if (outputOptionSize != null && !isOptionCate) {
                    isOptionCate = setResult_FromOptionCate(resultData_, frame, paperLists, outputOption, optionColorLists_sorted);
                }
            }

            if (isOptionCate){
                return true;
            }
        }else {
            // Reached only when the frame has no categories at all.
            ArrayList<FineArtFrame.OptionPaper> optionPaperLists = fineArtFrame.getOptionPaperLists();

            if ( optionPaperLists.size() > 0){
                for (int k = 0; k < optionPaperLists.size(); k++) {
                    FineArtFrame.OptionPaper outputOption = optionPaperLists.get(k);

                    // The first paper is the default, used only when the frame has an option size
                    // for the clicked oid.
                    if (k == 0){
                        FineArtFrame.OptionSize outputOptionSize = fineArtFrame.getOptionSize_OfOID(clickSizeObj.oid);

                        if(outputOptionSize != null){
                            resultData_.resultPaperObj = fineArtOption.getPaperObj_ofPaperId(outputOption.paperId);
                            resultData_.resultFrame = frame;
                            resultData_.resultOptionSize = outputOptionSize;
                            setResult_CoatingOption(resultData_, resultData_.resultPaperObj, null, optionColorLists_sorted);
                            isOptionCate = true;
                        }
                    }

                    // The item's current paper replaces that default, and the loop stops at it
                    // whether or not the size exists.
                    if (fineItem.paperId.equals(outputOption.paperId)){
                        FineArtFrame.OptionSize outputOptionSize = fineArtFrame.getOptionSize_OfOID(clickSizeObj.oid);
                        if(outputOptionSize != null){
                            resultData_.resultOptionSize = outputOptionSize;
                            resultData_.resultFrame = frame;
                            resultData_.resultPaperObj = fineArtOption.getPaperObj_ofPaperId(outputOption.paperId);
                            setResult_CoatingOption(resultData_, resultData_.resultPaperObj, null, optionColorLists_sorted);
                            isOptionCate = true;
                        }
                        break;
                    }
                }
                // True if either the default or the current paper was applied.
                return isOptionCate;
            }
        }
        return false;
    }


    /**
     * Picks the frame color from the sorted list. The first entry is the default and the item's
     * frameColorId overrides it, so for colors [A, B, C] and item color B the result is B.
     */
    private void setResult_OptionColor(ResultData_ resultData_, ArrayList<FineArtFrame.OptionColor> optionColorLists_sorted){
        if(optionColorLists_sorted.size() > 1){
            for (int i = 0; i < optionColorLists_sorted.size(); i++) {
                FineArtFrame.OptionColor optionColor = optionColorLists_sorted.get(i);

                if (i == 0){
                    resultData_.resultOptionColor = optionColor;
                }

                if (fineItem.frameColorId.equals(optionColor.colorId)){
                    resultData_.resultOptionColor = optionColor;
                }

            }
        }else {
            // With one color or none, the result is null rather than the single entry.
            resultData_.resultOptionColor = null;
        }
    }

    /**
     * Picks the coating for the chosen paper, then the frame color. A null paper sets neither, so
     * whatever earlier calls stored stays in place.
     */
    private void setResult_CoatingOption(ResultData_ resultData_, FineArtOption.PaperObj resultPaperObj, FineArtFrame.OptionCate resultCateId,
                                         ArrayList<FineArtFrame.OptionColor> optionColorLists_sorted){
        if (resultPaperObj != null) {
            ArrayList<FineArtOption.PaperObj.CoatingOption> coatingLists = resultPaperObj.getCoatingLists();
            // A category dictates the coating: the force rule picks the coating-on id and the
            // unable rule the coating-off id. The click-able rule uses the first coating as
            // default and lets the item's coating override it. Any other rule leaves the coating
            // as it was.
            if(resultCateId != null){
                if (resultCateId.coatingOption.equals(FineArtUtils.COATING_OPTION_FORCE)){
                    resultData_.resultCoatingOption = resultPaperObj.getCoating_of01(FineArtUtils.IS_COATING_ON_ID);
                }

                if (resultCateId.coatingOption.equals(FineArtUtils.COATING_OPTION_UNABLE)){
                    resultData_.resultCoatingOption = resultPaperObj.getCoating_of01(FineArtUtils.IS_COATING_OFF_ID);
                }

                if (resultCateId.coatingOption.equals(FineArtUtils.COATING_OPTION_CLICK_ABLE)){
                    for (int k = 0; k < coatingLists.size(); k++) {
                        FineArtOption.PaperObj.CoatingOption coatingOption = coatingLists.get(k);
                        if (k == 0){
                            resultData_.resultCoatingOption = coatingOption;
                        }else {
                            if(coatingOption.coatingId.equals(fineItem.coatingId)){
                                resultData_.resultCoatingOption = coatingOption;
                            }
                        }
                    }
                }

            }else {
                // With no category the same first-as-default, item-overrides rule applies to the
                // paper's coatings.
                for (int k = 0; k < coatingLists.size(); k++) {
                    FineArtOption.PaperObj.CoatingOption coatingOption = coatingLists.get(k);
                    if (k == 0){
                        resultData_.resultCoatingOption = coatingOption;
                    }else {
                        if(coatingOption.coatingId.equals(fineItem.coatingId)){
                            resultData_.resultCoatingOption = coatingOption;
                        }
                    }
                }
            }
            setResult_OptionColor(resultData_, optionColorLists_sorted);
        }
    }


    /**
     * Chooses a paper within one category for the clicked size and applies it. A paper whose
     * permit list contains the oid wins first. Among papers with no permit list, the item's paper
     * wins and otherwise the first one is used. Returns false when the category lacks the size or
     * no paper qualifies.
     */
    private boolean setResult_FromOptionCate(ResultData_ resultData_, FineArtFrame.Frame frame, ArrayList<FineArtFrame.OptionCate.Paper> paperLists,
                                             FineArtFrame.OptionCate resultOptionCate, ArrayList<FineArtFrame.OptionColor> optionColorLists_sorted) {
        boolean isSetResultPaper = false;

        FineArtFrame.OptionCate.Size optionSize_ofOID = resultOptionCate.getSize_ofOID(clickSizeObj.oid);

        // A category without the clicked size can never supply a result.
        if (optionSize_ofOID == null){
            return false;
        }

        for (int j = 0; j < paperLists.size(); j++) {
            FineArtFrame.OptionCate.Paper paper = paperLists.get(j);

            if (paper.getPerMitSizeOIDLists().size() > 0){
                if (paper.isExistsPerMitSizeOID(clickSizeObj.oid)){
                    setResult_FromOptionCate(resultData_, frame, resultOptionCate, paper, optionColorLists_sorted);
                    return true;
                }
            }
        }

        // Papers with a non-empty permit list were handled above and are skipped here, since they
        // did not name the oid.
        for (int j = 0; j < paperLists.size(); j++) {
            FineArtFrame.OptionCate.Paper paper = paperLists.get(j);

            if ( paper.getPerMitSizeOIDLists().size() > 0){
                continue;
            }else {
                if (fineItem.paperId.equals(paper.paperId)){
                    isSetResultPaper = true;
                    setResult_FromOptionCate(resultData_, frame, resultOptionCate, paper, optionColorLists_sorted);
                    break;
                }else {
                    // Only the first unrestricted paper is applied as the default; a later match
                    // on the item's paper still overrides it and ends the loop.
                    if (!isSetResultPaper){
                        isSetResultPaper = true;
                        setResult_FromOptionCate(resultData_, frame, resultOptionCate, paper, optionColorLists_sorted);
                    }
                }
            }

        }

        return isSetResultPaper;
    }

    /**
     * Writes one chosen frame, category and paper into the result; the coating step also sets the
     * color, which is set once more at the end.
     */
    private void setResult_FromOptionCate(ResultData_ resultData_, FineArtFrame.Frame frame, FineArtFrame.OptionCate resultOptionCate,
                                          FineArtFrame.OptionCate.Paper paper, ArrayList<FineArtFrame.OptionColor> optionColorLists_sorted){

        resultData_.resultFrame = frame;
        resultData_.resultPaperObj = fineArtOption.getPaperObj_ofPaperId(paper.paperId);
        resultData_.resultOptionCate = resultOptionCate;
        // Needs the paper object found just above; if it is missing, the coating and color from
        // this step are skipped.
        setResult_CoatingOption(resultData_, resultData_.resultPaperObj, resultOptionCate, optionColorLists_sorted);
        resultData_.resultSize = resultOptionCate.getSize_ofOID(clickSizeObj.oid);
        setResult_OptionColor(resultData_, optionColorLists_sorted);
    }



    /**
     * Inner class, so isChangeAble and setData read the enclosing manager's frame list and clicked
     * size. Fields stay null where no stage of the search filled them.
     */
    public class ResultData_ implements Serializable{
        public FineArtFrame.Frame resultFrame;
        public FineArtFrame.OptionCate resultOptionCate;
        public FineArtFrame.OptionCate.Size resultSize;
        public FineArtOption.PaperObj.CoatingOption resultCoatingOption;
        public FineArtFrame.OptionCate.Paper resultPaper;
        public FineArtFrame.OptionColor resultOptionColor;
        public FineArtFrame.OptionSize resultOptionSize;
        public FineArtOption.PaperObj resultPaperObj;
        public FineArtFrame.OptionPaper resultOptionPaper;
        public FineArtOption.SizeObj resultSizeObj;

        public String frameHVR;

        /**
         * True only when the result keeps the item's frame key, frame category id and paper id. A
         * null result field counts as a match only when the item's matching field is empty.
         */
        public boolean isChangeAble(FineItem fineItem){



            if (resultFrame == null && !TextUtils.isEmpty(fineItem.frameKey)){
                return false;
            }

            // For category "4020", if FineArtUtils.isAbleMatOfFreeSize rejects the size, the same
            // frame's "4010" category is swapped in. That replacement stays in this result and is
            // what the comparison below, and any later write, uses.
            if ( resultOptionCate != null && resultOptionCate.frameCateId.equals("4020")){
                if (!FineArtUtils.isAbleMatOfFreeSize(resultSize.OID, fineItem.getOidFreeObj(), resultFrame.frameKey)){
                    for (int i = 0; i < fineArtFrameLists.size(); i++) {
                        FineArtFrame fineArtFrame = fineArtFrameLists.get(i);
                        FineArtFrame.Frame frame1 = fineArtFrame.getFrame();

                        if (frame1.frameKey.equals(resultFrame.frameKey)){
                            resultOptionCate = fineArtFrame.getOptionCate_OfCateId("4010");
                        }
                    }
                }
            }

            // A different frame key means the frame itself would change.
            if (resultFrame != null && !resultFrame.frameKey.equals(fineItem.frameKey)){
                return false;
            }

            if (resultOptionCate == null && !TextUtils.isEmpty(fineItem.frameCateId)){
                return false;
            }

            if (resultOptionCate != null && !resultOptionCate.frameCateId.equals(fineItem.frameCateId)){
                return false;
            }




            // A paper change, or losing a paper the item has, also needs confirmation.
            if (resultPaperObj == null && !TextUtils.isEmpty(fineItem.paperId)){
                return false;
            }

            if (resultPaperObj != null && !resultPaperObj.paperId.equals(fineItem.paperId)){
                return false;
            }

            return true;
        }

        /**
         * Stores a direct match from the item's own frame. Either the category pieces (category,
         * size, paper) or the plain pieces (option size, option paper) are passed, with the others
         * null.
         */
        public void setData(FineArtOption fineArtOption, FineArtFrame fineArtFrame, FineArtFrame.Frame frame, FineArtFrame.OptionCate optionCate_OfCateId,
                            FineArtFrame.OptionCate.Size optionSize_OfOID1, FineArtFrame.OptionCate.Paper paper, FineArtFrame.OptionSize optionSize_OfOID,
                            FineArtFrame.OptionPaper optionPaper_OfPaperId, String coatingId, String colorId){
            resultFrame = frame;
            resultOptionCate = optionCate_OfCateId;
            resultSize = optionSize_OfOID1;
            resultPaper = paper;
            resultOptionSize = optionSize_OfOID;
            resultOptionPaper = optionPaper_OfPaperId;

            // The paper id stays empty when neither paper source is given, and the lookup below
            // then uses that empty id.
            String paperId = "";

            if (paper != null){
                paperId = paper.paperId;
            }

            // When both paper sources are present, the option paper's id takes precedence.
            if (optionPaper_OfPaperId != null){
                paperId = optionPaper_OfPaperId.paperId;
            }

            // The color comes straight from the item's color id with no default, unlike
            // setResult_OptionColor.
            resultOptionColor = fineArtFrame.getOptionColor_OfColorId(colorId);
            resultPaperObj = fineArtOption.getPaperObj_ofPaperId(paperId);

            // The coating is looked up only when the catalog holds that paper.
            if (resultPaperObj != null){
                resultCoatingOption = resultPaperObj.getCoating_of01(coatingId);
            }

            // Re-read from the clicked oid so the size object is set even when the caller did not
            // pass it.
            resultSizeObj = fineArtOption.getSizeObj(clickSizeObj.oid);
        }

    }

}
