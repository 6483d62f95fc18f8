/*
 * Holds the current frame selection: frame, option category, size, paper, option paper, color and
 * coating. It also holds a list of SavedOption entries, one per frame, recording each frame's key
 * and option category. The constructor builds that list and applies the item's earlier frame
 * choice. setData and setOptionCate then change the selection and write the new category and key
 * back into the matching entry. isFrameRemove is "_1" when the no-frame choice is taken, and
 * setData clears it on a match. Paper id is read from the option paper first, then the category
 * paper.
 */
package com.fenrorex._7_fineart.model;

import com.fenrorex._7_fineart._1_frame.ActFineFrame;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.model.FineItem;
import com.fenrorex.network.model.FineArtFrame;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.RequestFineArtOption;

import java.util.ArrayList;

public class SaveFrameData {
    public FineArtFrame.Frame frame;
    public FineArtFrame.OptionCate optionCate;
    public FineArtFrame.OptionCate.Size size;
    private FineArtFrame.OptionCate.Paper paper;
    public FineArtFrame.OptionSize optionSize;
    private FineArtFrame.OptionPaper optionPaper;
    public FineArtFrame.OptionColor optionColor;
    public FineArtOption.PaperObj.CoatingOption coatingOption;
    private String TAG = "SaveFrameData";
    /**
     * The values used here are "" and "_1".
     */
    public String isFrameRemove = "";//포장옵션 하나도 없을때, 프레임 없이 자른 경우 넣는다.
    /**
     * Stays null after the no-arg constructor or the early return below, yet setData and
     * setOptionCate iterate it.
     */
    public ArrayList<SavedOption> tempBeforeOpt_SelectedLists;

    public SaveFrameData() {
    }

    //원단 선택시(액자)
    public SaveFrameData(ArrayList<FineArtFrame> lpFrames, FineItem fineItem,
                         FineArtFrame.Frame frame, FineArtFrame.OptionCate optionCate, FineArtFrame.OptionCate.Size size,
                         FineArtFrame.OptionCate.Paper paper, FineArtFrame.OptionSize optionSize,
                         FineArtFrame.OptionPaper optionPaper, FineArtFrame.OptionColor optionColor) {
        // When option data is not loaded, every field stays null, including the list.
        if (RequestFineArtOption.getFineArtOption() == null) return;

        tempBeforeOpt_SelectedLists = new ArrayList<>();
        // When start is 1, the list gets one entry fewer than lpFrames, so 4 frames give 3
        // SavedOptions.
        int start = FineArtUtils.isFrameNotMust_ExistsOnlyPrintSize(RequestFineArtOption.getFineArtOption(), fineItem.paperId, fineItem.oid, fineItem.frameKey) ? 1 : 0;//포장옵션이 하나도 없는 케이스: 0번째는 액자 안끼운 ''
        for (int i = start; i < lpFrames.size(); i++) {
            FineArtFrame fineArtFrame = lpFrames.get(i);
            tempBeforeOpt_SelectedLists.add(new SavedOption(fineItem, fineArtFrame));
        }

        this.frame = frame;
        this.optionCate = optionCate;
        this.size = size;
        setPaper(paper);
        this.optionSize = optionSize;
        setOptionPaper(optionPaper);
        this.optionColor = optionColor;
        // Coating is looked up by the item's paper and coating ids, not by the paper passed in.
        this.coatingOption = RequestFineArtOption.getFineArtOption().getCoatingOption(fineItem.paperId, fineItem.coatingId);

        //선택한 프레임 정보 수정; 원단 들어갔다 나온 후 프레임 끼워넣기 할 경우
        if (!frame.frameId.equals("_1")) {
            // Only the first entry whose key matches the item's frame key is updated. Its category
            // id changes only when both category and size were passed.
            for (SavedOption item : tempBeforeOpt_SelectedLists) {
                if (item.frameKey.equals(fineItem.frameKey)) {
                    item.frameKey = frame.frameKey;//액자 key
                    if (optionCate != null && size != null)
                        item.frameCateId = optionCate.frameCateId;//포장옵션 Id
                    break;
                }
            }
        } else {
            //프레임 N/A: 프레임 없이 자르기를 누른경우
            isFrameRemove = "_1";
        }
    }

