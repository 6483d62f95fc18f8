package com.fenrorex._7_fineart.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenrorex.AppTestSupport;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.RequestUpdateChecker;
import com.fenrorex.network.response.ResponseUpdateCheck;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FineFreeSize;

/** The size rules fine-art orders rest on: photo resolution limits, orientation, free-size bounds. */
@RunWith(RobolectricTestRunner.class)
public class FineArtSizeRulesTest {

    @Before
    public void setUp() {
        // the print DPI for sizes without pixel values comes from the update check
        AppTestSupport.startBackend();
        RequestUpdateChecker.getUpdateCheck(RuntimeEnvironment.getApplication(), true, null);
        AppTestSupport.waitUntil("update check", 20000, () -> RequestUpdateChecker.getUpdateCheck() != null);
    }

    @Test
    public void resolutionLimitTurnsPhotoOnlyWhenAllowedAndWaivesVeryLargePhotos() {
        // 8x10 needs 800 x 1000 px.
        assertFalse(FineArtUtils.isErrorResolution(true, 800, 1000, 1000, 1250));
        assertFalse(FineArtUtils.isErrorResolution(true, 800, 1000, 1000, 900));
        assertTrue(FineArtUtils.isErrorResolution(false, 800, 1000, 1000, 900));
        assertTrue(FineArtUtils.isErrorResolution(true, 800, 1000, 700, 1250));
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
        size.setHvr(2);
        assertEquals(25.4f, size.getCMH(), 0.001f);
        assertEquals(1000f, Float.parseFloat(size.imgMinPxH), 0.001f);
        size.setHvr(1);
        assertEquals(20.3f, size.getCMH(), 0.001f);
        assertEquals(1000f, Float.parseFloat(size.imgMinPxV), 0.001f);
        assertTrue(size.getImgPxV() > size.getImgPxH());
    }

    @Test
    public void freeSizeBoundsGrowWithThePhotoAndStayOrdered() {
        ResponseUpdateCheck check = RequestUpdateChecker.getUpdateCheck();

        FineFreeSize.DataSize small = new FineFreeSize(check, 3000f, 2000f, 0, 0, false).dataSize;
        FineFreeSize.DataSize large = new FineFreeSize(check, 6000f, 4000f, 0, 0, false).dataSize;
        assertTrue(small.toString(), small.getMinW() <= small.getMaxW() && small.getMinH() <= small.getMaxH());
        assertTrue(small + " / " + large, large.getMaxW() >= small.getMaxW() && large.getMaxH() >= small.getMaxH());
        assertTrue(large.toString(), large.getMaxW() > 0 && large.getMaxH() > 0);
    }
}
