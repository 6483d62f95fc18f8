/*
 * Walks a small phone through four screens, moving on from home each time by following a link or a
 * button, and checks every visible control that has a click listener on each screen. `open` builds
 * each next activity from the intent the previous screen started and waits for layout. `check`
 * walks the view tree, and `touched` and `inside` decide whether a tap at a control's centre
 * reaches it. Faults from all screens go into one list, so a single run reports every problem.
 */
package com.fenrorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex._0_photo_select._0_0type.ActImageTypeList;
import com.fenrorex._0_select_size.ActSizeSelect;
import com.fenrorex.activity.ActMain;
import com.fenrorex.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A phone of 360 by 740 dp, from the start by touch: home, the photo page, its size list, the
 * photo sources. On each screen every shown control that the code listens to has a size, lies on
 * the screen and takes a touch at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Test
    public void controlsWithinThreeTouchesOfTheStartCanBeTapped() {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        ActMain main = AppTestSupport.launchApp().main.get();
        List<String> faults = new ArrayList<>();
        check(main, faults);

        WebView home = main.findViewById(R.id.web_view);
        shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home,
                "digitalphotozzixx://?mode=webview&type=photo&url=https://www.photoapp.example/web/main.php");
        // The page is built from the intent home started, so the link handling above must have
        // started an activity.
        WebViewActivity page = open(WebViewActivity.class, shadowOf(main).getNextStartedActivity());
        check(page, faults);

        WebView web = page.findViewById(R.id.web_view);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "digitalphotozzixx://?mode=order");
        ActSizeSelect sizes = open(ActSizeSelect.class, shadowOf(page).getNextStartedActivity());
        RecyclerView sizeList = sizes.findViewById(R.id.recycler_view);
        // The size list fills after the screen is set up, so it is checked only once it has an
        // adapter and at least one row.
        AppTestSupport.waitUntil("size list", 20000, () -> sizeList.getAdapter() != null && sizeList.getChildCount() > 0);
        check(sizes, faults);

        sizes.btnDoOrder.performClick();
        ActImageTypeList types = open(ActImageTypeList.class, shadowOf(sizes).getNextStartedActivity());
        RecyclerView sources = types.findViewById(R.id.rv_image_type);
        AppTestSupport.waitUntil("photo sources", 20000, () -> sources.getChildCount() > 0);
        check(types, faults);
        // Comparing the joined list with an empty string makes a failure print every fault, one
        // per line.
        assertEquals("", String.join("\n", faults));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // A wrong target fails here by class name, before the screen is built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Sizes and positions are only final once no layout is pending, and the checks rely on
        // them.
        AppTestSupport.waitUntil(screen.getSimpleName() + " laid out", 20000, () -> !activity.getWindow().getDecorView().isLayoutRequested());
        return activity;
    }

    private static void check(Activity screen, List<String> faults) {
        View decor = screen.getWindow().getDecorView();
        // A decor view of zero size would let every control fail the bounds test.
        assertTrue(screen + " has no size", decor.getWidth() > 0 && decor.getHeight() > 0);
        check(screen.getClass().getSimpleName(), decor, decor, false, faults);
    }

    private static void check(String screen, View decor, View view, boolean scrolls, List<String> faults) {
        // A hidden view ends the walk for its whole subtree, since its children are not shown
        // either.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.hasOnClickListeners()) {
            // Controls without an id are named by their `toString`.
            String name = screen + " " + (view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId()));
            int[] at = new int[2];
            view.getLocationInWindow(at);
            Rect shown = new Rect();
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (!view.getGlobalVisibleRect(shown) || !scrolls && (at[0] < 0 || at[1] < 0
                    || at[0] + view.getWidth() > decor.getWidth() || at[1] + view.getHeight() > decor.getHeight())) {
                // Inside a scroller the bounds test is skipped, and a control with no visible part
                // is not reported. Only controls outside any scroller count as off the screen.
                if (!scrolls) faults.add(name + " lies off the screen");
            } else {
                int[] decorAt = new int[2];
                decor.getLocationInWindow(decorAt);
                // The centre of the visible part is used, so a partly clipped control is tapped
                // where it shows.
                View touched = touched(decor, shown.centerX() - decorAt[0], shown.centerY() - decorAt[1]);
                if (!inside(touched, view)) faults.add(name + " is covered by " + touched);
            }
        }
        if (view instanceof ViewGroup) {
            // Once any ancestor scrolls, all descendants are treated as scrolling.
            boolean inScroller = scrolls || view instanceof RecyclerView || view instanceof ScrollView
                    || view instanceof AbsListView || view instanceof androidx.core.widget.NestedScrollView;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(screen, decor, ((ViewGroup) view).getChildAt(i), inScroller, faults);
            }
        }
    }

    /** The view a tap at (x, y) in the window reaches first: the topmost shown clickable one. */
    private static View touched(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The right and bottom edges are exclusive. A view at x 10 with width 100 takes x 10 to
        // 109, and x 110 misses it.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are tried from last to first because later children are drawn on top.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View child = touched(((ViewGroup) view).getChildAt(i), x, y);
                if (child != null) return child;
            }
        }
        // A view that is not clickable returns null even when the tap lands on it, so the caller
        // goes on to siblings beneath it.
        return view.isClickable() ? view : null;
    }

    private static boolean inside(View touched, View control) {
        // A tap reaches the control when the touched view is the control or lies anywhere inside
        // it. A null result ends the loop at once and counts as covered.
        for (View v = touched; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == control) return true;
        }
        return false;
    }
}
