/*
 * A bottom dialog for adding or editing one schedule text entry in the shared calendar item
 * `CalEditActivity1.sCalEditItem`. The constructor binds views through `init_` and shows the
 * dialog. `onCreate` then posts `afterCalculatorHeight`, which prepares the working entry
 * `tempSaveCalTextDto` for the edit mode, builds the date, font, colour and emoji panels, and
 * wires all listeners. Button clicks and keyboard show/hide events decide which single panel sits
 * in `view_edit`, tracked by `selectMode` and `tempKeyboardBeforeMode`. On save, `actSave` rejects
 * a second entry on the same year, month and front day, writes into the shared text list, re-sorts
 * it, notifies both fragments and dismisses.
 */
package com.fenrorex._5_calendar.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.R;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.adapter.CalColorAdapter;
import com.fenrorex._5_calendar.adapter.CalEmojiAdapter;
import com.fenrorex._5_calendar.adapter.CalFontsListAdapter;
import com.fenrorex._5_calendar.calendarutil.CalendarUtils;
import com.fenrorex._5_calendar.data.CalPageDto;
import com.fenrorex._5_calendar.data.CalTextDto;
import com.fenrorex._5_calendar.data.CalTextPositionDto;
import com.fenrorex._5_calendar.fragment.CalEditScheduleFragment;
import com.fenrorex._5_calendar.fragment.CalIndividualViewFragment;
import com.fenrorex._5_calendar.listener.CalEditOnTextWatcher;
import com.fenrorex._5_calendar.listener.CalKeyboard_OnGlobalLayoutListener;
import com.fenrorex._5_calendar.view.CalEditColorView;
import com.fenrorex._5_calendar.view.CalEditEmojiView;
import com.fenrorex._5_calendar.view.CalEditFontView;
import com.fenrorex._5_calendar.view.DataPickerView;
import com.fenrorex._6_collage.api.ResponseFontsList;
import com.fenrorex._6_collage.edittext.BackPressEditText;
import com.fenrorex.dialog.BottomDialog;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.network.asyn.GetFontListManager;
import com.fenrorex.network.request.GetEmojiManager;
import com.fenrorex.network.response.ResponseEmoji;
import com.fenrorex.utils.size.SizeUtil;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.Objects;

public class CalEditAddScheduleBottomDialog extends BottomDialog {
    private String TAG = "CalEditAddScheduleBottomDialog";

    
    private final CalEditActivity1 mActivity;
    private final CalEditScheduleFragment calEditScheduleFragment;
    private final CalTextDto calTextDto;
    private final int editMode;
    /**
     * Static flag shared by every instance: set to true as soon as the constructor runs and set
     * back to false only in `dismiss`.
     */
    public static boolean isShowing = false;

    private TextView tv_title;

    private ViewGroup view_parent;
    private ViewGroup view_content;
    private ViewGroup view_top;           // 특정 부위에 높이를 맞출 때 사용 (현재는 상단바)
    private TextView tv_btn_input_date;
    private TextView tv_btn_is_solar;
    private BackPressEditText et_btn_input_text;
    /**
     * Updated by the keyboard layout callback. Panel buttons read it to decide whether to hide the
     * keyboard first and let the keyboard-down callback open the panel, or to open it at once.
     */
    public boolean isKeyUp;
    private TextView tv_save;
    private TextView tv_cancel;

    private TextView tv_btn_input_font;
    private ImageView iv_btn_color;
    private ImageView iv_btn_emoji;
    private ViewGroup view_edit;

    /**
     * Pixel height forced on `view_content`, taken as 70% of the screen height in `init_`; for a
     * 2000 px tall screen this is (int)(2000 * 0.7) = 1400.
     */
    private int showPopupHeight;
    private InputMethodManager imm;

    /**
     * The panel currently placed in `view_edit`, one of the MODE_ strings. It is null until the
     * first switch; MODE_KEY means the keyboard is up and no panel is shown.
     */
    private String selectMode;
    String MODE_DATE = "date";
    String MODE_FONT = "font";
    String MODE_COLOR = "color";
    String MODE_KEY = "keybaord";
    String MODE_EMOJI = "emoji";

