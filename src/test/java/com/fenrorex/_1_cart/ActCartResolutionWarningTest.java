/*
 * Checks that checkout is blocked when one cart photo has too few pixels for its paper. Two 4X6
 * rows are stored, one of them a 300 x 450 photo, and the order button is tapped. The test then
 * waits for DialogWarnXXSize, confirms the upload screen was never started, and checks that both
 * rows are still in the cart.
 */
package com.fenrorex._1_cart;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex._0_upload.ActUploadImage;
import com.fenrorex.activity.ActMain;
import com.fenrorex.dialog.DialogWarnXXSize;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.utils.utils.AndroidUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The photo cart checkout's resolution gate: a photo too small for its paper stops the order at DialogWarnXXSize. */
@RunWith(RobolectricTestRunner.class)
public class ActCartResolutionWarningTest {

    @Test
    public void tooSmallPhotoStopsCheckoutWithResolutionWarning() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AndroidUtils.getCheckPermissionListsOfLoadImage().toArray(new String[0]));
        ActMain main = AppTestSupport.launchApp().main.get();
        // A member id is stored before the order button is tapped.
        ZXPreferences.getInstance().setMemberId("member1");
        CartRows.phonePhoto(main, "big.jpg", 1200, 1800, "4X6");
        // PhotoCartRulesTest shows that 300 x 450 at 4X6 is REC_LEVEL_XX, the level this gate
        // stops on.
        CartRows.phonePhoto(main, "tiny.jpg", 300, 450, "4X6");
        ActCart cart = CartRows.open(main);

        // One second of looper time lets the cart finish its startup work before the tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        cart.findViewById(R.id.btn_do_order).performClick();
        AppTestSupport.waitUntil("warning", 20000, () -> ShadowDialog.getLatestDialog() instanceof DialogWarnXXSize);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Every queued start is drained, and any start of ActUploadImage fails the test. Intents
        // with no component compare as an empty name.
        for (android.content.Intent i; (i = shadowOf(cart).getNextStartedActivity()) != null; ) {
            assertNotEquals(ActUploadImage.class.getName(), i.getComponent() == null ? "" : i.getComponent().getClassName());
        }
        assertEquals(2, ZXOrderItem.count());
    }
}
