/*
 * Drives the real app under Robolectric from the collage web page to the collage editor, then
 * edits and saves a collage. startEditor adds two gallery photos, follows the page's collage link,
 * orders from the size list and picks both photos. openEditor also waits until the editor has an
 * undo-redo manager, which the tests take as the sign that it is built. The tests then read and
 * change the static ActEditCollage.collage that the editor works on. The cases cover a background
 * list that fails to load, undo and redo of a background colour, a coloured text saved with a
 * print order, the custom-colour row, the minimum crop size, and a sticker that fails to load.
 */
package com.fenrorex._6_collage._0edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex._0_photo_select.PhotoPickFlow;
import com.fenrorex._0_select_size.ActSizeSelect;
import com.fenrorex._0_select_size.FineArtSizeOrderTest;
import com.fenrorex._1_cart.ActCart;
import com.fenrorex._6_collage._1crop.CollageCustomFrameLayout;
import com.fenrorex._6_collage._1crop.activity.ActCollageCropList;
import com.fenrorex._6_collage.async.GetBackgroundList;
import com.fenrorex._6_collage.dialog.colorpicker.ColorPickerDialog;
import com.fenrorex._6_collage.dto.CollageBookTextDto;
import com.fenrorex._6_collage.dto.CollageLayoutDto;
import com.fenrorex._6_collage.dto.CollageStickerDto;
import com.fenrorex._6_collage.fragment.edit_background.EditBackgroundFragment;
import com.fenrorex._6_collage.fragment.text_write.CollageEditTextFragment;
import com.fenrorex._6_collage.utils.collage_data.CollagePref;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.network.request.RequestUploadInfo;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** A photo collage from the collage page, edited with undo and redo and given a coloured text, saved as a print. */
@RunWith(RobolectricTestRunner.class)
public class ActEditCollageTest {

    @Before
    public void setUp() {
        AppTestSupport.freshPreferences(); // a new process: no store kept from an earlier case
        AndroidUtils.isBtnBlocked = false; // an earlier case's unlock went with its main looper
        // The app is started only after the preference and button resets, so its start sees a
        // clean state.
        FineArtSizeOrderTest.startApp();
    }

    public static String background() {
        // This reads the static collage, so it only gives a value once an editor has loaded a
        // collage.
        return ActEditCollage.collage.collageEditItem.getBackGroundDto().getColor();
    }

    /** The collage up to the editor: two gallery photos, the collage page's link, the size list, the picker. */
    public static ActEditCollage openEditor() {
        ActEditCollage editor = startEditor();
        // A null undoRedoManager means the editor is not built yet; the wait fails after 20
        // seconds.
        AppTestSupport.waitUntil("editor", 20000, () -> editor.undoRedoManager != null);
        return editor;
    }

    /** openEditor without waiting for the editor to be built. */
    static ActEditCollage startEditor() {
        AppTestSupport.addPhoto("Party", "a.jpg", 1600, 1600, Color.RED);
        // Two square photos of different colours; the two picked here become the two layout items
        // checked in the save test.
        AppTestSupport.addPhoto("Party", "b.jpg", 1600, 1600, Color.GREEN);
        WebViewActivity page = FineArtSizeOrderTest.page("https://www.photoapp.example/web/collage.php");
        FineArtSizeOrderTest.tap(page, "digitalphotozzixx://?mode=collage");
        ActSizeSelect sizes = PhotoPickFlow.open(page, ActSizeSelect.class);
        FineArtSizeOrderTest.waitForSizes(sizes);
        PhotoPickFlow.tap(sizes.btnDoOrder);
        PhotoPickFlow.pickFromPhone(sizes, "Party", 2);
        return PhotoPickFlow.open(sizes, ActEditCollage.class);
    }

