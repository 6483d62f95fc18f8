/*
 * Builds a card set of four pictures: an existing phone file, a missing phone file, a cloud photo
 * the stub backend lacks, and an empty picture. It then runs checkImageALLOk against the backend.
 * The callback gets the indexes of the pictures it cleared. Cleared pictures lose their path,
 * while the kept one keeps both path and crop.
 */
package com.fenrorex._8_tradecard.utils.image_check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenrorex.AppTestSupport;
import com.fenrorex._8_tradecard.model.EditTrade;
import com.fenrorex._8_tradecard.model.Trade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/** The check a card set goes through before editing and saving: pictures gone from the phone or the cloud are cleared. */
@RunWith(RobolectricTestRunner.class)
public class TradeImageCheckUtilsTest {

    /**
     * The test pairs order kind 1 with phone paths and kind 2 with a cloud URL and its photo code.
     */
    private static EditTrade picture(String path, int orderKind, String photoCode) {
        EditTrade e = new EditTrade();
        e.imagePath = path;
        e.orderKind = orderKind;
        e.photoCode = photoCode;
        e.cropRect = "0,0,10,10";
        return e;
    }

    @Test
    public void picturesGoneFromPhoneOrCloudAreCleared() throws Exception {
        // The backend must be running, since the cloud picture is checked against it.
        AppTestSupport.startBackend();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File kept = new File(activity.getFilesDir(), "kept.jpg");
        assertTrue(kept.createNewFile());
        Trade trade = new Trade();
        trade.setEditTradeLists(new ArrayList<>(Arrays.asList(
                picture(kept.getPath(), 1, ""),
                picture(new File(activity.getFilesDir(), "deleted.jpg").getPath(), 1, ""),
                picture("https://img.photoapp.example/storage/a/NOPE.jpg", 2, "NOPE"),
                new EditTrade())));

        // Filled by the callback whenever the check ends; the wait below polls until it has.
        final ArrayList<ArrayList<Integer>> result = new ArrayList<>();
        TradeImageCheckUtils.checkImageALLOk(activity, trade, new TradeImageCheckUtils.CheckImageAllOk() {
            @Override
            public void onCheck(ArrayList<Integer> changed) {
                result.add(changed);
            }

            @Override
            public void onFail() {
                throw new AssertionError("check failed");
            }
        });
        AppTestSupport.waitUntil("the storage check", 20000, () -> !result.isEmpty());

        // Compared as sets, so the order of indexes does not matter. Index 0 is absent because its
        // file exists, and index 3 because it had no path to clear.
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), new HashSet<>(result.get(0)));
        ArrayList<EditTrade> cards = trade.getEditTradeLists();
        assertEquals(kept.getPath(), cards.get(0).imagePath);
        // A picture that passes keeps its crop as well as its path.
        assertEquals("0,0,10,10", cards.get(0).cropRect);
        assertEquals("", cards.get(1).imagePath);
        assertEquals("", cards.get(2).imagePath);
        assertEquals("", cards.get(3).imagePath);
    }
}
