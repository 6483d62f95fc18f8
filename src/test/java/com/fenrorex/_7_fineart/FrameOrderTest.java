package com.fenrorex._7_fineart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex._0_photo_select.PhotoPickFlow;
import com.fenrorex._0_select_size.FineArtSizeOrderTest;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._7_fineart._2_basket.activity.ActCartFine;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.activity.ActMain;
import com.fenrorex.model.FineItem;
import com.fenrorex.network.model.FineArtFrame;
import com.fenrorex.web.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A framed photo from its product page to the fine-art cart. An acrylic print (type fcAcryl,
 * orderMode 8) takes the same path with other ids.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the framed-photo order first: the app's preference singletons outlive a test
public class FrameOrderTest {

    @Test
    public void framedPhotoGoesFromProductPageIntoFineCartWithThePagesFrame() {
        AppTestSupport.addPhoto("Trip", "tall.jpg", 1000, 1250, Color.BLUE);
        ActMain main = AppTestSupport.launchApp().main.get();
        WebView home = main.findViewById(R.id.web_view);
        shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home,
                "digitalphotozzixx://?mode=webview&type=fcFrame&url=https://www.photoapp.example/web/info.php?page=frame_WOOD");
        WebViewActivity product = Robolectric.buildActivity(WebViewActivity.class,
                AppTestSupport.nextStarted(main, WebViewActivity.class)).setup().get();
        // the product page's order link: 8x10 on standard matte, white wood frame, standard mat
        FineArtSizeOrderTest.tap(product, "digitalphotozzixx://?mode=fcFrame&OID=7010&paperId=4_51&frameKey=BASIC&colorId=2&frameCateId=11");
        PhotoPickFlow.pickFromPhone(product, "Trip", 1);
        ActEditCollage editor = PhotoPickFlow.open(product, ActEditCollage.class);
        AppTestSupport.waitUntil("editor", 20000, () -> editor.undoRedoManager != null);
        PhotoPickFlow.tap(editor.findViewById(R.id.btn_next));
        ActCartFine cart = PhotoPickFlow.open(editor, ActCartFine.class);

        assertEquals(1, FineItem.count());
        FineItem item = FineItem.selectAll(FineItem.SELECT_ALL, false).get(0);
        assertEquals("7010 4_51 Standard matte BASIC Wood frame 11 WOOD_STD 2 White 3",
                String.join(" ", item.oid, item.paperId, item.paperTitle, item.frameKey, item.frameTitle,
                        item.frameCateId, item.frameCateCode, item.frameColorId, item.frameColorTitle, item.mainFineOrderKind));
        // paper 6200 + frame 15000 + 8/cm2 x 20.3 x 25.4 = 19125, on sale at 10% off: 5580 + 17213
        RecyclerView rows = cart.findViewById(R.id.rv_list);
        assertEquals("25,325원 22,793원", ((TextView) PhotoPickFlow.holderAt(rows, 0).itemView.findViewById(R.id.tv_price)).getText().toString());
    }

    /** The cart's rule for a framed item: orderable only while its frame is offered (flag Y) at its size. */
    @Test
    public void orderableOnlyWhileItsFrameIsOfferedAtItsSize() throws JSONException {
        ArrayList<FineArtFrame> frames = new ArrayList<>(Arrays.asList(frame("1", "Y"), frame("2", "N")));
        assertTrue(FineArtUtils.isAbleFrame(framed("1"), frames));
        assertFalse(FineArtUtils.isAbleFrame(framed("2"), frames)); // listed, but not offered at this size
        assertFalse(FineArtUtils.isAbleFrame(framed("1"), new ArrayList<>(Arrays.asList(frame("1", "N"))))); // none offered
        assertTrue(FineArtUtils.isAbleFrame(framed(FineArtUtils.OPTION_NO_FRAME_ID), frames)); // unframed
        assertTrue(FineArtUtils.isAbleFrame(framed("2"), null)); // frames not loaded
    }

    private static FineItem framed(String frameId) {
        FineItem item = new FineItem();
        item.frameId = frameId;
        return item;
    }

    private static FineArtFrame frame(String id, String flag) throws JSONException {
        return new FineArtFrame(new JSONObject("{'frame':{'title':'t','frameId':'" + id + "','frameCode':'W','key':'K" + id
                + "','DeliveryCode':'','tag':'','sort':'1','listImg':'','flag':'" + flag + "'},'optionCate':[]}"), 0);
    }
}
