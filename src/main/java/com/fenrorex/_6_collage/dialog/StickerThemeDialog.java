/*
 * Bottom sheet that lists the sticker categories taken from the given items, in their order. It
 * scrolls to the caller's current category and shows itself from the constructor, so callers only
 * need to construct it. Tapping a row passes that category to OnItemSelect and dismisses the
 * dialog. The inner adapter is not static, so it reaches the activity, the listener and dismiss
 * through the enclosing dialog.
 */
package com.fenrorex._6_collage.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex._6_collage.api.StickerApi;
import com.fenrorex.dialog.BottomDialog;
import com.fenrorex.model.manager.CenterLayoutManager;

import java.util.ArrayList;

public class StickerThemeDialog extends BottomDialog {
    private final RecyclerView rv;
    private final CenterLayoutManager centerLayoutManager;
    private ThemeAdapter adapter;
    private ArrayList<String> categoryLists;
    private final Activity mActivity;


    private final OnItemSelect onItemSelect;
    /**
     * Read only in the constructor, where the category list is built from it once.
     */
    private final ArrayList<StickerApi> items;

    public interface OnItemSelect {
        void itemSelect(String category);
    }

    public StickerThemeDialog(Activity activity, ArrayList<StickerApi> items, String category, OnItemSelect onItemSelect) {
        super(activity, R.layout.sticker_dialog);
        this.onItemSelect = onItemSelect;
        mActivity = activity;

        this.items = items;

        rv = findViewById(R.id.rv);
        centerLayoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(centerLayoutManager);

        adapter = new ThemeAdapter();

        // 연속된 같은 카테고리는 한 번만 추가한다.
        categoryLists = new ArrayList<>();
        // Marker that the first item's category must differ from for the item to be added. With
        // categories A, A, B, A the list becomes A, B, A, so A appears twice.
        String tmp = "!@#";
        for (int i = 0; i < items.size(); i++) {
            String itemCategory = items.get(i).category;
            if (itemCategory.equals(tmp)) {
                continue;
            }
            categoryLists.add(itemCategory);
            tmp = itemCategory;
        }
        adapter.setItems(categoryLists);
        rv.setAdapter(adapter);

        // indexOf finds the first row with that category, so in the A, B, A case passing A scrolls
        // to row 0.
        int index = categoryLists.indexOf(category);
        // The first call jumps to the row at once and the second animates through the layout
        // manager.
        rv.scrollToPosition(index);
        rv.smoothScrollToPosition(index);
        show();
    }

    class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.TextHolder> {

        private ArrayList<String> categoryLists;

        /**
         * Stores the caller's list itself, not a copy, so the adapter shows the same list the
         * dialog built.
         */
        public void setItems(ArrayList<String> items) {
            this.categoryLists = items;
        }

        @Override
        public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = (inflater).inflate(R.layout.view_sticker_theme_text, parent, false);
            return new TextHolder(view);
        }

        @Override
        public void onBindViewHolder(TextHolder holder, int position) {
            String category = categoryLists.get(position);
            holder.tv.setText(category);
            // A new listener is set on each bind and captures this row's category, so a recycled
            // view reports the row it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemSelect.itemSelect(category);
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero rows until setItems has been called.
            if (categoryLists == null)
                return 0;
            return categoryLists.size();
        }

        class TextHolder extends RecyclerView.ViewHolder {
            private final TextView tv;

            public TextHolder(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.tv);
            }
        }

    }


}
