/*
 * Checks the size rules under fine-art ordering: resolution limits in `FineArtUtils`, orientation
 * swaps in `FineArtOption.SizeObj`, free-size bounds from `FineFreeSize`, and how typed sizes
 * behave in `ActFreeSize`. `setUp` starts the test backend and waits for the update check, because
 * both the free-size bounds and the screen read their DPI from it. The first free-size tests pass
 * photo pixel sizes straight to `FineFreeSize` and read its `DataSize`. The screen tests open
 * `ActFreeSize` on a 3000 x 2000 photo, wait for the first price, then type into the two fields in
 * both modes.
 */
package com.fenrorex._7_fineart.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex._7_fineart._4_free.ActFreeSize;
import com.fenrorex._7_fineart.model.FineArt;
import com.fenrorex.model.FineItem;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.RequestUpdateChecker;
import com.fenrorex.network.response.ResponseUpdateCheck;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FineFreeSize;

/** The size rules fine-art orders rest on: photo resolution limits, orientation, free-size bounds and entry. */
@RunWith(RobolectricTestRunner.class)
public class FineArtSizeRulesTest {

    @Before
    public void setUp() {
        // the print DPI for sizes without pixel values comes from the update check
        AppTestSupport.startBackend();
        // This starts the request, and the next line polls the cached result, because the request
        // answers asynchronously.
        RequestUpdateChecker.getUpdateCheck(RuntimeEnvironment.getApplication(), true, null);
        AppTestSupport.waitUntil("update check", 20000, () -> RequestUpdateChecker.getUpdateCheck() != null);
    }

    @Test
    public void resolutionLimitTurnsPhotoOnlyWhenAllowedAndWaivesVeryLargePhotos() {
        // 8x10 needs 800 x 1000 px.
        assertFalse(FineArtUtils.isErrorResolution(true, 800, 1000, 1000, 1250));
        // The first flag allows the photo to be turned: 1000 x 900 turned is 900 x 1000, which
        // meets 800 x 1000.
        assertFalse(FineArtUtils.isErrorResolution(true, 800, 1000, 1000, 900));
        // Without turning, 900 px down is short of 1000, so this is an error.
        assertTrue(FineArtUtils.isErrorResolution(false, 800, 1000, 1000, 900));
        // 700 across is short of 800, and turned the photo is only 700 down, so neither way
        // passes.
        assertTrue(FineArtUtils.isErrorResolution(true, 800, 1000, 700, 1250));
        // This pair is not flagged even though 700 < 800 and 9600 < 12000.
        assertFalse(FineArtUtils.isErrorResolution(true, 800, 12000, 700, 9600));
    }

    @Test
    public void orientationPutsLongSideAcrossOrDown() {
        FineArtOption.SizeObj size = new FineArtOption.SizeObj();
        size.cmH = "20.3";
        size.cmV = "25.4";
        size.inchH = "8";
        size.inchV = "10";
        size.imgMinPxH = "800";
        size.imgMinPxV = "1000";
        // `setHvr(2)` puts the long side across, swapping the cm values and the minimum pixel
        // values between H and V.
        size.setHvr(2);
        assertEquals(25.4f, size.getCMH(), 0.001f);
        assertEquals(1000f, Float.parseFloat(size.imgMinPxH), 0.001f);
        // `setHvr(1)` puts the long side down again, so the 1000 px minimum moves back to V.
        size.setHvr(1);
        assertEquals(20.3f, size.getCMH(), 0.001f);
        assertEquals(1000f, Float.parseFloat(size.imgMinPxV), 0.001f);
        assertTrue(size.getImgPxV() > size.getImgPxH());
    }

    @Test
    public void freeSizeBoundsGrowWithThePhotoAndStayOrdered() {
        ResponseUpdateCheck check = RequestUpdateChecker.getUpdateCheck();

        // The first two numbers are the photo's pixel width and height.
        FineFreeSize.DataSize small = new FineFreeSize(check, 3000f, 2000f, 0, 0, false).dataSize;
        FineFreeSize.DataSize large = new FineFreeSize(check, 6000f, 4000f, 0, 0, false).dataSize;
        assertTrue(small.toString(), small.getMinW() <= small.getMaxW() && small.getMinH() <= small.getMaxH());
        // Doubling the photo's pixels never lowers either maximum.
        assertTrue(small + " / " + large, large.getMaxW() >= small.getMaxW() && large.getMaxH() >= small.getMaxH());
        assertTrue(large.toString(), large.getMaxW() > 0 && large.getMaxH() > 0);
    }

    @Test
    public void freeSizeOfAVeryLargePhotoCapsTheShortSideAndAWidthUnder42RaisesTheHeightMinimum() {
        ResponseUpdateCheck check = RequestUpdateChecker.getUpdateCheck();

        FineFreeSize.DataSize empty = new FineFreeSize(check, 12000f, 8000f, 0, 0, true).dataSize;
        assertEquals(30f, empty.getMinW(), 0f);
        assertEquals(508f, empty.getMaxW(), 0f);
        assertEquals(30f, empty.getMinH(), 0f);
        // With the last flag true, the maximum down stops at 101 while the maximum across reaches
        // 508.
        assertEquals(101f, empty.getMaxH(), 0f);
        // in the ratio mode the long side follows the short one: 30..101 cm down gives 45..152 across
        assertEquals(45f, empty.getMinWRatio(), 0f);
        // 30 x 1.5 = 45 and 101 x 1.5 = 151.5, rounded to 152.
        assertEquals(152f, empty.getMaxWRatio(), 0f);

        FineFreeSize.DataSize narrow = new FineFreeSize(check, 12000f, 8000f, 40, 0, true).dataSize;
        // Passing 40 in the fourth argument raises the minimum down from 30 to 42, while the
        // minimum across stays at 30.
        assertEquals(42f, narrow.getMinH(), 0f);
        assertEquals(30f, narrow.getMinW(), 0f);
    }

