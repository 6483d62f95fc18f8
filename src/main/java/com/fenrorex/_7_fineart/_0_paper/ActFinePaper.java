/*
 * Lets the user pick the paper, and whether coating is applied, for one fine-art cart item, then
 * writes that choice back to the item's database row. onCreate loads the item, builds the custom
 * action bar and lays out the screen. If the item has a frame key, the frame list is fetched
 * first, and paper options load only when that key is found. The options are grouped by category
 * into an advanced map and a premium map, and the item's current paper is located in them. Two
 * tabs of the same fragment then show those maps through getMap, getKeySet and the scroll-index
 * accessors.
 */
package com.fenrorex._7_fineart._0_paper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._7_fineart._0_paper.fragment.PaperFragment;
import com.fenrorex._7_fineart._2_basket.activity.ActCartFine;
import com.fenrorex._7_fineart.model.ResultData;
import com.fenrorex._7_fineart.network.RequestFineArtFrame;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.activity.ActMain;
import com.fenrorex.model.FineItem;
import com.fenrorex.network.model.FineArtFrame;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.model.fine_art_option.FineArtOption.PaperObj;
import com.fenrorex.network.request.RequestFineArtOption;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.view.CheckableImageView;
import com.fenrorex.view.CheckableTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class ActFinePaper extends ZXBaseSimpleActivity {

    /**
     * Log tag for this screen; nothing shown here reads it.
     */
    private String TAG = "ActFinePaper";

    /**
     * Holds this activity as a context for the helpers below; onDestroy sets it back to null.
     */
    public Activity mActivity;

    /**
     * Category name to papers, for categories that FineArtUtils classifies as advanced. A
     * LinkedHashMap keeps categories in arrival order, so a category's position matches the tab's
     * title index.
     */
    public LinkedHashMap<String, ArrayList<PaperObj>> advanced_category_PaperObjLists_Map;
    /**
     * Same as the advanced map, but for premium categories. Both maps stay null until
     * getFineArtOption runs and are null again after onDestroy.
     */
    public LinkedHashMap<String, ArrayList<PaperObj>> premium_category_PaperObjLists_Map;

    /**
     * Reads the launch extras written by getIntent below. The id defaults to -1 and the position
     * to 0 when an extra is missing. setupUI uses fineItem right away, so this must run first.
     */
    @Override
    protected boolean setupData() {
        mActivity = this;

        Intent intent = getIntent();
        long id = intent.getLongExtra("id", -1);
        fineItem = FineItem.findById(id);
        pos = intent.getIntExtra("position", 0);

        return true;
    }

    /**
     * Swaps the stock action bar for a custom title view: the home button opens the main activity
     * and the back arrow acts as Back. Returns null when there is no support action bar, and that
     * result goes to setupActionBarSize.
     */
    @Override
    protected View setupActionBar() {
        if (getSupportActionBar() == null) return null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        View view = getLayoutInflater().inflate(R.layout.view_actionbar_title, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(R.string.select_paper);

        View btn_prev = view.findViewById(R.id.btn_prev);
        btn_prev.setVisibility(View.VISIBLE);

        view.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ActMain.getIntent(ActFinePaper.this);
                startActivity(intent);
            }
        });

        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getSupportActionBar().setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

        return view;
    }

    private TabLayout tabLayout;
    private ViewPager viewpager;
    private ViewGroup btn_do_order;

    /**
     * Wires the order button, then chooses how to load options. An item with an empty frame key
     * goes straight to getFineArtOption. Otherwise the frame list is requested and options load
     * only inside its callback.
     */
    @Override
    protected void setupUI() {
        setContentView(R.layout.act_fine_paper);
        tabLayout = findViewById(R.id.tab_layout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        btn_do_order = (ViewGroup) findViewById(R.id.btn_do_order);
        btn_do_order.setAlpha(0.8f);

        // Height and margins come from SizeUtilsNew with base values of 50 and 10, rather than
        // fixed pixel sizes.
        btn_do_order.getLayoutParams().height = SizeUtilsNew.getW_Size(mActivity, 50);
        ((RelativeLayout.LayoutParams) btn_do_order.getLayoutParams()).bottomMargin = SizeUtilsNew.getW_Size(mActivity, 10);
        ((RelativeLayout.LayoutParams) btn_do_order.getLayoutParams()).leftMargin = SizeUtilsNew.getW_Size(mActivity, 10);
        ((RelativeLayout.LayoutParams) btn_do_order.getLayoutParams()).rightMargin = SizeUtilsNew.getW_Size(mActivity, 10);
        btn_do_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // saveData exists only after getFineArtOption has matched the options, so taps
                // before that do nothing.
                if (saveData == null) {
                    return;
                }
                boolean bResult = saveDB();

                // The result reuses the launching intent and adds the cart position, so the caller
                // can tell which row changed.
                Intent intent = getIntent();
                intent.putExtra("position", pos);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        if (TextUtils.isEmpty(fineItem.getFrameKey())) {
            getFineArtOption();
            return;
        }

        // Finds the frame whose key equals the item's key. fineArtFrame is reassigned on every
        // pass, so after a miss it holds the last frame and the options are never loaded. A null
        // list means the request failed: a toast is shown and the screen closes.
        RequestFineArtFrame.getFineArtFrame(this, fineItem, new RequestFineArtFrame.GetFineArtFrameCallBack() {
            @Override
            public void getFineArtFrame(ArrayList<FineArtFrame> fineArtFrames, String message) {
                if (fineArtFrames != null) {
                    boolean bCheck = false;
                    for (int i = 0; i < fineArtFrames.size(); i++) {
                        fineArtFrame = fineArtFrames.get(i);
                        if (fineArtFrame.getFrame().frameKey.equals(fineItem.frameKey)) {
                            bCheck = true;
                            break;
                        }
                    }
                    if (bCheck) {
                        getFineArtOption();
                    }
                } else {
                    ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                    finish();
                }
            }
        });
    }

    /**
     * Drops the maps, context and item before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        advanced_category_PaperObjLists_Map = null;
        premium_category_PaperObjLists_Map = null;
        mActivity = null;
        fineItem = null;
        super.onDestroy();
    }

    /**
     * Order matters here. Both maps must be filled before setSaveData scans them, and setSaveData
     * sets scrollMode, which setOptionAdapter then reads. A null paper list leaves the maps null
     * and shows no tabs.
     */
    private void getFineArtOption() {
        FineArtOption fineArtOption = RequestFineArtOption.getFineArtOption();

        ArrayList<PaperObj> paperObjList = fineArtOption.getPaperObjList();
        if (paperObjList == null) {
            return;
        }
        advanced_category_PaperObjLists_Map = new LinkedHashMap<>();
        premium_category_PaperObjLists_Map = new LinkedHashMap<>();
        for (PaperObj paperObj : paperObjList) {
            addPaper(paperObj);
        }
        setSaveData(ActFinePaper.this);

        setOptionAdapter();
    }

    /**
     * Premium is checked before advanced, so a category both helpers accept is filed as premium. A
     * category neither accepts is dropped. A paper with an empty category is also dropped, because
     * the new list is never stored. Later papers of a known category are added to the end of its
     * list.
     */
    private void addPaper(PaperObj paperObj) {
        String category = paperObj.category;
        if (FineArtUtils.isPaperPremium(category)) {
            if (premium_category_PaperObjLists_Map.containsKey(category)) {
                ArrayList<PaperObj> paperObjList = premium_category_PaperObjLists_Map.get(paperObj.category);
                if (paperObjList != null) {
                    paperObjList.add(paperObj);
                }
            } else {
                ArrayList<PaperObj> paperObjList = new ArrayList<>();
                paperObjList.add(paperObj);
                if (!TextUtils.isEmpty(paperObj.category)) {
                    premium_category_PaperObjLists_Map.put(paperObj.category, paperObjList);
                }
            }
        }
        else if (FineArtUtils.isPaperAdvanced(category)) {
            if (advanced_category_PaperObjLists_Map.containsKey(category)) {
                ArrayList<PaperObj> paperObjList = advanced_category_PaperObjLists_Map.get(paperObj.category);
                if (paperObjList != null) {
                    paperObjList.add(paperObj);
                }
            } else {
                ArrayList<PaperObj> paperObjList = new ArrayList<>();
                paperObjList.add(paperObj);
                if (!TextUtils.isEmpty(paperObj.category)) {
                    advanced_category_PaperObjLists_Map.put(paperObj.category, paperObjList);
                }
            }
        }

    }

    /**
     * Tab labels shown in the two custom tab views.
     */
    private String FRAGMENT_ADVANCED_TITLE = "고급";
    /**
     * Value passed as the "MODE" fragment argument and stored as the tab tag. The getters below
     * compare against it.
     */
    public String MODE_ADVANCED = "advanced";
    /**
     * ViewPager index of the advanced page; it matches the order in which pages are added in
     * setOptionAdapter.
     */
    public int MODE_ADVANCED_INDEX = 0;
    private String FRAGMENT_PREMIUM_TITLE = "프리미엄";
    public String MODE_PREMIUM = "premium";
    public int MODE_PREMIUM_INDEX = 1;
    /**
     * Builds two PaperFragment pages that differ only in their MODE argument: advanced at index 0,
     * premium at index 1. It then replaces the default tabs with custom checkable views, and
     * selects the page named by scrollMode.
     */
    private void setOptionAdapter() {
        getSupportFragmentManager().beginTransaction().commitAllowingStateLoss();

        FragmentPagerItems pages = new FragmentPagerItems(mActivity);

        Bundle bundle1 = new Bundle();
        bundle1.putString("MODE", MODE_ADVANCED);
        Bundle bundle2 = new Bundle();
        bundle2.putString("MODE", MODE_PREMIUM);
        FragmentPagerItem fragmentPageItem1 = FragmentPagerItem.of("", PaperFragment.class, bundle1);
        FragmentPagerItem fragmentPageItem2 = FragmentPagerItem.of("", PaperFragment.class, bundle2);

        pages.add(fragmentPageItem1);
        pages.add(fragmentPageItem2);

        // A state adapter lets the page listener fetch the live fragment through getPage, which
        // can return null if that fragment is not yet created.
        FragmentStatePagerItemAdapter pagerFragmentAdapter = new FragmentStatePagerItemAdapter(getSupportFragmentManager(), pages);

        viewpager.setAdapter(pagerFragmentAdapter);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes the page that just became visible so it redraws from the current maps
                // and scroll indices.
                PaperFragment fragmentPage = (PaperFragment) pagerFragmentAdapter.getPage(position);
                if (fragmentPage != null) {
                    fragmentPage.notifyData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Creates one tab per adapter page. Their empty titles are then hidden by the custom views
        // set below.
        tabLayout.setupWithViewPager(viewpager);

        // Keeps the label and check icon of each custom tab in step with the selection state.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view == null) return;
                CheckableTextView tv = view.findViewById(R.id.tv);
                CheckableImageView ci_check = view.findViewById(R.id.ci_check);
                tv.setChecked(true);
                ci_check.setChecked(true);
                tab.setCustomView(view);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view == null) return;
                CheckableTextView tv = view.findViewById(R.id.tv);
                CheckableImageView ci_check = view.findViewById(R.id.ci_check);
                tv.setChecked(false);
                ci_check.setChecked(false);
                tab.setCustomView(view);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // getTabAt returns null if the tab does not exist, so the custom view is attached only
        // when the tab is present.
        TabLayout.Tab tab1 = tabLayout.getTabAt(0);
        View view1 = LayoutInflater.from(mActivity).inflate(R.layout.tab_layout, null);
        ViewGroup parent1 = view1.findViewById(R.id.parent);
        parent1.getLayoutParams().height = SizeUtilsNew.getW_SizeOfDimenResId(mActivity, R.dimen.act_fine_paper_tab_height);
        CheckableImageView ci_check1 = view1.findViewById(R.id.ci_check);
        CheckableTextView tv1 = view1.findViewById(R.id.tv);
        tv1.setText(FRAGMENT_ADVANCED_TITLE);
        // A null or empty scrollMode means setSaveData matched no paper. The advanced tab is then
        // the default: title index 0, and data index -1, which is the value these fields start
        // with.
        if (TextUtils.isEmpty(scrollMode)) {
            scrollMode = MODE_ADVANCED;
            scrollAdvanceTitleIndex = 0;
            scrollAdvanceDataIndex = -1;
            tv1.setChecked(true);
            ci_check1.setChecked(true);
        } else if (scrollMode.equals(MODE_ADVANCED)) {
            tv1.setChecked(true);
            ci_check1.setChecked(true);
        } else {
            tv1.setChecked(false);
            ci_check1.setChecked(false);
        }
        if (tab1 != null) {
            tab1.setTag(MODE_ADVANCED);
            tab1.setCustomView(view1);
        }

        TabLayout.Tab tab2 = tabLayout.getTabAt(1);
        View view2 = LayoutInflater.from(mActivity).inflate(R.layout.tab_layout, null);
        ViewGroup parent2 = view2.findViewById(R.id.parent);
        parent2.getLayoutParams().height = SizeUtilsNew.getW_SizeOfDimenResId(mActivity, R.dimen.act_fine_paper_tab_height);
        CheckableImageView ci_check2 = view2.findViewById(R.id.ci_check);
        CheckableTextView tv2 = view2.findViewById(R.id.tv);
        tv2.setText(FRAGMENT_PREMIUM_TITLE);
        // scrollMode is set by this point, because the branch above fills it in when it is empty.
        if (scrollMode.equals(MODE_PREMIUM)) {
            tv2.setChecked(true);
            ci_check2.setChecked(true);
        } else {
            tv2.setChecked(false);
            ci_check2.setChecked(false);
        }
        if (tab2 != null) {
            tab2.setTag(MODE_PREMIUM);
            tab2.setCustomView(view2);
        }

        // Opens the pager on the mode of the item's current paper; for example, a premium match
        // opens index 1.
        if (scrollMode.equals(MODE_ADVANCED)) {
            viewpager.setCurrentItem(MODE_ADVANCED_INDEX);
        } else if (scrollMode.equals(MODE_PREMIUM)) {
            viewpager.setCurrentItem(MODE_PREMIUM_INDEX);
        }
    }

    /**
     * After the frame lookup, this holds the matching frame, or the last frame in the list when
     * none matched.
     */
    public FineArtFrame fineArtFrame;
    /**
     * The cart item being edited. saveDB reloads it from the database after each update.
     */
    public FineItem fineItem;

    /**
     * Cart position from the launch intent, returned unchanged in the result.
     */
    private int pos;
    /**
     * Which tab holds the item's current paper: MODE_ADVANCED, MODE_PREMIUM, or null if no paper
     * matched.
     */
    private String scrollMode;
    /**
     * Static, so these indices are shared by every instance and survive from one launch to the
     * next. setSaveData overwrites only the pair for the mode it matched, and the fragments read
     * them through the getters below.
     */
    public static int scrollAdvanceTitleIndex = -1;
    public static int scrollAdvanceDataIndex = -1;
    public static int scrollPremiumTitleIndex = -1;
    public static int scrollPremiumDataIndex = -1;
    /**
     * Builds the launch intent, setting the "id" and "position" extras that setupData reads.
     */
    public static Intent getIntent(ActCartFine context, long id, int pos) {
        Intent intent = new Intent(context, ActFinePaper.class);
        intent.putExtra("id", id);
        intent.putExtra("position", pos);
        return intent;
    }

    /**
     * The choice that the order button commits. It stays null until setSaveData has run.
     */
    public ResultData saveData;

    /**
     * Finds the item's paper in both maps to set the starting tab, the scroll indices and the
     * values to save. It falls back to a default paper id, and to coating off, when the item has
     * none. The premium map is scanned before the advanced map, so a match in both leaves advanced
     * in scrollMode. With no match, title and price stay empty strings and coatingPrice stays "0".
     */
    private void setSaveData(Activity mActivity) {

        String paper_id = fineItem.getPaperId();
        if (TextUtils.isEmpty(paper_id)){
            paper_id = "4_51"; // 기본값으로 지정된다.
        }
        String isCoatingOnOff = fineItem.getCoatingId();
        // 아트액자는 코팅 기본 OFF
        if (TextUtils.isEmpty(isCoatingOnOff)) {
            isCoatingOnOff = FineArtUtils.IS_COATING_OFF_ID;
        }

        Iterator<String> iterator = premium_category_PaperObjLists_Map.keySet().iterator();

        ArrayList<String> categoriesList = new ArrayList<>(premium_category_PaperObjLists_Map.keySet());
        String title = "";
        String key = "";
        String price = "";
        String coatingPrice = "0";
        // The iterator and the index m advance together over the same key order. m is therefore
        // the category's position, and i is the paper's position within it.
        for (int m = 0; m < categoriesList.size(); m++) {
            key = iterator.next();
            ArrayList<PaperObj> paperObjList = premium_category_PaperObjLists_Map.get(key);
            for (int i = 0; i < paperObjList.size(); i++) {
                PaperObj paperObj = paperObjList.get(i);
                if (paper_id.equals(paperObj.paperId)) {
                    scrollMode = MODE_PREMIUM;
                    scrollPremiumTitleIndex = m;
                    scrollPremiumDataIndex = i;
                    title = paperObj.title;
                    price = paperObj.getPrice_OfOid(fineItem.oid);
                    // The coating price is looked up only when coating is on. If the paper has no
                    // matching coating option, coatingPrice keeps its default of "0".
                    if (isCoatingOnOff != null && isCoatingOnOff.equals(FineArtUtils.IS_COATING_ON_ID)) {
                        PaperObj.CoatingOption coatingOption = paperObj.getCoating_of01(FineArtUtils.IS_COATING_ON_ID);
                        if (coatingOption != null) {
                            coatingPrice = coatingOption.coatingPrice;
                        }
                    }
                }
            }
        }

        iterator = advanced_category_PaperObjLists_Map.keySet().iterator();
        categoriesList = new ArrayList<>(advanced_category_PaperObjLists_Map.keySet());
        for (int m = 0; m < categoriesList.size(); m++) {
            key = iterator.next();
            ArrayList<PaperObj> paperObjList = advanced_category_PaperObjLists_Map.get(key);
            for (int i = 0; i < paperObjList.size(); i++) {
                PaperObj paperObj = paperObjList.get(i);
                if (paper_id.equals(paperObj.paperId)) {
                    scrollMode = MODE_ADVANCED;
                    scrollAdvanceTitleIndex = m;
                    scrollAdvanceDataIndex = i;
                    title = paperObj.title;
                    price = paperObj.getPrice_OfOid(fineItem.oid);
                    if (isCoatingOnOff != null && isCoatingOnOff.equals(FineArtUtils.IS_COATING_ON_ID)) {
                        PaperObj.CoatingOption coatingOption = paperObj.getCoating_of01(FineArtUtils.IS_COATING_ON_ID);
                        if (coatingOption != null) {
                            coatingPrice = coatingOption.coatingPrice;
                        }
                    }
                }
            }
        }

        saveData = new ResultData(title, key, paper_id, price, isCoatingOnOff, coatingPrice);
    }

    /**
     * Runs the setup steps before calling super.onCreate, so the layout and the option loading
     * start before the base class's own onCreate work.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this;

        setupData();
        setupActionBarSize(mActivity, setupActionBar());
        setupUI();

        super.onCreate(savedInstanceState);
    }

    /**
     * Writes the five chosen fields into the item's row. It then reloads fineItem by id so the
     * field matches what was stored, and reports whether at least one row changed. saveData must
     * not be null; the order button checks this first.
     */
    public boolean saveDB() {

        String title = saveData.title;
        String priceObj = saveData.priceObj;
        String coating_price = saveData.coatingPrice;
        String coating_id = saveData.coatingId;
        String paper_id = saveData.paperId;

        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("price_obj", priceObj);
        values.put("coating_price", coating_price);
        values.put("coating_id", coating_id);
        values.put("paper_id", paper_id);

        int nResult = fineItem.update(this, values);
        fineItem = FineItem.findById(fineItem.getId());
        return nResult > 0;
    }

    /**
     * Any MODE other than the advanced string returns the premium map. MODE must be non-null, and
     * the result is null before options load.
     */
    public HashMap<String, ArrayList<PaperObj>> getMap(String MODE) {
        if (MODE.equals(MODE_ADVANCED)) {
            return advanced_category_PaperObjLists_Map;
        } else {
            return premium_category_PaperObjLists_Map;
        }
    }

    /**
     * Returns a new list of category names in insertion order, so callers can index categories by
     * title index.
     */
    public ArrayList<String> getKeySet(String MODE) {

        if (MODE.equals(MODE_ADVANCED)) {
            return new ArrayList<>(advanced_category_PaperObjLists_Map.keySet());
        } else {
            return new ArrayList<>(premium_category_PaperObjLists_Map.keySet());
        }
    }

    /**
     * A fresh iterator over the chosen map's keys, in the same order as getKeySet.
     */
    public Iterator<String> getIterator(String MODE) {

        if (MODE.equals(MODE_ADVANCED)) {
            return advanced_category_PaperObjLists_Map.keySet().iterator();
        } else {
            return premium_category_PaperObjLists_Map.keySet().iterator();
        }
    }

    /**
     * The paper index within the scrolled-to category, or -1 when nothing applies.
     */
    public int getScrollDataIndex(String MODE) {

        if (MODE.equals(MODE_ADVANCED)) {
            return scrollAdvanceDataIndex;
        } else {
            return scrollPremiumDataIndex;
        }
    }

    /**
     * Position of the scrolled-to category in getKeySet order, for the given mode.
     */
    public int getScrollTitleIndex(String MODE) {

        if (MODE.equals(MODE_ADVANCED)) {
            return scrollAdvanceTitleIndex;
        } else {
            return scrollPremiumTitleIndex;
        }
    }

    /**
     * Updates the shared static index, so the new title position persists across pages and later
     * launches.
     */
    public void setScrollTitleIndex(String MODE, int titleIndex) {

        if (MODE.equals(MODE_ADVANCED)) {
            scrollAdvanceTitleIndex = titleIndex;
        } else {
            scrollPremiumTitleIndex = titleIndex;
        }
    }
}
