/*
 * Shows the frame choices for one fine-art item as list rows, read by adapter position from the
 * activity's fineArtFrameLists_yes, with an optional leading row that removes the frame. Binding a
 * frame row prices it through PriceObj built from a throwaway FineItem, highlights the row that
 * matches the shared SaveFrameData, pads its colours to four and, after layout, builds a nested
 * colour list. Clicks write the new choice into that shared SaveFrameData, then ask the activity
 * to resize, redraw or scroll, and refresh every row. A whole-row click resolves category, size,
 * paper, coating and colour on a ChangeItemAsync task and applies the result on the UI thread.
 * Per-row saved options are read at the adapter position minus one whenever the no-frame row is
 * present.
 */
package com.fenrorex._7_fineart._1_frame.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrorex.R;
import com.fenrorex._7_fineart._1_frame.ActFineFrame;
import com.fenrorex._7_fineart._1_frame.holder.ItemHolder;
import com.fenrorex._7_fineart._2_basket.activity.ActCartFine;
import com.fenrorex._7_fineart.model.SaveFrameData;
import com.fenrorex._7_fineart.model.SavedOption;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex._7_fineart.util.PriceObj;
import com.fenrorex.model.FineItem;
import com.fenrorex.network.model.FineArtFrame;
import com.fenrorex.network.request.RequestFineArtOption;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.FormatterUtil;
import com.fenrorex.view.LinearLayoutManagerWrapper;
import com.fenrorex.web.WebViewActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FineFrameAdapter extends RecyclerView.Adapter<ItemHolder> {
    private final String TAG = FineFrameAdapter.class.getSimpleName();
    /**
     * View type for the frame-removal row; getItemViewType returns it only for position 0 when the
     * print size lets the frame be dropped, or for every row while the shared option data is not
     * loaded.
     */
    public static final int TYPE_NO_FRAME = 0;

    /**
     * Self reference kept so the Runnable posted in onBindViewHolder can hand the outer adapter to
     * each FrameColorAdapter it creates.
     */
    private final FineFrameAdapter adapter;
    private FineItem fineItem;
    /**
     * The current selection shared with the activity; every click path mutates it, and each bind
     * reads it back to decide which row is highlighted.
     */
    public SaveFrameData saveFrameData;
    private ActFineFrame mActivity;

    /**
     * Index into fineArtFrameLists_yes of the selected frame; setNotify moves it and treats -1 as
     * no selection.
     */
    public int selectPositionFrame;
    public static final int TYPE_FRAME = 1;
    /**
     * Pixel height for the no-frame row, derived once from 50 through SizeUtilsNew.getW_Size and
     * reapplied on every bind.
     */
    private int sizeH_NoFrame;

    /**
     * Finds the saved frame's row by comparing frameKey. Entries without a frame JSON object are
     * skipped before getFrame is read, and the loop stops at the first match. For example, a saved
     * key "B" in a list of [no-frame entry, A, B] gives position 2. An empty saved key selects 0,
     * and a key that is not found leaves the int at its default of 0.
     */
    public FineFrameAdapter(ActFineFrame activity, FineItem fineItem, SaveFrameData saveFrameData) {
        mActivity = activity;
        adapter = this;
        if(!TextUtils.isEmpty(saveFrameData.frame.frameKey)){
            for (int i = 0; i < mActivity.fineArtFrameLists_yes.size(); i++) {
                FineArtFrame fineArtFrame = mActivity.fineArtFrameLists_yes.get(i);
                if(fineArtFrame.getFrameJSONObject() == null) continue;
                if(fineArtFrame.getFrame().frameKey.equals(saveFrameData.frame.frameKey)){
                    FineFrameAdapter.this.selectPositionFrame = i;
                    break;
                }
            }
        } else {
            selectPositionFrame = 0;
        }
        this.fineItem = fineItem;
        this.saveFrameData = saveFrameData;
        // Computed once here because it depends only on the activity's screen metrics, not on any
        // row.
        this.sizeH_NoFrame = SizeUtilsNew.getW_Size(activity, 50);

    }

    /**
     * Both view types share ItemHolder, which receives the view type so it can look up the
     * matching child views. Inflating with a null parent means the root view gets no
     * parent-derived LayoutParams from the XML.
     */
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NO_FRAME) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fine_frame_item_no, null);
            return new ItemHolder(mActivity, view, viewType);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fine_frame_item, null);
            return new ItemHolder(mActivity, view, viewType);
        }
    }

    /**
     * Reads the position from the holder instead of the parameter, and the click listeners below
     * capture that value as position_frame. The list is indexed directly by adapter position, so
     * the no-frame row, when present, also occupies index 0 of fineArtFrameLists_yes.
     */
    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        int position_frame = holder.getAdapterPosition();
        FineArtFrame fineArtFrame = mActivity.fineArtFrameLists_yes.get(position_frame);

        // The no-frame row is shown as selected and checked only while isFrameRemove holds the
        // "_1" marker.
        if(holder.getItemViewType() == TYPE_NO_FRAME){
            if(saveFrameData.isFrameRemove.equals("_1")) {
                holder.tv_remove_frame.setText(R.string.no_frame);
                holder.view_parent.setSelected(true);
                holder.iv_remove_frame.setChecked(true);
            }else{
                holder.view_parent.setSelected(false);
                holder.iv_remove_frame.setChecked(false);
            }
            // When the frame size is exceeded, the row switches to the exceed label and is forced
            // checked, even if removal was never chosen.
            if(mActivity.isFrameSizeExceed) {
                holder.tv_remove_frame.setText(R.string.no_frame_exceed);
                holder.iv_remove_frame.setChecked(true);
            }
            // Applied on each bind so a recycled holder always gets the fixed height.
            ViewGroup.LayoutParams layoutParams = holder.view_parent.getLayoutParams();
            layoutParams.height = this.sizeH_NoFrame;
            holder.view_parent.setLayoutParams(layoutParams);

            // Ignored until the item has an oid and the options are loaded. The click then resets
            // coating to the item's own paper and coating and marks removal with "_1" in both
            // isFrameRemove and frame.frameId, which also suppresses the frame-row highlight.
            // Finally it recomputes size, redraws the bitmap and refreshes every row, so each row
            // re-evaluates its selection.
            holder.view_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(fineItem == null) {
                        return;
                    }
                    if(TextUtils.isEmpty(fineItem.getOid())) {
                        return;
                    }
                    if(RequestFineArtOption.getFineArtOption() == null){
                        return;
                    }
                    saveFrameData.coatingOption = RequestFineArtOption.getFineArtOption().getCoatingOption(fineItem.paperId, fineItem.coatingId);
                    saveFrameData.isFrameRemove = "_1";
                    saveFrameData.frame.frameId = "_1";
                    mActivity.setPaperFrameSize(saveFrameData);
                    mActivity.setBitmap(true);
                    FineFrameAdapter.this.notifyDataSetChanged();
                }
            });
        } else if(holder.getItemViewType() == TYPE_FRAME){
            // Without loaded options or frame data, the row is left as the holder already shows
            // it.
            if(RequestFineArtOption.getFineArtOption() == null){
                return;
            }
            if(fineArtFrame == null || fineArtFrame.getFrame() == null){
                return;
            }
            // Hidden by default for every bind; setOptTitle shows it again when the frame has
            // selectable categories.
            holder.btn_option.setVisibility(View.GONE);
            // Holders are recycled, so the disabled and dimmed state must be undone explicitly in
            // the else branch.
            if(mActivity.isFrameSizeExceed) {
                holder.rl_parent.setEnabled(false);
                holder.iv_info.setEnabled(false);
                holder.rl_opt_left.setEnabled(false);
                holder.rl_opt_right.setEnabled(false);
                holder.rl_parent.setFocusable(false);

                Log.d(TAG, " method : error ");
                AndroidUtils.dimView(holder.rl_parent);
            } else {
                holder.rl_parent.setEnabled(true);
                holder.iv_info.setEnabled(true);
                holder.rl_opt_left.setEnabled(true);
                holder.rl_opt_right.setEnabled(true);
                holder.rl_parent.setFocusable(true);
            }
            // Runs before the highlight is reset and recomputed further down, and syncs the
            // left/right option toggle for this row.
            setOptTitle(holder, fineArtFrame);
            holder.rl_parent.setSelected(false); // 전체 틀리으로 선택하므로, 업데이트 될때마다 0으로 해줘야한다.

            holder.tv_title.setText( fineArtFrame.getFrame().title );
            holder.tv_tag.setText( fineArtFrame.getFrame().tag );
            Glide.with(mActivity).load(fineArtFrame.getFrame().listImg).into(holder.iv_img);
            FineArtFrame.Frame frameData = fineArtFrame.getFrame();
            // Carries only the fields that PriceObj and the later isAbleFrame check read; the real
            // fineItem is never modified here.
            FineItem fineItemTemp = new FineItem(); // 프레임 비교를 위해서 딱 필요항 것만 사용후 GC로 사라질것
            fineItemTemp.setFrameTitle(fineArtFrame.getFrame().title);
            fineItemTemp.setId(fineItem.getId()); // 이건 아이템에서 뽑아왔으니 지우면 안된다.
            fineItemTemp.oid= fineItem.oid;
            fineItemTemp.frameId = frameData.frameId;
            fineItemTemp.frameCode = frameData.frameCode;
            fineItemTemp.frameKey = frameData.frameKey;
            fineItemTemp.paperId = fineItem.paperId;
            // tempBeforeOpt_SelectedLists has no entry for the no-frame row, so positions shift by
            // this amount. For example, with the no-frame row present, adapter position 3 reads
            // saved entry 2.
            int cntRemove = 0; // 노프레임 항목이 있으면 1
            if( FineArtUtils.isFrameNotMust_ExistsOnlyPrintSize(RequestFineArtOption.getFineArtOption(), fineItem.paperId, fineItem.oid, fineItem.frameKey) ){
                cntRemove = 1;
            }
            ArrayList<FineArtFrame.OptionCate> optionCateLists = fineArtFrame.getOptionCateLists();
            FineArtFrame.OptionSize optionSize = null;
            FineArtFrame.OptionCate.Size size = null;
            // Frames with categories take their size from the category saved for this row, matched
            // to the item's oid; other frames use a per-oid OptionSize. If neither resolves, the
            // price is computed without a size and an error is only logged.
            if(optionCateLists.size() > 0) {
                SavedOption savedOption = this.saveFrameData.tempBeforeOpt_SelectedLists.get(position_frame - cntRemove); // 노프레임 추가를 위해서 이렇게 해줘야하네 ㅂㄷㅂㄷ
                FineArtFrame.OptionCate optionCate_OfCateId = fineArtFrame.getOptionCate_OfCateId(savedOption.frameCateId);
                // 혹시 XXX 캔버스 3개중에 1개가 갖고있지 않을경우 널이 될수 있다.
                if(optionCate_OfCateId != null) {
                    size = optionCate_OfCateId.getSize_ofOID(fineItem.oid);
                    if(size != null) {
                        fineItemTemp.setSize(size);
                        fineItemTemp.frameCateId = savedOption.frameCateId; // 각 아이템마다 다른 부분이다.
                    }
                }
            } else {
                optionSize = fineArtFrame.getOptionSize_OfOID(fineItem.oid);
                if(optionSize != null) {
                    fineItemTemp.setOptionSize(optionSize);
                }
            }

            if(size == null && optionSize == null){
                Log.d(TAG, "error size null");
            }

            // Prices are cast to int before comma formatting, so any fraction is dropped; the
            // resource unit string is appended to both.
            PriceObj priceObj = new PriceObj( fineItemTemp, RequestFineArtOption.getFineArtOption());
            String framePriceStr = FormatterUtil.commaSetting((int) priceObj.frameSalePrice) + mActivity.getResources().getString(R.string.zx_unit_price);
            String oriFramePriceStr = FormatterUtil.commaSetting((int) priceObj.frameOriPrice) + mActivity.getResources().getString(R.string.zx_unit_price);
            holder.iv_sale.setVisibility(View.GONE);
            // On discount the row shows the event icon and a two-part price: the original price
            // struck through at a 14-unit size, a space, then the sale price in bold dark red.
            if(priceObj.isFrameDiscount){
                holder.iv_sale.setVisibility(View.VISIBLE);
                Glide.with(mActivity).load(fineArtFrame.getFrame().listImgEvtIcon).into(holder.iv_sale);

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                int start = 0;
                int end;
                spannableStringBuilder.append(oriFramePriceStr);

                // end is taken before the space is appended, so the space falls inside the
                // sale-price spans. For example, a 7-character original price gets strike and size
                // on [0,7), and colour and bold run from index 7 to the end.
                end = spannableStringBuilder.length();
                spannableStringBuilder.append(" ");

                // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at a span's end inherit that span.
                spannableStringBuilder.setSpan(new StrikethroughSpan(), start, end, android.text.Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // 글자 크기 설정
                int fontSize = SizeUtilsNew.getW_Size(mActivity, 14);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(fontSize), start, end, android.text.Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                start = end;

                spannableStringBuilder.append(framePriceStr);
                end = spannableStringBuilder.length();
                int color = mActivity.getResources().getColor(R.color.darkred);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(color), start, end, android.text.Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, android.text.Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                SizeUtilsNew.setTextSizeDp(mActivity, holder.tv_price, 16);
                holder.tv_price.setText(spannableStringBuilder);
            } else {
                // Undoes styling a previous discount bind may have left on this recycled TextView;
                // setPaintFlags(0) clears every paint flag, including strikethrough.
                holder.tv_price.setText(oriFramePriceStr);
                SizeUtilsNew.setTextSizeDp(mActivity, holder.tv_price, 16);
                holder.tv_price.setTextColor(mActivity.getResources().getColor(R.color.black));
                holder.tv_price.setPaintFlags(0);
                holder.tv_price.setTypeface(null, Typeface.BOLD);
            }
            // 각 프레임들 기본 테두리
            if(this.saveFrameData != null && this.saveFrameData.frame.frameKey.equals(frameData.frameKey)) {
                // Labeled block so each branch can stop at its first decision. A row is
                // highlighted only when its frameKey matches the saved one, and then: for category
                // frames, the saved category id must be one of this frame's categories; otherwise,
                // the saved and computed OptionSize OIDs must match. A saved frameId of "_1" never
                // highlights.
                b:{
                    if(optionCateLists.size() > 0 && this.saveFrameData.optionCate != null) {

                        for (int i = 0; i < optionCateLists.size(); i++) {
                            FineArtFrame.OptionCate optionCate = optionCateLists.get(i);
                            if(optionCate.frameCateId.equals(this.saveFrameData.optionCate.frameCateId)) {
                                if(!this.saveFrameData.frame.frameId.equals("_1")) // 노프레임 일때는 선택되지 않도록
                                    holder.rl_parent.setSelected(true);
                                break b;
                            }
                        }

                    } else {
                        if(this.saveFrameData.optionSize == null){
                            break b;
                        }
                        if(optionSize == null){
                            break b;
                        }
                        if(this.saveFrameData.optionSize.OID.equals(optionSize.OID)){
                            if(!this.saveFrameData.frame.frameId.equals("_1")) // 노프레임 일때는 선택되지 않도록
                                holder.rl_parent.setSelected(true);
                            break b;
                        }
                    }
                }
            }

            // 무조건 색상리스트는 4개 이여야한다.
            if(fineArtFrame.getOptionColorLists_sorted().size() < 4){
                // Pads the sorted colours to exactly four slots and right-aligns the real ones.
                // With 2 colours, i=0 gives 2+0-4=-2 (blank), i=1 gives -1 (blank), i=2 gives
                // index 0 and i=3 gives index 1. Blank OptionColor objects carry an empty colorId,
                // which changeOptionCate and ChangeItemAsync skip when picking a default colour.
                JSONObject jsonObject = new JSONObject();
                FineArtFrame.OptionColor[] optionColor = new FineArtFrame.OptionColor[4]; // 무조건 4개이다.
                for (int i = 0; i < 4; i++) {
                    int index_size = fineArtFrame.getOptionColorLists_sorted().size();
                    int i_size = ( index_size + i ) - 4;
                    if (i_size >= 0) {
                        optionColor[i] = fineArtFrame.getOptionColorLists_sorted().get(i_size);
                    } else {
                        optionColor[i] = new FineArtFrame().new OptionColor();
                    }
                    JSONObject jsonObject_ = optionColor[i].getJSONObject();
                    try {
                        jsonObject.put(i + "", jsonObject_);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The four slots, keyed "0" to "3", are written back into the frame object, so
                // later reads of the sorted list see the padded form.
                fineArtFrame.setOptionColor_JSONObjectLists(jsonObject);
            }

            // Posted so that view_right has been laid out and getWidth returns its measured width
            // rather than 0.
            holder.view_right.post(new Runnable() {
                @Override
                public void run() {
                    // fineItemTemp 이걸기반으로 전달해야겠네
                    if(ActCartFine.id_FineArtListMap == null){ // 널 들어왔다가 확보됐는데 나가야한다? 이건 TODO 하지말자 자주 나갈일이 없다.
                        // Without the cart's frame map, the colour list is not built for this
                        // bind.
                        return;
                    }
                    int wViewRight = holder.view_right.getWidth();
                    ArrayList<FineArtFrame> fineArtFrames = ActCartFine.id_FineArtListMap.get(fineItem.getId());

                    // Colour strip height: the size derived from 100 normally, or from 50 when the
                    // frame has categories and isAbleFrame accepts the temp item for this cart
                    // item's frame list.
                    int wColor = SizeUtilsNew.getW_Size(mActivity, 100);
                    if( !fineArtFrame.getOptionCateLists().isEmpty() && FineArtUtils.isAbleFrame(fineItemTemp, fineArtFrames)){
                        wColor = SizeUtilsNew.getW_Size(mActivity, 50);
                    }
                    SizeUtilsNew.setSizeHPixel(holder.rv_color, wColor); // 크게 해야하는 상황이될수 있음 중앙 고려

                    // 4개의 색상을 구획 - 색상 사이 마진 3개
                    int margin_Standard = SizeUtilsNew.getW_Size(mActivity, 5);

                    int w_stand = SizeUtilsNew.getW_Size(mActivity, 50);
                    // Splits the width into four swatches and three gaps, capping each swatch at
                    // the standard size; the leftover becomes a left margin that pushes the
                    // swatches to the right. For example, if getW_Size gives 10 for 5 and 100 for
                    // 50, then with a width of 300: (300-30)/4=67, min(67,100)=67, and the margin
                    // is 300-(268+30)=2.
                    int wOfColor = (wViewRight - (margin_Standard * 3)) / 4;

                    wOfColor = Math.min(wOfColor, w_stand);

                    int margin = wViewRight - (wOfColor * 4 + margin_Standard * 3);

                    SizeUtilsNew.setMarginRelativeLayoutPixel(holder.rv_color, margin, 0, 0, 0);

                    // A fresh colour adapter and layout manager are attached on every bind, with
                    // scrolling turned off in both directions, so the four swatches stay fixed in
                    // place.
                    FrameColorAdapter frameColorAdapter = new FrameColorAdapter(mActivity, adapter, wColor, wOfColor, margin_Standard, fineArtFrame, saveFrameData, holder.rl_parent, position_frame);
                    LinearLayoutManagerWrapper linearLayoutManagerWrap = new LinearLayoutManagerWrapper(mActivity, RecyclerView.HORIZONTAL, false);
                    linearLayoutManagerWrap.setScrollHori(false);
                    linearLayoutManagerWrap.setScrollVerti(false);
                    holder.rv_color.setLayoutManager(linearLayoutManagerWrap);
                    holder.rv_color.setAdapter(frameColorAdapter);
                }
            });

            // A touch released over the colour strip is turned into a click on the whole row and
            // consumed; every other action returns false and is not consumed here.
            holder.rv_color.setOnTouchListener(new View.OnTouchListener() { // 아래코드랑 동일
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_UP) {
                        holder.rl_parent.performClick();
                        return true;
                    }

                    return false;
                }
            });

            // 프레임 전체 선택시
            holder.rl_parent.setOnClickListener(new View.OnClickListener() {
                // Ignored while the size is exceeded, or when this frame is already selected and
                // removal is not active; otherwise the frame is reselected with no colour chosen,
                // through the async path.
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "!@$Sposition color click" + position_frame);
                    if(mActivity.isFrameSizeExceed) {
                        return;
                    }
                    FineArtFrame.Frame frame = saveFrameData.getFrame();
                    if(fineArtFrame.getFrame().frameKey.equals(frame.frameKey) && !"_1".equals(saveFrameData.isFrameRemove)) { // 현재 선택 프레임이면 리턴
                        return;
                    }
                    setChangeItem(fineArtFrame, null, position_frame, -1);
                }
            });

            // The left control maps to category 0 and the right control to category 1 inside
            // actOpt.
            holder.rl_opt_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actOpt(holder, true, fineArtFrame);
                }
            });

            holder.rl_opt_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actOpt(holder, false, fineArtFrame);
                }
            });

            // Opens the frame's detail URL in the app's web view screen.
            holder.iv_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = WebViewActivity.getIntent(mActivity, fineArtFrame.getFrame().detailUrl);
                    mActivity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Shows the option toggle only for frames with categories that isAbleFrame accepts for this
     * item's frame list, then syncs which side is checked. Any missing shared data leaves the
     * toggle hidden, as onBindViewHolder set it just before this call.
     */
    private void setOptTitle(ItemHolder holder, FineArtFrame fineArtFrame) {
        if(fineItem == null){
            return;
        }
        if(ActCartFine.id_FineArtListMap == null){
            return;
        }
        if(RequestFineArtOption.getFineArtOption() == null){
            return;
        }
        if(saveFrameData == null){
            return;
        }
        if(fineArtFrame.getOptionCateLists().size() <= 0 ){
            return;
        }
        // The cart map is keyed by the item id and yields the frames stored for that item.
        ArrayList<FineArtFrame> fineArtFrames = ActCartFine.id_FineArtListMap.get(fineItem.getId());
        FineItem fineItemTemp = new FineItem();

        FineArtFrame.Frame frame = fineArtFrame.getFrame();
        fineItemTemp.frameId = frame.frameId;
        fineItemTemp.frameKey = frame.frameKey;
        if(!FineArtUtils.isAbleFrame(fineItemTemp, fineArtFrames)){
            holder.btn_option.setVisibility(View.GONE);
        } else {
            holder.btn_option.setVisibility(View.VISIBLE);
        }
        // Called even when the toggle was just hidden, so the checked state is kept current either
        // way.
        btnOptionPayload(holder, saveFrameData, fineArtFrame);
    }

    /**
     * Checks cvOption when the row's saved category is category 0 and unchecks it when it is
     * category 1; the state is left unchanged when neither matches or when neither category has a
     * size for the item's oid. Reads indices 0 and 1, so the frame needs at least two categories.
     */
    private void btnOptionPayload( ItemHolder holder, SaveFrameData saveFrameData, FineArtFrame fineArtFrame) {
        if(RequestFineArtOption.getFineArtOption() == null){
            return;
        }
        ArrayList<FineArtFrame.OptionCate> optionCateLists = fineArtFrame.getOptionCateLists();
        FineArtFrame.OptionCate optionCateL = optionCateLists.get(0);
        FineArtFrame.OptionCate optionCateR = optionCateLists.get(1);

        // Uses the same minus-one shift as onBindViewHolder so the saved entry matches this row.
        int position_frame = holder.getAdapterPosition();
        if(FineArtUtils.isFrameNotMust_ExistsOnlyPrintSize(RequestFineArtOption.getFineArtOption(), fineItem.paperId, fineItem.oid, fineItem.frameKey)){
            // 프레임 유무버튼이 존재할 경우 position_frame 과 카테 목록 인덱스가 어긋나므로 1을 뺀다.
            position_frame = position_frame - 1;
        }
        SavedOption savedOption = saveFrameData.tempBeforeOpt_SelectedLists.get(position_frame );

        FineArtFrame.OptionCate.Size sizeL = optionCateL.getSize_ofOID(fineItem.oid);
        FineArtFrame.OptionCate.Size sizeR = optionCateR.getSize_ofOID(fineItem.oid);
        if(  !(sizeL == null && sizeR == null) ){ // null + null 이어도 걍 실행 안되게 하자
            if(optionCateL.frameCateId.equals(savedOption.frameCateId)){
                Log.d(TAG, "테스트 로그\tframeKey: " + fineArtFrame.getFrame().frameKey + " 왼쪽");
                holder.cvOption.setChecked(true);
            } else if(optionCateR.frameCateId.equals(savedOption.frameCateId)){
                Log.d(TAG, "테스트 로그\tframeKey: " + fineArtFrame.getFrame().frameKey + " 오른쪽");
                holder.cvOption.setChecked(false);
            }
        }

    }

    /**
     * Switches the row's category from the left or right control. If only the left has a size, a
     * right tap shows a toast and a left tap uses the left; if only the right has a size, a left
     * tap shows a toast and a right tap uses the right. If both have sizes, the tapped side is
     * used. Tapping the category that is already selected for the current frame does nothing.
     */
    private void actOpt( ItemHolder holder, boolean isLeft, FineArtFrame fineArtFrame) {
        if(RequestFineArtOption.getFineArtOption() == null){
            return;
        }
        FineArtFrame.Frame frame = fineArtFrame.getFrame();
        // The activity decides per frame key whether the option may change for the current size.
        boolean isAbleOption = mActivity.isAbleBtnOptionOfSize(frame.frameKey);
        if(!isAbleOption){ // 사이즈 초과면 막자
            return;
        }
        ArrayList<FineArtFrame.OptionCate> optionCateLists = fineArtFrame.getOptionCateLists();
        FineArtFrame.OptionCate optionCateL = optionCateLists.get(0); // 왼쪽은 카테0 오른쪽은 카테1
        FineArtFrame.OptionCate optionCateR = optionCateLists.get(1);

        int position_frame = holder.getAdapterPosition();
        if(FineArtUtils.isFrameNotMust_ExistsOnlyPrintSize(RequestFineArtOption.getFineArtOption(), fineItem.paperId, fineItem.oid, fineItem.frameKey)){
            // 프레임 유무버튼이 존재할 경우 position_frame 과 카테 목록 인덱스가 어긋나므로 1을 뺀다.
            position_frame = position_frame - 1;
        }
        SavedOption savedOption = saveFrameData.tempBeforeOpt_SelectedLists.get(position_frame );

        FineArtFrame.OptionCate.Size sizeL = optionCateL.getSize_ofOID(fineItem.oid);
        FineArtFrame.OptionCate.Size sizeR = optionCateR.getSize_ofOID(fineItem.oid);
        if((sizeL == null && sizeR == null)){ // null + null 이어도 걍 실행 안되게 하자
            return;
        }

        if(sizeR == null){
            if(!isLeft) {
                ToastUtils.toastS(mActivity, mActivity.getResources().getString(R.string.only_no_mat, "61x95"));
                return;
            }
        } else if(sizeL == null) {
            if(isLeft){
                ToastUtils.toastS(mActivity, mActivity.getResources().getString(R.string.only_no_mat, "61x95"));
                return;
            }
            // 왼쪽이 없을경우 오른쪽 부터 실행
            sizeL = sizeR;
            // From here on, optionCateL and sizeL hold whichever side was resolved, not
            // necessarily the left one.
            optionCateL = optionCateR;
        } else {
            if(!isLeft){ // 오른쪽 변경브터 하면서 시작 그리고 else
                sizeL = sizeR;
                optionCateL = optionCateR;
            }
        }
        // Only categories are compared, not sizes; when the saved category is null the change
        // always goes ahead.
        if(frame.frameKey.equals(saveFrameData.frame.frameKey)){
            if(this.saveFrameData.optionCate == null){
            } else {
                if(this.saveFrameData.optionCate.frameCateId.equals(optionCateL.frameCateId)) { // 카테고리를 비교한다
                    return; // 왜냐하면 사이즈 까지 비교하다고 오른쪽 왼쪽 선택될수가 있음
                }
            }
        }
        changeOptionCate(holder, savedOption, fineArtFrame, optionCateL, sizeL);
    }

    /**
     * While options are not loaded, every row reports the no-frame type, so onBindViewHolder binds
     * them all as removal rows.
     */
    @Override
    public int getItemViewType(int position) {
        if(RequestFineArtOption.getFineArtOption() == null){
            return TYPE_NO_FRAME;
        }
        if(position == 0){
            if(FineArtUtils.isFrameNotMust_ExistsOnlyPrintSize(RequestFineArtOption.getFineArtOption(), fineItem.paperId, fineItem.oid, fineItem.frameKey)){
                return TYPE_NO_FRAME;
            }
        }
        return TYPE_FRAME ;
    }

    /**
     * Counts the whole list, including the entry at index 0 that backs the no-frame row when it is
     * present.
     */
    @Override
    public int getItemCount() {
        return mActivity.fineArtFrameLists_yes.size();
    }

    /**
     * Applies a category change synchronously. Colour: the previously chosen colour if the frame
     * key is unchanged and that colorId is still in the list, otherwise the first colour with a
     * non-empty id. For example, with [blank, blank, red, blue], a saved blue on the same frame
     * stays blue, while a different frame gets red. Paper: the category's paper matching the
     * item's paperId, else its first paper.
     */
    private void changeOptionCate(ItemHolder holder, SavedOption mSavedOptionItem, FineArtFrame fineArtFrame, FineArtFrame.OptionCate optionCate, FineArtFrame.OptionCate.Size size) {
        // option 에 color 가 변경된다. 수정된건지 확인해야하네
        if(RequestFineArtOption.getFineArtOption() == null){
            return;
        }

        ArrayList<FineArtFrame.OptionColor> optionColorLists_sorted = fineArtFrame.getOptionColorLists_sorted();
        FineArtFrame.OptionColor optionColor = this.saveFrameData.optionColor;
        boolean isSameFrameKey = this.saveFrameData.getFrame().frameKey.equals(fineArtFrame.getFrame().frameKey);
        FineArtFrame.OptionColor resultColor = null;
        FineArtFrame.OptionColor optionColor_0 = null;
        boolean isFirstFind = false;
        for(int i = 0; i < optionColorLists_sorted.size(); i++){
            FineArtFrame.OptionColor optionColor1 = optionColorLists_sorted.get(i);
            if(TextUtils.isEmpty(optionColor1.colorId)){
                continue;
            }

            if(!isFirstFind){
                isFirstFind = true;
                optionColor_0 = optionColor1;
            }

            // 이전 프레임과 프레임키가 같을때
            if(isSameFrameKey){
                // 이전 상태가 null 이 아니다.
                if(optionColor != null){
                    if(optionColor1.colorId.equals(optionColor.colorId)){ // 비교하여 이전에 선택했던 색상을 선택한다
                        resultColor = optionColor1;
                        break;
                    }
                }
            }
        }
        if(resultColor == null){
            resultColor = optionColor_0; // 색상 0번
        }
        FineArtFrame.OptionCate.Paper paper = null;
        // 현재 작업지의 paperId 에 맞는 paper 가 있으면 그 값을 사용하고 아니면 리스트 0번을 사용한다.
        FineArtFrame.OptionCate.Paper paper_Option_Ok = optionCate.getPaper_ofPaperId(fineItem.paperId); // 현작업지에 있는 놈이고
        if(paper_Option_Ok != null){
            paper = paper_Option_Ok;
        } else {
            paper = optionCate.getPaperLists().get(0);
        }
        // CLICK_ABLE keeps the item's own coating, FORCE sets the on id and UNABLE sets the off
        // id; any other value leaves the current coatingOption untouched.
        if(optionCate.coatingOption.equals(FineArtUtils.COATING_OPTION_CLICK_ABLE)){ // 이때 유광무광을 선택 가능
            saveFrameData.coatingOption = RequestFineArtOption.getFineArtOption().getCoatingOption(paper.paperId, fineItem.getCoatingId());
        } else if( optionCate.coatingOption.equals(FineArtUtils.COATING_OPTION_FORCE) ){ // 유광고정
            saveFrameData.coatingOption = RequestFineArtOption.getFineArtOption().getCoatingOption(paper.paperId, FineArtUtils.IS_COATING_ON_ID);
        } else if( optionCate.coatingOption.equals(FineArtUtils.COATING_OPTION_UNABLE) ){ // 무광고정
            saveFrameData.coatingOption = RequestFineArtOption.getFineArtOption().getCoatingOption(paper.paperId, FineArtUtils.IS_COATING_OFF_ID);

        }
        // The null OptionSize and OptionPaper arguments mark this as a category-based selection.
        saveFrameData.setData(mActivity, fineArtFrame.getFrame(), optionCate, size, paper, null, null,  resultColor);
        // Size, coating message and bitmap are refreshed before scrolling, because the new
        // category can change the size.
        mActivity.setPaperFrameSize(saveFrameData);
        mActivity.showCoatingMsg(optionCate);
        mActivity.setBitmap(true);
        // 변경된 카테고리가 사이즈 값이 변경될수도 있어서 추가 필요
        mActivity.smoothScrollCenterToPosition(holder.getAdapterPosition());
        // A full refresh is needed because the highlight, toggle and price of other rows can all
        // change.
        FineFrameAdapter.this.notifyDataSetChanged();
    }

    /**
     * Does nothing until the options are loaded; otherwise the selection is resolved on
     * ChangeItemAsync.
     */
    public void setChangeItem(FineArtFrame fineArtFrame, FineArtFrame.OptionColor optionColor_Clicked, int position_frame, int colorPosition) {
        if(RequestFineArtOption.getFineArtOption() == null){
            return;
        }
        new ChangeItemAsync(this, fineArtFrame, optionColor_Clicked, position_frame, colorPosition).execute();
    }
    /**
     * Shows progress before starting, resolves the new selection in doInBackground, and applies it
     * in onPostExecute. doInBackground also writes isFrameRemove and coatingOption on the shared
     * SaveFrameData directly.
     */
    class ChangeItemAsync extends AsyncTask<Void, Void, ChangeItemAsync.Data> {

        /**
         * Immutable carrier for the resolved selection, passed from the background step to
         * onPostExecute.
         */
        class Data {

            public Data(FineArtFrame.Frame frame, FineArtFrame.OptionCate tempOptionCate, FineArtFrame.OptionCate.Size size, FineArtFrame.OptionCate.Paper paper, FineArtFrame.OptionSize optionSize, FineArtFrame.OptionPaper optionPaper, FineArtFrame.OptionColor resultColor) {
                this.frame = frame;
                this.tempOptionCate = tempOptionCate;
                this.size = size;
                this.paper = paper;
                this.optionSize = optionSize;
                this.optionPaper = optionPaper;
                this.resultColor = resultColor;
            }

            private final FineArtFrame.Frame frame;
            private final FineArtFrame.OptionCate tempOptionCate;
            private final FineArtFrame.OptionCate.Size size;
            private final FineArtFrame.OptionCate.Paper paper;
            private final FineArtFrame.OptionSize optionSize;
            private final FineArtFrame.OptionPaper optionPaper;
            private final FineArtFrame.OptionColor resultColor;

        }

        private final FineArtFrame fineArtFrame;
        private final FineArtFrame.OptionColor optionColor_Clicked;
        private final int position_frame;
        private final FineFrameAdapter fineFrameAdapter;

        public ChangeItemAsync(FineFrameAdapter fineFrameAdapter, FineArtFrame fineArtFrame, FineArtFrame.OptionColor optionColor_Clicked, int position_frame, int colorPosition) {
            this.fineFrameAdapter = fineFrameAdapter;
            this.fineArtFrame = fineArtFrame;
            this.optionColor_Clicked = optionColor_Clicked;
            this.position_frame = position_frame;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AndroidUtils.showProgress(mActivity);
        }

        @Override
        protected ChangeItemAsync.Data doInBackground(Void... voids) {
            if(RequestFineArtOption.getFineArtOption() == null){
                return null;
            }

            // Clears the removal marker before resolving; onPostExecute clears it again after
            // setData.
            saveFrameData.isFrameRemove = "";

            FineArtFrame.Frame frame = fineArtFrame.getFrame();
            ArrayList<FineArtFrame.OptionColor> optionColorLists_sorted = fineArtFrame.getOptionColorLists_sorted();

            int cntRemove = 0; // 노프레임 항목이 있으면 1
            if( FineArtUtils.isFrameNotMust_ExistsOnlyPrintSize(RequestFineArtOption.getFineArtOption(), fineItem.paperId, fineItem.oid, fineItem.frameKey) ){
                cntRemove = 1;
            }
            SavedOption savedOption = saveFrameData.tempBeforeOpt_SelectedLists.get(position_frame - cntRemove); // 노프레임 추가를 위해서 이렇게 해줘야하네 ㅂㄷㅂㄷ
            FineArtFrame.OptionCate.Size size = null;
            FineArtFrame.OptionCate.Paper paper = null;
            // The category comes from the saved option for this row. If present, size is the one
            // for the item's oid, falling back to the category's first size.
            FineArtFrame.OptionCate tempOptionCate = fineArtFrame.getOptionCate_OfCateId(savedOption.frameCateId);
            FineArtFrame.OptionSize optionSize = null;
            FineArtFrame.OptionPaper optionPaper = null;
            if(tempOptionCate != null ){
                size = tempOptionCate.getSize_ofOID(fineItem.oid); // 캔버스일때
                if(size == null){ // 콜라쥬때문에
                    size = tempOptionCate.getSizeLists().get(0);
                }
                ArrayList<FineArtFrame.OptionCate.Paper> paperArrayList = tempOptionCate.getPaperLists();
                // The loop never breaks, so the last paper whose permitted OIDs contain the item's
                // oid wins. Failing that, the paper matching the item's paperId is used, then the
                // first paper.
                for(int i = 0; i < paperArrayList.size(); i++){
                    FineArtFrame.OptionCate.Paper paper1 = paperArrayList.get(i);
                    for(int t = 0; t < paper1.getPerMitSizeOIDLists().size(); t++){
                        String oid = paper1.getPerMitSizeOIDLists().get(t);
                        if(oid.equals(fineItem.oid)){ // 현재 oid 가 허용된 paper 를 우선 사용한다
                            paper = paper1;
                        }
                    }
                }
                if(paper == null) paper = tempOptionCate.getPaper_ofPaperId(fineItem.paperId); // 만약 널이면 현작업지 paperId 를 보자 그것도 없으면 그냥 0번
                if(paper == null) paper = tempOptionCate.getPaperLists().get(0);
                // The same coating rules as changeOptionCate: keep the item's coating, force on or
                // force off, depending on the category's coatingOption.
                if(tempOptionCate.coatingOption.equals(FineArtUtils.COATING_OPTION_CLICK_ABLE)){
                    saveFrameData.coatingOption = RequestFineArtOption.getFineArtOption().getCoatingOption(paper.paperId, fineItem.getCoatingId());
                } else if(tempOptionCate.coatingOption.equals(FineArtUtils.COATING_OPTION_FORCE)){
                    saveFrameData.coatingOption = RequestFineArtOption.getFineArtOption().getCoatingOption(paper.paperId, FineArtUtils.IS_COATING_ON_ID);
                } else if(tempOptionCate.coatingOption.equals(FineArtUtils.COATING_OPTION_UNABLE)){
                    saveFrameData.coatingOption = RequestFineArtOption.getFineArtOption().getCoatingOption(paper.paperId, FineArtUtils.IS_COATING_OFF_ID);
                }

            } else {
                // Frames without a matching category use the per-oid OptionSize, falling back to
                // the first one. The paper is the one matching the item's paperId, else the first;
                // either way coating is set to the off id, and it is left unchanged when no paper
                // list exists.
                optionSize = fineArtFrame.getOptionSize_OfOID(fineItem.oid); // 포스터쪽같은 프레임없이인데 자동선택됌
                if(optionSize == null) {
                    ArrayList<FineArtFrame.OptionSize> optionSizeLists = fineArtFrame.getOptionSizeLists();
                    if (optionSizeLists != null && optionSizeLists.size() > 0) {
                        optionSize = optionSizeLists.get(0);
                    }
                }

                optionPaper = fineArtFrame.getOptionPaper_OfPaperId(fineItem.paperId);
                if(optionPaper == null){
                    ArrayList<FineArtFrame.OptionPaper> optionPaperLists = fineArtFrame.getOptionPaperLists();
                    if(optionPaperLists != null && optionPaperLists.size() > 0){
                        optionPaper = optionPaperLists.get(0);
                        saveFrameData.coatingOption = RequestFineArtOption.getFineArtOption().getCoatingOption(optionPaper.paperId, FineArtUtils.IS_COATING_OFF_ID); // 기본 무광고정
                    }
                } else {
                    saveFrameData.coatingOption = RequestFineArtOption.getFineArtOption().getCoatingOption(optionPaper.paperId, FineArtUtils.IS_COATING_OFF_ID); // 기본 무광고정
                }
            }

            // A clicked colour always wins. Otherwise the same frame keeps the saved colour, and a
            // different frame takes the first colour with a non-empty id. Because the loop assigns
            // before testing, an all-blank list ends on its last entry, and an empty list leaves
            // null.
            FineArtFrame.OptionColor optionColor = this.optionColor_Clicked;
            if(optionColor == null) { // 색상을 선택하지 않은 클릭시
                if(!saveFrameData.getFrame().frameKey.equals(frame.frameKey)){
                    for(int i =0; i < optionColorLists_sorted.size(); i++) { // 색상값을 선택하지 않음
                        FineArtFrame.OptionColor optionColor1 = optionColorLists_sorted.get(i);
                        optionColor = optionColor1;
                        if(TextUtils.isEmpty(optionColor1.colorId)){
                            continue;
                        }
                        break; // 색상 0번
                    }

                } else {
                    optionColor = saveFrameData.optionColor; // 프레임키가 같으면 이전 색상을 가져간다
                }
            } else {
                optionColor = optionColor_Clicked;
            }
            return new Data(frame, tempOptionCate, size, paper, optionSize, optionPaper, optionColor);
        }

        /**
         * Applies the resolved values to the shared SaveFrameData on the UI thread, then
         * recomputes size, shows the coating message, scrolls the clicked row to centre and
         * refreshes all rows.
         */
        @Override
        protected void onPostExecute(Data data) {
            super.onPostExecute(data);
            saveFrameData.setData(mActivity, data.frame, data.tempOptionCate,  data.size, data.paper, data.optionSize, data.optionPaper, data.resultColor);
            saveFrameData.isFrameRemove = "";
            mActivity.setPaperFrameSize(saveFrameData);
            mActivity.showCoatingMsg(data.tempOptionCate);
            mActivity.smoothScrollCenterToPosition(position_frame);
            fineFrameAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Moves the selection index and refreshes only the old and new rows; -1 on either side skips
     * that row. For example, moving from 2 to 5 refreshes rows 2 and 5, while 5 to 5 refreshes row
     * 5 once.
     */
    public void setNotify(int positionBackup) {
        int positionOld = this.selectPositionFrame;
        this.selectPositionFrame = positionBackup;
        if(positionOld != -1) {
            notifyItemChanged(positionOld);
        }
        if(positionBackup != -1 && positionOld != this.selectPositionFrame ) { // 포지션 old 가 새 포지션과 같으면 이것 실행 안됌
            notifyItemChanged(positionBackup);
        }
    }

    /**
     * Same as the public overload, but passes a payload to notifyItemChanged. Only the
     * two-argument onBindViewHolder is overridden, so rows notified this way are still fully
     * rebound.
     */
    private void setNotify(int positionBackup, int i, String payload) {

        int positionOld = this.selectPositionFrame;
        this.selectPositionFrame = positionBackup;

        if(positionOld != -1) {
            notifyItemChanged(positionOld, payload);
        }
        if(positionBackup != -1 && positionOld != this.selectPositionFrame ) { // 포지션 old 가 새 포지션과 같으면 이것 실행 안됌

            notifyItemChanged(positionBackup, payload);
        }

    }
}