    @Test
    public void freeSizeNeeds42cmOnTheLongSideAnd29_7cmOfPhotoOnTheShortSide() {
        ResponseUpdateCheck check = RequestUpdateChecker.getUpdateCheck();

        // 3000 px at 150 dpi is 50.8 cm
        FineFreeSize.DataSize square = new FineFreeSize(check, 3000f, 3000f, 0, 0, false).dataSize;
        assertEquals(42f, square.getMinWRatio(), 0f);
        assertEquals(42f, square.getMinHRatio(), 0f);
        // 50.8 cm is cut to 50 whole centimetres for both sides.
        assertEquals(50f, square.getMaxWRatio(), 0f);
        assertEquals(50f, square.getMaxHRatio(), 0f);
        // False here means the ratio mode is offered as well as typed sizes.
        assertFalse(square.isFixSwitchDirectInput());

        // 1800 px (30.5 cm) down leaves no ratio size that is 42 cm long: typed sizes only
        assertTrue(new FineFreeSize(check, 2000f, 1800f, 0, 0, false).dataSize.isFixSwitchDirectInput());

        // 1000 px is 16.9 cm
        FineFreeSize.DataSize small = new FineFreeSize(check, 1500f, 1000f, 0, 0, false).dataSize;
        // Neither mode has a usable maximum, so all four are 0.
        assertEquals(0f, small.getMaxW() + small.getMaxH() + small.getMaxWRatio() + small.getMaxHRatio(), 0f);
    }

    /** ActFreeSize for a 3000 x 2000 photo: 45..50 cm across and 30..33 cm down in the ratio mode. */
    private static ActFreeSize openFreeSize() {
        FineItem item = new FineItem();
        item.setOid("7320");
        item.setPaperId("4_50");
        item.setOriginalPath(AppTestSupport.addPhoto("Free", "wide.jpg", 3000, 2000, Color.RED).getPath());
        item.setImageWidth("3000");
        item.setImageHeight("2000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActFreeSize.class)
                .putExtra("orderFineItem", item).putExtra("orderMode", 4).putExtra("orderKind", 0);
        // `setup()` runs the activity through create, start and resume, so its price loading
        // begins here.
        ActFreeSize free = Robolectric.buildActivity(ActFreeSize.class, intent).setup().get();
        TextView price = free.findViewById(R.id.tv_price);
        AppTestSupport.waitUntil("free size price", 20000, () -> price.getText().length() > 0);
        return free;
    }

    @Test
    public void ratioModeFillsTheOtherSideRoundedAndRollsBackASizeOutOfRange() {
        ActFreeSize free = openFreeSize();
        EditText width = free.findViewById(R.id.et_free_horizontal);
        EditText height = free.findViewById(R.id.et_free_vertical);
        TextView price = free.findViewById(R.id.tv_price);
        // paper 77 a square inch, in whole hundreds: the smallest size (45 x 30 cm) until a size is typed
        assertEquals("16,000원", price.getText().toString());

        width.setText("47");
        assertEquals("31", height.getText().toString()); // 47 / 1.5 = 31.3
        // 18.5 x 12.2 = 225.7 sq in, x 77 / 100 = 173.8, cut to 173 hundreds = 17,300.
        assertEquals("17,300원", price.getText().toString()); // 18.5 x 12.2 inches
        width.setText("60");
        // 60 is over the 50 maximum, so the field goes back to the last valid width and the height
        // stays unchanged.
        assertEquals("47", width.getText().toString());
        assertEquals("31", height.getText().toString());
        height.setText("33");
        // 49.5 rounds up to 50.
        assertEquals("50", width.getText().toString()); // 33 x 1.5 = 49.5
        width.setText("");
        // Clearing one side clears the other in ratio mode.
        assertEquals("", height.getText().toString());
    }

    @Test
    public void directInputKeepsTheSidesApartAndOnlyAPairInRangeIsAdded() {
        ActFreeSize free = openFreeSize();
        // Checking the switch turns on direct input, where each side is typed on its own.
        free.switchFreeSizeSelect.setChecked(true);
        EditText width = free.findViewById(R.id.et_free_horizontal);
        EditText height = free.findViewById(R.id.et_free_vertical);

        width.setText("48");
        assertEquals("", height.getText().toString());
        height.setText("3"); // on the way to 30..33
        // The test checks the confirm button only after this key event, when it has closed the
        // keyboard; a height of 3 is out of range, so the button stays disabled.
        width.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(free.btn_pic_select_bottom.isEnabled());

        height.setText("33");
        width.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(free.btn_pic_select_bottom.isEnabled());
        free.btn_pic_select_bottom.performClick();
        // Confirming finishes the screen with RESULT_OK and a `FineArt` in the result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(free).getResultCode());
        Intent result = shadowOf(free).getResultIntent();
        FineArt fineArt = (FineArt) result.getSerializableExtra("fineArt");
        assertEquals("48", fineArt.cmH);
        assertEquals("33", fineArt.cmV);
        // In direct input the free-size flag is "2", and `inputHVR` records that the width was
        // typed across.
        assertEquals("2", fineArt.getIs_freesize());
        assertEquals("H", result.getStringExtra("inputHVR"));
    }
}
