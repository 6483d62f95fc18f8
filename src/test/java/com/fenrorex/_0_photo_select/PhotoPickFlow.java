/*
 * Walks the picker screens under Robolectric. Each screen the app starts for a result is found on
 * its caller's shadow, then built and set up with that same intent, and later handed the child's
 * result code and intent. open records each child's request intent and finishInto removes it, so
 * each child is closed once through finishInto, deepest screen first. Taps go through pause, which
 * lets two seconds of main-looper time pass first. List rows are reached through holderAt, which
 * forces a measure and layout before it looks up a holder.
 */
package com.fenrorex._0_photo_select;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex._0_photo_select._0_0type.ActImageTypeList;
import com.fenrorex._0_photo_select._0_1folder.ActImageFolderList;
import com.fenrorex._0_photo_select._0_2photo_select.ActImageLocalFileList;
import com.fenrorex._0_photo_select.adapter.PictureSelectImageAdapter;
import com.fenrorex.utils.utils.AndroidUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Drives the photo picker as a user does: source row, folder, photos, "select"; hands the results back. */
public final class PhotoPickFlow {
    private PhotoPickFlow() {
    }

    /**
     * Maps each child built by open to the intent it was started with, so finishInto can hand the
     * same request back. The map is static, so an entry stays until finishInto removes it.
     */
    private static final Map<Activity, Intent> REQUESTS = new HashMap<>();

    /** Waits until type is the activity started last (by caller), and starts it as Android would. */
    public static <T extends Activity> T open(Activity caller, Class<T> type) {
        AppTestSupport.waitUntil(type.getSimpleName() + " started", 30000, () -> {
            // peek reads the queued entry without removing it, so the same entry is read again
            // below to build the child.
            ShadowActivity.IntentForResult last = shadowOf(caller).peekNextStartedActivityForResult();
            return last != null && type.getName().equals(last.intent.getComponent().getClassName());
        });
        ShadowActivity.IntentForResult next = shadowOf(caller).peekNextStartedActivityForResult();
        // setup() drives the child through create, start, resume and visible, so its startup work
        // has been posted before the test touches it.
        T child = Robolectric.buildActivity(type, next.intent).setup().get();
        REQUESTS.put(child, next.intent);
        return child;
    }

    /** Hands child's result to caller, which had started it for result. */
    public static void finishInto(Activity caller, Activity child) {
        // The result code and data are read only after the child has called finish, which is when
        // its setResult has normally run.
        AppTestSupport.waitUntil(child + " finishing", 20000, child::isFinishing);
        Intent request = REQUESTS.remove(child);
        if (request == null) {
            // A child the test built itself never went through open, so its own intent serves as
            // the request.
            request = child.getIntent(); // started by the test itself
        }
        // receiveResult uses the request intent to find the request code the caller used, then
        // delivers the result to the caller's onActivityResult.
        shadowOf(caller).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppTestSupport.waitUntil("idle", 1000, () -> true);
    }

    /** A user's tap: after a pause (the app drops taps that follow another within its button lock). */
    public static void tap(View view) {
        pause();
        view.performClick();
    }

    private static void pause() {
        // idleFor moves the paused main looper's clock ahead two seconds and runs everything due
        // in that time, so a button lock set by the previous click has run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The holder at position of a list, once the list has it and is laid out. */
    public static RecyclerView.ViewHolder holderAt(RecyclerView rv, int position) {
        AppTestSupport.waitUntil("row " + position, 20000, () -> {
            // With no adapter, or too few items, the row can't exist yet. For example, position 3
            // needs at least 4 items.
            if (rv.getAdapter() == null || rv.getAdapter().getItemCount() <= position) return false;
            // A fixed exact 1080x1920 measure and layout creates holders only for rows that fit in
            // that area. A row outside it gets no holder, and the wait times out unless the list
            // was scrolled.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        // Looked up again outside the lambda, relying on the layout done in the last successful
        // check.
        return rv.findViewHolderForAdapterPosition(position);
    }

    /** Waits until the folder list shows folder, then taps its row. */
    public static void clickFolder(ActImageFolderList folders, String folder) {
        AppTestSupport.waitUntil("folder " + folder, 40000, () -> folders.mFolderList.stream().anyMatch(f -> folder.equals(f.folder_name)));
        // The wait above proved that a match exists, so this scan needs no bound and stops at the
        // first row with that name.
        int pos = 0;
        while (!folder.equals(folders.mFolderList.get(pos).folder_name)) pos++;
        clickRow(folders.findViewById(R.id.rv), pos);
    }

    /** Taps the row at position of a list. */
    public static void clickRow(RecyclerView rv, int position) {
        // The pause comes before the row lookup, so the layout happens after any work the pause
        // ran.
        pause();
        holderAt(rv, position).itemView.performClick();
    }

    /**
     * From the source list started by caller: phone gallery, the folder, the first count photos,
     * "select"; the picker's result reaches caller.
     */
    public static void pickFromPhone(Activity caller, String folder, int count) {
        // The three screens stay open until the picks are made. Results then go back innermost
        // first, and each parent's finish is awaited only after its child's result has reached it.
        Activity[] screens = choosePhotos(caller, folder, count);
        finishInto(screens[1], screens[2]);
        finishInto(screens[0], screens[1]);
        finishInto(caller, screens[0]);
    }

    /** The same up to the tap on "select"; returns the source list, the folder list and the photo list. */
    public static Activity[] choosePhotos(Activity caller, String folder, int count) {
        // The image-reading permissions are granted up front, so the folder list loads without a
        // runtime permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AndroidUtils.getCheckPermissionListsOfLoadImage().toArray(new String[0]));
        ActImageTypeList types = open(caller, ActImageTypeList.class);
        clickRow(types.findViewById(R.id.rv_image_type), 0);

        ActImageFolderList folders = open(types, ActImageFolderList.class);
        RecyclerView rvFolders = folders.findViewById(R.id.rv);
        AppTestSupport.waitUntil("folders", 20000, () -> !folders.mFolderList.isEmpty());
        // Unlike clickFolder, this scan keeps the last row with the name, or -1 when there is
        // none, which the assert turns into a readable failure.
        int pos = -1;
        for (int i = 0; i < folders.mFolderList.size(); i++) {
            if (folder.equals(folders.mFolderList.get(i).folder_name)) pos = i;
        }
        assertTrue("folder " + folder + " listed", pos >= 0);
        clickRow(rvFolders, pos);

        ActImageLocalFileList photos = open(folders, ActImageLocalFileList.class);
        RecyclerView grid = photos.findViewById(R.id.grid_view);
        // i walks grid positions and picked counts selections. Rows that aren't photo cells are
        // skipped, so the grid needs at least count photo rows inside the laid-out area, or
        // holderAt times out.
        for (int picked = 0, i = 0; picked < count; i++) {
            if (holderAt(grid, i).getItemViewType() != PictureSelectImageAdapter.VIEW_TYPE_PHOTO) continue;
            pause();
            holderAt(grid, i).itemView.findViewById(R.id.iv_image).performClick();
            final int n = ++picked;
            // Each tap is confirmed before the next one, so with count 2 the waits are for sizes
            // of at least 1, then at least 2, and the selection order follows grid order.
            AppTestSupport.waitUntil(n + " selected", 20000, () -> photos.mSelectedListView.getItemLists(photos.mOrderKind, photos.mOrderMode).size() >= n);
        }
        tap(photos.findViewById(R.id.btn_pic_select_bottom));
        // Returned in the order they were opened, so callers finish them in reverse, as
        // pickFromPhone does.
        return new Activity[]{types, folders, photos};
    }
}
