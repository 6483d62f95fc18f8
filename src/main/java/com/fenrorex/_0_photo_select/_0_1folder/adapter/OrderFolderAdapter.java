/*
 * Binds the entries of the activity's mFolderList to folder rows in a RecyclerView, and picks the
 * layout and behaviour from mActivity.mUiMode. Mode 2 shows storage folders with size text and
 * with rename and delete controls; any other mode shows a plain list with divider lines. The
 * adapter holds no list of its own: every count, lookup and title reads the activity's list.
 * Renaming works through per-item flags: a rename click sets isEditing on one item and isBlockBtn
 * on all items, then rebinds that row so it shows the edit field. Row taps pass the item and its
 * display title to mActivity.startFileLists.
 */
package com.fenrorex._0_photo_select._0_1folder.adapter;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex._0_photo_select._0_1folder.ActImageFolderList;
import com.fenrorex._0_photo_select._0_1folder.utils.FolderTextWatcher;
import com.fenrorex._0_photo_select.utils.FocusChangeListener;
import com.fenrorex._0_photo_select.viewholder.FolderViewHolder;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.model.OrderFolderListItem;
import com.fenrorex.network.response.ZXResponseBase;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;
import com.fenrorex.utils.passing.Passing;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.view.EditTextDisPatchKeyEvent;

import cz.msebera.android.httpclient.Header;

public class OrderFolderAdapter extends RecyclerView.Adapter<FolderViewHolder> {
    private String TAG = "OrderFolderAdapter";
    private final LayoutInflater mInflater;
    private final ActImageFolderList mActivity;

    public OrderFolderAdapter(ActImageFolderList activity) {
        this.mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        Log.d(TAG, "mActivity.mUiMode:" + mActivity.mUiMode + "mOrderKind" + mActivity.mOrderKind);
        // UI 모드 2: 저장소 폴더 목록
        if (mActivity.mUiMode == 2)
            view = mInflater.inflate(R.layout.view_act_image_storage_folder_list_item, parent, false);
        else
            view = mInflater.inflate(R.layout.view_act_image_folder_list_item, parent, false);

        // The holder gets the activity as well as the inflated view.
        return new FolderViewHolder(mActivity, view);
    }

    // 콜백 변수
    FocusChangeListener focusChangeListener;

