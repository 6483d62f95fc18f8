/*
 * Shows a bottom-sheet color picker that the constructor builds and displays. When OK is tapped,
 * it reports one opaque color, together with the caller's apply mode, through SelectColorCallback.
 * Three inputs feed the shared selectedColor: a linked pair of GradientViews (top for color,
 * bottom for brightness), a grid of eleven random swatches plus a reshuffle button handled by
 * setItemClick, and a six-digit hex field filtered by a TextWatcher. Moving either gradient clears
 * the swatch checkmark through clearSelectColorState. The starting color is a built-in default,
 * overridden by the first hex string saved in CollagePref, which the OK handler writes back.
 */
package com.fenrorex._6_collage.dialog.colorpicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex._6_collage.mode.ColorMode;
import com.fenrorex._6_collage.utils.collage_data.CollagePref;
import com.fenrorex._6_collage.view.GradientView;
import com.fenrorex.dialog.BottomDialog;
import com.fenrorex.utils.size.SizeUtil;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Pattern;

public class ColorPickerDialog extends BottomDialog {
    private ColorPickerAdapter adapter;

    /**
     * Receives the chosen color with alpha forced to 0xFF, along with the mode passed to the
     * constructor.
     */
    public interface SelectColorCallback {
        void onSelectColor(int color, ColorMode.ApplyMode mode);
    }

    public GradientView mTop,mBottom;

    private String TAG = "ColorPickerDialog";
    private RecyclerView recycler_color;
    /**
     * Index of the checked swatch in items, or -1 when none is checked; prePosition keeps the
     * previous index so both rows can be redrawn.
     */
    private int selectedPosition = -1;
    private int prePosition = -1;
    private Activity mActivity;
    private TextView tv_hint_shop;
    private boolean keyboardListenersAttached = false;
    private ArrayList<Integer> items = new ArrayList<>();
    private ViewGroup btn_close;
    private TextView btn_ok;
    private int selectedColor;
    private View view_priv;
    private SelectColorCallback selectColorCallback;
    private EditText edit_hexcode;
    private ImageButton btn_keyboard;
    protected InputMethodManager imm;
    /**
     * Last accepted filtered hex text, at most six characters, which is restored when an edit
     * would make the text longer.
     */
    String beforeText = "";
    private ColorMode.ApplyMode mMode = ColorMode.ApplyMode.NONE;

    public ColorPickerDialog(Activity activity, ColorMode.ApplyMode mode, SelectColorCallback callback) {
        super(activity, R.layout.dialog_colorpicker);
        mActivity = activity;
        this.mMode = mode;
        this.selectColorCallback = callback;
        // Pan mode keeps the hex field visible above the soft keyboard without resizing the sheet.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        init();
        show();
    }

