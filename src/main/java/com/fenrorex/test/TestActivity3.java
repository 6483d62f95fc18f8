/*
 * Test screen that shows every ZXOrderItem returned by ZXOrderItem.selectAll(0, false) as a square
 * thumbnail in a vertical RecyclerView using CenterLayoutManager, with a text field and a button
 * that scroll to a typed position. dpW, 160 dp converted to pixels, is computed before the adapter
 * is attached, because both the holder sizes and Glide's decode size read it.
 */
package com.fenrorex.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrorex.R;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.model.manager.CenterLayoutManager;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;

public class TestActivity3 extends Activity {
    private ArrayList<ZXOrderItem> picLists;
    private TestActivity3 mActivity;
    private float dpW;
    private CenterLayoutManager mCenterLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test3);

        RecyclerView rv = findViewById(R.id.rv);
        picLists = ZXOrderItem.selectAll(0, false);
        mActivity = this;
        dpW = AndroidUtils.dpToPx(TestActivity3.this,160);
        RvAdapter rvAdapter = new RvAdapter();
        mCenterLayoutManager = new CenterLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(mCenterLayoutManager);
        rv.setAdapter(rvAdapter);

        View btn = findViewById(R.id.btn);
        EditText et = findViewById(R.id.et);

        // Prefilled with the list size minus one. Because the button scrolls to the typed number
        // minus one, the default with 10 items targets position 8.
        et.setText((picLists.size()-1) + "");

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = et.getText()
                        .toString();
                int index;
                try {
                    // If the text is not a number, the list stays where it is.
                    index = Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    return;
                }
                rv.smoothScrollToPosition(index-1);
            }
        });
    }

    class RvAdapter extends RecyclerView.Adapter<ShowImageHolder> {
        public RvAdapter() {
        }

        @Override
        public ShowImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.test_activity3_rv_item, parent, false);

            return new ShowImageHolder(view);
        }

        @Override
        public void onBindViewHolder(ShowImageHolder holder, int position) {

            int adapterPosition = holder.getAdapterPosition();

            ZXOrderItem zxOrderItem = picLists.get(adapterPosition);

            String path = zxOrderItem.getOriginal_path();
            // Clearing first cancels any load still running for a recycled holder, so an older
            // image cannot land in it.
            Glide.with(mActivity).clear(holder.iv);
            // override decodes the image at dpW pixels on both sides, and thumbnail(0.1f) shows a
            // version at 10 % size while the full image loads.
            Glide.with(mActivity).load(path).override((int)dpW).thumbnail(0.1f).into(holder.iv);
        }

        @Override
        public int getItemCount() {
            return picLists.size();
        }
    }

    private class ShowImageHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        public ShowImageHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            // Fixes each item's ImageView at dpW by dpW, matching the size Glide decodes to.
            iv.getLayoutParams().width = (int)(dpW);
            iv.getLayoutParams().height = (int)(dpW);
        }
    }
}