    /** A background list that can't be loaded (404) ends the editor with the weak-network popup, unbuilt. */
    @Test
    public void failedBackgroundListEndsTheEditorWithAPopup() throws ReflectiveOperationException {
        // The cached list is a private static field, so reflection is the only way to empty it
        // from a test.
        Field cached = GetBackgroundList.class.getDeclaredField("responseBackground");
        cached.setAccessible(true);
        cached.set(null, null); // a new process: no list kept from another case
        // Upload info is fetched first so that its background-image path can be changed before the
        // editor reads it.
        RequestUploadInfo.getUploadInfo(RuntimeEnvironment.getApplication(), (info, err) -> { });
        AppTestSupport.waitUntil("upload info", 20000, () -> RequestUploadInfo.uploadInfo != null);
        String bg = RequestUploadInfo.uploadInfo.result[0].BgImage;
        // The changed path makes the background list request fail (the 404 named above).
        RequestUploadInfo.uploadInfo.result[0].BgImage = bg.replace("/collage/bg", "/nowhere");
        try {
            ActEditCollage editor = startEditor();
            Dialog[] popup = new Dialog[1];
            AppTestSupport.waitUntil("failure popup", 20000, () -> {
                for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof PopupBase && d.isShowing()) popup[0] = d;
                return popup[0] != null;
            });
            // The two-second settle gives a late build time to happen, so the null check below
            // proves the editor stayed unbuilt.
            long settle = System.currentTimeMillis() + 2000;
            AppTestSupport.waitUntil("settle", 5000, () -> System.currentTimeMillis() > settle);
            assertNull(editor.undoRedoManager);
        } finally {
            // uploadInfo is static and shared by later cases, so its path is put back even when an
            // assertion fails.
            RequestUploadInfo.uploadInfo.result[0].BgImage = bg;
        }
    }

    @Test
    public void collageEditedWithUndoRedoIsSavedAsPrintInPhotoCart() {
        ActEditCollage editor = openEditor();
        assertEquals(2, ActEditCollage.collage.collageEditItem.getLayoutItems().size());

        String before = background();
        EditBackgroundFragment backgrounds = editor.editTabManger.getBackgroundFragment();
        // Row 1 is a preset colour, because row 0 opens the colour picker (see the custom-colour
        // case).
        PhotoPickFlow.clickRow(backgrounds.rv_background_color, 1);
        String picked = background();
        assertNotEquals(before, picked);
        PhotoPickFlow.tap(editor.findViewById(R.id.btn_undo));
        assertEquals(before, background());
        PhotoPickFlow.tap(editor.findViewById(R.id.btn_redo));
        assertEquals(picked, background());

        CollageEditTextFragment text = editor.editTabManger.getEditTextFragment();
        // The text fragment is fetched before its tab (index 3) is tapped, and later steps use its
        // views directly.
        PhotoPickFlow.tap(editor.tab_layout.getTabAt(3).getCustomView());
        text.edit_item.setText("Happy day");
        PhotoPickFlow.tap(text.getView().findViewById(R.id.btnColor));
        // Colour row 2 of the text colour list; the saved text is expected to carry
        // COLOR_PICKER_ARRAY[2].
        PhotoPickFlow.tap(PhotoPickFlow.holderAt(text.getView().findViewById(R.id.recycler_view_color), 2).itemView.findViewById(R.id.layout_parent));
        PhotoPickFlow.tap(text.getView().findViewById(R.id.btnCheck));

        PhotoPickFlow.tap(editor.findViewById(R.id.btn_next));
        Dialog[] choice = new Dialog[1];
        // Next composes the collage and then asks print or fine art; the wait keeps the last
        // PopupBase that is showing.
        AppTestSupport.waitUntil("print or fine art", 30000, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof PopupBase && d.isShowing()) choice[0] = d;
            return choice[0] != null;
        });
        // The left button takes the print path, which leads to ActCart and an order item rather
        // than a fine-art item.
        PhotoPickFlow.tap(choice[0].findViewById(R.id.btnLeft));

        PhotoPickFlow.open(editor, ActCart.class);
        assertEquals(1, ZXOrderItem.count());
        // The order item's id is the key that CollagePref uses to store the saved collage.
        long id = ZXOrderItem.selectAll(0, false).get(0).getId();
        CollageBookTextDto saved = CollagePref.getInstance().getDB_Collage_print(id).collageEditItem.getmTextArray().get(0);
        assertEquals("Happy day", saved.getText());
        assertEquals(CollageUtils.COLOR_PICKER_ARRAY[2], saved.getTextColor());
    }

    /** A custom colour from the picker takes row 1; the preset rows move down one, white to row 2. */
    @Test
    public void pickedCustomColourShiftsThePresetRows() {
        ActEditCollage editor = openEditor();
        RecyclerView colours = editor.editTabManger.getBackgroundFragment().rv_background_color;
        // Row 0 opens the colour picker dialog instead of setting a colour.
        PhotoPickFlow.clickRow(colours, 0);
        Dialog[] picker = new Dialog[1];
        AppTestSupport.waitUntil("colour picker", 20000, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ColorPickerDialog && d.isShowing()) picker[0] = d;
            return picker[0] != null;
        });
        // Pressing OK without moving the picker stores 6442CB as the background.
        PhotoPickFlow.tap(picker[0].findViewById(R.id.btn_ok));
        assertEquals("6442CB", background());
        PhotoPickFlow.clickRow(colours, 2);
        // Integer.toHexString(Color.WHITE) gives the lowercase eight-digit form with alpha,
        // ffffffff, unlike the picker's six-digit value.
        assertEquals(Integer.toHexString(Color.WHITE), background());
    }

    /** A crop zoomed below the minimum print size is kept grown to that minimum when released. */
    @Test
    public void cropZoomedBelowMinimumKeepsTheMinimumSize() {
        ActEditCollage editor = openEditor();
        CollageLayoutDto item = ActEditCollage.collage.collageEditItem.getLayoutItems().get(0);
        // The crop screen is built straight from its own intent rather than opened by a tap in the
        // editor.
        ActCollageCropList crop = Robolectric.buildActivity(ActCollageCropList.class,
                ActCollageCropList.getIntent(editor, ActEditCollage.collage, item)).setup().visible().get();
        CollageCustomFrameLayout frame = crop.findViewById(R.id.collage_crop_layout);
        ImageView photo = frame.findViewById(R.id.iv_image_image_view);
        AppTestSupport.waitUntil("crop photo", 20000, () -> photo.getDrawable() != null);
        // A 40x zoom shrinks the part of the photo that shows to a fortieth, well under the
        // minimum print size.
        photo.setScaleX(40);
        photo.setScaleY(40);
        // Saving is the step that grows the crop rectangle back to the minimum.
        frame.saveDBTemp();
        RectF kept = frame.mCollageLayoutDto.getCropRectF();
        float min = CollageUtils.getMinPxW(ActEditCollage.collage, frame.mCollageLayoutDto);
        // One pixel of slack allows for float rounding; the message shows both widths if it fails.
        assertTrue(kept.width() + " < " + min, kept.width() >= min - 1);
    }

    /** A sticker that can't be loaded at save fails the save as a photo would: nothing goes to the cart. */
    @Test
    public void stickerThatFailsToLoadKeepsTheCollageOutOfTheCart() {
        ActEditCollage editor = openEditor();
        // The sticker is added straight to the static collage's sticker list with an address that
        // can't be loaded.
        CollageStickerDto sticker = new CollageStickerDto();
        sticker.file_url = "https://www.photoapp.example/nowhere/sticker.png";
        sticker.angle = "0";
        sticker.setLayoutRectF(new RectF(10, 10, 110, 110));
        ActEditCollage.collage.collageEditItem.getmStickerArray().add(sticker);

        PhotoPickFlow.tap(editor.findViewById(R.id.btn_next));
        Dialog[] choice = new Dialog[1];
        AppTestSupport.waitUntil("save ended", 30000, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof PopupBase && d.isShowing()) choice[0] = d;
            // The wait also ends when tv_next shows again, which is how a failed save ends without
            // any popup.
            return choice[0] != null || editor.tv_next.getVisibility() == View.VISIBLE;
        });
        assertNull("the print or fine-art question of a composed collage", choice[0]);
        // No order item means the failed sticker stopped the save before anything reached the
        // cart.
        assertEquals(0, ZXOrderItem.count());
    }
}
