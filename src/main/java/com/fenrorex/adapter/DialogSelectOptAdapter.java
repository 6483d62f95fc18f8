/*
 * Drives the rows of an option-picking list in one of two layouts chosen by OPT_MODE: COUNT shows
 * one row with minus and plus buttons around an editable count, and every other mode shows a
 * single-choice list with a check mark. Choices are written back into the shared OptData array and
 * reported through Callback.onClicked together with the mode. In count mode the field shows the
 * number with the zx_unit_photo suffix while unfocused. showKeyboard strips that suffix on focus
 * and hideKeyboard puts it back. The buttons and the text watcher keep the count between 1 and
 * 999.
 */
package com.fenrorex.adapter;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.model.OptData;
import com.fenrorex.network.request.RequestPhotoPriceMap;
import com.fenrorex.view.EditTextDisPatchKeyEvent;

public class DialogSelectOptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = "DialogSelectOptAdapter";
    private final InputMethodManager imm;
    private final ZXBaseSimpleActivity mActivity;
    private final Callback callback;
    /**
     * Stays false until the user presses a button or focuses the count field, so text set during
     * binding does not fire the callback from the watcher.
     */
    boolean isCountSet;
    private OptData[] optDataArr;
    private OPT_MODE mode;
    /**
     * The holder from the most recent onBindViewHolder; closeKeyboard reads it, so closeKeyboard
     * needs at least one bind to have happened first.
     */
    private RecyclerView.ViewHolder holder;
    private OnTextWatcherListener onTextChangeListener;

    public DialogSelectOptAdapter(InputMethodManager imm, ZXBaseSimpleActivity zxMainActivity, OptData[] optDataArr, OPT_MODE mode, Callback callback) {
        this.imm = imm;
        this.mActivity = zxMainActivity;
        this.optDataArr = optDataArr;
        this.mode = mode;
        this.callback = callback;
    }

    /**
     * Only acts in COUNT mode, where it casts the stored holder and runs hideKeyboard on its count
     * field; in list modes it does nothing.
     */
    public void closeKeyboard() {
        if (mode == OPT_MODE.COUNT) {
            OptCountHolder view = (OptCountHolder) holder;
            hideKeyboard(view.et_count);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The view type is ignored, so every row gets the layout chosen by mode.
        if (mode == OPT_MODE.COUNT) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.opt_count_view, null);
            holder = new OptCountHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.opt_list_view, null);
            holder = new OptListHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Captured as a final so the click listener below can use it.
        final int pos = holder.getAdapterPosition();
        this.holder = holder;
        if (mode == OPT_MODE.COUNT) {
            payLoadCount(holder);
        } else {
            OptListHolder view = (OptListHolder) holder;
            // In SIZE mode the stored value is a key into the price map, and the row shows that
            // entry's opt label instead of the raw value.
            if (mode == OPT_MODE.SIZE) {
                String key = optDataArr[pos].value;
                RequestPhotoPriceMap.PaperData orderSizePaperData = RequestPhotoPriceMap.getOrderSizePaperDataMap().get(key);
                view.tv_item.setText(orderSizePaperData.opt);
            } else {
                view.tv_item.setText(optDataArr[pos].value);
            }

            if (optDataArr[pos].isChecked)
                view.iv_check.setVisibility(View.VISIBLE);
            else
                view.iv_check.setVisibility(View.GONE);

            // The divider image is hidden only under the last row.
            if (pos == optDataArr.length - 1)
                view.iv_bottom.setVisibility(View.GONE);
            else
                view.iv_bottom.setVisibility(View.VISIBLE);

            view.rl_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single selection: only the clicked row becomes checked and fires the
                    // callback, and all others are cleared; the full rebind then redraws every
                    // check mark.
                    for (int i = 0; i < optDataArr.length; i++) {
                        if (i == pos) {
                            callback.onClicked(optDataArr[i].value, mode);
                            optDataArr[i].isChecked = true;
                        } else {
                            optDataArr[i].isChecked = false;
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Binds the count row and uses only optDataArr[0]; it installs the watcher, sets the starting
     * text, and wires the buttons, editor action and focus listener.
     */
    private void payLoadCount(RecyclerView.ViewHolder holder) {
        OptCountHolder view = (OptCountHolder) holder;
        view.et_count.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        onTextChangeListener = new OnTextWatcherListener(view);
        view.et_count.addTextChangedListener(onTextChangeListener); // text type 박스 입력시 0~999의 정수만 가능하게 하기 위한 listener

        // An empty stored value starts the field at 1. Otherwise the stored number is shown, e.g.
        // value "3" is shown as "3" followed by the unit suffix. The watcher sees this text, but
        // the callback is skipped while isCountSet is false.
        if (TextUtils.isEmpty(optDataArr[0].value)) {
            String temp = "1" + mActivity.getResources().getString(R.string.zx_unit_photo);
            view.et_count.setText(temp);
            setBtnEnable(view, 1);
        } else {
            String temp = optDataArr[0].value + mActivity.getResources().getString(R.string.zx_unit_photo);
            view.et_count.setText(temp);
            setBtnEnable(view, Integer.parseInt(optDataArr[0].value));
        }
        //더하기버튼
        view.btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.et_count.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS); // 입력상자로 설정
                // Parses the shown text by cutting at the unit suffix, and treats empty or 0 as 1.
                // It then increments unless the count is already 999. Example: "5"+unit parses to
                // 5 and is stored as "6"; at 999 the stored value is left unchanged.
                isCountSet = true;
                String edit = view.et_count.getEditableText().toString();
                edit = (TextUtils.isEmpty(edit)) ? "1" : edit;
                edit = (edit.contains(mActivity.getResources().getString(R.string.zx_unit_photo))) ? edit.split(mActivity.getResources().getString(R.string.zx_unit_photo))[0] : edit;
                edit = "" + Integer.parseInt(edit);
                edit = edit.equals("0") ? "1" : edit; // 0이면 1로 바꿔줌
                if (!edit.equals("999")) {
                    edit = String.valueOf(Integer.parseInt(edit) + 1);
                    optDataArr[0].value = edit;
                }
                // Clearing first makes the watcher see empty text, which it ignores, before the
                // new value is set.
                view.et_count.getEditableText().clear();
                view.et_count.setText(optDataArr[0].value + mActivity.getResources().getString(R.string.zx_unit_photo)); // (unit)매 붙히기
                // hideKeyboard reparses the text, re-adds the suffix and drops focus, so the field
                // ends in its unfocused display form.
                hideKeyboard(((OptCountHolder) holder).et_count);
                setBtnEnable(view, Integer.parseInt(optDataArr[0].value)); // plus, minus 버튼 클릭 가능 여부 set
            }
        });
        //빼기버튼
        view.btn_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.et_count.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS); // 입력상자로 설정
                isCountSet = true;
                String edit = view.et_count.getEditableText().toString();
                edit = (TextUtils.isEmpty(edit)) ? "1" : edit;
                edit = (edit.contains(mActivity.getResources().getString(R.string.zx_unit_photo))) ? edit.split(mActivity.getResources().getString(R.string.zx_unit_photo))[0] : edit;
                edit = "" + Integer.parseInt(edit);
                edit = edit.equals("0") ? "1" : edit;
                // Decrements unless the count is already 1, e.g. 4 becomes 3 and 1 stays 1.
                if (!edit.equals("1")) {
                    edit = String.valueOf(Integer.parseInt(edit) - 1);
                    optDataArr[0].value = edit;
                }
                view.et_count.setText(optDataArr[0].value + mActivity.getResources().getString(R.string.zx_unit_photo));
                hideKeyboard(((OptCountHolder) holder).et_count);
                setBtnEnable(view, Integer.parseInt(optDataArr[0].value)); // plus, minus 버튼 클릭 가능 여부 set
            }
        });
        // Called through EditTextDisPatchKeyEvent's key-dispatch hook; it leaves the field in
        // unfocused display form with the keyboard closed.
        view.et_count.setDisPatchKeyEventCallback(new EditTextDisPatchKeyEvent.DisPatchKeyEventCallback() {
            @Override
            public void dispatchKey() {
                view.et_count.clearFocus();
                hideKeyboard(view.et_count);
            }
        });
        view.et_count.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 완료 버튼 눌렀을때
                view.et_count.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                // While focused, showKeyboard has already removed the suffix, so the text is
                // parsed as a plain number; empty or 0 becomes 1 before it is stored.
                String edit = view.et_count.getEditableText().toString();
                edit = (TextUtils.isEmpty(edit)) ? "1" : edit;
                edit = "" + Integer.parseInt(edit);
                edit = edit.equals("0") ? "1" : edit;
                view.et_count.setText(edit + mActivity.getResources().getString(R.string.zx_unit_photo));
                optDataArr[0].value = edit;
                view.et_count.clearFocus();
                hideKeyboard(view.et_count);
                // Returning false lets the default editor-action handling run as well.
                return false;
            }
        });
        view.et_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus, showKeyboard switches to numeric input and strips the suffix.
                // The plain number is then stored and fully selected, so typing replaces it.
                if (hasFocus) {
                    isCountSet = true;
                    showKeyboard(view.et_count);
                    view.et_count.setSelection(view.et_count.getEditableText().toString().length());

                    optDataArr[0].value = view.et_count.getEditableText().toString();
                    view.et_count.setSelectAllOnFocus(true);
                    view.et_count.selectAll();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return optDataArr.length;
    }

    /**
     * Switches to number input and keeps only the text before the first unit suffix. It then
     * selects all and asks the input method to show the soft keyboard.
     */
    private void showKeyboard(EditTextDisPatchKeyEvent editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        String edit = editText.getEditableText().toString();
        edit = (edit.contains(mActivity.getResources().getString(R.string.zx_unit_photo))) ? edit.split(mActivity.getResources().getString(R.string.zx_unit_photo))[0] : edit;
        editText.setText(edit);
        editText.selectAll();
        imm.showSoftInput(editText, 0);
    }

    /**
     * Reverses showKeyboard: it parses the number and maps empty or 0 to 1, then appends the
     * suffix, clears focus and hides the soft keyboard. Examples: "" becomes "1"+unit, and "007"
     * becomes "7"+unit.
     */
    private void hideKeyboard(EditTextDisPatchKeyEvent editText) {
        editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        String edit = editText.getEditableText().toString();
        edit = (TextUtils.isEmpty(edit)) ? "1" : edit;
        edit = (edit.contains(mActivity.getResources().getString(R.string.zx_unit_photo))) ? edit.split(mActivity.getResources().getString(R.string.zx_unit_photo))[0] : edit;
        edit = "" + Integer.parseInt(edit);
        edit = edit.equals("0") ? "1" : edit;
        edit = !edit.contains(mActivity.getResources().getString(R.string.zx_unit_photo)) ? edit + mActivity.getResources().getString(R.string.zx_unit_photo) : edit;
        editText.setText(edit);
        editText.clearFocus();
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Keeps the typed count to at most three digits and syncs the stored value, checked flag and
     * button states on every text change.
     */
    class OnTextWatcherListener implements TextWatcher {
        private final OptCountHolder view;

        public OnTextWatcherListener(OptCountHolder view) {
            this.view = view;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d(TAG, "!@# addTextChangedListener onTextChanged: s" + s + "\tstart: " + start + "\tbefore: " + before + "\tcount: " + count);
            String edit = s.toString();
            if (TextUtils.isEmpty(edit)) return;
            edit = edit.contains(mActivity.getResources().getString(R.string.zx_unit_photo)) ? edit.split(mActivity.getResources().getString(R.string.zx_unit_photo))[0] : edit;
            String temp = optDataArr[0].value;
            // A fourth digit reverts the text to the last stored value, e.g. typing into "100" to
            // make "1000" restores "100". The watcher is detached during setText so it does not
            // re-enter itself, and the caret moves back one place, clamped to the text length.
            if (edit.length() > 3) {
                int pos = view.et_count.getSelectionStart() - 1;
                view.et_count.removeTextChangedListener(this);
                view.et_count.setText(temp);
                view.et_count.setSelection(Math.max(0, Math.min(pos, view.et_count.length())));
                view.et_count.addTextChangedListener(this);
                edit = temp;
            }
            // The count row counts as selected once any non-empty text is seen; the callback fires
            // only after user interaction set isCountSet.
            optDataArr[0].value = edit;
            optDataArr[0].isChecked = true;
            if (isCountSet)
                callback.onClicked(optDataArr[0].value, mode);

            setBtnEnable(view, Integer.parseInt(edit)); // plus, minus 버튼 클릭 가능 여부 set
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
                Log.d(TAG, "asdf");
        }
    }

    // count (더하기, 빼기)버튼
    private void setBtnEnable(OptCountHolder holder, int count) {
        // Plus is disabled at 999 or above and minus at 1 or below; e.g. a count of 1 enables only
        // plus.
        if (count >= 999)
            holder.btn_plus.setEnabled(false);
        else
            holder.btn_plus.setEnabled(true);

        if (count <= 1)
            holder.btn_minus.setEnabled(false);
        else
            holder.btn_minus.setEnabled(true);
    }


    /**
     * Receives the selected value as a string together with the mode that produced it.
     */
    public interface Callback {
        void onClicked(String string, OPT_MODE mode);
    }

    /**
     * COUNT selects the count layout, SIZE a list whose labels come from the price map, and the
     * rest a list showing raw values.
     */
    public enum OPT_MODE {
        SIZE, COUNT, BORDER, DATE, TYPE
    }

    /**
     * Caches the clickable area, label, check mark and bottom divider of one list row.
     */
    public static class OptListHolder extends RecyclerView.ViewHolder {
       private final View itemHolder;
        RelativeLayout rl_btn;
        TextView tv_item;
        ImageView iv_check, iv_bottom;

        public OptListHolder(View itemView) {
            super(itemView);
            itemHolder = itemView;
            rl_btn = (RelativeLayout) itemHolder.findViewById(R.id.rl_btn);
            tv_item = (TextView) itemHolder.findViewById(R.id.tv_item);
            iv_check = (ImageView) itemHolder.findViewById(R.id.iv_check);
            iv_bottom = (ImageView) itemHolder.findViewById(R.id.iv_bottom);
        }
    }

    /**
     * Caches the minus and plus buttons and the count field of the count row.
     */
    public static class OptCountHolder extends RecyclerView.ViewHolder {
        private final View itemHolder;
        Button btn_minus, btn_plus;
        EditTextDisPatchKeyEvent et_count;

        public OptCountHolder(View itemView) {
            super(itemView);
            itemHolder = itemView;
            btn_minus = itemHolder.findViewById(R.id.btn_minus);
            btn_plus = itemHolder.findViewById(R.id.btn_plus);
            et_count = itemHolder.findViewById(R.id.et_count);
        }
    }
}
