/*
 * Tests the share-sheet print screen, which takes photos handed over by another app through a
 * share intent. Each case prepares state, builds ShareSheetMenuPrintActivity under Robolectric,
 * waits for the size request, and then checks cart rows, the latest toast or whether the screen is
 * finishing. The cases differ in the state prepared beforehand: a first run with no stored price
 * map, a fine-art option URL or size URL that points at a missing page, or a share intent that
 * carries no photos. startedWithOnePhoto holds the shared setup and has to run before the screen
 * is built.
 */
package com.fenrorex._0_share_sheet.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex._1_cart.ActCart;
import com.fenrorex.data.AppData;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.network.request.RequestFineArtOption;
import com.fenrorex.network.request.RequestUpdateChecker;
import com.fenrorex.utils.utils.AndroidUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** Photos shared from another app go into the photo cart at the chosen size, on a fresh install. */
@RunWith(RobolectricTestRunner.class)
public class SharePrintTest {

    @Test
    public void sharedPhotosLandInPhotoCartWithoutAnEarlierStart() {
        Application app = RuntimeEnvironment.getApplication();
        // Image permissions are granted first, so the screen can read the shared photos without a
        // runtime prompt.
        shadowOf(app).grantPermissions(AndroidUtils.getCheckPermissionListsOfLoadImage().toArray(new String[0]));
        AppTestSupport.startBackend(); // the app never ran: no price map stored
        AppTestSupport.addPhoto("Camera", "a.jpg", 1200, 1800, Color.RED);
        // One portrait photo and one landscape photo; shareAllPhotos builds a single intent over
        // both.
        AppTestSupport.addPhoto("Camera", "b.jpg", 1800, 1200, Color.BLUE);
        Intent share = AppTestSupport.shareAllPhotos(ShareSheetMenuPrintActivity.class);

        ShareSheetMenuPrintActivity sheet = Robolectric.buildActivity(ShareSheetMenuPrintActivity.class, share).setup().get();
        RecyclerView sizes = sheet.findViewById(R.id.rvSize);
        // On this fresh install the sizes come only from the backend, so the wait is longer than
        // in other tests.
        AppTestSupport.waitUntil("sizes", 30000, () -> sizes.getAdapter() != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sheet.findViewById(R.id.btnDoOrder).performClick();

        // The added-to-cart dialog is recognised by its tvMove view. The null check comes first
        // because no dialog may exist yet.
        AppTestSupport.waitUntil("added-to-cart dialog", 30000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvMove) != null);
        // One cart row is stored for each shared photo.
        assertEquals(2, ZXOrderItem.count());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvMove).performClick();
        // tvMove starts the cart for a result, so the next started activity must be ActCart.
        ShadowActivity.IntentForResult cart = shadowOf(sheet).getNextStartedActivityForResult();
        assertEquals(ActCart.class.getName(), cart.intent.getComponent().getClassName());
    }

    /** A start-up request that fails (the fine-art options, here 404) still loads the size list, after the weak-network message. */
    @Test
    public void failedStartUpRequestStillLoadsTheSizes() throws ReflectiveOperationException {
        Application app = startedWithOnePhoto();
        Field kept = RequestFineArtOption.class.getDeclaredField("fineArtOption");
        kept.setAccessible(true);
        // fineArtOption is a static field reached through reflection; clearing it makes the screen
        // request the options again instead of reusing earlier ones.
        kept.set(null, null); // a new process: no options kept from the other case
        // The stored option URL now points at a missing page, so this one start-up request fails.
        ZXPreferences.getInstance().setPrefData(AppData.data_fine_art_option, "https://frame.photoapp.example/nowhere");

        ShareSheetMenuPrintActivity sheet = Robolectric.buildActivity(ShareSheetMenuPrintActivity.class, AppTestSupport.shareAllPhotos(ShareSheetMenuPrintActivity.class)).setup().get();
        RecyclerView sizes = sheet.findViewById(R.id.rvSize);
        AppTestSupport.waitUntil("sizes", 30000, () -> sizes.getAdapter() != null);
        // The latest toast must be exactly the weak-network string, even though the size list
        // still got an adapter.
        assertEquals(app.getString(R.string.zx_weak_network), ShadowToast.getTextOfLatestToast());
    }

    /** A size list that fails to load leaves the order button with nothing to order: a tap does nothing. */
    @Test
    public void orderWithoutASizeListDoesNothing() {
        startedWithOnePhoto();
        // The size-select URL now points at a missing page, so the size request fails.
        com.fenrorex.utils.utils.PrefUtil.getInstance().setPrefData(AppData.DATA_SIZE_SELECT, "https://api.photo-app.example/api/nowhere.php");

        ShareSheetMenuPrintActivity sheet = Robolectric.buildActivity(ShareSheetMenuPrintActivity.class, AppTestSupport.shareAllPhotos(ShareSheetMenuPrintActivity.class)).setup().get();
        // Waiting on printItems rather than on an adapter lets the test tap only after the failed
        // size request has been handled.
        AppTestSupport.waitUntil("size request", 30000, () -> sheet.printItems != null);
        // The count is taken first, so any rows stored earlier do not affect the comparison.
        int before = ZXOrderItem.count();
        sheet.findViewById(R.id.btnDoOrder).performClick();
        assertEquals(before, ZXOrderItem.count());
    }

    @Test
    public void okOnTheUnusableSharePopupLeavesTheScreen() {
        AppTestSupport.freshPreferences();
        AppTestSupport.startBackend();
        // The intent has the image type but no photo extras, so the screen has nothing it can
        // print.
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE).setClass(RuntimeEnvironment.getApplication(), ShareSheetMenuPrintActivity.class).setType("image/*");
        ShareSheetMenuPrintActivity sheet = Robolectric.buildActivity(ShareSheetMenuPrintActivity.class, share).setup().get();
        AppTestSupport.waitUntil("format popup", 20000, () -> ShadowDialog.getLatestDialog() instanceof PopupBase);
        // btnRight on this popup must finish the share screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        assertTrue(sheet.isFinishing());
    }

    /** Fresh preferences, one shared photo and the update check done, as before a share. */
    private static Application startedWithOnePhoto() {
        // Preferences are cleared first, so no stored URLs or maps carry over from another case.
        AppTestSupport.freshPreferences();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(AndroidUtils.getCheckPermissionListsOfLoadImage().toArray(new String[0]));
        AppTestSupport.startBackend();
        AppTestSupport.addPhoto("Camera", "a.jpg", 1200, 1800, Color.RED);
        // The test waits until the update check's result is stored in ZXPreferences, so the screen
        // starts as it would after a normal start-up.
        RequestUpdateChecker.getUpdateCheck(app, true, null);
        AppTestSupport.waitUntil("update check", 20000, () -> ZXPreferences.getInstance().getUpdateCheck() != null);
        return app;
    }
}
