/*
 * Edits one collage text item, a CollageBookTextDto, through an entry box and a bottom menu with
 * font, color, size/rotation and alignment panels. setData binds an item, and actionTextInfo
 * copies its text, font, color, size, rotation and alignment into the controls. The controls write
 * changes back into the dto and then ask the dto's view to redraw. switchWriteMode decides which
 * panel is visible and whether the soft keyboard is up, with KeyboardManager tracking the keyboard
 * flag and height. onCreateView builds the views and the size/rotate managers, and onViewCreated
 * then builds the color and font adapters; until all of these exist, actionTextInfo ignores a
 * non-null item.
 */
package com.fenrorex._6_collage.fragment.text_write;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.api.ResponseFontsList;
import com.fenrorex._6_collage.dto.CollageBookTextDto;
import com.fenrorex._6_collage.edittext.BackPressEditText;
import com.fenrorex._6_collage.edittext.ColorListAdapter;
import com.fenrorex._6_collage.edittext.CustomColorListAdapter;
import com.fenrorex._6_collage.manager.KeyboardManager;
import com.fenrorex._6_collage.mode.TextEditMode;
import com.fenrorex._6_collage.utils.collage_data.CollagePref;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex._6_collage.utils.decoration.SpacesItemDecorationWidthCount;
import com.fenrorex.databinding.FragmentEditWriteBinding;
import com.fenrorex.network.asyn.GetFontListManager;
import com.fenrorex.utils.size.SizeUtil;
import com.fenrorex.utils.size.SizeUtilsNew;

import java.util.ArrayList;