    @Override
    public void onBindViewHolder(final FolderViewHolder holder, int plusPosition) {
        // The bound index is captured as final and reused by the rename and delete callbacks
        // below, so a later click acts on the index this row had when it was last bound.
        final int position = holder.getAdapterPosition();

        final OrderFolderListItem item = mActivity.mFolderList.get(position);
        // ALL 앨범명 다국어 처리
        holder.tv_folder_name.setText(getFolderName(position));

        // Row click handling is attached again on every bind, replacing any listener left on a
        // recycled holder.
        payloadOnClick(holder);

        if (mActivity.mUiMode == 2) {
            SizeUtilsNew.setPadding(mActivity, holder.view_parent, 20);

            final TextView tv_size = holder.tv_size;
            // 빈 값이면 크기 표시 생략
            if (!TextUtils.isEmpty(item.size)) {
                // item.size must be a decimal byte count; Long.parseLong throws
                // NumberFormatException on any other non-empty text. The format string receives
                // image_count first and the readable size second.
                String hsize = Passing.humanReadableByteCountBin(Long.parseLong(item.size));
                String displaySize = mActivity.getString(R.string.cloud_count_size);
                String fmtDisplaySize = String.format(displaySize, item.image_count, hsize);
                tv_size.setText(fmtDisplaySize);
            }

            if (!item.isEditing) {
                // lay_edit is made visible even when isBlockBtn is set; the early return only
                // skips the editing setup that follows.
                holder.btn_modifyFolderName.setOnClickListener(v -> {
                    holder.lay_edit.setVisibility(View.VISIBLE);
                    if (item.isBlockBtn) return;
                    // On the back key, clearing focus from the focused EditText ends editing
                    // through the focus listener attached next, instead of the key closing the
                    // screen.
                    holder.et_folder_name.setDisPatchKeyEventCallback(new EditTextDisPatchKeyEvent.DisPatchKeyEventCallback() {
                        @Override
                        public void dispatchKey() {
                            // backpress 처리
                            View editTexts = mActivity.getCurrentFocus();
                            if (editTexts instanceof EditText) {
                                ((EditText) editTexts).clearFocus();
                            }
                        }
                    });
                    // The listener is built with the captured position and is also kept in the
                    // focusChangeListener field, which always holds the one made by the latest
                    // rename click.
                    focusChangeListener = new FocusChangeListener(mActivity, holder.et_folder_name, position);
                    holder.et_folder_name.setOnFocusChangeListener(focusChangeListener);

                    // The enter or done action hides the keyboard and clears focus, returning true
                    // to consume the action. It returns false when focus is not on an EditText, so
                    // default handling continues.
                    holder.et_folder_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            // 엔터 키 처리
                            View editTexts = mActivity.getCurrentFocus();
                            if (editTexts instanceof EditText) {
                                mActivity.imm.hideSoftInputFromWindow(editTexts.getWindowToken(), 0);
                                v.clearFocus();
                                return true;
                            } else
                                return false;
                        }
                    });

                    // Blocking every item makes other rows' rename clicks stop at the isBlockBtn
                    // check, with no need to rebind those rows. Only this row is rebound, so the
                    // isEditing branch below can fill et_folder_name and swap the visible layouts.
                    mActivity.mFolderList.get(position).isEditing = true;

                    // 수정 버튼을 눌렀을때 모든 수정과 삭제 버튼을 막음
                    for (OrderFolderListItem _item : mActivity.mFolderList)
                        _item.isBlockBtn = true;

                    this.notifyItemChanged(position);

                    // The watcher is stored on the activity and takes the field's current text as
                    // its rollback value when it is created.
                    mActivity.textWatcher_ = new FolderTextWatcher(holder.et_folder_name);
                    holder.et_folder_name.addTextChangedListener(mActivity.textWatcher_);

                    // Focus and the soft keyboard are requested on a later message-loop turn
                    // through post, rather than directly inside the click handler.
                    holder.et_folder_name.post(new Runnable() {
                        @Override
                        public void run() {
                            holder.et_folder_name.setFocusableInTouchMode(true);
                            holder.et_folder_name.requestFocus();
                            mActivity.imm.showSoftInput(holder.et_folder_name, 0);
                        }
                    });
                });
                holder.btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirmation popup: only the positive button sends the delete request;
                        // the negative button has no handler.
                        PopupUtil.showBasicPopup(mActivity, mActivity.getString(R.string.zx_image_storage_folder_delete_message)
                                , mActivity.getString(R.string.zx_yes)
                                , mActivity.getString(R.string.zx_no),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        RequestParams params = new RequestParams();
                                        params.put("member_id", ZXPreferences.getInstance().getMemberId());
                                        // album_id is read again through the captured position
                                        // when the user confirms, not through the item bound at
                                        // the time.
                                        params.put("album_id", mActivity.mFolderList.get(position).album_id);
                                        params.put("appkind", "2");
                                        ZXRestService.post(ZXRestService.getUrlDELETE_STORAGE_FOLDER(), params, new ZXTextHttpResponseHandler(mActivity, true) {
                                            @Override
                                            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                                super.onSuccess(statusCode, headers, responseString);

                                                try {
                                                    Gson gson = new Gson();
                                                    // A null parse result is ignored. A missing rtncode
                                                    // throws NullPointerException, which the catch
                                                    // prints and swallows. On "200" the activity reloads
                                                    // its storage albums; otherwise the server's msg is
                                                    // shown as a toast.
                                                    ZXResponseBase res = gson.fromJson(responseString, ZXResponseBase.class);
                                                    if (res != null) {
                                                        if (res.rtncode.equals("200")) {
                                                            mActivity.loadImageStorageAlbums();
                                                        } else {
                                                            ToastUtils.toastS(mActivity, res.msg);
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        });
                                    }
                                },
                                null, PopupBase.UI_MODE_CANCEL_DELETE);
                    }
                });
            }

            holder.tv_folder_name.setText(getFolderName(position));

            // The edit field receives the raw folder_name without the count suffix. INVISIBLE
            // rather than GONE keeps the hidden views' space, so the row's size does not change
            // while it switches between states.
            if (item.isEditing) {
                String folderName = item.folder_name;
                holder.et_folder_name.getText().clear();
                holder.et_folder_name.getText().append(folderName);

                holder.lay_edit.setVisibility(View.VISIBLE);
                holder.ll_edit.setVisibility(View.INVISIBLE);

                holder.ll_folder_info.setVisibility(View.INVISIBLE);
            } else {
                holder.lay_edit.setVisibility(View.INVISIBLE);
                holder.ll_edit.setVisibility(View.VISIBLE);

                holder.ll_folder_info.setVisibility(View.VISIBLE);
            }

        } else {
            // 라인
            if (position != getItemCount() - 1)
                holder.iv_line.setVisibility(View.VISIBLE);
            else
                holder.iv_line.setVisibility(View.GONE);

            // 마지막 항목 하단 여백
            if (position == getItemCount() - 1) {
                ((RelativeLayout.LayoutParams) holder.view_parent.getLayoutParams()).bottomMargin = SizeUtilsNew.getW_Size(mActivity, 70);
            } else {
                ((RelativeLayout.LayoutParams) holder.view_parent.getLayoutParams()).bottomMargin = 0;
            }

            // List-mode rows use four separate padding values, compared with the single value 20
            // used in storage mode.
            SizeUtilsNew.setPadding(mActivity, holder.view_parent, 20, 20, 15, 20);
        }


        // image_count is parsed only when image_url is non-empty, because the || short-circuits. An
        // empty count loads the thumbnail; other non-numeric text then throws.
        if (TextUtils.isEmpty(item.image_url) || (!TextUtils.isEmpty(item.image_count) && Integer.parseInt(item.image_count) == 0)) {

            holder.iv_thumbnail.setImageResource(R.drawable.icon_album_no_image);

        } else {
            // The no-image icon also serves as Glide's error image, so a failed load looks the
            // same as an empty folder.
            Glide.with(mActivity)
                    .load(item.image_url)
                    .placeholder(R.drawable.place_holder)
                    .error(R.drawable.icon_album_no_image)
                    .centerCrop()
                    .into(holder.iv_thumbnail);
        }
    }

    /**
     * The position is read from the holder when the row is clicked, not when it is bound, and the
     * adapter is fetched from mActivity.rv. Nothing happens if the activity is finishing or the
     * list has no adapter. A count of "0" shows a toast in list mode only, so empty storage
     * folders still open. A non-numeric count other than an empty string throws.
     */
    private void payloadOnClick(FolderViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActivity.isFinishing()) return;

                OrderFolderAdapter adapter = (OrderFolderAdapter) mActivity.rv.getAdapter();
                if (adapter == null) return;

                int pos = holder.getAdapterPosition();

                OrderFolderListItem item = adapter.getItem(pos);

                // 이미지가 없는 경우 처리
                if (!TextUtils.isEmpty(item.image_count) && Integer.parseInt(item.image_count) == 0 && mActivity.mUiMode != 2) {

                    ToastUtils.showToastCenter(mActivity, R.string.zx_toast_no_image);

                } else {
                    // The title passed on is the same text shown in the row, including any count
                    // suffix.
                    String activityTitle = getFolderName(pos);
                    mActivity.startFileLists(item, activityTitle);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the live size of the activity's list, so changes to that list must be
        // followed by a notify call on this adapter.
        return mActivity.mFolderList.size();
    }

    /**
     * A null entry gives an empty string. Row 0 with imageStorageType 0 is the all-albums entry.
     * mOrderKind 2 drops the count suffix, but only for that entry and in storage mode; list mode
     * always appends it. Example: position 0, type 0, mOrderKind 1, image_count "12" gives the
     * all-album string plus " (12)".
     */
    public String getFolderName(int position) {
        OrderFolderListItem item = mActivity.mFolderList.get(position);

        // item == null처리
        if (item == null) {
            return "";
        }

        if (position == 0 && item.imageStorageType == 0) {
            if (mActivity.mOrderKind == 2)
                return mActivity.getString(R.string.zx_all_album);
            else
                return mActivity.getString(R.string.zx_all_album) + " (" + item.image_count + ")";
        } else {
            if (mActivity.mUiMode == 2) {
                if (mActivity.mOrderKind == 2)
                    return item.folder_name;
                else {
                    return item.folder_name + " (" + item.image_count + ")";
                }
            } else {
                return item.folder_name + " (" + item.image_count + ")";
            }
        }
    }

    /**
     * Reads the same list that getItemCount and the binds use.
     */
    public OrderFolderListItem getItem(int position) {
        return mActivity.mFolderList.get(position);
    }

    /**
     * The position itself serves as the id.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }
}