    /**
     * The panel to bring back when the keyboard goes down. Panel buttons overwrite it before
     * hiding the keyboard, so that the keyboard-down callback opens the requested panel instead of
     * the previous one.
     */
    private String tempKeyboardBeforeMode;
    /**
     * The working entry that all four panels and the text watcher edit. In edit mode it comes from
     * `calTextDto.copy`, and the list entry only receives its values on save through `setData`. In
     * add-empty mode it is the caller's own object.
     */
    private CalTextDto tempSaveCalTextDto;

    
    private DataPickerView dataPickerView;
    private CalEditEmojiView calEditEmojiView;
    private CalEditColorView calEditColorView;
    private CalEditFontView calEditFontView;

    
    /**
     * The mode decides how the working entry is prepared in `afterCalculatorHeight`, and whether
     * `actSave` updates an existing list entry or inserts a new one.
     */
    final public static int EDIT_MODE_DATA_ADD = 1;          // 데이터를 추가하는 것
    final public static int EDIT_MODE_DATA_ADD_EMPTY = 2;    // 빈 데이터로 추가하는 것
    final public static int EDIT_MODE_DATA_EDIT = 3;         // 조회에서 오는 데이터 수정 목적



    public CalEditAddScheduleBottomDialog(CalEditActivity1 activity1, CalEditScheduleFragment calEditScheduleFragment1, CalTextDto calTextDto1, int editMode1) {
        super(activity1, R.layout.cal_edit_add_schedule_bottom_dialog);
        isShowing = true;

        mActivity = activity1;
        calEditScheduleFragment = calEditScheduleFragment1;
        calTextDto = calTextDto1;
        editMode = editMode1;

        // With no shared calendar item the constructor stops here, so `init_` and `show` are not
        // called.
        if(CalEditActivity1.sCalEditItem == null) return;

        if(init_()){
            show();
        }
    }


    /**
     * 전달인자 검사 후 레이아웃 조정을 한다.
     */
    private boolean init_(){
        // Returning false makes the constructor skip `show()`, so no views are bound and
        // `onCreate` does not run.
        if(mActivity.isFinishing() || CalEditActivity1.sCalEditItem == null ) return false;

        tv_title = findViewById(R.id.tv_title);

        view_parent = findViewById(R.id.view_parent);  
        view_content = findViewById(R.id.view_content); 
        view_top = (ViewGroup) findViewById(R.id.view_top);      
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);     
        tv_save = (TextView) findViewById(R.id.tv_save);   

        tv_btn_input_date = (TextView) findViewById(R.id.tv_btn_input_date);        
        tv_btn_is_solar = (TextView) findViewById(R.id.tv_btn_is_solar);          
        // The solar toggle stays hidden; its click listener further down is empty.
        tv_btn_is_solar.setVisibility(View.GONE);
        tv_btn_input_font = (TextView) findViewById(R.id.tv_btn_input_font);  
        iv_btn_color = (ImageView) findViewById(R.id.iv_btn_color);    
        et_btn_input_text = (BackPressEditText) findViewById(R.id.et_btn_input_text); 
        iv_btn_emoji = (ImageView) findViewById(R.id.iv_btn_emoji);     
        view_edit = (ViewGroup) findViewById(R.id.view_edit);         

        showPopupHeight = (int)(SizeUtil.getScreenSize(mActivity).y * 0.7);    

        return true;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // `afterCalculatorHeight` receives the `calTextDto` captured by the constructor, and all
        // listener wiring happens only once that posted runnable runs.
        super.onCreate(savedInstanceState);