public class CollageEditTextFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "CollageEditTextFragment";
    /**
     * NONE clears all three alignment buttons; each other value selects exactly one of them.
     */
    private enum AlignMode {NONE, LEFT, CENTER, RIGHT};
    /**
     * Chooses which bottom panel is shown. KEYBOARD hides every panel and opens the soft keyboard,
     * while NONE only deselects the menu buttons and hides the keyboard, leaving panel visibility
     * as it was.
     */
    public enum WriteMode {NONE, FONTS, COLOR, ADJ, KEYBOARD};

    /**
     * Used both as the span count of the two color grids and as the divisor in calculateItemSize,
     * so changing it changes the item width too.
     */
    private final int COLUMN_SIZE = 8; //컬러 리스트 사각 항목 몇개 보여주는지

    public RelativeLayout layout_edit_text;
    public BackPressEditText edit_item;

    private ActEditCollage mActivity;
    private FragmentEditWriteBinding binding;

    public ViewGroup view_parent, view_icon_top;

    private SeekBar seekBar_rotate;
    private Spinner sp_text_size, sp_text_rotate;
    private RecyclerView recycler_view_color, recycler_view_color_custom;

    /**
     * Public so that KeyboardManager can reach it.
     */
    public ViewGroup layout_menu_parent; //keyboardManager disEable key set
    private RecyclerView recycler_font;
    private RecyclerFastScroller recyclerFastScroller;
    private LinearLayout layout_color;
    private ScrollView layout_adj;

    private View btnIvDelete, btnFont, btnColor, btnSize, btnCheck;

    /**
     * Set for 500 ms after a back press so that repeated back events within that window are
     * ignored.
     */
    private boolean isLockBack = false;

    private ColorListAdapter baseColorAdapter;
    private CustomColorListAdapter customColorAdapter;

    /**
     * Replaced by the stored selection from CollagePref in recyclerColorSetting.
     */
    private ArrayList<String> arrayCustomColor = new ArrayList<>();

    /**
     * Filled by calculateItemSize and passed to both color adapters, so it must be computed before
     * they are created.
     */
    private int mItemWidth = 0;
    private int itemMargin = 0;

    private TextSizeManager textSizeManager;
    private TextRotateManger textRotateManger;
    private FontsListAdapter fontsAdapter;

    /**
     * Last mode passed to switchWriteMode; null until the first call.
     */
    public WriteMode writeMode;
    public KeyboardManager keyboardManager;

    private InputMethodManager imm;

    /**
     * Null means no item is bound; most handlers return early in that case, and actionTextInfo
     * resets the controls.
     */
    private CollageBookTextDto mItemDto; //edit text item

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity is only set when the host is an ActEditCollage; otherwise it stays null and
        // the sizing calls in init receive null.
        if(context instanceof ActEditCollage) {
            mActivity = (ActEditCollage) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Repeats the onAttach check so mActivity is set from the hosting activity as well.
        FragmentActivity activity = getActivity();
        if(activity instanceof ActEditCollage) {
            mActivity = (ActEditCollage) activity;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the binding is kept so later methods can reach views through
        // it.
        binding = FragmentEditWriteBinding.inflate(inflater);
        View v = binding.getRoot();

        // init must run first because the managers below take the spinners and seek bars it looks
        // up.
        init(v);

        textSizeManager = new TextSizeManager(getActivity(), sp_text_size, binding.seekBarSize);
        textRotateManger = new TextRotateManger(getActivity(), sp_text_rotate, seekBar_rotate);

        // Created here only if setKeyboardManager has not already created one, so a single manager
        // listens on the decor view.
        if(keyboardManager == null) {
            keyboardManager = new KeyboardManager((ActEditCollage) getActivity(), this, mActivity.getWindow().getDecorView());
            keyboardManager.setListener();
        }

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // calculateItemSize must come before recyclerColorSetting because the adapters receive
        // mItemWidth; getFontList creates fontsAdapter last.
        calculateItemSize();
        recyclerColorSetting(); //컬러 리사이클러뷰 기본 설정
        getFontList();

    }

    /**
     * Looks up the views, applies the size, padding and margin values through SizeUtilsNew and
     * CollageUtils, then registers the listeners.
     */
    private void init(View v) {
        imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        btnIvDelete = v.findViewById(R.id.btnIvDelete);
        btnFont = v.findViewById(R.id.btnFont);
        btnColor = v.findViewById(R.id.btnColor);
        btnSize = v.findViewById(R.id.btnSize);
        btnCheck = v.findViewById(R.id.btnCheck);

        view_parent = (ViewGroup) v.findViewById(R.id.view_parent);
        view_icon_top = (ViewGroup) v.findViewById(R.id.view_icon_top);

        layout_edit_text = (RelativeLayout) v.findViewById(R.id.layout_edit_text);
        layout_menu_parent = v.findViewById(R.id.layout_menu_parent);

        //폰트리스트
        recycler_font = (RecyclerView) v.findViewById(R.id.recycler_font);
        recyclerFastScroller = v.findViewById(R.id.rv_fast_scroller);

        //색상 UI
        layout_color = (LinearLayout) v.findViewById(R.id.layout_color);

        //사이즈, 회전 UI
        layout_adj = v.findViewById(R.id.layout_adj);

        edit_item = (BackPressEditText) v.findViewById(R.id.edit_item);

        sp_text_size = (Spinner) v.findViewById(R.id.sp_text_size);
        seekBar_rotate = (SeekBar) v.findViewById(R.id.seekBar_rotate);
        sp_text_rotate = (Spinner) v.findViewById(R.id.sp_text_rotate);
        recycler_view_color = (RecyclerView) v.findViewById(R.id.recycler_view_color);
        recycler_view_color_custom = (RecyclerView) v.findViewById(R.id.recycler_view_color_custom);


        {
            // Labels get width 60 and text size 15, seek bars padding 10, and the
            // size/rotate/align rows padding 15 with an extra 10 on the align row, all through
            // SizeUtilsNew.
            int size = 60;
            SizeUtilsNew.setSizeW(mActivity, binding.tvSize, size);
            SizeUtilsNew.setSizeW(mActivity, binding.tvRotate, size);
            SizeUtilsNew.setSizeW(mActivity, binding.tvAlign, size);

            float textSize = 15;
            SizeUtilsNew.setTextSizeDp(mActivity, binding.tvSize, textSize);
            SizeUtilsNew.setTextSizeDp(mActivity, binding.tvRotate, textSize);
            SizeUtilsNew.setTextSizeDp(mActivity, binding.tvAlign, textSize);

            float p_seekBar = 10;
            SizeUtilsNew.setPadding(mActivity, binding.seekBarSize, p_seekBar);
            SizeUtilsNew.setPadding(mActivity, binding.seekBarRotate, p_seekBar);

            float padding = 15;
            float bpadding = 10;
            SizeUtilsNew.setPadding(mActivity, binding.viewSize, 0f, padding, 0f, 0f);
            SizeUtilsNew.setPadding(mActivity, binding.viewRotate, 0f, padding, 0f, 0f);
            SizeUtilsNew.setPadding(mActivity, binding.viewAlign, 0f, padding, 0f, bpadding);

            SizeUtilsNew.setSizeWH_ofDimen(mActivity, binding.spTextSize, R.dimen.edit_sp_width, R.dimen.edit_sp_height);
            SizeUtilsNew.setSizeWH_ofDimen(mActivity, binding.spTextRotate, R.dimen.edit_sp_width, R.dimen.edit_sp_height);

            SizeUtilsNew.setSizeH(mActivity, binding.btnAlignLeft, 30);
            SizeUtilsNew.setSizeH(mActivity, binding.btnAlignRight, 30);
            SizeUtilsNew.setSizeH(mActivity, binding.btnAlignCenter, 30);

            SizeUtilsNew.setMarginRelativeLayout(mActivity, edit_item, 20, 10, 20, 0);
            SizeUtilsNew.setMarginRelativeLayout(mActivity, layout_menu_parent, 20, 3, 20, 3);

            CollageUtils.setWriteEditView(mActivity, btnIvDelete);
            CollageUtils.setWriteEditView(mActivity, btnFont);
            CollageUtils.setWriteEditView(mActivity, btnColor);
            CollageUtils.setWriteEditView(mActivity, btnSize);
            CollageUtils.setWriteEditView(mActivity, btnCheck);
        }

        binding.btnAlignLeft.setOnClickListener(this);
        binding.btnAlignCenter.setOnClickListener(this);
        binding.btnAlignRight.setOnClickListener(this);

        btnFont.setOnClickListener(this);
        btnColor.setOnClickListener(this);
        btnSize.setOnClickListener(this);
        btnCheck.setOnClickListener(this);
        btnIvDelete.setOnClickListener(this);

        // The hardware back key while the entry box has focus is routed to editBackPressed instead
        // of straight to the activity.
        edit_item.setOnBackPressListener(new BackPressEditText.OnBackPressListener() {
            @Override
            public void onBackPress() {
                editBackPressed();
            }
        });
        edit_item.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Next or Done closes the keyboard; returning false leaves the editor's default
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();
                }
                return false;
            }
        });

        edit_item.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the whole current text from the box rather than the changed range, and
                // falls back to "" when the box or its text is null, so the item view receives the
                // full string on every keystroke.
                String text = edit_item != null && edit_item.getText() != null ? edit_item.getText().toString() : "";
                if(mItemDto != null) {
                    mItemDto.getView().setTextChange(text);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edit_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the box switches to keyboard mode, which hides every panel and opens the
                // keyboard.
                switchWriteMode(WriteMode.KEYBOARD);
            }
        });
    }

    /**
     * When KeyboardManager says the keyboard is open, this simulates a click on the font button,
     * which switches to FONTS and hides the keyboard. Otherwise it forwards the back press to the
     * activity. The lock drops further calls for 500 ms, so one press cannot both close the
     * keyboard and leave the screen.
     */
    public void editBackPressed(){
        Log.d("test", "edit_item onBackPress");
        if(!isLockBack) {
            isLockBack = true;
            if (keyboardManager.isShowKeyboard) {
                btnFont.performClick();
            } else {
                Activity activity = getActivity();
                if(activity instanceof ActEditCollage) {
                    activity.onBackPressed();
                }
            }

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    isLockBack = false;
                }
            }, 500);
        }
    }

    private void showKeyboard() {
        // The flag is set at once, even when imm is not active and nothing is shown.
        keyboardManager.isShowKeyboard = true;
        if(imm.isActive()) {
            // Focus and showSoftInput are delayed by 100 ms (약간의 지연시간을 줌).
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    edit_item.requestFocus();
                    imm.showSoftInput(edit_item, 0);
                }
            }, 100); // 약간의 지연시간을 줌
        }
    }

    @Override
    public void onPause() {
        // The keyboard is closed before pausing so it does not stay open over the next screen.
        hideKeyboard();
        super.onPause();

    }

    @Override
    public void onClick(View v) {

        ActEditCollage activity = (ActEditCollage) getActivity();
        // Nothing is handled once the fragment is detached.
        if(activity == null) {
            return;
        }

        if (v == btnCheck) {
            if(getActivity() == null) {
                return;
            }
            ((ActEditCollage) getActivity()).actionEditTextModeChange(new TextEditMode(TextEditMode.MODE.SAVE, null, false, true));
            hideKeyboard();
        }
        else if (v == btnIvDelete) {
            if(getActivity() == null || mItemDto == null || mItemDto.listener == null) {
                return;
            }
            // Deletion is left to the item's own listener; nothing happens if the item or its
            // listener is null.
            mItemDto.listener.onDeleteClick(mItemDto);
            hideKeyboard();
        }
        else if (v == btnFont) {
            switchWriteMode(WriteMode.FONTS);
        }
        else if (v == btnColor) {
            switchWriteMode(WriteMode.COLOR);
        }
        else if (v == btnSize) {
            switchWriteMode(WriteMode.ADJ);
        }
        else if(v == binding.btnAlignLeft) {
            actionChangeAlign(AlignMode.LEFT);
        }
        else if(v == binding.btnAlignCenter) {
            actionChangeAlign(AlignMode.CENTER);
        }
        else if(v == binding.btnAlignRight) {
            actionChangeAlign(AlignMode.RIGHT);
        }
    }
    
    /**
     * Resets the manager's flag and height before asking the system to hide the keyboard, so the
     * layout state matches even when imm is inactive.
     */
    public void hideKeyboard() {
        keyboardManager.isShowKeyboard = false;
        keyboardManager.setBeforeHeight();

        if(imm.isActive()) {
            imm.hideSoftInputFromWindow(edit_item.getWindowToken(), 0);
        }
    }

    /**
     * Only updates the selected state of the three buttons; the item is not changed here.
     */
    private void changeAlignMode(AlignMode mode) {
        if(mode == AlignMode.NONE) {
            binding.btnAlignLeft.setSelected(false);
            binding.btnAlignCenter.setSelected(false);
            binding.btnAlignRight.setSelected(false);
        }
        else if(mode == AlignMode.LEFT) {
            binding.btnAlignLeft.setSelected(true);
            binding.btnAlignCenter.setSelected(false);
            binding.btnAlignRight.setSelected(false);
        }
        else if(mode == AlignMode.CENTER) {
            binding.btnAlignLeft.setSelected(false);
            binding.btnAlignCenter.setSelected(true);
            binding.btnAlignRight.setSelected(false);
        }
        else if(mode == AlignMode.RIGHT) {
            binding.btnAlignLeft.setSelected(false);
            binding.btnAlignCenter.setSelected(false);
            binding.btnAlignRight.setSelected(true);
        }
    }

    /**
     * Stores the alignment as "left", "center" or "right", the same strings actionTextInfo matches
     * case-insensitively, and then redraws the item view. NONE changes the buttons but stores
     * nothing.
     */
    private void actionChangeAlign(AlignMode mode) {
        if(mItemDto == null) {
            return;
        }

        changeAlignMode(mode);
        if(mode == AlignMode.LEFT) {
            mItemDto.setAlign("left");
        } else if (mode == AlignMode.CENTER) {
            mItemDto.setAlign("center");
        } else if (mode == AlignMode.RIGHT) {
            mItemDto.setAlign("right");
        }

        if (mItemDto.getView() != null) {
            mItemDto.getView().setTextProperty();
        }
    }

    /**
     * Each branch sets the three menu buttons' selection and the panels' visibility together, so
     * exactly one of font, color or size panel is shown for FONTS, COLOR and ADJ.
     */
    public void switchWriteMode(WriteMode writeMode) {
        if(getActivity() == null) {
            return;
        }

        this.writeMode = writeMode;

        if(this.writeMode == WriteMode.FONTS) {
            btnFont.setSelected(true);
            btnColor.setSelected(false);
            btnSize.setSelected(false);

            binding.viewFont.setVisibility(View.VISIBLE);
            layout_color.setVisibility(View.GONE);
            layout_adj.setVisibility(View.GONE);

            hideKeyboard();
        }
        else if(this.writeMode == WriteMode.COLOR) {
            btnFont.setSelected(false);
            btnColor.setSelected(true);
            btnSize.setSelected(false);

            binding.viewFont.setVisibility(View.GONE);
            layout_color.setVisibility(View.VISIBLE);
            layout_adj.setVisibility(View.GONE);

            hideKeyboard();
        }
        else if(this.writeMode == WriteMode.ADJ) {
            btnFont.setSelected(false);
            btnColor.setSelected(false);
            btnSize.setSelected(true);

            binding.viewFont.setVisibility(View.GONE);
            layout_color.setVisibility(View.GONE);
            layout_adj.setVisibility(View.VISIBLE);

            hideKeyboard();
        }
        else if(this.writeMode == WriteMode.KEYBOARD) {
            btnFont.setSelected(false);
            btnColor.setSelected(false);
            btnSize.setSelected(false);

            binding.viewFont.setVisibility(View.GONE);
            layout_color.setVisibility(View.GONE);
            layout_adj.setVisibility(View.GONE);

            showKeyboard();
        }
        else {
            // NONE and null leave the panels as they are and only deselect the buttons and hide
            // the keyboard.
            btnFont.setSelected(false);
            btnColor.setSelected(false);
            btnSize.setSelected(false);

            hideKeyboard();
        }
    }

    //컬러설정 아이템의 사이즈 계산
    private void calculateItemSize() {

        // Margin between grid cells, read from a dimen and converted by SizeUtilsNew.
        itemMargin = SizeUtilsNew.getW_SizeOfDimenResId(mActivity, R.dimen.layout_edit_background_img_item_margin); //그리드 간격

        // There is one margin before each of the 8 columns plus one after the last, so COLUMN_SIZE
        // + 1 gaps; with a 10 px margin that is 90 px.
        int gridTotalMargin = itemMargin * (COLUMN_SIZE + 1); //전체 마진 값 구하기

        Point pointSize = SizeUtil.getScreenSize(getActivity());
        int tempListWidth = Math.round(pointSize.x - (gridTotalMargin)); //기기 너비에서 전체 간격 뺀값

        // Integer division drops the remainder: a 1080 px screen with 90 px of margins gives 990 /
        // 8 = 123 px per cell.
        mItemWidth = tempListWidth / COLUMN_SIZE; //열 개수로 나누어준 값 << 아이템 width

    }

    //컬러 리사이클러뷰 기본 설정
    private void recyclerColorSetting() {

        // Both grids use the same span count and spacing, so the base and custom color cells line
        // up.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), COLUMN_SIZE);

        // The adapters get mItemDto as it is now, possibly null; actionTextInfo later gives them
        // the bound item through setDto.
        baseColorAdapter = new ColorListAdapter(getActivity(), this.mItemDto, mItemWidth);

        recycler_view_color.addItemDecoration(new SpacesItemDecorationWidthCount(itemMargin, COLUMN_SIZE));
        recycler_view_color.setLayoutManager(gridLayoutManager);
        recycler_view_color.setAdapter(baseColorAdapter);

        // Custom colors come from the selection saved in CollagePref.
        arrayCustomColor = CollagePref.getInstance().getSelectedColor();
        customColorAdapter = new CustomColorListAdapter(getActivity(), this.mItemDto, arrayCustomColor, mItemWidth);

        recycler_view_color_custom.setLayoutManager(new GridLayoutManager(getContext(), COLUMN_SIZE));
        recycler_view_color_custom.addItemDecoration(new SpacesItemDecorationWidthCount(itemMargin, COLUMN_SIZE));
        recycler_view_color_custom.setAdapter(customColorAdapter);
    }

    //폰트
    private void recyclerFontSetting() {

        // With no font list, fontsAdapter stays null and actionTextInfo will skip any non-null
        // item.
        if(GetFontListManager.arrayFontsList == null) {
            return;
        }

        // The bound item's font is passed so the adapter can mark it as selected, or "" when no
        // item is bound.
        String fontName = (mItemDto != null)? mItemDto.getTextFont() : "";
        fontsAdapter = new FontsListAdapter((ZXBaseSimpleActivity) getActivity(), recycler_font, fontName, new FontsListAdapter.OnClickFontCallback() {
            @Override
            public void onClickFont(ResponseFontsList.FontsListInfo selectedFont) {

                // A null selection clears the font. The dto is cleared directly as well because
                // setFont returns without storing anything when the item has no view.
                if(selectedFont == null) {
                    if(mItemDto != null) {
                        mItemDto.setTextFont("");
                    }
                    setFont("");
                }
                else {
                    setFont(selectedFont.filename);
                }
            }
        });

        recycler_font.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recycler_font.setAdapter(fontsAdapter);

        recyclerFastScroller.attachRecyclerView(recycler_font);
    }

    /**
     * Stores the font name and then asks the view to reapply its text properties and its layout
     * rectangle; nothing happens when the item or its view is null.
     */
    public void setFont(String mSubTextFont) {
        if(mItemDto == null || mItemDto.getView() == null) {
            return;
        }
        mItemDto.setTextFont(mSubTextFont);

        mItemDto.getView().setTextProperty();
        mItemDto.getView().setLayoutRect_XY();
    }

    public void actionTextInfo() {

        if(mItemDto == null) {
            // Listeners are removed before the progress is reset to 0, so the reset does not fire
            // change callbacks.
            binding.seekBarSize.setOnSeekBarChangeListener(null);
            seekBar_rotate.setOnSeekBarChangeListener(null);

            edit_item.setText("");
            binding.seekBarSize.setProgress(0);
            seekBar_rotate.setProgress(0);
            changeAlignMode(AlignMode.NONE);
        }
        else {
            // If any manager or adapter is missing, this returns early, before the font list
            // refresh at the end.
            if(textSizeManager == null || customColorAdapter == null || textRotateManger == null || fontsAdapter == null || baseColorAdapter == null) {
                return;
            }
            // Each control is handed the bound item so it shows that item's current value.
            textSizeManager.setSizeAdapter(mItemDto);
            textRotateManger.setAdapter(mItemDto);
            fontsAdapter.setFontName(mItemDto.getTextFont());
            fontsAdapter.scrollCurPosition();
            baseColorAdapter.setDto(mItemDto);
            customColorAdapter.setDto(mItemDto);

            String text = mItemDto.getText();
            // Null and empty text both leave the box empty.
            if(!TextUtils.isEmpty(text) && !text.equalsIgnoreCase("")) {
                edit_item.setText(mItemDto.getText());
                // Puts the cursor after the last character so typing continues at the end.
                edit_item.setSelection(edit_item.length());
            }
            else {
                edit_item.setText("");
            }

            // Values other than left, center or right leave the alignment buttons as they were for
            // the previous item.
            String align = mItemDto.getAlign();
            if(align.equalsIgnoreCase("left")) {
                changeAlignMode(AlignMode.LEFT);
            }
            else if(align.equalsIgnoreCase("center")) {
                changeAlignMode(AlignMode.CENTER);
            }
            else if(align.equalsIgnoreCase("right")) {
                changeAlignMode(AlignMode.RIGHT);
            }
        }

        // The font list is refreshed for a null item too, so its selection matches the reset
        // state.
        if(fontsAdapter != null) {
            fontsAdapter.notifyDataSetChanged();
        }
    }

    private void getFontList() {

        // Makes sure the shared list exists so recyclerFontSetting does not stop at its null
        // check.
        if(GetFontListManager.arrayFontsList == null) { //전역 변수로 설정
            GetFontListManager.arrayFontsList = new ArrayList<>();
        }

        ActEditCollage activity = (ActEditCollage) getActivity();
        // Without an attached activity no font adapter is built.
        if(activity == null) {
            return;
        }

        recyclerFontSetting();
    }



    public void setData(CollageBookTextDto mItemDto) {
        // Only a different instance triggers a refresh; passing the same dto again does not reload
        // the controls.
        if(this.mItemDto != mItemDto) {
            this.mItemDto = mItemDto;
            actionTextInfo();
        }
    }

    /**
     * Creates the manager on demand because this can be called before onCreateView.
     */
    public void setKeyboardManager(TextEditMode mode) {
        if(keyboardManager == null) {
            keyboardManager = new KeyboardManager(mActivity, this, mActivity.getWindow().getDecorView());
            keyboardManager.setListener();
        }
        // For new text, the keypad height is reapplied only when one has been recorded (nonzero);
        // editing existing text restores the before height instead.
        if(mode.isAddNewText) {
            if(keyboardManager.keypadHeight != 0) {
                keyboardManager.setAfterHeight(keyboardManager.keypadHeight);
            }
        }
        else {
            keyboardManager.setBeforeHeight();
        }
    }
}