    private void init(){
        tv_hint_shop = (TextView) findViewById(R.id.tv_hint_shop);
        view_priv = findViewById(R.id.view_priv);
        edit_hexcode = findViewById(R.id.edit_hexcode);
        btn_keyboard = findViewById(R.id.btn_keyboard);
        recycler_color = findViewById(R.id.recycler_color);
        btn_close = findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
        btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Drops the alpha byte and reformats the color as six hex digits: 0xFF6442CB
                    // becomes 0x6442CB, then "6442CB", and parseColor("#6442CB") yields the opaque
                    // 0xFF6442CB; setInitColor later reads back these same digits.
                    int color = selectedColor & 0xFFFFFF ;
                    String colorStr = String.format("%06X", color);
                    int ncolor = Color.parseColor("#"+colorStr);
                    CollagePref.getInstance().setSelectedColor(colorStr);
                    selectColorCallback.onSelectColor(ncolor, mMode);
                }
                catch (Exception e){
                    Log.d(TAG,e.toString());
                }
                dismiss();
            }
        });

        mTop = (GradientView) findViewById(R.id.top);
        mBottom = (GradientView) findViewById(R.id.bottom);
        // Links the two gradients so the bottom one shows brightness for the top one's color;
        // selectedColor follows the bottom listener, not the top one.
        mTop.setBrightnessGradientView(mBottom);

        mBottom.setOnColorChangedListener(new GradientView.OnColorChangedListener() {
            @Override
            public void onColorChanged(GradientView gradientView, int color) {
                selectedColor = color;

                // Formats the low 24 bits as "#RRGGBB" and strips the '#', giving the same six
                // digits the hex field accepts.
                String colorStr = String.format("#%06X", (0xFFFFFF & color)).substring(1).toUpperCase();
                edit_hexcode.setText(colorStr);

                view_priv.setBackgroundColor(color);

                clearSelectColorState();
            }
        });

        mTop.setOnColorChangedListener(new GradientView.OnColorChangedListener() {
            @Override
            public void onColorChanged(GradientView gradientView, int color) {
                clearSelectColorState();
            }
        });

        edit_hexcode.addTextChangedListener(textWatcher);
        // Built-in starting color, which setInitColor replaces when a saved color exists.
        selectedColor = 0xff6442cb;
        mTop.setColor(selectedColor);
        // Items must be filled before the adapter is created, because the adapter keeps this same
        // list.
        setRandomColor();

        adapter = new ColorPickerAdapter(mActivity, this, items);
        recycler_color.setLayoutManager(new GridLayoutManager(mActivity, 4));
        recycler_color.setAdapter(adapter);

        btn_keyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_hexcode.setFocusableInTouchMode(true);
                edit_hexcode.requestFocus();
                // imm is assigned later in init, and these listeners read it only when tapped,
                // after init has finished.
                imm.showSoftInput(edit_hexcode, 0);
            }
        });

        edit_hexcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_hexcode.setFocusableInTouchMode(true);
                edit_hexcode.requestFocus();
                imm.showSoftInput(edit_hexcode, 0);
            }
        });

        imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        edit_hexcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action applies the typed code; returning false below leaves the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE && imm.isActive()) {
                    edit_hexcode.setFocusableInTouchMode(false);
                    edit_hexcode.clearFocus();
                    imm.hideSoftInputFromWindow(edit_hexcode.getWindowToken(), 0);

                    String colorStr = edit_hexcode.getText().toString().trim().toUpperCase();
                    // Shorter input is ignored; because the watcher keeps only hex digits, "#FF"
                    // plus six of them parses as an opaque ARGB color.
                    if (colorStr.length() == 6) {
                        int color = Color.parseColor("#FF" + colorStr);

                        if (mTop != null && mBottom != null) {
                            // Resets the brightness gradient before applying the color, in the
                            // same way setItemClick does.
                            mBottom.setBrightnessInit();
                            mTop.setColor(color);
                        }
                    }
                }
                return false;
            }
        });

        setInitColor();

        attachKeyboardListeners();
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Removes the layout listener only if attachKeyboardListeners registered it, because
        // rootview is unset otherwise.
        if (keyboardListenersAttached) {
            rootview.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
    }

    private void setRandomColor(){
        // Clears the list in place rather than replacing it, because the adapter holds this same
        // reference.
        items.clear();
        // Adds eleven random opaque colors, then WHITE in the twelfth slot; the adapter draws that
        // last slot as the reshuffle button, so the WHITE value is never shown.
        for(int i=0;i<11;i++) {
            Random rnd = new Random();
            int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            items.add(color);
        }
        items.add(Color.WHITE);
    }

    public void setItemClick(int position){
        // The last index is the reshuffle button, and any other index is a swatch. For example,
        // tapping 3 after 7 sets prePosition to 7 and selectedPosition to 3, then rebinds rows 7
        // and 3.
        if(position != items.size()-1) {
            int color = items.get(position);
            if (mTop != null && mBottom != null) {
                mBottom.setBrightnessInit();
                mTop.setColor(color);
            }
            prePosition = selectedPosition;
            selectedPosition = position;
            if(prePosition != -1)
                adapter.notifyItemChanged(prePosition);
            if(selectedPosition != -1)
                adapter.notifyItemChanged(selectedPosition);
        }
        else{
            // A reshuffle replaces every swatch, so the selection is dropped and the whole grid is
            // rebound.
            setRandomColor();
            prePosition = -1;
            selectedPosition = -1;
            adapter.notifyDataSetChanged();
        }
    }

    private void clearSelectColorState(){
        // Copies the indices before resetting them so the old rows can still be rebound afterward.
        int prePosition = this.prePosition;
        int selectedPosition = this.selectedPosition;
        this.prePosition = -1;
        this.selectedPosition = -1;
        if(prePosition != -1) adapter.notifyItemChanged(prePosition);
        if(selectedPosition != -1) adapter.notifyItemChanged(selectedPosition);
    }

    @Override
    public void onBackPressed() {
        android.util.Log.d("test","onBackPressed event");
        // Hides the keyboard and drops focus before the default back handling closes the dialog.
        edit_hexcode.setFocusableInTouchMode(false);
        edit_hexcode.clearFocus();
        imm.hideSoftInputFromWindow(edit_hexcode.getWindowToken(), 0);
        super.onBackPressed();
    }

    private View rootview;

    protected void attachKeyboardListeners() {
        // Guards against registering the same listener twice; dismiss reads this same flag to
        // decide whether to remove it.
        if (keyboardListenersAttached) {
            return;
        }

        rootview = findViewById(R.id.rootview);
        rootview.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

        keyboardListenersAttached = true;
    }

    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // Only measures; keyboard show/hide is not acted upon
            rootview.getRootView().getHeight();
            SizeUtil.getScreenSize(mActivity);
        }
    };

    /**
     * 16진수 문자 입력 확인
     */
    final TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after)
        {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count)
        {
            // Detaches itself while rewriting the text, because clear, append and setText would
            // otherwise re-enter this method; it is reattached at the end.
            edit_hexcode.removeTextChangedListener(this);

            String temp = s.toString();

            StringBuffer new_temp = new StringBuffer();
            int charRemoveNum = 0;
            for (int i = 0; i < temp.length(); i++) {
                String regEx = "[a-fA-F0-9]";
                // Keeps only 0-9, a-f and A-F, counting every character that is dropped.
                if (Pattern.matches(regEx, temp.subSequence(i, i + 1))) {
                    new_temp.append(temp.subSequence(i, i + 1));
                }
                else{
                    charRemoveNum++;
                }
            }

            String temp_s = new_temp.toString();
            if(temp_s.length() == 0){
                tv_hint_shop.setTextColor(mActivity.getResources().getColor(R.color.edit_hint));
            }
            else{
                tv_hint_shop.setTextColor(mActivity.getResources().getColor(R.color.text_color));
            }

            // Six or fewer digits are accepted and uppercased; more digits restore beforeText with
            // the cursor at its end.
            if (temp_s.length() <= 6) {
                edit_hexcode.getText().clear();
                edit_hexcode.append(new_temp.toString().toUpperCase());

                try {
                    // Places the cursor after the inserted text, minus the dropped characters.
                    // Typing "G" after "AB" gives start 2, count 1 and one removal, so the cursor
                    // stays at 2. An out-of-range index is caught and logged.
                    edit_hexcode.setSelection(start + count - charRemoveNum);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }

                beforeText = temp_s;
            }
            else {
                edit_hexcode.setText(beforeText.toUpperCase());
                edit_hexcode.setSelection(beforeText.length());
            }

            // Decodes the accepted digits into selectedColor without alpha: "6442CB" gives
            // 0x6442CB, and "FF" gives 0xFF. The OK handler masks alpha anyway, and an empty field
            // leaves selectedColor unchanged.
            if(!TextUtils.isEmpty(beforeText))  selectedColor = Integer.decode("0x" + beforeText.toUpperCase());
            edit_hexcode.addTextChangedListener(this);
        }

        public void afterTextChanged(Editable s)
        {
        }
    };

    /**
     * Uses only the first saved entry, expected as hex digits without '#' in the form the OK
     * handler stores; an empty list keeps the current selectedColor.
     */
    public void setInitColor(){
        ArrayList<String> arrColor = CollagePref.getInstance().getSelectedColor();
        if(arrColor.size() != 0){
            selectedColor = Color.parseColor("#"+arrColor.get(0));
            if(view_priv != null){
                view_priv.setBackgroundColor(selectedColor);
            }
            if(mTop != null){
                mTop.setColor(selectedColor);
            }
        }
    }
}