    //포장옵션 페이지에서 데이터 갱신
    public void setData(ActFineFrame actFineFrame, FineArtFrame.Frame frame, FineArtFrame.OptionCate optionCate,
                        FineArtFrame.OptionCate.Size size, FineArtFrame.OptionCate.Paper paper,
                        FineArtFrame.OptionSize optionSize, FineArtFrame.OptionPaper optionPaper,
                        FineArtFrame.OptionColor optionColor) {
        // Every selection field is replaced. coatingOption is left as it was.
        this.frame = frame;
        this.optionCate = optionCate;
        this.size = size;
        setPaper(paper);
        this.optionSize = optionSize;
        setOptionPaper(optionPaper);
        this.optionColor = optionColor;

        // The first entry with the same frame key and the same category type is updated, and
        // isFrameRemove is cleared. If no entry matches, the list and isFrameRemove keep their
        // values. this.frame must be non-null here.
        if (this.optionCate != null) {
            for (int i = 0; i < tempBeforeOpt_SelectedLists.size(); i++) {
                SavedOption item = tempBeforeOpt_SelectedLists.get(i);
                if (item.frameKey.equals(this.frame.frameKey)
                        && FineArtUtils.isOptSameType_ExistsOpt(item.frameCateId, this.optionCate)) {//같은 프레임 & 같은 포장옵션카테고리(액자,매트)인경우
                    isFrameRemove = "";//액자 제거 상태 초기화
                    item.frameCateId = this.optionCate.frameCateId;//포장옵션Id
                    item.frameKey = this.frame.frameKey;//액자key
                    item.frameId = this.frame.frameId;
                    break;
                }
            }
        }
        // The UI refresh runs after the list update, and also when optionCate is null.
        actFineFrame.showCoatingMsg(optionCate);
        actFineFrame.setBitmap(false);
    }

    //포장옵션 제거(P)/선택(>)
    public void setOptionCate(FineArtFrame.OptionCate optionCate) {
        this.optionCate = optionCate;

        // The category is stored before this null check, so clearing it leaves every entry's
        // frameCateId unchanged.
        if (optionCate == null) return;
        // Matches on the stored frame. Unlike setData, this does not update frameId or clear
        // isFrameRemove.
        for (SavedOption item : tempBeforeOpt_SelectedLists) {
            if (item.frameKey.equals(frame.frameKey)
                    && FineArtUtils.isOptSameType_ExistsOpt(item.frameCateId, optionCate)) {//같은 프레임 & 같은 포장옵션카테고리(액자,매트)인경우
                item.frameCateId = optionCate.frameCateId;//포장옵션Id
                item.frameKey = frame.frameKey;//액자key
                break;//포장옵션 하나라도 있는경우, 포장옵션제거 또는 다른 포장옵션 선택..
            }
        }
    }

    public FineArtFrame.Frame getFrame() {
        return frame;
    }

    public FineArtFrame.OptionColor getOptionColor() {
        return optionColor;
    }

    public FineArtFrame.OptionCate getOptionCate() {
        return optionCate;
    }

    public FineArtFrame.OptionPaper getOptionPaper() {
        return optionPaper;
    }

    public FineArtFrame.OptionCate.Paper getPaper() {
        return paper;
    }

    public String getPaperId() {
        // After newOptionPaper, this returns the new object's paperId and never falls back to
        // paper.
        if (optionPaper != null) return optionPaper.paperId;
        else if (paper != null) return paper.paperId;
        return "";
    }

    public void setPaperObj(FineArtOption.PaperObj obj) {
        // Writes into the held objects themselves, so any other holder of the same Paper or
        // OptionPaper sees the new id.
        if (optionPaper != null)
            optionPaper.paperId = obj.paperId;
        if (paper != null)
            paper.paperId = obj.paperId;
    }

    public void setPaper(FineArtFrame.OptionCate.Paper paper) {
        this.paper = paper;
    }

    public void setOptionPaper(FineArtFrame.OptionPaper optionPaper) {
        this.optionPaper = optionPaper;
    }

    public void newOptionPaper() {
        // OptionPaper is an inner class and needs an outer FineArtFrame instance, so a new one is
        // made just for this.
        setOptionPaper(new FineArtFrame().new OptionPaper());
    }
}
