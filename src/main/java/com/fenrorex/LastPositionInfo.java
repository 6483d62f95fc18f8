/*
 * Records which of three image-list screens the user was on, and with what album, folder, order
 * kind and grid scroll position, so the value can be kept and later read back. saveInfo builds a
 * fresh instance from the given activity. It then routes that instance by the screen's mOrderMode
 * to one of four holders: ZXPreferences for mode 2, the screen's collage for mode 3 or frame
 * modes, CalEditActivity1.sCalEditItem for mode 7, and ActTrade for mode 9. toJson and fromJson
 * turn an instance into Gson JSON and back, and copy gives an independent duplicate.
 */
package com.fenrorex;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.fenrorex._0_photo_select._0_0type.ActImageTypeList;
import com.fenrorex._0_photo_select._0_1folder.ActImageFolderList;
import com.fenrorex._0_photo_select._0_2photo_select.ActImageLocalFileList;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._8_tradecard._0_edit.ActTrade;
import com.fenrorex.utils.PhotoUtils;

import java.io.Serializable;

public class LastPositionInfo implements Serializable {
    /**
     * The step constants are 1 to 3, one per screen type in saveInfo, while the constructor leaves
     * moveStep at 0, outside this range.
     */
    public static final int MOVE_STEP_TYPE = 1;
    public static final int MOVE_STEP_FOLDER = 2;
    public static final int MOVE_STEP_FILE = 3;

    /**
     * Each field's JSON key is fixed by its annotation, so stored JSON keeps matching even if a
     * Java field is renamed.
     */
    @SerializedName("orderKind")
    public int orderKind = 1;

    @SerializedName("albumId")
    public String albumId = "";

    @SerializedName("folderName")
    public String folderName = "";

    @SerializedName("scrollPosition")
    public int scrollPosition;

    @SerializedName("moveStep")
    public int moveStep;

    /**
     * Gson calls this no-argument constructor when parsing, so keys missing from the JSON keep
     * these defaults, for example orderKind 1 and empty strings.
     */
    public LastPositionInfo() {
        setScrollPosition(0);
        moveStep = 0;
    }

    /**
     * Copies field by field; the two String fields share references, but strings are immutable, so
     * later setter calls on one copy never change the other.
     */
    public LastPositionInfo copy(){
        LastPositionInfo info = new LastPositionInfo();
        info.orderKind = this.orderKind;
        info.albumId = this.albumId;
        info.folderName = this.folderName;
        info.scrollPosition = this.scrollPosition;
        info.moveStep = this.moveStep;
        return info;
    }

