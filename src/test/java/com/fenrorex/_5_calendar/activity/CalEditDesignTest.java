/*
 * Opens the calendar editor from a web page's makeCalendar app link and fills it through the photo
 * picker, hand and automatic placement, a crop and two schedule texts. It then checks what the
 * editor's cart button stores in CalendarDB. Progress is awaited by polling:
 * AppTestSupport.waitUntil for plain conditions, and CalendarTestData.waitWithClock where
 * animations must run. The editor's state is read from CalEditActivity1's static fields and the
 * placed helper. Three smaller tests draw a text group, size vertical text with a real font, and
 * make a sticker after its screen has finished.
 */
package com.fenrorex._5_calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex._0_photo_select.PhotoPickFlow;
import com.fenrorex._5_calendar.CalendarTestData;
import com.fenrorex._5_calendar._0_basket.CalBasketActivity;
import com.fenrorex._5_calendar.crop.activitiy.CalCropActivity;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex._5_calendar.data.CalPageDto;
import com.fenrorex._5_calendar.data.CalStickerDto;
import com.fenrorex._5_calendar.data.CalTextDto;
import com.fenrorex._5_calendar.db.CalendarDB;
import com.fenrorex._5_calendar.dialog.CalEditAddScheduleBottomDialog;
import com.fenrorex._5_calendar.fragment.CalIndividualViewFragment;
import com.fenrorex._5_calendar.view.CalStickerView;
import com.fenrorex._5_calendar.view.CalTextViewGroup;
import com.fenrorex._5_calendar.view.TextViewVertical;
import com.fenrorex.data.AppData;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/** A page's makeCalendar link opens the editor, photos go in, and the calendar is saved into the cart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the schedule text's bitmap is sized from real font metrics
public class CalEditDesignTest {

    /**
     * Counts the layouts on all pages that have a photo path, which is how the tests measure
     * placed photos.
     */
    static int placed(CalEditItem item) {
        int n = 0;
        for (CalPageDto page : item.getPageArray()) {
            for (CalLayoutDto layout : page.getmLayoutLists()) {
                if (!TextUtils.isEmpty(layout.original_path)) n++;
            }
        }
        return n;
    }

    @Test
    public void makeCalendarOpensEditorAndSavesIntoCart() throws Exception {
        // NATIVE graphics: the first native buffer use on the main thread (several background first uses abort the JVM)
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        AppTestSupport.startBackend();
        CalendarTestData.emptyCalendarTables();
        // The photo permission lets the picker read the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AndroidUtils.getCheckPermissionListsOfLoadImage().toArray(new String[0]));
        for (int i = 0; i < 3; i++) {
            // Puts three small photos in one album, each colour one apart, for the picker to
            // choose from.
            AppTestSupport.addPhoto("Trips", "trip" + i + ".jpg", 64, 48, 0xff336699 + i);
        }
        Intent web = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "https://m.photoprint.example/");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        WebView webView = page.findViewById(R.id.web_view);
        // The app-scheme link a shop page loads; goods_id, start_year and start_month describe the
        // calendar to make.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "digitalphotozzixx://?mode=makeCalendar&goods_id=101&start_year=2027&start_month=1");
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(CalEditActivity1.class.getName(), edit.getComponent().getClassName());

        // The editor loads its pages in the background, so the test waits up to 30 s for the
        // fragment and its load button before any tap.
        CalEditActivity1 editor = Robolectric.buildActivity(CalEditActivity1.class, edit).setup().get();
        AppTestSupport.waitUntil("the editor's pages", 30000, () -> editor.getIndividualViewFragment() != null
                && editor.getIndividualViewFragment().getPicListsFragment() != null
                && editor.getIndividualViewFragment().getPicListsFragment().btn_load_img != null);
        CalIndividualViewFragment pages = editor.getIndividualViewFragment();
        // The editor's static item holds 30 pages.
        assertEquals(30, CalEditActivity1.sCalEditItem.getPageArray().size());

        // "load photos": the picker, then the chosen photos come back into the editor
        PhotoPickFlow.tap(pages.getPicListsFragment().btn_load_img);
        PhotoPickFlow.pickFromPhone(editor, "Trips", 3);
        // The chosen photos are kept in the static sPicLists.
        assertEquals(3, CalEditActivity1.sPicLists.size());

        // one photo by hand into the page's empty layout, the rest automatically
        pages.putPic(CalEditActivity1.sPicLists.get(0));
        AppTestSupport.waitUntil("the hand-placed photo", 20000, () -> placed(CalEditActivity1.sCalEditItem) == 1);
        // isPuttingPic marks a placement in progress. It is cleared before putPicAuto and awaited
        // false again afterwards.
        pages.isPuttingPic = false;
        pages.putPicAuto(new ArrayList<>(CalEditActivity1.sPicLists));
        // Automatic placement puts in the remaining photos, for three placed in all. The clock
        // must run for this to finish.
        CalendarTestData.waitWithClock("the auto-placed photos", () -> placed(CalEditActivity1.sCalEditItem) == 3 && !pages.isPuttingPic);

        // crop: the photo's menu, the crop screen, "done"
        int pageIndex = 0;
        while (TextUtils.isEmpty(CalEditActivity1.sCalEditItem.getPageArray().get(pageIndex).getmLayoutLists().get(0).original_path)) pageIndex++;
        // Moves to the first page whose first layout holds a photo, so the menu opens on a filled
        // slot.
        pages.actionMoveProductViewPager(pageIndex);
        // A condition that is true at once advances the clock one round, so the page switch
        // settles.
        CalendarTestData.waitWithClock("the page", () -> true);
        editor.showWindow(CalEditActivity1.sCalEditItem.getPageArray().get(pageIndex).getmLayoutLists().get(0));
        // The photo menu is the latest popup window, and its first item opens the crop screen.
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        AppTestSupport.waitUntil("the crop screen", 20000, () -> shadowOf(editor).peekNextStartedActivityForResult() != null);
        CalCropActivity crop = PhotoPickFlow.open(editor, CalCropActivity.class);
        PhotoPickFlow.tap(crop.getSupportActionBar().getCustomView().findViewById(R.id.btn_next));
        // Taps done in the crop screen, then gives its result back to the editor.
        PhotoPickFlow.finishInto(editor, crop);

        // schedule texts on January's page (the 1st, New Year's Day, a holiday) and February's (the 1st, a plain day):
        // the schedule tab, "add", the text, "save"; no warning follows
        for (int month : new int[]{1, 2}) {
            // Month m sits at page 2m here: January at page 2, February at page 4.
            pages.actionMoveProductViewPager(month * 2);
            CalendarTestData.waitWithClock("the page", () -> true);
            // Tab 1 is the schedule tab.
            pages.tab_layout.getTabAt(1).performClick();
            PhotoPickFlow.tap(editor.findViewById(R.id.cv_btn_add_schedule));
            AppTestSupport.waitUntil("the schedule sheet", 20000, () -> editor.scheduleDialog != null && editor.scheduleDialog.isShowing());
            CalEditAddScheduleBottomDialog sheet = editor.scheduleDialog;
            // The date field defaults to the 1st of the page's month, for example "2027.01.01" for
            // January.
            assertEquals("2027.0" + month + ".01", ((TextView) sheet.findViewById(R.id.tv_btn_input_date)).getText().toString());
            ((TextView) sheet.findViewById(R.id.et_btn_input_text)).setText("Mina");
            sheet.findViewById(R.id.tv_save).performClick();
            CalendarTestData.waitWithClock("the text on its page", () -> !sheet.isShowing());
            // The sheet is still the latest dialog, so no warning opened after save.
            assertSame(sheet, ShadowDialog.getLatestDialog());
        }

        // "cart": saved as a basket calendar, and the cart opens
        editor.getSupportActionBar().getCustomView().findViewById(R.id.btn_next).performClick();
        AppTestSupport.waitUntil("the cart", 30000, () -> {
            ShadowActivity.IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
            return next != null && next.intent.getComponent().getClassName().equals(CalBasketActivity.class.getName());
        });
        // Expects one basket calendar with three photos and both texts, January's text first.
        ArrayList<CalEditItem> basket = CalendarDB.getInstance().selectEditItemLists(CalEditItem.BASKET_MODE_BASKET);
        assertEquals(1, basket.size());
        assertEquals(3, placed(basket.get(0)));
        assertEquals(2, basket.get(0).getmTextArray().size());
        assertEquals("Mina", basket.get(0).getmTextArray().get(0).getsText());
        assertEquals("2027.01.01", basket.get(0).getmTextArray().get(0).getDayStr());
        assertEquals("Mina", basket.get(0).getmTextArray().get(1).getsText());
        assertEquals("2027.02.01", basket.get(0).getmTextArray().get(1).getDayStr());
    }

    private static Activity screen() {
        // The same main-thread warm-up of native buffers, then a bare activity to use as context.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void textGroupPaintsWhenItsPageIsDrawn() {
        Activity screen = screen();
        boolean[] painted = {false};
        // The subclass records whether onDraw ran; drawing the parent page must reach it.
        CalTextViewGroup group = new CalTextViewGroup(screen, 1f) {
            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                painted[0] = true;
            }
        };
        FrameLayout page = new FrameLayout(screen);
        page.addView(group, 100, 100);
        // Measuring and laying out at exactly 100x100 gives the group a real size when draw runs.
        page.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 100, 100);
        page.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertTrue(painted[0]);
    }

    @Test
    public void verticalTextTakesItsFontSize() throws Exception {
        Activity screen = screen();
        // the text's font, as the app keeps a downloaded one
        File font = new File(AppData.getFontFolderName(screen), "DejaVuSans.ttf");
        font.getParentFile().mkdirs();
        Files.copy(Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"), font.toPath(), StandardCopyOption.REPLACE_EXISTING);
        CalTextDto text = new CalTextDto();
        text.setsText("AB");
        text.setTextFont(font.getName(), "");
        text.setfFontSize(60f);
        TextViewVertical vertical = new TextViewVertical(screen);
        // setTextBitmap sizes the view from the text and its font.
        vertical.setTextBitmap(screen, text, false);
        Paint paint = new Paint();
        paint.setTypeface(Typeface.createFromFile(font));
        paint.setTextSize(60f);
        // Expected height: each of the two characters takes a row of (bottom - top) × 0.9,
        // truncated. With bottom - top of 70, a row is 63 and the view is 126.
        Paint.FontMetrics fm = paint.getFontMetrics();
        // two characters, two rows of the text's own font size
        assertEquals(2 * (int) ((fm.bottom - fm.top) * 0.9f), vertical.originalMaxViewHeight);
    }

    @Test
    public void stickerMadeWhileTheScreenClosesDrawsNothing() {
        Activity screen = screen();
        screen.finish();
        // There is no assertion; the test passes as long as drawing on a finished screen throws
        // nothing.
        new CalStickerView(screen, 1f).drawStickerDto(new CalStickerDto());
    }
}
