/*
 * Loads images as Bitmaps through Glide for three kinds of item, and hands the result to a
 * LoadCallbackBitmap. Each loader picks a URL by item kind and builds a request at the requested
 * size. On failure it falls back to another URL, retries after a delay, or reports loadFail. For
 * local images the Glide signature joins the path with the media store's DATE_MODIFIED value, so
 * an edited file gets a new cache key. When no media row is found, the current time is used, so
 * that call never matches an earlier cache entry. A static time-based ObjectKey is kept apart from
 * these loaders and shared by every caller of getObjectKey.
 */
package com.fenrorex.utils.glide;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.fenrorex._6_collage.dto.CollageLayoutDto;
import com.fenrorex._6_collage.model.CollagePictureItem;
import com.fenrorex._6_collage.utils.RotateTransformation;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.utils.url.CheckExistsUrl;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.ContentResolverUtil;

public class GlideUtils {
    private static String TAG = "GlideUtils";
    /**
     * Created lazily on the first getObjectKey call. setObjectKey replaces it with a key from the
     * current time, so any request signed with the new key misses entries stored under the old
     * one.
     */
    private static ObjectKey object_key = null;

    public static void setObjectKey() {
        object_key = new ObjectKey(System.currentTimeMillis());
    }

    public static ObjectKey getObjectKey() {
        if( object_key == null ){
            setObjectKey();
        }

        return object_key;
    }

