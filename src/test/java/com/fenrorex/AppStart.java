/*
 * Reads the launched app back through its views. A depth-first walk gathers every shown, non-empty
 * TextView; the two badge views print as zero while hidden; the WebView shadow gives the last URL;
 * and the newest dialog counts only while it is showing. Both windows' decor views are then drawn
 * into bitmaps and written as PNG files. The class's native graphics mode is what lets that
 * drawing produce real pixels.
 */
package com.fenrorex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenrorex.activity.ActMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the stub backend and the app from its launcher under Robolectric, its host, as
 * ActMainLaunchTest starts it (AppTestSupport.launchApp). Prints what the home screen shows and
 * saves screenshots of the intro's last frame and of the home screen under target/. The default
 * test run leaves it out; run it with: mvn -o -q -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Launch and printing run in one pass, so the output shows the state right after the home page
     * has loaded.
     */
    @Test
    public void start() throws IOException {
        AppTestSupport.Launch launch = AppTestSupport.launchApp();
        ActMain main = launch.main.get();

        List<String> texts = new ArrayList<>();
        visibleTexts(main.getWindow().getDecorView(), texts);
        TextView cart = main.findViewById(R.id.tvCart);
        TextView notices = main.findViewById(R.id.tvNotification);
        WebView web = main.findViewById(R.id.web_view);
        System.out.println("Home screen (" + main.getClass().getSimpleName() + ")");
        System.out.println("  texts shown:   " + texts);
        System.out.println("  cart count:    " + (cart.isShown() ? cart.getText() : "0 (badge hidden)"));
        System.out.println("  notice count:  " + (notices.isShown() ? notices.getText() : "0 (badge hidden)"));
        System.out.println("  page loaded:   " + shadowOf(web).getLastLoadedUrl());
        // getLatestDialog can return a dialog that was already dismissed, hence the isShowing
        // check before its texts are read.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("  popup:         " + (dialog != null && dialog.isShowing() ? dialogTexts(dialog) : "none"));
        // The intro is read after launchApp has destroyed it; its views remain reachable for
        // reading and drawing.
        System.out.println("  intro showed:  " + ((TextView) launch.intro.findViewById(R.id.text_counting)).getText() + " orders");
        System.out.println("  screenshots:   " + save(launch.intro, "start-intro.png") + ", " + save(main, "start-home.png"));
    }

    private static void visibleTexts(View view, List<String> out) {
        // isShown is true only if this view and every ancestor are visible, so text inside a
        // hidden container is skipped; empty strings are skipped too.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Children are visited in index order, so texts come out in layout order, parents before
        // their children.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> dialogTexts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        visibleTexts(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static File save(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; a window not yet measured has zero width or height,
        // and createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // or FileOutputStream throws.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
