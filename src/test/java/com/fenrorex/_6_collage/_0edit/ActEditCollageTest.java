package com.fenrorex._6_collage._0edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Dialog;
import android.graphics.Color;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex._0_photo_select.PhotoPickFlow;
import com.fenrorex._0_select_size.ActSizeSelect;
import com.fenrorex._0_select_size.FineArtSizeOrderTest;
import com.fenrorex._1_cart.ActCart;
import com.fenrorex._6_collage.dto.CollageBookTextDto;
import com.fenrorex._6_collage.fragment.edit_background.EditBackgroundFragment;
import com.fenrorex._6_collage.fragment.text_write.CollageEditTextFragment;
import com.fenrorex._6_collage.utils.collage_data.CollagePref;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J16: a photo collage from the collage page, edited with undo and redo and given a coloured text, saved as a print. */
@RunWith(RobolectricTestRunner.class)
public class ActEditCollageTest {

    @Before
    public void setUp() {
        FineArtSizeOrderTest.startApp();
    }

    public static String background() {
        return ActEditCollage.collage.collageEditItem.getBackGroundDto().getColor();
    }

    /** J16 up to the editor: two gallery photos, the collage page's link, the size list, the picker. */
    public static ActEditCollage openEditor() {
        AppTestSupport.addPhoto("Party", "a.jpg", 1600, 1600, Color.RED);
        AppTestSupport.addPhoto("Party", "b.jpg", 1600, 1600, Color.GREEN);
        WebViewActivity page = FineArtSizeOrderTest.page("https://www.photoapp.example/web/collage.php");
        FineArtSizeOrderTest.tap(page, "digitalphotozzixx://?mode=collage");
        ActSizeSelect sizes = PhotoPickFlow.open(page, ActSizeSelect.class);
        FineArtSizeOrderTest.waitForSizes(sizes);
        PhotoPickFlow.tap(sizes.btnDoOrder);
        PhotoPickFlow.pickFromPhone(sizes, "Party", 2);
        ActEditCollage editor = PhotoPickFlow.open(sizes, ActEditCollage.class);
        AppTestSupport.waitUntil("editor", 20000, () -> editor.undoRedoManager != null);
        return editor;
    }

    @Test
    public void collageEditedWithUndoRedoIsSavedAsPrintInPhotoCart() {
        ActEditCollage editor = openEditor();
        assertEquals(2, ActEditCollage.collage.collageEditItem.getLayoutItems().size());

        String before = background();
        EditBackgroundFragment backgrounds = editor.editTabManger.getBackgroundFragment();
        PhotoPickFlow.clickRow(backgrounds.rv_background_color, 1);
        String picked = background();
        assertNotEquals(before, picked);
        PhotoPickFlow.tap(editor.findViewById(R.id.btn_undo));
        assertEquals(before, background());
        PhotoPickFlow.tap(editor.findViewById(R.id.btn_redo));
        assertEquals(picked, background());

        CollageEditTextFragment text = editor.editTabManger.getEditTextFragment();
        PhotoPickFlow.tap(editor.tab_layout.getTabAt(3).getCustomView());
        text.edit_item.setText("Happy day");
        PhotoPickFlow.tap(text.getView().findViewById(R.id.btnColor));
        PhotoPickFlow.tap(PhotoPickFlow.holderAt(text.getView().findViewById(R.id.recycler_view_color), 2).itemView.findViewById(R.id.layout_parent));
        PhotoPickFlow.tap(text.getView().findViewById(R.id.btnCheck));

        PhotoPickFlow.tap(editor.findViewById(R.id.btn_next));
        Dialog[] choice = new Dialog[1];
        AppTestSupport.waitUntil("print or fine art", 30000, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof PopupBase && d.isShowing()) choice[0] = d;
            return choice[0] != null;
        });
        PhotoPickFlow.tap(choice[0].findViewById(R.id.btnLeft));

        PhotoPickFlow.open(editor, ActCart.class);
        assertEquals(1, ZXOrderItem.count());
        long id = ZXOrderItem.selectAll(0, false).get(0).getId();
        CollageBookTextDto saved = CollagePref.getInstance().getDB_Collage_print(id).collageEditItem.getmTextArray().get(0);
        assertEquals("Happy day", saved.getText());
        assertEquals(CollageUtils.COLOR_PICKER_ARRAY[2], saved.getTextColor());
    }
}