        // UI를 그린 후 사이즈를 측정하기 위해
        view_top.post(new Runnable() {
            @Override
            public void run() {
                // 높이 계산 후 해야함
                afterCalculatorHeight(calTextDto);
            }
        });
    }

    /**
     * showPopupHeight를 적용한 뒤 임시 데이터를 만들고 각 뷰와 리스너를 설정한다.
     */
    private void afterCalculatorHeight(CalTextDto calTextDto){
        // The shared item can be cleared between construction and this posted call; if so, the
        // dialog stays open with no listeners.
        if(CalEditActivity1.sCalEditItem == null) return;

        // `imm` is only set from here on; `keyDown` and `keyboardHide` check it for null, so calls
        // before this point do nothing.
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        view_content.getLayoutParams().height = showPopupHeight;

        // 편집 모드에 따라 임시 데이터를 준비함
        if(editMode == EDIT_MODE_DATA_EDIT){
            // An edit request without an entry returns before the panels and listeners are
            // created.
            if(calTextDto == null) return;

            tv_title.setText(R.string.cal_add_schedule_title_edit);
            tv_save.setText(R.string.cal_edit_add_schedule_edit);
            // Editing starts with the save button enabled. The add branches start it disabled; the
            // button is handed to `CalEditOnTextWatcher` below together with the entry and the
            // text field.
            tv_save.setEnabled(true);

            // 임시 데이터 저장
            tempSaveCalTextDto = calTextDto.copy(calTextDto.getsSessionId(), calTextDto.getsTextId());
            et_btn_input_text.setText(tempSaveCalTextDto.getsText());
        }else if(editMode == EDIT_MODE_DATA_ADD){
            // 새로운 데이터 추가 시, 저장 버튼 비활성화, [추가] 텍스트 변경,
            tv_save.setText(R.string.cal_edit_add_schedule_add);
            tv_save.setEnabled(false);

            // 임시 데이터 생성 및 단축날짜, 최근 사용한 정보 입력(폰트, 색상 등)
            tempSaveCalTextDto = new CalTextDto(CalEditActivity1.sCalEditItem, CalEditActivity1.sStartPosition);
            tempSaveCalTextDto.setnTextColor(mActivity.selectedFontColor);
            if(!TextUtils.isEmpty(mActivity.selectedFontName))
                tempSaveCalTextDto.setTextFont(mActivity.selectedFontName, mActivity.selectedFontNameEng);
        }else if(editMode == EDIT_MODE_DATA_ADD_EMPTY){

            // The caller's object is used directly, so edits made in the panels change it even if
            // the dialog is cancelled.
            tempSaveCalTextDto = calTextDto;

            // 새로운 데이터 추가 시, 저장 버튼 비활성화, [추가] 텍스트 변경,
            tv_save.setText(R.string.cal_edit_add_schedule_add);
            tv_save.setEnabled(false);

            // 최근 사용한 정보 입력(폰트, 색상 등)
            tempSaveCalTextDto.setnTextColor(mActivity.selectedFontColor);
            if(!TextUtils.isEmpty(mActivity.selectedFontName))
                tempSaveCalTextDto.setTextFont(mActivity.selectedFontName, mActivity.selectedFontNameEng);
        }


        // These calls read `tempSaveCalTextDto`, so they must run after the mode branch.
        // `getSelectFontApi` looks up the list entry whose file name matches the entry's font;
        // when nothing matches, `setFont(null)` applies the default label and typeface.
        setIvColor();
        setFont(getSelectFontApi());
        setIvEmoji();
        setTvDate();
        // Builds the four panel views, each bound to the same working entry, before any
        // `addViewMode` call can place one in `view_edit`.
        initAddView();


        // 이전에 누른 것으로 대체 추가하기위해  ,, 또는 초기화 때문에 그런
        tempKeyboardBeforeMode = MODE_DATE;


        
        // The same watcher instance is passed to the keyboard listener below, so both work on the
        // same entry, field and save button.
        CalEditOnTextWatcher textWatcher = new CalEditOnTextWatcher(tempSaveCalTextDto, et_btn_input_text, tv_save);
        et_btn_input_text.addTextChangedListener(textWatcher);


        // 키보드 업데이트시
        View getContentView = findViewById(android.R.id.content);
        // This is the full root view height. It is given to the listener as the
        // reference height for detecting the keyboard.
        int activityHeight = mActivity.getWindow().getDecorView().findViewById(android.R.id.content).getRootView().getHeight();
        // The listener receives the root view height as its reference, plus the text field and the
        // watcher.
        CalKeyboard_OnGlobalLayoutListener keyboard_onGlobalLayoutListener = new CalKeyboard_OnGlobalLayoutListener(activityHeight, et_btn_input_text, textWatcher);

        keyboard_onGlobalLayoutListener.addListenerKeyUpDown(new CalKeyboard_OnGlobalLayoutListener.Keyboard_OnGlobalLayoutListenerCallback() {
            @Override
            public void checkKeyboard(boolean isKeyUp1, int keyboardHeight, int activityHeight) {
                // 키보드 상태 저장
                isKeyUp = isKeyUp1;

                // Example: with the colour panel open, the user taps the text field.
                // `tempKeyboardBeforeMode` becomes color and `selectMode` becomes key, so
                // `view_edit` is emptied. When the keyboard later goes down, color differs from
                // key and the colour panel is restored.
                if(isKeyUp){
                    // 키보드가 올라갔을 때
                    Log.d(TAG, "checkKeyboard keyUp");

                    View getCurrentFocus = getCurrentFocus();

                    tempKeyboardBeforeMode = selectMode;       // 키보드가 꺼졌을 때를 대비하기 위함

                    if(getCurrentFocus == et_btn_input_text){
                        selectMode = MODE_KEY;
                    }else{
                        selectMode = MODE_DATE;
                    }

                    // selectMode != tempKeyboardBeforeMode 이렇게 해야함
                    if(!Objects.equals(tempKeyboardBeforeMode, selectMode)){
                        addViewMode(selectMode);
                    }
                }else{
                    Log.d(TAG, "checkKeyboard keyDown");

                    // Restores the panel saved when the keyboard came up, or the one a button
                    // stored before calling `keyDown`; nothing changes if it is already shown.
                    if(!Objects.equals(tempKeyboardBeforeMode, selectMode)){
                        addViewMode(tempKeyboardBeforeMode);
                    }

                }
            }
        });

        ViewTreeObserver getTreeObserver = getContentView.getViewTreeObserver();
        getTreeObserver.addOnGlobalLayoutListener(keyboard_onGlobalLayoutListener);


        // Any touch that starts on the decor view tries to hide the keyboard and is always
        // consumed, even when no keyboard is up.
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    // 이 경우 뒤로 누르는 경우 발생 등
                    keyDown();
                    return true;
                }

                return false;
            }
        });

        // Touches on `view_parent` are consumed only while the input method reports active;
        // otherwise they pass through to the child views.
        view_parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(imm != null && imm.isActive()) {
                    keyDown();
                    return true;
                }

                return false;
            }
        });


        // 취소 버튼 한 경우
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result from `AndroidUtils.processBtnLock_()` makes the click do nothing.
                if(AndroidUtils.processBtnLock_()) return;

                // Hides the keyboard before dismissing, so the global layout listener does not
                // switch panels on a closing dialog.
                if(isKeyUp) keyDown();
                dismiss();
            }
        });

        // 저장 버튼 한 경우
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike cancel, save has no button-lock check. `actSave` may leave the dialog
                // open when it finds a duplicate date.
                if(isKeyUp) keyDown();

                actSave();
            }
        });

        // 날짜 클릭
        tv_btn_input_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each panel button follows the same pattern. It ignores a tap on the panel
                // already shown. With the keyboard up it stores its mode and hides the keyboard,
                // and the keyboard-down callback then calls `addViewMode`. With the keyboard down
                // it switches the panel directly.
                if(Objects.equals(selectMode, MODE_DATE)) return;

                if(isKeyUp){
                    // 키보드가 올라가 있는 상태면
                    tempKeyboardBeforeMode = MODE_DATE;

                    keyDown();
                }else{
                    // 키보드가 내려간 상태면
                    addViewMode(MODE_DATE);
                }
            }
        });

        tv_btn_input_font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the date button, targeting the font panel.
                if(Objects.equals(selectMode, MODE_FONT)) return;

                if(isKeyUp){
                    // 키보드가 올라가 있는 상태면
                    tempKeyboardBeforeMode = MODE_FONT;

                    keyDown();
                }else{
                    // 키보드가 내려간 상태면
                    addViewMode(MODE_FONT);
                }
            }
        });


        iv_btn_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the date button, targeting the colour panel.
                if(Objects.equals(selectMode, MODE_COLOR)) return;

                if(isKeyUp){
                    // 키보드가 올라가 있는 상태면
                    tempKeyboardBeforeMode = MODE_COLOR;

                    keyDown();
                }else{
                    // 키보드가 내려간 상태면
                    addViewMode(MODE_COLOR);
                }
            }
        });

        iv_btn_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the date button, targeting the emoji panel.
                if(Objects.equals(selectMode, MODE_EMOJI)) return;

                if(isKeyUp){
                    // 키보드가 올라가 있는 상태면
                    tempKeyboardBeforeMode = MODE_EMOJI;

                    keyDown();
                }else{
                    // 키보드가 내려간 상태면
                    addViewMode(MODE_EMOJI);
                }
            }
        });

        tv_btn_is_solar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // Edit and add-empty modes place the date panel without `addViewMode`, so `keyboardHide`
        // is not called. They then focus the text field and request the keyboard 30 ms later, and
        // the keyboard-up callback then switches `selectMode` to key. Plain add mode opens the
        // date panel through `addViewMode`.
        if(editMode == EDIT_MODE_DATA_EDIT || editMode == EDIT_MODE_DATA_ADD_EMPTY){
            selectMode = MODE_DATE;
            addEditViewDataPicker();

            et_btn_input_text.requestFocus();
            et_btn_input_text.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(et_btn_input_text, 0);
                }
            }, 30);
        }else if(editMode == EDIT_MODE_DATA_ADD){
            addViewMode(MODE_DATE);
        }
    }



    /**
     * 키보드 내리기
     */
    private void keyDown(){
        // Does nothing unless the input method is active and something has focus. Focus is cleared
        // before hiding so a later keyboard-up finds no focused field.
        if(imm != null && imm.isActive()) {
            Log.d(TAG, "keyDown");

            // onGlobalLayoutListener 를 관리하기 위해
            // 가능한 포커스가 애디트 내에 있으므로 ,,, 포커스 제거함.
            View currentFocus = getCurrentFocus();
            if(currentFocus != null){
                currentFocus.clearFocus();    // 추후 키보드 다시 올라와도 포커스 제거
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }

        }
    }


    /**
     * 각각 뷰에 대해 초기화 함
     */
    private void initAddView(){
        // 데이터 피커뷰
        dataPickerView = new DataPickerView(mActivity, tempSaveCalTextDto, new DataPickerView.ChangeDateInterface() {
            @Override
            public void select(int selectYear, int selectMonth, int selectDay, int firstDayOfWeek) {
                // Resolves the front page for the chosen year and month and the calendar position
                // of the chosen day. If any lookup returns null, the entry and the date label stay
                // unchanged.
                if(CalEditActivity1.sCalEditItem == null) return;

                CalPageDto findCalPageDto = CalEditActivity1.sCalEditItem.getPageDto(selectYear, selectMonth, "front");
                if(findCalPageDto == null) return;

                // 달력의 정보의 위치로 대처하기 위해
                CalTextPositionDto calposition = findCalPageDto.getCalPosition(selectDay);
                if(calposition == null) return;

                tempSaveCalTextDto.setYear(selectYear);
                tempSaveCalTextDto.setMonth(selectMonth);
                // Stores the position's displayed day string rather than the picker's `selectDay`
                // number, so `setTvDate` can find the same position again.
                tempSaveCalTextDto.setDayStr(calposition.getDayStr());   // 표시되는 데이터를 사용


                setTvDate();
            }
        });

        // 이모지뷰
        calEditEmojiView = new CalEditEmojiView(mActivity, tempSaveCalTextDto, new CalEmojiAdapter.CalEmojiAdapterCallback() {
            @Override
            public void click(ResponseEmoji.Result stamp) {
                // A null stamp clears the emoji id to an empty string, which `setIvEmoji` shows as
                // the default emoji icon.
                if(stamp != null){
                    tempSaveCalTextDto.emojiID = stamp.STAMP_ID;
                }else{
                    tempSaveCalTextDto.emojiID = "";
                }

                setIvEmoji();
            }
        });


        // 색상뷰
        calEditColorView = new CalEditColorView(mActivity, tempSaveCalTextDto, new CalColorAdapter.CalendarColorAdapterCallback() {
            @Override
            public void selectColor(int selectColor) {
                // The new colour goes into the working entry, and `setIvColor` then repaints both
                // the button and the text field.
                tempSaveCalTextDto.setnTextColor(selectColor);

                setIvColor();
            }
        });


        // 폰트뷰
        calEditFontView = new CalEditFontView(mActivity, tempSaveCalTextDto, new CalFontsListAdapter.OnClickFontCallback() {
            @Override
            public void onClickFont(ResponseFontsList.FontsListInfo infoInfo) {

                // A null font info resets the entry to the default font, but only when the font
                // list has been loaded.
                setFont(infoInfo);

            }
        });
    }


    /**
     * 추가 혹은 수정 관련 처리
     */
    private void actSave(){
        // Without the shared item, the individual view fragment or the schedule fragment, nothing
        // is saved and the dialog stays open.
        CalIndividualViewFragment calIndividualViewFragment = mActivity.getIndividualViewFragment();
        if(CalEditActivity1.sCalEditItem == null || calIndividualViewFragment == null || calEditScheduleFragment == null) return;


        ArrayList<CalTextDto> mTextArray = CalEditActivity1.sCalEditItem.getmTextArray();
        if(editMode == EDIT_MODE_DATA_EDIT){
            // 이 경우는 목록을 눌러 편집이 들어오는 경우임 ,, 즉 기존에 존재해야 하는 데이터권

            // 1. 수정하려는 년, 월, 날짜에 이미 데이터가 있는지 확인
            CalTextDto selectDto = null;
            // The list entry with the same text id is the one being edited, so it is taken as the
            // target and skipped in the date comparison. Any other entry with the same year, month
            // and front day stops the save with a popup. Example: moving entry A onto the day
            // already held by entry B is refused.
            for(int i=0; i<mTextArray.size(); i++){
                CalTextDto calTextDto1 = mTextArray.get(i);

                // 있는 데이터
                if(calTextDto1.getsTextId().equals(tempSaveCalTextDto.getsTextId())){
                    selectDto = calTextDto1;
                    continue;
                }

                // 더이상 비교할 필요가 없음  만약 찾았어
                if(calTextDto1.getYear() == tempSaveCalTextDto.getYear() && calTextDto1.getMonth() == tempSaveCalTextDto.getMonth() && calTextDto1.getDayFrontInt() == tempSaveCalTextDto.getDayFrontInt()){
                    PopupUtil.showBasicPopup(mActivity, mActivity.getResources().getString(R.string.cal_edit_add_schedule_already_exists), mActivity.getResources().getString(R.string.zx_ok), "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, null, PopupBase.UI_MODE_OPTION);

                    return;
                }
            }


            // 수정할 기존 데이터를 찾지 못한 경우
            if(selectDto == null) return;


            // 3. 달의 범위 벗어났는지 확인
            if(CalendarUtils.checkIsOutSchedule(mActivity, CalEditActivity1.sCalEditItem, tempSaveCalTextDto)){
                PopupUtil.showBasicPopup(mActivity, mActivity.getResources().getString(R.string.cal_add_schedule_out_bound));
            }


            // 4. 텍스트 폰트 정보 임시 저장
            mActivity.setSelectedFont(tempSaveCalTextDto.sTextFont, tempSaveCalTextDto.sTextFontEng);
            mActivity.selectedFontColor = tempSaveCalTextDto.nTextColor;


            // 5. 동기화를 위한 기존 데이터 수정 진행
            selectDto.setData(tempSaveCalTextDto);
            CalTextDto.sortTextDateLong(mTextArray);
            
            calIndividualViewFragment.insertOrUpdateTextDto(selectDto, "update");

            // UI 업데이트
            calEditScheduleFragment.setVisibleTvNoSchedule();
            // After the list changes, the schedule list is refreshed and scrolled to the saved
            // entry.
            calEditScheduleFragment.scheduleAdapter.notifyDataSetChanged();
            calEditScheduleFragment.scheduleAdapter.scroll(tempSaveCalTextDto);

            dismiss();
        }else if(editMode == EDIT_MODE_DATA_ADD || editMode == EDIT_MODE_DATA_ADD_EMPTY){
            // 이 경우는 추가하는 경우임 ,, 즉 새로운 데이터가 들어오는 경우

            // 1. 추가하려는 년, 월, 날짜에 이미 데이터가 있는지 확인
            for(int i=0; i<mTextArray.size(); i++){
                CalTextDto calTextDto1 = mTextArray.get(i);

                // 더이상 비교할 필요가 없음  만약 찾았어
                if(calTextDto1.getYear() == tempSaveCalTextDto.getYear() && calTextDto1.getMonth() == tempSaveCalTextDto.getMonth() && calTextDto1.getDayFrontInt() == tempSaveCalTextDto.getDayFrontInt()){
                    PopupUtil.showBasicPopup(mActivity, mActivity.getResources().getString(R.string.cal_edit_add_schedule_already_exists));
                    return;
                }
            }


            // 2. 달의 범위 벗어났는지 확인
            if(CalendarUtils.checkIsOutSchedule(mActivity, CalEditActivity1.sCalEditItem, tempSaveCalTextDto)){
                PopupUtil.showBasicPopup(mActivity, mActivity.getResources().getString(R.string.cal_add_schedule_out_bound));
            }

            // 3. 텍스트 폰트 정보 임시 저장
            mActivity.setSelectedFont(tempSaveCalTextDto.sTextFont, tempSaveCalTextDto.sTextFontEng);
            mActivity.selectedFontColor = tempSaveCalTextDto.nTextColor;

            // 4. 기존 데이터 추가 진행
            mTextArray.add(tempSaveCalTextDto);
            CalTextDto.sortTextDateLong(mTextArray);

            calIndividualViewFragment.insertOrUpdateTextDto(tempSaveCalTextDto, "insert");

            // UI 업데이트
            calEditScheduleFragment.setVisibleTvNoSchedule();
            calEditScheduleFragment.scheduleAdapter.notifyDataSetChanged();
            calEditScheduleFragment.scheduleAdapter.scroll(tempSaveCalTextDto);

            dismiss();
        }
    }


    /**
     * 이 메소드로 각각의 메소드 호출
     */
    private void addViewMode(String selectMode){
        // Records the mode and empties `view_edit`, then adds the matching panel. The keyboard is
        // hidden for every panel mode but not for MODE_KEY. An unknown mode leaves `view_edit`
        // empty.
        this.selectMode = selectMode;
        view_edit.removeAllViews();

        if(Objects.equals(selectMode, MODE_DATE)){
            addEditViewDataPicker();

            keyboardHide();
        }else if(Objects.equals(selectMode, MODE_FONT)){
            addEditViewFont();

            keyboardHide();
        }else if(Objects.equals(selectMode, MODE_COLOR)){
            addEditViewColor();

            keyboardHide();
        }else if(Objects.equals(selectMode, MODE_KEY)){
            // 키보드 모드는 추가할 뷰 없음
        }else if(Objects.equals(selectMode, MODE_EMOJI)){
            addEditViewEmoji();

            keyboardHide();
        }
    }

    /**
     * 만약 키보드가 존재한다면 ... 숨김
     */
    private void keyboardHide(){
        // Unlike `keyDown`, this hides the keyboard using the text field's window token whatever
        // view has focus, then clears the field's focus.
        if(et_btn_input_text != null && imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(et_btn_input_text.getWindowToken(), 0);
            et_btn_input_text.clearFocus();    // 이거 해줘야지 다시 키보드 살아나도 포커스안대어 있음
        }
    }


    /**
     * 실제 이모지 부분 화면에 추가
     */
    private void addEditViewEmoji(){
        // Each `addEditView` method clears the container itself, so it can also be called directly
        // without going through `addViewMode`.
        view_edit.removeAllViews();

        if(calEditEmojiView != null){
            view_edit.addView(calEditEmojiView);
        }
    }


    /**
     * 실제 색상 부분 화면에 추가
     */
    private void addEditViewColor(){
        view_edit.removeAllViews();

        if(calEditColorView != null){
            view_edit.addView(calEditColorView);
        }
    }


    /**
     * 실제 폰트 부분 화면에 추가
     */
    private void addEditViewFont(){
        view_edit.removeAllViews();

        if(calEditFontView != null){
            view_edit.addView(calEditFontView);
        }
    }


    /**
     * 실제 날짜 부분 화면에 추가
     */
    private void addEditViewDataPicker(){
        view_edit.removeAllViews();

        if(dataPickerView != null){
            view_edit.addView(dataPickerView);
        }
    }


    /**
     * 스케줄정보 날짜 클릭 시 ... 텍스트 변경을 변경함
     */
    private void setTvDate(){
        // Finds the calendar position from the entry's year, month and day string and shows its
        // day string. A null lookup leaves the label unchanged.
        if(CalEditActivity1.sCalEditItem == null) return;


        int selectYear = tempSaveCalTextDto.getYear();
        int selectMonth = tempSaveCalTextDto.getMonth();
        String selectDay = tempSaveCalTextDto.getDayStr();

        // 달력의 정보의 위치로 대처하기 위해
        CalTextPositionDto calposition = CalEditActivity1.sCalEditItem.getTextPositionDto(selectYear, selectMonth, selectDay);
        if(calposition == null) return;

        tv_btn_input_date.setText(calposition.getDayStr());
    }


    /**
     * 이모지 아이콘 변경
     */
    private void setIvEmoji(){
        if(mActivity.isFinishing()) return;

        // A failing path lookup is recorded to Crashlytics and handled like an empty path, which
        // shows the default emoji drawable.
        String emojiId = tempSaveCalTextDto.getEmojiId();

        String emojiPath = null;
        try {
            emojiPath = GetEmojiManager.getEmojiPath(emojiId);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // 이모지가 존재하지 않는 경우
        if (TextUtils.isEmpty(emojiPath)) {
            Glide.with(mActivity).load(R.drawable.calendar_default_emoji).into(iv_btn_emoji);
        } else {
            Glide.with(mActivity).load(emojiPath).into(iv_btn_emoji);
        }
    }


    /**
     * 선택된 색상으로 버튼 변경
     */
    private void setIvColor(){
        if(mActivity.isFinishing()) return;

        // The colour button shows the raw stored colour, while the text field uses the colour
        // returned by `getTextColor_NotWhite`.
        iv_btn_color.setBackgroundColor(tempSaveCalTextDto.getnTextColor());

        // 흰색좀 때문에
        int tempColor = CalendarUtils.getTextColor_NotWhite(mActivity, tempSaveCalTextDto.getnTextColor());
        et_btn_input_text.setTextColor(tempColor);
    }


    /**
     * 서버에서 가져온 폰트 정보로 설정
     */
    private void setFont(ResponseFontsList.FontsListInfo info){  

        // A non-null info stores its file name and English face name in the entry and shows its
        // face name and typeface. A null info resets to empty font names and the default typeface
        // only when the font list is loaded; otherwise nothing changes.
        if(info != null){
            tempSaveCalTextDto.setTextFont(info.filename, info.facenameEng);

            tv_btn_input_font.setText(info.facename);
            et_btn_input_text.setTypeface(info.getTypeFace(mActivity));
        }else{
            // 이 경우는 디폴트
            if(GetFontListManager.arrayFontsList != null){
                tempSaveCalTextDto.setTextFont("", "");

                tv_btn_input_font.setText(R.string.cal_add_font_default);
                et_btn_input_text.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    /**
     * 폰트처리 위해
     */
    private ResponseFontsList.FontsListInfo getSelectFontApi(){
        // Linear search comparing each font's file name to the entry's font. It returns null when
        // the list is not loaded or nothing matches.
        if(GetFontListManager.arrayFontsList == null) return null;

        for(int i=0; i< GetFontListManager.arrayFontsList.size(); i++){
            ResponseFontsList.FontsListInfo fontsListInfo = GetFontListManager.arrayFontsList.get(i);
            String fontName = tempSaveCalTextDto.getTextFont();
            if(fontsListInfo.filename.equals(fontName)){
                return fontsListInfo;
            }
        }

        return null;
    }


    @Override
    public void dismiss() {
        // Empties the panel container and clears the static flag before the normal dismiss.
        view_edit.removeAllViews();
        isShowing = false;

        super.dismiss();
    }
}