    /**
     * Tries url_save first and, only if that fails, original_url. loadFail is called only after
     * both attempts fail. orderKind 2 is the one value treated as non-local here, and its key is
     * the path alone, so repeated calls share one cache entry.
     */
    public void loadImageResource(Activity activity, FineItem item, String original_url, String url_save, int scaleWidth, int scaleHeight, LoadCallbackBitmap loadCallbackBitmap) {
        // Returns without calling either callback, so a caller waiting on the result hears nothing
        // when the activity is null or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        RequestBuilder<Bitmap> requestBuilder = null;

        if (item.getOrderKind() !=  2) { // 내부이미지일때
            Cursor cursor = null;
            cursor = ContentResolverUtil.getImageCursor(activity, item.getOriginal_path());

            if (cursor != null) {
                try {
                    // The key changes whenever the file's modified time does. Path "/a.jpg" with
                    // time "123" gives key "/a.jpg123", and an edit that moves the time to "124"
                    // forces a fresh decode instead of reusing the cached bitmap.
                    String time = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));
                    requestBuilder = Glide.with(activity).asBitmap().signature(new ObjectKey(item.getOriginal_path() + time));
                } catch (Exception e) {
                    // If the column lookup or read throws, the key falls back to the path alone,
                    // so edits no longer change it.
                    requestBuilder = Glide.with(activity).asBitmap().signature(new ObjectKey(item.getOriginal_path()));

                } finally {
                    // Closed in finally so the cursor is released on both the success and the
                    // exception path.
                    cursor.close();
                }
            } else {
                // With no media row, the current-millisecond key is new on every call, so this
                // load never reuses a cached result.
                requestBuilder = Glide.with(activity).asBitmap().signature(new ObjectKey(System.currentTimeMillis()));
            }
        } else {
            requestBuilder = Glide.with(activity).asBitmap().signature(new ObjectKey(item.getOriginal_path()));
        }

        requestBuilder.load(url_save)
                .override(scaleWidth, scaleHeight)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        loadCallbackBitmap.loadSuccess(resource);
                    }

                    // Left empty: the target holds no reference to the bitmap, so there is nothing
                    // to drop when Glide clears the request.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                        // A fresh builder is made for the fallback with the same key rules. The
                        // one difference is that a failed column read leaves time empty, so the
                        // key becomes the path alone.
                        RequestBuilder<Bitmap> requestBuilder_failed = null;

                        if (item.getOrderKind() != 2) { // 내부이미지일때
                            Cursor cursor = null;
                            cursor = ContentResolverUtil.getImageCursor(activity, item.getOriginal_path());

                            if (cursor != null) {
                                String time = "";
                                try {
                                    time = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));
                                } catch (Exception e) {

                                }
                                requestBuilder_failed = Glide.with(activity).asBitmap().signature(new ObjectKey(item.getOriginal_path() + time));
                                cursor.close();
                            } else {
                                requestBuilder_failed = Glide.with(activity).asBitmap().signature(new ObjectKey(System.currentTimeMillis()));
                            }
                        } else {
                            requestBuilder_failed = Glide.with(activity).asBitmap().signature(new ObjectKey(item.getOriginal_path()));
                        }

                        // Loads original_url at the same size. A failure here is the only way this
                        // overload reaches loadFail.
                        requestBuilder_failed.override(scaleWidth, scaleHeight).load(original_url) // 원본
                                .override(scaleWidth, scaleHeight)
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        loadCallbackBitmap.loadSuccess(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);

                                        loadCallbackBitmap.loadFail();
                                    }
                                });
                    }
                });

    }

    /**
     * Local items load only original_url and are retried after a delay. Network items first check
     * whether a URL exists before any Glide request. tryCnt counts attempts across the retry
     * recursion: a caller passing 0 gets at most two attempts, and a caller passing 1 gets a
     * single attempt.
     */
    public void loadImageResource(Activity activity, ZXOrderItem item, String original_url, String url_save, boolean isThumb, int scaleWidth, int scaleHeight, int tryCnt, LoadCallbackBitmap loadCallbackBitmap) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        tryCnt ++;
        // Copied into a final local so the anonymous Runnable below can read this attempt's count.
        final int finalTryCnt = tryCnt;

        if (!AndroidUtils.isNetwork(item.getOrderKind())) {
            // In this branch url_save is never loaded. The cursor only supplies the modified time
            // for the cache key.
            Cursor cursor = ContentResolverUtil.getImageCursor(activity, item.getOriginal_path());

            RequestBuilder<Bitmap> requestBuilder = null;

            if (cursor != null) {
                String time = "";
                try {
                    time = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));
                } catch (Exception e) {

                }
                requestBuilder = Glide.with(activity).asBitmap().signature(new ObjectKey(item.getOriginal_path() + time));
                cursor.close();
            } else {
                requestBuilder = Glide.with(activity).asBitmap().signature(new ObjectKey(System.currentTimeMillis()));
            }

            requestBuilder.load(original_url)
                    .override(scaleWidth, scaleHeight)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            loadCallbackBitmap.loadSuccess(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);

                            // Schedules the retry on the main thread one second after the failure.
                            // Tracing from tryCnt 0: the first attempt runs with 1 and fails.
                            // Since 1 <= 1, it calls again with 1, which becomes 2. That attempt's
                            // failure sees 2 and calls loadFail.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The recursive call repeats the activity check at its start,
                                    // so a retry that fires after the activity finishes ends
                                    // without any callback.
                                    if (finalTryCnt <= 1)
                                        loadImageResource(activity, item, original_url, url_save, isThumb, scaleWidth, scaleHeight, finalTryCnt, loadCallbackBitmap);
                                    else {
                                        loadCallbackBitmap.loadFail();
                                    }
                                }
                            }, 1000);
                        }
                    });
        } else {
            // For thumbnails, url_save is checked first, and original_url only when url_save is
            // reported missing. Each CheckExistsUrl answers through urlCallback before any Glide
            // request starts.
            if (isThumb) {
                new CheckExistsUrl(url_save, new CheckExistsUrl.CheckExistsUrlCallback() {
                    @Override
                    public void urlCallback(boolean isSaveUrlExists) {
                        // The activity may finish while the check runs. The code then returns
                        // without calling either callback.
                        if (activity.isFinishing())
                            return;

                        if (isSaveUrlExists) { // 섬네일 URL이 존재 할때
                            // No signature is set, so Glide's own key for the URL applies. A
                            // failed load here goes straight to loadFail without trying
                            // original_url.
                            Glide.with(activity).asBitmap().load(url_save)
                                    .override(scaleWidth, scaleHeight)
                                    .into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            loadCallbackBitmap.loadSuccess(resource);
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {
                                        }

                                        @Override
                                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                            super.onLoadFailed(errorDrawable);

                                            loadCallbackBitmap.loadFail();

                                        }
                                    });
                        } else {
                            // Reached only when url_save was reported missing.
                            new CheckExistsUrl(original_url, new CheckExistsUrl.CheckExistsUrlCallback() {
                                @Override
                                public void urlCallback(boolean isOriginalUrlExists) {
                                    if (activity.isFinishing())
                                        return;

                                    if ( isOriginalUrlExists ) {
                                        Glide.with(activity).asBitmap().load(original_url)
                                                .override(scaleWidth, scaleHeight)
                                                .into(new CustomTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                        loadCallbackBitmap.loadSuccess(resource);
                                                    }

                                                    @Override
                                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                                    }

                                                    @Override
                                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                        super.onLoadFailed(errorDrawable);

                                                        loadCallbackBitmap.loadFail();
                                                    }
                                                });
                                    } else {
                                        // Neither URL was reported present, so no Glide request is
                                        // made at all.
                                        loadCallbackBitmap.loadFail();
                                    }
                                }
                            }).execute();
                        }
                    }
                }).execute();
            } else {
                // When not a thumbnail, original_url is loaded once the check completes, whatever
                // its result. A failed load reports loadFail.
                CheckExistsUrl checkExtUrl = new CheckExistsUrl(original_url, new CheckExistsUrl.CheckExistsUrlCallback() {
                    @Override
                    public void urlCallback(boolean isOriginalUrlExists) {
                        if (activity.isFinishing())
                            return;

                        Glide.with(activity).asBitmap().load(original_url)
                                .override(scaleWidth, scaleHeight)
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        loadCallbackBitmap.loadSuccess(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);

                                        loadCallbackBitmap.loadFail();
                                    }
                                });
                    }
                });
                checkExtUrl.execute();
            }
        }

    }

    /**
     * Loads the dto's picture rotated by its angle. Local items load original_url but take their
     * key from url_save. Network items load url_save for thumbnails and original_url otherwise. On
     * failure a second request loads original_url, so a first attempt that already used it is
     * repeated, possibly under a different key.
     */
    public void loadImageResource(Activity activity, CollageLayoutDto dto, String original_url, String url_save, boolean isThumb, float scaleWidth, float scaleHeight, LoadCallbackBitmap loadCallbackBitmap) {
        CollagePictureItem item = dto.getPicture();
        float angle = dto.getPictureAngle();

        // A missing picture reports loadFail before the activity check, so it is reported even
        // when the activity is null or finishing.
        if (item == null) {
            loadCallbackBitmap.loadFail();
            return;
        }

        if (activity == null || activity.isFinishing()) {
            return;
        }

        RequestBuilder<Bitmap> requestBuilder = null;

        String url;
        if (!AndroidUtils.isNetwork(item.orderKind)) {
            Cursor cursor = ContentResolverUtil.getImageCursor(activity, url_save);

            if (cursor != null) {
                String time = "";
                try {
                    time = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));
                } catch (Exception e) {

                }
                // The angle is part of the key, so each rotation is cached separately. url_save
                // "u", angle 90f and time "123" give key "u90.0123".
                requestBuilder = Glide.with(activity).asBitmap().signature(new ObjectKey(url_save + angle + time));
                cursor.close();
            } else {
                requestBuilder = Glide.with(activity).asBitmap().signature(new ObjectKey(System.currentTimeMillis()));
            }

            url = original_url;
        } else {
            // The network key is url_save plus angle, even when original_url is the URL loaded.
            requestBuilder = Glide.with(activity).asBitmap().signature(new ObjectKey(url_save + angle));

            if (isThumb) {
                url = url_save;
            } else {
                url = original_url;
            }
        }

        // Float sizes are rounded to whole pixels: 99.5 becomes 100 and 99.4 becomes 99.
        requestBuilder.load(url)
                .override(Math.round(scaleWidth), Math.round(scaleHeight))
                .transform(new RotateTransformation(angle))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        loadCallbackBitmap.loadSuccess(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                        RequestBuilder<Bitmap> requestBuilder_failed = null;

                        // Unlike the first attempt, the fallback tests orderKind == 1.
                        if (item.getOrderKind() == 1) {
                            // Here the media lookup uses original_url, whereas the first attempt
                            // used url_save.
                            Cursor cursor = ContentResolverUtil.getImageCursor(activity, original_url);

                            if (cursor != null) {
                                String time = "";
                                try {
                                    time = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));
                                } catch (Exception e) {

                                } finally {
                                    // Closed in finally, before the key is built, so the cursor is
                                    // released even when the read throws.
                                    cursor.close();
                                }
                                requestBuilder_failed = Glide.with(activity).asBitmap().signature(new ObjectKey(original_url + angle + time));
                            } else {
                                requestBuilder_failed = Glide.with(activity).asBitmap().signature(new ObjectKey(System.currentTimeMillis()));
                            }
                        } else {
                            requestBuilder_failed = Glide.with(activity).asBitmap().signature(new ObjectKey(original_url + angle));
                        }

                        requestBuilder_failed.load(original_url).transform(new RotateTransformation(angle))
                                .override(Math.round(scaleWidth), Math.round(scaleHeight))
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        loadCallbackBitmap.loadSuccess(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);

                                        loadCallbackBitmap.loadFail();
                                    }
                                });
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Every path in the three loaders ends in one of these two calls. The exceptions are the early
     * returns on a null or finishing activity, which call neither.
     */
    public interface LoadCallbackBitmap {
        void loadSuccess(Bitmap bitmap);
        void loadFail();
    }
}
