/*
 * Builds a simple message dialog from a title, a styled body text, two button labels and up to
 * three click callbacks. onCreate inflates the view binding and sets the window to the shorter
 * screen side, then makes the dialog non-cancellable. updateUI then fills in the text and picks
 * button colours and backgrounds from uiMode. It also picks one of four header layouts, depending
 * on whether a title is present and whether the mode shows a close button. Back presses are
 * ignored, so the dialog closes only through its buttons, and each button runs its callback before
 * dismissing.
 */
package com.fenrorex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.fenrorex.R;
import com.fenrorex.databinding.DialogSimpleStyleBinding;
import com.fenrorex.dialog.data.MessageStrData;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;

public class PopupBase extends Dialog implements View.OnClickListener {

    /**
     * The modes are plain int values compared with == in updateUI, and mode 5 is declared further
     * down. Any other value, including the default 0, matches no branch and leaves both buttons as
     * the layout defines them.
     */
    public static int UI_MODE_OPTION = 1; //단일
    public static int UI_MODE_CANCEL_OPTION = 2; //취소확인
    public static int UI_MODE_OPTION1_OPTION2 = 3;
    public static int UI_MODE_CANCEL_DELETE = 4;

    /**
     * The binding is created in onCreate. onClick compares the clicked view against its buttons,
     * so clicks only work once the dialog has been created.
     */
    private DialogSimpleStyleBinding binding;



    private final Activity mActivity;




    //버튼 텍스트
    private String leftStr;
    private String rightStr;

    //콜백
    private DialogInterface.OnClickListener leftCallback;
    private DialogInterface.OnClickListener rightCallback;
    /**
     * Only the nine-argument constructor sets cancelCallback, and it fires only from the close
     * button. That button is shown only in UI_MODE_OPTION1_OPTION2.
     */
    private DialogInterface.OnClickListener cancelCallback;

    //컨텐츠 텍스트
    private String mTitle;
    private MessageStrData mContents;

    //UI 타입
    private int uiMode;

    /**
     * This constructor leaves the texts and callbacks null and uiMode at 0, so no mode branch
     * applies.
     */
    public PopupBase(@NonNull Activity activity) {
        super(activity, R.style.Dialog_Full_80);
        mActivity = activity;
    }


    /**
     * Note that the right button's label and callback come before the left button's in the
     * parameter list.
     */
    public PopupBase(@NonNull Activity activity, String title, MessageStrData contents, String rightStr, String leftStr, DialogInterface.OnClickListener rightCallback, DialogInterface.OnClickListener leftCallback, int uiMode) {
        super(activity, R.style.Dialog_Full_80);
        mActivity = activity;
        this.rightCallback = rightCallback;
        this.leftCallback = leftCallback;

        this.mTitle = title;
        this.mContents = contents;
        this.leftStr = leftStr;
        this.rightStr = rightStr;
        this.uiMode = uiMode;
    }


    public PopupBase(@NonNull Activity activity, String title, MessageStrData contents, String rightStr, String leftStr, DialogInterface.OnClickListener rightCallback, DialogInterface.OnClickListener leftCallback, DialogInterface.OnClickListener cancelCallback, int uiMode) {
        super(activity, R.style.Dialog_Full_80);
        mActivity = activity;
        this.rightCallback = rightCallback;
        this.leftCallback = leftCallback;
        this.cancelCallback = cancelCallback;

        this.mTitle = title;
        this.mContents = contents;
        this.leftStr = leftStr;
        this.rightStr = rightStr;
        this.uiMode = uiMode;
    }


    /**
     * Mode 5 uses black text on both buttons, unlike UI_MODE_CANCEL_DELETE, which uses red text on
     * the right button.
     */
    public static int UI_MODE_CONTENT_RED_BOTTOM_TEXT_BLACK = 5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DialogSimpleStyleBinding.inflate(inflater);
        setContentView(binding.getRoot());

        Point screen_size = SizeUtilsNew.getScreenSize(mActivity);

        Window dialogWindow = getWindow();
        // Returning here skips updateUI and the cancel settings, so no button gets a listener.
        if( dialogWindow == null ) {
            return;
        }


        WindowManager.LayoutParams lp  = dialogWindow.getAttributes();

        // The shorter screen side keeps the popup the same width in portrait and landscape. For
        // example, 1080x2340 gives a width of 1080.
        lp.width = Math.min(screen_size.x, screen_size.y);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        updateUI();

        // These are applied after the UI is built. Together with the empty onBackPressed, they
        // mean only a button press can close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }


    private void updateUI() {

        // When contents are null, the body keeps whatever text the layout gives it.
        if( this.mContents != null ) {
            this.binding.tvBody.setText(this.mContents.getSsb());
        }

        binding.btnLeft.setOnClickListener(this);
        binding.btnClose.setOnClickListener(this);
        binding.btnRight.setOnClickListener(this);



        SizeUtilsNew.setTextSizeDp(mActivity, binding.btnLeft, 15);
        SizeUtilsNew.setTextSizeDp(mActivity, binding.btnRight, 15);

        SizeUtilsNew.setPadding(mActivity, binding.btnRight, 10);
        SizeUtilsNew.setPadding(mActivity, binding.btnLeft, 10);

        SizeUtilsNew.setTextSizeDp(mActivity, binding.tvTitle, 16);
        SizeUtilsNew.setTextSizeDp(mActivity, binding.tvBody, 15);
        SizeUtilsNew.setMarginLinearLayout(mActivity, binding.viewParent, 20, 0, 20, 0);

        SizeUtilsNew.setMarginLinearLayout(mActivity, binding.viewTop, 8, 0, 8, 0);

        // This runs after setTextSizeDp, so it reads the already-scaled text size. Reordering the
        // two calls would change the result.
        SizeUtilsNew.setMatchTextSizeWidth_Px(binding.btnLeft.getTextSize(), binding.btnLeft);
        SizeUtilsNew.setMatchTextSizeWidth_Px(binding.btnRight.getTextSize(), binding.btnRight);

        binding.btnLeft.setText(leftStr);
        binding.btnRight.setText(rightStr);

        // The whole header is hidden first, and the branches at the end make only the needed parts
        // visible again.
        binding.viewTop.setVisibility(View.GONE);
        binding.tvTitle.setVisibility(View.GONE);
        binding.btnClose.setVisibility(View.GONE);



        // isClose becomes true only in UI_MODE_OPTION1_OPTION2, while isTitle depends only on the
        // title being non-empty.
        boolean isClose = false;
        boolean isTitle = false;
        if( !TextUtils.isEmpty(this.mTitle) ) {
            isTitle = true;
            binding.tvTitle.setText(mTitle);
        }




        //option - ui mode
        if( this.uiMode == UI_MODE_OPTION ) {//왼쪽textview x
            // In single-option mode only the right button is shown, so leftStr and leftCallback
            // have no effect.
            binding.btnLeft.setVisibility(View.GONE);
            binding.btnRight.setVisibility(View.VISIBLE);


            binding.btnRight.setBackground(AppCompatResources.getDrawable(mActivity,R.drawable.selector_popup_option));

            binding.btnRight.setTextColor(AppCompatResources.getColorStateList(mActivity, R.color.selector_color_white_pop_btn_text));

        } else if( this.uiMode == UI_MODE_CANCEL_OPTION ) {
            binding.btnLeft.setVisibility(View.VISIBLE);
            binding.btnRight.setVisibility(View.VISIBLE);

            //left - short textview corner radius , selector color
            binding.btnLeft.setBackground(AppCompatResources.getDrawable(mActivity,R.drawable.selector_bg_popup_btn_rect_left));

            binding.btnLeft.setTextColor(AppCompatResources.getColorStateList(mActivity, R.color.selector_popup_black_text));




            //right - longest buttton corner rad, selector color
            binding.btnRight.setBackground(AppCompatResources.getDrawable(mActivity,R.drawable.selector_popup_option));

            binding.btnRight.setTextColor(AppCompatResources.getColorStateList(mActivity, R.color.selector_color_white_pop_btn_text));


        } else if( this.uiMode == UI_MODE_OPTION1_OPTION2 ) {
            isClose = true;
            binding.btnLeft.setVisibility(View.VISIBLE);
            binding.btnRight.setVisibility(View.VISIBLE);


            //left - short textview corner radius , selector color
            binding.btnLeft.setBackground(AppCompatResources.getDrawable(mActivity,R.drawable.selector_bg_popup_btn_rect_left));

            binding.btnLeft.setTextColor(AppCompatResources.getColorStateList(mActivity, R.color.selector_popup_btn_main_text));


            //right - longest buttton corner rad, selector color
            binding.btnRight.setBackground(AppCompatResources.getDrawable(mActivity,R.drawable.selector_bg_popup_btn_rect));

            binding.btnRight.setTextColor(AppCompatResources.getColorStateList(mActivity, R.color.selector_popup_btn_main_text));

        } else if( this.uiMode == UI_MODE_CANCEL_DELETE ) {
            binding.btnLeft.setVisibility(View.VISIBLE);
            binding.btnRight.setVisibility(View.VISIBLE);

            //left - short textview corner radius , selector color
            binding.btnLeft.setBackground(AppCompatResources.getDrawable(mActivity,R.drawable.selector_bg_popup_btn_rect_left));

            binding.btnLeft.setTextColor(AppCompatResources.getColorStateList(mActivity, R.color.selector_popup_black_text));



            //right - longest buttton corner rad, selector color
            binding.btnRight.setBackground(AppCompatResources.getDrawable(mActivity,R.drawable.selector_bg_popup_btn_rect));

            binding.btnRight.setTextColor(AppCompatResources.getColorStateList(mActivity, R.color.selector_popup_text_red));


        } else if( this.uiMode == UI_MODE_CONTENT_RED_BOTTOM_TEXT_BLACK ) {
            binding.btnLeft.setVisibility(View.VISIBLE);
            binding.btnRight.setVisibility(View.VISIBLE);



            //left - short textview corner radius , selector color
            binding.btnLeft.setBackground(AppCompatResources.getDrawable(mActivity,R.drawable.selector_bg_popup_btn_rect_left));

            binding.btnLeft.setTextColor(AppCompatResources.getColorStateList(mActivity, R.color.selector_popup_black_text));


            //right - longest buttton corner rad, selector color
            binding.btnRight.setBackground(AppCompatResources.getDrawable(mActivity,R.drawable.selector_bg_popup_btn_rect));

            binding.btnRight.setTextColor(AppCompatResources.getColorStateList(mActivity, R.color.selector_popup_black_text));


        }
        // The close button's touch area is widened only when it will be shown.
        if( isClose == true ) {
            AndroidUtils.touchDelegateExpand(mActivity, binding.btnClose, 10);
        }


        // Four header layouts are possible. Mode 3 with a title uses the first branch. Mode 3
        // without a title shows only the close button, with body top margin 0. Other modes with a
        // title use the third branch. Other modes without a title use the last one, where the body
        // gets margins of 20, 30, 20 and 30.
        if( isTitle == true && isClose == true ) {
            binding.viewTop.setVisibility(View.VISIBLE);
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.btnClose.setVisibility(View.VISIBLE);

            SizeUtilsNew.setMarginRelativeLayout(mActivity, binding.btnClose, 0,
                    0,
                    0,
                    0);

            SizeUtilsNew.setMarginRelativeLayout(mActivity, binding.tvTitle, 0,
                    0,
                    0,
                    0);


            SizeUtilsNew.setMarginLinearLayout(mActivity, binding.viewTop, 18, 18, 18, 0);
            SizeUtilsNew.setMarginLinearLayout(mActivity, binding.viewBody, 20, 30, 20, 35);


        } else if( isClose == true ){
            binding.viewTop.setVisibility(View.VISIBLE);
            binding.btnClose.setVisibility(View.VISIBLE);


            SizeUtilsNew.setMarginRelativeLayout(mActivity, binding.btnClose, 0,
                    10,
                    0,
                    0);

            SizeUtilsNew.setMarginLinearLayout(mActivity, binding.viewTop, 18, 15, 18, 0);

            SizeUtilsNew.setMarginLinearLayout(mActivity, binding.viewBody, 20, 0, 20, 35);
        } else if( isTitle == true ) { //title true , close false
            binding.viewTop.setVisibility(View.VISIBLE);
            binding.tvTitle.setVisibility(View.VISIBLE);

            SizeUtilsNew.setMarginLinearLayout(mActivity, binding.viewTop, 18, 18, 18, 0);
            SizeUtilsNew.setMarginLinearLayout(mActivity, binding.viewBody, 20, 30, 20, 35);
        } else { //title false , close false -> body only and button,,,,
            SizeUtilsNew.setMarginLinearLayout(mActivity, binding.viewBody, 20, 30, 20, 30);
            binding.viewTop.setVisibility(View.GONE);
        }
    }
    /**
     * Left empty on purpose so that the back key never closes or cancels the popup.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        // Each button passes -1 as the which argument and runs its callback before dismiss, so the
        // callback sees the dialog still showing.
        if( v == binding.btnClose ) {
            if( cancelCallback != null ) {
                cancelCallback.onClick(this,-1);
            }
            this.dismiss();
        } else if( v == binding.btnLeft ) {
            if( leftCallback != null ) {
                leftCallback.onClick(this,-1);
            }

            this.dismiss();
        } else if( v == binding.btnRight) {
            if( rightCallback != null ) {
                rightCallback.onClick(this,-1);
            }
            this.dismiss();
        }
    }
}