    /**
     * Any serialization exception is swallowed and an empty string is returned instead of JSON.
     */
    public String toJson() {
        try {
            return new Gson().toJson(this, LastPositionInfo.class);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Returns null when parsing throws, and Gson also yields null for null or empty input, so
     * callers must null-check the result.
     */
    public static LastPositionInfo fromJson(String json) {
        try {
            return new Gson().fromJson(json, LastPositionInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only the three list activities are handled; any other activity produces no save at all, and
     * a mode matching none of the branches discards the built instance.
     */
    public static void saveInfo(Activity activity) {
        LastPositionInfo pos = new LastPositionInfo();

        if (activity instanceof ActImageTypeList) {
            ActImageTypeList imageTypeList = (ActImageTypeList) activity;

            // 종류: 사진,달력,위틀콜라주... 별로 값을 저장
            pos.setFolderName("");
            pos.setOrderKind(0);
            pos.setAlbumId("");
            pos.setMoveStep(LastPositionInfo.MOVE_STEP_TYPE);

            // The same mode-to-holder routing repeats in all three branches, so a new mode must be
            // added to each of them.
            if (imageTypeList.mOrderMode == 2) {
                ZXPreferences.getInstance().setLastPositionInfo(pos);
            } else if (imageTypeList.mOrderMode == 3 ||
                    PhotoUtils.isFrame(imageTypeList.mOrderMode)
            ) {
                // A missing holder is skipped silently rather than failing, so no position is kept
                // in that case.
                if (imageTypeList.collage != null) {
                    imageTypeList.collage.setCollageLastPositionInfo(pos);
                }
            } else if (imageTypeList.mOrderMode == 7) {
                if (CalEditActivity1.sCalEditItem != null) {
                    CalEditActivity1.sCalEditItem.setLastPositionInfo(pos);
                }
            } else if (imageTypeList.mOrderMode == 9) {
                // The static sTrade is checked, but the position is handed to the static
                // ActTrade.setLastPositionInfo rather than to sTrade itself.
                if (ActTrade.sTrade != null) ActTrade.setLastPositionInfo(pos);
            }

        } else if (activity instanceof ActImageFolderList) {
            ActImageFolderList imageFolderList = (ActImageFolderList) activity;
            pos.setFolderName("");
            pos.setOrderKind(imageFolderList.mOrderKind);
            pos.setAlbumId("");
            pos.setMoveStep(MOVE_STEP_FOLDER);
            // The folder screen always saves scroll position 0, so returning to it starts at the
            // top.
            pos.setScrollPosition(0);
            pos.setMoveStep(MOVE_STEP_FOLDER);

            if (imageFolderList.mOrderMode == 2) {
                ZXPreferences.getInstance().setLastPositionInfo(pos);
            } else if (imageFolderList.mOrderMode == 3 ||
                    PhotoUtils.isFrame(imageFolderList.mOrderMode) ) {
                if (imageFolderList.collage != null) {
                    imageFolderList.collage.setCollageLastPositionInfo(pos);
                }
            } else if (imageFolderList.mOrderMode == 7) {
                if (CalEditActivity1.sCalEditItem != null) {
                    CalEditActivity1.sCalEditItem.setLastPositionInfo(pos);
                }
            } else if (imageFolderList.mOrderMode == 9) {
                if (ActTrade.sTrade != null) ActTrade.setLastPositionInfo(pos);
            }
        } else if (activity instanceof ActImageLocalFileList) {
            ActImageLocalFileList imageFileList = (ActImageLocalFileList) activity;
            pos.setFolderName(imageFileList.folderName);
            pos.setOrderKind(imageFileList.mOrderKind);
            pos.setAlbumId(imageFileList.mAlbumId);
            pos.setMoveStep(MOVE_STEP_FILE);
            // The cast assumes grid_view uses a GridLayoutManager; any other layout manager type
            // throws ClassCastException here.
            GridLayoutManager lm = (GridLayoutManager) imageFileList.grid_view.getLayoutManager();

            if (lm != null) {
                // The first visible adapter position is stored; for example, a grid showing items
                // 24 to 35 saves 24, and an empty grid yields RecyclerView.NO_POSITION (-1).
                pos.setScrollPosition(lm.findFirstVisibleItemPosition());
            }

            if (imageFileList.mOrderMode == 2) {
                ZXPreferences.getInstance().setLastPositionInfo(pos);
            } else if (imageFileList.mOrderMode == 3 ||
                    PhotoUtils.isFrame(imageFileList.mOrderMode)) {
                if (imageFileList.collage != null) {
                    imageFileList.collage.setCollageLastPositionInfo(pos);
                }
            } else if (imageFileList.mOrderMode == 7) {
                if (CalEditActivity1.sCalEditItem != null) {
                    CalEditActivity1.sCalEditItem.setLastPositionInfo(pos);
                }
            } else if (imageFileList.mOrderMode == 9) {
                if (ActTrade.sTrade != null) ActTrade.setLastPositionInfo(pos);
            }
        }
    }

    public int getOrderKind() {
        return orderKind;
    }

    public void setOrderKind(int orderKind) {
        this.orderKind = orderKind;
    }

    public String getAlbumId() {
        return albumId;
    }

    /**
     * A null argument is ignored and the previous value is kept, so a null mAlbumId from the file
     * screen leaves the field at "".
     */
    public void setAlbumId(String albumId) {
        if (albumId != null) {
            this.albumId = albumId;
        }
    }

    public String getFolderName() {
        return folderName;
    }

    /**
     * Like setAlbumId, this keeps the field non-null by ignoring null input.
     */
    public void setFolderName(String folderName) {
        if (folderName != null) {
            this.folderName = folderName;
        }
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public void setMoveStep(int moveStep) {
        this.moveStep = moveStep;
    }

    public int getMoveStep() {
        return moveStep;
    }
}
