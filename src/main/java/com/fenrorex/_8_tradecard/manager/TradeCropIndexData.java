/*
 * Derives the sizes needed to draw a cropped picture inside a card's index slot. The constructor
 * reads the edit's crop rect, crop frame and image size. It scales them by template width over
 * crop width so the cropped area fills the frame. It then scales the result again by how much
 * narrower the index slot is than the trade card.
 */
package com.fenrorex._8_tradecard.manager;

import android.graphics.RectF;

import com.fenrorex._8_tradecard.model.EditTrade;
import com.fenrorex._8_tradecard.model.ResponseTradeInfo;

public class TradeCropIndexData {
    public final EditTrade mEditTrade;
    public RectF cropRectView; // 크롭작업을 끝낸 상태 이미지 뷰의 크롭영역
    public int overrideW;
    public int overrideH;
    public final float cropW; // 크롭크기
    public final float cropH; // 크롭크기
    public final float apiOriRatio; // 기존데이터 : UI용 비율
    public final RectF cropFrameAPIRect; // 템플릿 크기상 이미지 크롭프레임
    public final float imgViewW; // 이미지뷰 용도
    public final float imgViewH; // 이미지뷰 용도
    public final float imgViewW_uiMode;
    public final float imgViewH_uiMode;
    public final float imageW;
    public final float imageH;
    public final float imageW_uiMode;
    public final float imageH_uiMode;

    public TradeCropIndexData(EditTrade mEditTrade, ResponseTradeInfo.FrontBack.Back.IndexListImageRect rect) {
        this.mEditTrade = mEditTrade;
        // getCropFrameAPIRect returns a new RectF, so scaling it in place below leaves the
        // EditTrade unchanged.
        cropFrameAPIRect = mEditTrade.getCropFrameAPIRect(); // 템플릿 크기상 이미지 크롭프레임
        RectF mCropRect = mEditTrade.getCropRect(); // 크롭작업을 끝낸 상태
        float templateW = cropFrameAPIRect.width(); // 템플릿 크기
        float templateH = cropFrameAPIRect.height(); // 템플릿 크기

        if(mCropRect != null) {
            cropW = mCropRect.width(); // 크롭크기
            cropH = mCropRect.height(); // 크롭크기
        }else{
            cropW = templateW; // 크롭크기
            cropH = templateH; // 크롭크기
        }

        // With no crop the ratio is 1. For example, template width 600 and crop width 300 give 2,
        // so a 1000 px wide image is sized 2000 px and only the cropped part spans the frame.
        apiOriRatio = templateW /cropW; // 기존데이터 : UI용 비율
        if(mCropRect != null){
            cropRectView = new RectF(mCropRect.left*apiOriRatio, mCropRect.top*apiOriRatio, mCropRect.right*apiOriRatio, mCropRect.bottom*apiOriRatio);
        }

        imageW = mEditTrade.getImageWidth();
        imageW_uiMode = mEditTrade.getImageWidth_UIMode();
        imageH = mEditTrade.getImageHeight();
        imageH_uiMode = mEditTrade.getImageHeight_UIMode();
        imgViewW = imageW *apiOriRatio;
        imgViewH = imageH *apiOriRatio;
        imgViewW_uiMode = imageW_uiMode *apiOriRatio;
        imgViewH_uiMode = imageH_uiMode *apiOriRatio;
        overrideW = Math.round(imgViewW);
        overrideH = Math.round(imgViewH);

        /* size 증폭 */
        RectF rectFLeft = rect.getLeftRectF_Front(); //front 번호판 사각형
        RectF RectFRight = rect.getRightRectF_Back(); // back 번호판 사각형
        float leftW = rectFLeft.width();
        float leftH = rectFLeft.height();

        RectF rectTradeCard = mEditTrade.getTradeCardRectF(); // front trade 사각형( 템플릿이 사각형임)
        float tradeW = rectTradeCard.width();
        float tradeH = rectTradeCard.height();

        // Converts from trade card size to index slot size: a 150 wide slot on a 300 wide card
        // gives 0.5. The trade card rect must be set, because its getter returns null when empty.
        float mult = leftW/tradeW;
        // Rounded twice: imgViewW 301.4 becomes 301, and with mult 0.5 that gives 150.5, rounded
        // to 151.
        overrideW =Math.round(overrideW*mult);
        overrideH =Math.round(overrideH*mult);

        cropFrameAPIRect.left *= mult;
        cropFrameAPIRect.top *= mult;
        cropFrameAPIRect.right *= mult;
        cropFrameAPIRect.bottom *= mult;

        // cropRectView
        if(cropRectView != null){
            cropRectView.left *= mult;
            cropRectView.top *= mult;
            cropRectView.right *= mult;
            cropRectView.bottom *= mult;
        }
    }
}
