/*
 * Shows the calendar editor's picked photos in a six-column grid and keeps the grid's own list in
 * step with the activity's static picture list and edit item. On view creation it sizes square
 * cells from the shorter screen side and sets up the adapter and grid manager. Once the
 * RecyclerView has a height, it works out how many cells fit and runs a RefreshSelectPicture task
 * whose end callback scrolls the grid. refreshSelectPicture rebuilds mNowSelectedImages from
 * CalEditActivity1.sPicLists, then adds a gallery button, an auto-put button and blank padding
 * cells; afterSetNowSelectImages redraws and recounts. insertPicDto and removePic change only the
 * shared static list, not mNowSelectedImages.
 */
package com.fenrorex._5_calendar.fragment;

import static com.fenrorex._5_calendar.data.PictureDto.BTN_TYPE.BTN_TYPE_AUTO_PUT;
import static com.fenrorex._5_calendar.data.PictureDto.BTN_TYPE.BTN_TYPE_NONE;
import static com.fenrorex._5_calendar.data.PictureDto.BTN_TYPE.BTN_TYPE_OPEN_GALL;
import static com.fenrorex._5_calendar.data.PictureDto.BTN_TYPE.BTN_TYPE_PICTURE;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.adapter.CalEditPictureListAdapter;
import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex._5_calendar.data.CalPageDto;
import com.fenrorex._5_calendar.data.PictureDto;
import com.fenrorex._5_calendar.data.PictureDto.BTN_TYPE;
import com.fenrorex._5_calendar.manager.RefreshSelectPicture;
import com.fenrorex.manager.WrapGridLayoutManager;
import com.fenrorex.utils.size.SizeUtil;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class CalEditPictureFragment extends Fragment {
    public static String TAG = "CalEditPictureFragment";
    /**
     * Built by refreshSelectPicture in this order: picture entries, then button entries, then
     * BTN_TYPE_NONE blanks. It stays null until the first rebuild that sees a non-null sPicLists.
     */
    public ArrayList<PictureDto> mNowSelectedImages;
    public RecyclerView recyclerview_picture;
    public ImageView btn_load_img;
    private CalEditPictureListAdapter pictureAdapter;
    private CalEditActivity1 mActivity;
    private int recyclerViewH;
    private int itemWidth; // item 가로, 세로 길이(동일)
    /**
     * Also the divisor for the cell width, so six cells together span the shorter screen side.
     */
    private final int MAX_COLUMN_CNT = 6;

    /**
     * Rows needed to cover the RecyclerView height, rounded up so a partly visible row still
     * counts.
     */
    private int hCnt;
    private int MAX_CNT_IN_LAYOUT; // layout에 보일 수 있는 최대 갯수

    private int EMPTY_PICTURE_CNT = 2;
    /**
     * Set by checkPicCount to the number of BTN_TYPE_PICTURE entries in mNowSelectedImages.
     */
    private int totalNotInputPictureCnt = 0;
    /**
     * Set by checkPicCount to the number of layouts, across all pages, that hold a non-empty
     * original_path.
     */
    private int totalInputPictureCnt = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar_edit_select_picture, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The host is cast to CalEditActivity1. When it is missing or finishing, all setup is
        // skipped and the view fields stay null, which is why later methods check for null.
        mActivity = (CalEditActivity1) getActivity();
        if (mActivity == null || mActivity.isFinishing()) {
            super.onViewCreated(view, savedInstanceState);
            return;
        }

        recyclerview_picture = view.findViewById(R.id.recyclerview_picture);
        btn_load_img = view.findViewById(R.id.btn_load_img);

        Point point = SizeUtil.getScreenSize(mActivity);
        // The shorter side keeps cells the same size in either orientation; for example a
        // 1080x2340 screen gives 1080 / 6 = 180 px per cell.
        itemWidth = (int) (Math.min(point.x, point.y) / (float) MAX_COLUMN_CNT);

        pictureAdapter = new CalEditPictureListAdapter(mActivity, this, itemWidth);
        recyclerview_picture.setAdapter(pictureAdapter);

        WrapGridLayoutManager gridLayoutManager = new WrapGridLayoutManager(mActivity, MAX_COLUMN_CNT);
        gridLayoutManager.setScrollHori(false);
        recyclerview_picture.setLayoutManager(gridLayoutManager);

        SizeUtilsNew.setSizeWH(mActivity, btn_load_img, 300, 54);
        // The flag lives on the shared edit item, so after the button is used once it stays hidden
        // for any fragment built later from the same item. Vertical scrolling is off while the
        // button shows and on once it is gone.
        if (CalEditActivity1.sCalEditItem.isShowLoadImgBtn) {
            ((View) btn_load_img.getParent()).setVisibility(View.VISIBLE);
            gridLayoutManager.isScrollVerti(false);
        } else {
            ((View) btn_load_img.getParent()).setVisibility(View.GONE);
            gridLayoutManager.isScrollVerti(true);
        }

        btn_load_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pictureAdapter == null || CalEditActivity1.sCalEditItem == null)
                    return;
                // When the lock reports a recent tap, the click is dropped, which keeps one burst
                // of taps from loading twice.
                if (AndroidUtils.processBtnLock_(150L)) return;

                pictureAdapter.loadMorePicture();
                ((View) btn_load_img.getParent()).setVisibility(View.GONE);

                CalEditActivity1.sCalEditItem.isShowLoadImgBtn = false;

                gridLayoutManager.isScrollVerti(true);
            }
        });

        // Inside the anonymous classes below, this means the Runnable or callback, so the fragment
        // is captured here under its own name.
        CalEditPictureFragment calEditPictureFragment = this;
        // Posting defers the work until the view has been laid out, so getHeight returns the real
        // height rather than 0.
        recyclerview_picture.post(new Runnable() {
            @Override
            public void run() {
                recyclerViewH = recyclerview_picture.getHeight();
                // Example: a height of 1000 px with 180 px cells gives ceil(5.56) = 6 rows, so
                // MAX_CNT_IN_LAYOUT = 36 cells.
                hCnt = (int) Math.ceil(recyclerViewH / (float) itemWidth);
                MAX_CNT_IN_LAYOUT = hCnt * MAX_COLUMN_CNT;
                RefreshSelectPicture refreshSelectPicture = new RefreshSelectPicture(mActivity, calEditPictureFragment, new RefreshSelectPicture.RefreshPicInterface() {

                    @Override
                    public void end() {
                        scrollMoveEnd();
                    }
                });
                refreshSelectPicture.execute();
            }
        });
    }

    // MAX 값줬을 때 마지막 자동입력 위치로 이동
    public void scrollMoveEnd() {
        // With no shared pictures it scrolls to the top. Otherwise it scrolls to the entry just
        // before the first blank cell. Example: 4 pictures plus the gallery and auto-put buttons
        // put the first blank at index 6, so it scrolls to index 5, the auto-put button. With no
        // blank at all it scrolls to size(), one past the last entry.
        int position;
        if(CalEditActivity1.sPicLists == null || CalEditActivity1.sPicLists.size() == 0){
            position = 0;
            scrollMove(position);
        }else{
            for (int i = 0; i < mNowSelectedImages.size(); i++) {
                if (mNowSelectedImages.get(i).btn_type == BTN_TYPE.BTN_TYPE_NONE) {
                    position = i - 1;
                    scrollMove(position);
                    return;
                }
            }
            position = mNowSelectedImages.size();
            scrollMove(position);
        }


    }

    public void scrollMove(int position){
        // The view can be null when onViewCreated bailed out early.
        if(recyclerview_picture!=null){
            recyclerview_picture.smoothScrollToPosition(position);
        }
    }

    // set 값 갱신된 이후 작업
    public void afterSetNowSelectImages() {
        if (pictureAdapter != null) {
            pictureAdapter.notifyDataSetChanged();
        }
        // The counts must be taken after the list has been rebuilt, so recounting comes after the
        // redraw request.
        checkPicCount();
    }

    public void checkPicCount() {
        if (CalEditActivity1.sCalEditItem == null) return;

        // Both counts are rebuilt from zero on each call, because the loops below only increment
        // them.
        totalInputPictureCnt = 0;
        totalNotInputPictureCnt = 0;

        if (CalEditActivity1.sCalEditItem.getPageArray() != null && CalEditActivity1.sCalEditItem.getPageArray().size() > 0) {
            ArrayList<CalPageDto> pageArray = CalEditActivity1.sCalEditItem.getPageArray();
            for (int i = 0; i < pageArray.size(); i++) {
                CalPageDto calPageDto = pageArray.get(i);
                if (calPageDto.getmLayoutLists() != null && calPageDto.getmLayoutLists().size() != 0) {
                    for (CalLayoutDto layoutDto : calPageDto.getmLayoutLists()) {
                        // A layout counts as filled only when its original_path is neither null
                        // nor empty.
                        if (!TextUtils.isEmpty(layoutDto.original_path)) {
                            totalInputPictureCnt++;
                        }
                    }
                }
            }
        }

        // Only real pictures are counted; the gallery button, the auto-put button and the blank
        // cells are skipped. The list must already have been built.
        for (PictureDto pictureDto : mNowSelectedImages) {
            if (pictureDto.btn_type == BTN_TYPE_PICTURE) {
                totalNotInputPictureCnt++;
            }
        }

    }

    // 선택된 사진 목록에 갤러리/자동입력 버튼과 빈 칸을 더해 다시 만든다
    public void refreshSelectPicture() {
        // This relies on mActivity having been set in onViewCreated.
        if(mActivity.isFinishing()) return;

        // When the shared list is null, the grid list is left exactly as it was.
        if (CalEditActivity1.sPicLists != null) {
            if(mNowSelectedImages != null){
                // This empties the old list object in place, so anything still holding that
                // reference sees it empty before the new list replaces it.
                mNowSelectedImages.clear();
            }

            for (PictureDto picturesDto : CalEditActivity1.sPicLists) {
                // These are the same objects that sit in the shared list, so marking them here
                // also marks them in sPicLists.
                picturesDto.btn_type = BTN_TYPE_PICTURE;
            }
            // The copy shares the element objects but not the list itself, so the buttons and
            // blanks added below never reach sPicLists.
            mNowSelectedImages = new ArrayList<>(CalEditActivity1.sPicLists);


            PictureDto pictureDto = new PictureDto();
            pictureDto.btn_type = BTN_TYPE_OPEN_GALL;
            // The gallery button is always added, even when no pictures are selected.
            mNowSelectedImages.add(pictureDto);

            // The auto-put button appears only when at least one picture exists.
            if (!CalEditActivity1.sPicLists.isEmpty()) {
                PictureDto pictureDto2 = new PictureDto();
                pictureDto2.btn_type = BTN_TYPE_AUTO_PUT;
                mNowSelectedImages.add(mNowSelectedImages.size(), pictureDto2);
            }

            // When the entries already fill the visible area, blanks are added only to complete
            // the last row of six.
            if (mNowSelectedImages.size() >= MAX_CNT_IN_LAYOUT) {
                // Reached with a single entry only when MAX_CNT_IN_LAYOUT is still 0 and only the
                // gallery button exists; no padding is added then.
                if (mNowSelectedImages.size() <= 1) return;
                // Example: 13 entries gives (12 % 6) = 0, so 5 blanks are added for 18 entries,
                // three full rows. 17 entries gives 16 % 6 = 4, so 1 blank is added, again 18. 18
                // entries gives 17 % 6 = 5, so none are added.
                final int modValue = ((mNowSelectedImages.size() - 1) % MAX_COLUMN_CNT);
                final int itemCnt = MAX_COLUMN_CNT - 1;
                int takeValue = itemCnt - modValue; // 0인경우 이미 6자리수에 맞는 조건
                for (int i = 0; i < takeValue; i++) {
                    PictureDto dto = new PictureDto();
                    dto.btn_type = BTN_TYPE_NONE;
                    mNowSelectedImages.add(dto);
                }
                Log.d(TAG, "");
            } else {
                // Example: with 36 visible cells and 6 entries, 30 blanks are added so the visible
                // area is exactly filled.
                EMPTY_PICTURE_CNT = MAX_CNT_IN_LAYOUT - mNowSelectedImages.size();
                    for (int i = 0; i < EMPTY_PICTURE_CNT; i++) {
                        PictureDto dto = new PictureDto();
                        dto.btn_type = BTN_TYPE_NONE;
                        mNowSelectedImages.add(dto);
                    }
            }

        }
    }

    public interface InputStatusCntCallback {
        void getInputStatusCnt(int inputCnt, int notInputCnt);
    }

    /**
     * The callback is called synchronously with freshly recomputed counts, in the order placed in
     * layouts, then pictures in the grid.
     */
    public void getPictureInputStatusCnt(InputStatusCntCallback callback) {
        checkPicCount();
        callback.getInputStatusCnt(totalInputPictureCnt, totalNotInputPictureCnt);
    }

    public void removePic(CalLayoutDto selectedCalLayoutDto) {
        // A null layout, or one with an empty path, removes nothing. Every shared entry with a
        // matching path is removed, duplicates included. The iterator's remove lets entries be
        // dropped during the loop without a ConcurrentModificationException.
        if (selectedCalLayoutDto != null) {
            Iterator<PictureDto> iterator = CalEditActivity1.sPicLists.iterator();
            while (iterator.hasNext()) {
                PictureDto pictureDto = iterator.next();
                if (!TextUtils.isEmpty(selectedCalLayoutDto.original_path) && selectedCalLayoutDto.original_path.equals(pictureDto.getOriginal_path())) {
                    iterator.remove();
                }
            }
        }
    }

    public void insertPicDto(PictureDto picturesDto) {
        if(mActivity.isFinishing()) return;

        // The entry is marked as a picture before the session check, so it is changed even when it
        // ends up not being added.
        picturesDto.btn_type = BTN_TYPE_PICTURE;
        if (CalEditActivity1.sCalEditItem == null || TextUtils.isEmpty(CalEditActivity1.sCalEditItem.getSessionId()))
            return;

        // An entry whose original path is already in the shared list is ignored, so each path
        // appears at most once.
        for (int i = 0; i < CalEditActivity1.sPicLists.size(); i++) {
            PictureDto picDtoTemp = CalEditActivity1.sPicLists.get(i);
            if (picDtoTemp.getOriginal_path().equals(picturesDto.getOriginal_path())) {
                return;
            }
        }
        CalEditActivity1.sPicLists.add(picturesDto);
    }
}
