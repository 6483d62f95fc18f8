/*
 * Checks the crop geometry on `FineItem` and `FineArtUtils`, and the bitmaps `FineArtBitmap` cuts
 * for the order. `item` builds an unframed 8x10 item with only the photo's pixel size set, and
 * each test changes one field to reach a case. The default crop is the largest centred rectangle
 * with the print's ratio, turned to match the photo. `getCropBitmap` maps a crop given in
 * original-photo pixels onto a smaller decode and clamps it to the decode. `draw` collects
 * `drawIvFrame`'s callbacks into a list so their order and content can be asserted.
 */
package com.fenrorex._7_fineart.util.fine_art_bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.fenrorex.AppTestSupport;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.model.FineItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Crop geometry of fine-art items and the crops FineArtBitmap cuts from the photo for the order. */
@RunWith(RobolectricTestRunner.class)
public class FineArtBitmapTest {

    /** An 8x10 (20.3 x 25.4 cm) item of a w x h photo without a frame. */
    private static FineItem item(String w, String h) {
        FineItem item = new FineItem();
        item.oid = "7010";
        item.cmH = "20.3";
        item.cmV = "25.4";
        item.imageWidth = w;
        item.imageHeight = h;
        // An empty `fileOriginal` by default; only the preview test points it at a real photo.
        item.frameId = "_1";
        item.fileOriginal = "";
        return item;
    }

    /**
     * A tenth of a pixel of tolerance covers float rounding in the crop maths.
     */
    private static void assertRect(float l, float t, float r, float b, RectF rect) {
        assertEquals(rect.toString(), l, rect.left, 0.1f);
        assertEquals(rect.toString(), t, rect.top, 0.1f);
        assertEquals(rect.toString(), r, rect.right, 0.1f);
        assertEquals(rect.toString(), b, rect.bottom, 0.1f);
    }

    @Test
    public void defaultCropIsLargestCentredRectOfThePrintTurnedToThePhoto() {
        // 25.4 / 20.3 = 1.2512: a 4000x3000 photo keeps its height, 3000 x 1.2512 = 3753.7 wide
        assertRect(123.2f, 0, 3876.8f, 3000, item("4000", "3000").getCropRect_Default());
        assertRect(0, 123.2f, 3000, 3876.8f, item("3000", "4000").getCropRect_Default());
        // a square photo counts as landscape: 3000 / 1.2512 = 2397.7 high
        assertRect(0, 301.2f, 3000, 2698.8f, item("3000", "3000").getCropRect_Default());

        FineItem free = item("3000", "4000");
        free.setOidFree(new FineItem.OidFreeObj("30", "20", "11.8", "7.9", "3543", "2362"));
        // a free size keeps its own across/down order: 30 x 20 cm on a portrait photo
        assertRect(0, 1000, 3000, 3000, free.getCropRect_Default());

        FineItem cropped = item("4000", "3000");
        cropped.setCrop_rect_LTWH("10,20,300,200");
        // A stored crop is left, top, width, height, so right = 10 + 300 and bottom = 20 + 200.
        assertRect(10, 20, 310, 220, cropped.getCropRect_Default());

        FineItem noSize = item("4000", "3000");
        noSize.cmV = "";
        // Without both print sizes there is no ratio, so no default crop.
        assertNull(noSize.getCropRect_Default());
    }

    @Test
    public void printOrientationAndFrameSizeFollowTheCrop() {
        FineItem landscape = item("4000", "3000");
        assertEquals(FineArtUtils.HVR_H, FineArtUtils.getHVR(landscape));
        // 5 mm cutting margin on each side: 20.8 x 25.9, long side across
        PointF cm = FineArtUtils.getCentiFrame(landscape, 5);
        assertEquals(25.9f, cm.x, 0.001f);
        // The 5 adds 0.5 cm to each side of the print: 20.3 becomes 20.8 and 25.4 becomes 25.9.
        assertEquals(20.8f, cm.y, 0.001f);

        landscape.setCrop_rect_LTWH("0,0,1000,2000");
        // Orientation follows the crop, not the photo: a crop of 1000 x 2000 is upright, so the
        // short side goes across.
        assertEquals(FineArtUtils.HVR_V, FineArtUtils.getHVR(landscape));
        assertEquals(20.8f, FineArtUtils.getCentiFrame(landscape, 5).x, 0.001f);

        FineItem square = item("4000", "3000");
        square.cmV = "20.3";
        // Equal print sides give `HVR_R`, whatever the photo's shape.
        assertEquals(FineArtUtils.HVR_R, FineArtUtils.getHVR(square));
    }

