/*
 * Drives a fine-art painting order from the web page to the fine-art cart, and separately checks
 * how the preview strip's layout manager scrolls. The first test passes each newly started screen
 * to PhotoPickFlow.open and then taps its way through the size, the image source, the painting
 * grid, the collage editor and the cart. It ends by reading the stored FineItem and its collage
 * back from the database. The second test builds a bare RecyclerView of fixed-size cells and
 * measures cell offsets after the test advances the main looper.
 */
package com.fenrorex._0_photo_select._0_2photo_select;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex._0_photo_select.PhotoPickFlow;
import com.fenrorex._0_photo_select._0_0type.ActImageTypeList;
import com.fenrorex._0_photo_select.adapter.PictureSelectImageAdapter;
import com.fenrorex._0_select_size.ActSizeSelect;
import com.fenrorex._0_select_size.FineArtSizeOrderTest;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.model.CollagePictureItem;
import com.fenrorex._6_collage.utils.collage_data.CollagePref;
import com.fenrorex._7_fineart._2_basket.activity.ActCartFine;
import com.fenrorex.data.RequestPaintingImageLists;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.manager.ScrollableLayoutManager;
import com.fenrorex.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A fine-art print from the famous-paintings source: size 8x10, one painting, the editor's "done", the fine-art cart. */
@RunWith(RobolectricTestRunner.class)
public class PaintingOrderTest {
    @Test
    public void paintingGoesThroughEditorIntoFineCart() {
        FineArtSizeOrderTest.startApp();
        WebViewActivity page = FineArtSizeOrderTest.page("https://www.photoapp.example/web/fineart.php");
        // The grid's first painting is later compared with data[0] of this same list, so the list
        // has to be loaded and waited for before the page tap.
        RequestPaintingImageLists.getPaintingImage(page, null); // as ActMain's start does
        AppTestSupport.waitUntil("paintings", 20000, () -> RequestPaintingImageLists.getPaintingImage() != null);
        // Tapping this app-scheme link on the page is what starts ActSizeSelect, which the next
        // step picks up from page.
        FineArtSizeOrderTest.tap(page, "digitalphotozzixx://?mode=fineartSize");

        ActSizeSelect sizes = PhotoPickFlow.open(page, ActSizeSelect.class);
        FineArtSizeOrderTest.waitForSizes(sizes);
        RecyclerView list = sizes.findViewById(R.id.recycler_view);
        // Scrolling to the top makes sure holder 0 is laid out, so its view_parent can be tapped
        // to select the first size.
        list.scrollToPosition(0);
        PhotoPickFlow.tap(PhotoPickFlow.holderAt(list, 0).itemView.findViewById(R.id.view_parent));
        PhotoPickFlow.tap(sizes.btnDoOrder);

        ActImageTypeList types = PhotoPickFlow.open(sizes, ActImageTypeList.class);
        // Row index 2 of the type list is the paintings source, and it opens
        // ActImageLocalFileList.
        PhotoPickFlow.clickRow(types.findViewById(R.id.rv_image_type), 2);
        ActImageLocalFileList paintings = PhotoPickFlow.open(types, ActImageLocalFileList.class);
        RecyclerView grid = paintings.findViewById(R.id.grid_view);
        int i = 0; // the first painting of the list, PT001
        while (PhotoPickFlow.holderAt(grid, i).getItemViewType() != PictureSelectImageAdapter.VIEW_TYPE_PHOTO) i++;
        PhotoPickFlow.tap(PhotoPickFlow.holderAt(grid, i).itemView.findViewById(R.id.iv_image));
        // Selection completes asynchronously, so the test waits until exactly one image sits in
        // the selected list before confirming.
        AppTestSupport.waitUntil("painting selected", 20000, () -> paintings.mSelectedListView.getCollageImages().size() == 1);
        PhotoPickFlow.tap(paintings.findViewById(R.id.btn_pic_select_bottom));
        // Each finished screen's result goes back to its parent in order: paintings into types,
        // then types into sizes. Sizes can then start the editor.
        PhotoPickFlow.finishInto(types, paintings);
        PhotoPickFlow.finishInto(sizes, types);

        ActEditCollage editor = PhotoPickFlow.open(sizes, ActEditCollage.class);
        // undoRedoManager becomes non-null once the editor is ready; tapping btn_next before that
        // point could act on an editor that is only half built.
        AppTestSupport.waitUntil("editor", 20000, () -> editor.undoRedoManager != null);
        PhotoPickFlow.tap(editor.findViewById(R.id.btn_next));
        PhotoPickFlow.open(editor, ActCartFine.class);

        // There must be exactly one fine-art row, so get(0) below reads the row this order
        // created.
        assertEquals(1, FineItem.count());
        FineItem item = FineItem.selectAll(FineItem.SELECT_ALL, false).get(0);
        assertEquals("7010", item.oid);
        // the row's image is the editor's composition; its one slot holds the painting the stub served
        CollagePictureItem placed = CollagePref.getInstance().getDB_Collage_fine(item.getId()).collageEditItem.getLayoutItems().get(0).getPicture();
        assertEquals("PT001", placed.photoCode);
        // The slot's file path must equal the original_path of the first painting in the loaded
        // list. This ties the cart row back to the data served at the start.
        assertEquals(RequestPaintingImageLists.getPaintingImage().data[0].original_path, placed.filePath);
    }

    /** The paintings row's preview strip (ScrollableLayoutManager): a smooth scroll in code centres its target. */
    @Test
    public void previewStripSmoothScrollCentresTheTarget() {
        // A plain activity is enough to host the strip, because no app screen is involved.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView strip = new RecyclerView(screen);
        strip.setLayoutManager(new ScrollableLayoutManager(screen, LinearLayoutManager.HORIZONTAL, false));
        strip.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = new View(parent.getContext());
                // Fixed 100 x 100 cells make offsets exact: before any scroll, position n starts
                // at n * 100.
                cell.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Ten cells give 1000 px of content in a 300 px strip, so the largest scroll
                // offset is 1000 - 300 = 700.
                return 10;
            }
        });
        screen.setContentView(strip, new ViewGroup.LayoutParams(300, 100));
        // Idling the looper runs the first layout pass; without it findViewByPosition would find
        // no views.
        shadowOf(Looper.getMainLooper()).idle();
        // Before scrolling, cell 2 sits at 2 * 100 = 200.
        assertEquals(200, strip.getLayoutManager().findViewByPosition(2).getLeft());

        strip.smoothScrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Centring a 100 px cell in 300 px puts its left edge at (300 - 100) / 2 = 100, so the
        // content has moved by 100.
        assertEquals(100, strip.getLayoutManager().findViewByPosition(2).getLeft()); // 100..200 in a 300 px strip

        strip.smoothScrollToPosition(8); // not laid out yet
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Position 8 starts off screen. Centred, its left edge is 100, which means an offset of
        // 800 - 100 = 700. That is exactly the largest offset, and the longer idle covers the
        // longer scroll.
        assertEquals(100, strip.getLayoutManager().findViewByPosition(8).getLeft());
    }
}
