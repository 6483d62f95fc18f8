package com.fenrorex._1_cart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.model.ZXOrderItem;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;

/** Photo cart rows as the gallery order (CartUploadManager) stores them, and the cart screen on them. */
public final class CartRows {
    private CartRows() {
    }

    /** A real w x h phone photo in folder Camera, stored as a kind-1 cart row of size. */
    public static ZXOrderItem phonePhoto(Activity activity, String name, int w, int h, String size) {
        File file = AppTestSupport.addPhoto("Camera", name, w, h, Color.GREEN);
        ZXOrderItem item = new ZXOrderItem();
        item.setImageRawName(name.replace(".jpg", ""));
        item.setImageName("IMG_0_" + name.replace(".jpg", ""));
        item.setFileExt("jpg");
        item.setOriginal_path(file.getAbsolutePath());
        item.setImageWidth(w);
        item.setImageHeight(h);
        item.setOrderNumber("1");
        item.setOrderType("p");
        item.setTrimYn("");
        item.setOrderBright("0");
        item.setOrderDate("0");
        item.setOrderKind(1);
        item.setCategory("1");
        item.setFileSize(file.length());
        item.setOrderSize(size);
        ArrayList<ZXOrderItem> list = new ArrayList<>();
        list.add(item);
        ZXOrderItem.insertAll(activity, list);
        return item;
    }

    /** Waits for the next screen of type that the app starts (the started-activity queue is shared). */
    public static Intent started(Activity from, Class<?> type) {
        Intent[] found = new Intent[1];
        AppTestSupport.waitUntil(type.getSimpleName(), 60000, () -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The laid-out row at position of a list. */
    static View row(RecyclerView rv, int position) {
        AppTestSupport.waitUntil("row " + position, 20000, () -> {
            if (rv.getAdapter() == null || rv.getAdapter().getItemCount() <= position) return false;
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920 * 4, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920 * 4);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the photo cart as the app does (ActCart.getIntent loads the size and price maps first). */
    static ActCart open(Activity from) {
        return open(from, () -> { });
    }

    /** The same, running beforeStart once the maps are loaded and before the screen starts. */
    static ActCart open(Activity from, Runnable beforeStart) {
        Intent[] intent = new Intent[1];
        ActCart.getIntent(from, 1, new ActCart.GetIntentCallback() {
            @Override
            public void success(Intent i) {
                intent[0] = i;
            }

            @Override
            public void fail() {
                throw new AssertionError("cart maps not loaded");
            }
        });
        AppTestSupport.waitUntil("cart maps", 20000, () -> intent[0] != null);
        beforeStart.run();
        ActCart cart = Robolectric.buildActivity(ActCart.class, intent[0]).setup().get();
        AppTestSupport.waitUntil("cart rows", 20000, () -> cart.mAdapter != null || cart.isFinishing());
        return cart;
    }
}
