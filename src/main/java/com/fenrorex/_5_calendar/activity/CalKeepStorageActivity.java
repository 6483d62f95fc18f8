/*
 * Shows the calendar basket items loaded in keep mode as a vertical list with a colored count
 * header, once the image-loading permissions are granted. onCreate builds the custom action bar
 * and binds views. It then either starts a permission request or calls initAdapter at once; both
 * result callbacks call initAdapter when everything is granted. initAdapter asks
 * GetBasketItems_Manager for the items, and its listener stores them in basketItems, attaches the
 * adapter and layout manager, applies sizes and fills the count. setCheckCount reads basketItems,
 * so it only runs after that list is set.
 */
package com.fenrorex._5_calendar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._5_calendar.adapter.CalKeepStorageAdapter;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.manager.GetBasketItems_Manager;
import com.fenrorex.manager.WrapLinearLayoutManager;
import com.fenrorex.model.manager.permission.PermissionManager;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;

public class CalKeepStorageActivity extends ZXBaseSimpleActivity {
    public final String TAG = CalKeepStorageActivity.class.getSimpleName();
    /**
     * Kept so the anonymous listeners and helper calls can pass the activity itself.
     */
    private CalKeepStorageActivity mActivity;

    /**
     * Builds the explicit intent used to open this screen; no extras are added.
     */
    public static Intent getIntent(ZXBaseSimpleActivity act) {
        return new Intent(act, CalKeepStorageActivity.class);
    }

    // View
    private ViewGroup rl_top;
    private TextView tv_count;
    private RecyclerView recycler_view;
    private RelativeLayout view_bottom_mode_keep;
    private TextView tv_alert_keep;

    private CalKeepStorageAdapter adapter;

    // List
    public ArrayList<CalEditItem> basketItems;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The custom action bar view is inflated and installed before the content layout is set,
        // then handed to setupActionBarSize.
        View top_view = setupActionBar();
        setupActionBarSize(this, top_view);
        setContentView(R.layout.activity_cal_storage);

        Log.d(TAG, "");

        rl_top = findViewById(R.id.rl_top);
        tv_count = findViewById(R.id.tv_count);
        recycler_view = findViewById(R.id.recycler_view);
        view_bottom_mode_keep = findViewById(R.id.view_bottom_mode_keep);
        tv_alert_keep = findViewById(R.id.tv_alert_keep);

        // RecyclerView
        recycler_view = findViewById(R.id.recycler_view);

        // Hidden but still taking space until setCheckCount has a count to show.
        tv_count.setVisibility(View.INVISIBLE);

        RecyclerFastScroller fastScroller = findViewById(R.id.rv_fast_scroller);
        // Attached to recycler_view right away; the adapter and layout manager are only set later,
        // in initAdapter.
        fastScroller.attachRecyclerView(recycler_view);

        // Must be created here, before either result callback runs, since both read
        // permissionManager.
        permissionManager = new PermissionManager(mActivity, AndroidUtils.getCheckPermissionListsOfLoadImage(), REQ_CODE_PERMISSION);
        // When a request was started, initAdapter is deferred to onRequestPermissionsResult;
        // otherwise the list loads now.
        if(permissionManager.isNeedPermission_AndRequest(mActivity)) {

            // permission request is pending; handled in the result callbacks

        } else {
            initAdapter();
        }
    }

    private final int REQ_CODE_PERMISSION = 1;
    private PermissionManager permissionManager;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Other request codes are ignored. If a permission is still denied, the popup is given the
        // same request code, which onActivityResult below checks for.
        if (requestCode == REQ_CODE_PERMISSION) {

            PermissionManager.AgreePermission agreePermission = permissionManager.isAllAgreePermission_();
            if (agreePermission.isAllowGranted) {
                initAdapter();
            } else {
                // show popup
                agreePermission.showPermissionPopup(mActivity, REQ_CODE_PERMISSION);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Second check: permissions are read again, and if any is still missing the screen closes
        // instead of asking again.
        if(requestCode == REQ_CODE_PERMISSION) {

            PermissionManager.AgreePermission agreePermission = permissionManager.isAllAgreePermission_();
            if(agreePermission.isAllowGranted) {
                initAdapter();
            } else {
                // finish activity
                finish();
            }
        }
    }

    /**
     * Loads asynchronously; the list stays empty and the count hidden until the manager calls end.
     */
    public void initAdapter() {

        new GetBasketItems_Manager(mActivity, CalEditItem.BASKET_MODE_KEEP, new GetBasketItems_Manager.GetBasketItemListener() {
            @Override
            public void end(ArrayList<CalEditItem> basketItemList) {

                // Stored first because setCheckCount below reads its size.
                basketItems = basketItemList;
                adapter = new CalKeepStorageAdapter(mActivity);
                recycler_view.setAdapter(adapter);
                recycler_view.setLayoutManager(new WrapLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

                // Margins, text sizes and padding are scaled through SizeUtilsNew here, inside the
                // listener, so they are applied once the data has arrived.
                SizeUtilsNew.setMarginRelativeLayout(mActivity, rl_top, 15, 15, 10, 0);
                SizeUtilsNew.setTextSizeDp(mActivity, tv_count, 15);

                SizeUtilsNew.setTextSizeDp(mActivity, tv_alert_keep, 14);
                SizeUtilsNew.setPadding(mActivity, view_bottom_mode_keep, 20);

                setCheckCount();

            }
        });

    }

    /**
     * Formats the string resource with the item count and colors just the digits dark red. The
     * span is found by searching the formatted text for the count: if the text were "Basket 12",
     * indexOf gives 7 and the end is 7 + 2 = 9, so only "12" is colored.
     */
    public void setCheckCount() {
        SpannableStringBuilder spannable_builder = new SpannableStringBuilder();
        int checked_count = basketItems.size();
        String full_string = getResources().getString(R.string.top_basket_product, ""+checked_count);
        spannable_builder.append(full_string);

        int num_start_idx = full_string.indexOf(""+checked_count);
        int num_end_idx = ("" + checked_count).length() + num_start_idx;
        spannable_builder.setSpan(new ForegroundColorSpan(getResources()
                .getColor(R.color.darkred)), num_start_idx, num_end_idx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_count.setText(spannable_builder);
        // Undoes the INVISIBLE set in onCreate.
        tv_count.setVisibility(View.VISIBLE);
    }

    // setupActionBar
    protected View setupActionBar() {
        // Turns off the default home and up buttons and shows a custom view whose back button
        // closes the screen; the view is returned so onCreate can size it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        getSupportActionBar().setDisplayShowCustomEnabled(true);

        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent because setCustomView below attaches it to the action bar.
        View ac_view = inflater.inflate(R.layout.view_actionbar_title, null);
        TextView tv_title = ac_view.findViewById(R.id.tv_title);
        ViewGroup btn_prev = ac_view.findViewById(R.id.btn_prev);

        tv_title.setText(R.string.calendar_storage);
        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_prev.setVisibility(View.VISIBLE);
        // MATCH_PARENT in both directions lets the custom view fill the action bar area.
        getSupportActionBar().setCustomView(ac_view, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        return ac_view;
    }
}