    @Test
    public void cropOfADownscaledDecodeIsMappedFromOriginalPixelsAndClamped() {
        // a 400x300 decode of a 4000x3000 photo: left half red, right half blue
        Bitmap decode = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        decode.eraseColor(Color.RED);
        for (int x = 200; x < 400; x++) for (int y = 0; y < 300; y++) decode.setPixel(x, y, Color.BLUE);

        // The scale is 400 / 4000 = 0.1: 1000..3000 becomes 100..300 across and 500..2500 becomes
        // 50..250 down, a 200 x 200 crop; crop x 99 is decode x 199, the last red column.
        Bitmap crop = FineArtBitmap.getCropBitmap(decode, 4000, 3000, new RectF(1000, 500, 3000, 2500));
        assertEquals(200, crop.getWidth());
        assertEquals(200, crop.getHeight());
        assertEquals(Color.RED, crop.getPixel(99, 100));
        assertEquals(Color.BLUE, crop.getPixel(100, 100));

        Bitmap edge = FineArtBitmap.getCropBitmap(decode, 4000, 3000, new RectF(-500, 2800, 500, 3300));
        // Across, -50..50 in decode pixels is shifted to start at 0 rather than cut.
        assertEquals(100, edge.getWidth()); // left moved to 0, width 1000 x 0.1 kept
        assertEquals(20, edge.getHeight()); // cut at the bottom: 300 - 280

        // A crop 5 px wide is 0.5 px in the decode, and that gives null rather than a bitmap.
        assertNull(FineArtBitmap.getCropBitmap(decode, 4000, 3000, new RectF(3995, 0, 4000, 3000)));
    }

    @Test
    public void unframedPreviewIsTheCropOfThePhotoOrAFallback() {
        // A bare activity is enough as the context for `drawIvFrame`.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File photo = AppTestSupport.addPhoto("Art", "wall.jpg", 1000, 1250, Color.GREEN);
        FineItem item = item("1000", "1250");
        item.fileOriginal = photo.getAbsolutePath();
        item.setCrop_rect_LTWH("100,200,500,400");
        List<Object> got = draw(activity, item);
        // Decoding a real photo answers later, so the test waits for both callbacks.
        AppTestSupport.waitUntil("crop", 20000, () -> got.size() == 2);
        assertRect(100, 200, 600, 600, (RectF) got.get(0));
        // The bitmap is 500 x 400, the crop's own size in photo pixels.
        assertEquals(500, ((Bitmap) got.get(1)).getWidth());
        assertEquals(400, ((Bitmap) got.get(1)).getHeight());

        FineItem noPrint = item("1000", "1250");
        noPrint.fileOriginal = photo.getAbsolutePath();
        noPrint.cmH = "";
        // With no print size the call answers before returning, and the second callback is
        // `onFail`.
        assertEquals(List.of("fail"), draw(activity, noPrint).subList(1, 2));

        FineItem missing = item("1000", "1250");
        missing.fileOriginal = new File(photo.getParent(), "gone.jpg").getAbsolutePath();
        List<Object> placeholder = draw(activity, missing);
        // A missing file also answers before returning: only a placeholder bitmap arrives, and no
        // crop rect.
        assertEquals(1, placeholder.size()); // the no-image picture, and no crop
        assertEquals(Bitmap.class, placeholder.get(0).getClass());
    }

    /** drawIvFrame's callbacks in order: crop rect, then the bitmap or "fail". */
    private static List<Object> draw(Activity activity, FineItem item) {
        List<Object> got = new ArrayList<>();
        FineArtBitmap.drawIvFrame(activity, new DtoFineBitmap(item), 100, 100, false, false, new FineArtBitmap.Callback_Frame_Bitmap() {
            @Override
            public void getBitmap(Bitmap bitmap) {
                got.add(bitmap);
            }

            @Override
            public void getCropRect(RectF rectF) {
                // Inserting at 0 keeps the crop rect first even if it comes after the bitmap; a
                // null rect is recorded as "none".
                got.add(0, rectF == null ? "none" : rectF);
            }

            @Override
            public void onFail() {
                got.add("fail");
            }
        });
        return got;
    }
}
