/*
 * Gathers the test helpers the app tests share. A wait loop drives the main looper until a
 * condition holds, and launchApp builds on it to replay a start: ActMain starts the intro for a
 * result, the intro plays out on the advancing clock, and its result returns before the home page
 * loads. Other helpers clear the preference singletons, read back started intents, post the stub's
 * login form over HTTP, and fake an image MediaStore backed by an in-memory SQLite table. addPhoto
 * installs that provider on first use, so it has to run before shareAllPhotos queries for photos.
 */
package com.fenrorex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.fenrorex._0_intro.ActIntro;
import com.fenrorex.activity.ActMain;
import com.fenrorex.utils.utils.PrefUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stub backend and waits for the app's network callbacks on its main looper. */
public final class AppTestSupport {
    /**
     * Only static helpers; no instances.
     */
    private AppTestSupport() {
    }

    public static void startBackend() {
        StubServer.start();
    }

    /**
     * A new process's preferences: the app's preference singletons (ZXPreferences, PrefUtil) outlive
     * a test in this JVM, each keeping the preferences of the test that first used it, so a later
     * test in the class would read what the other one wrote into another store.
     */
    public static void freshPreferences() {
        try {
            // Clears a private static field named instance in each class through reflection; if
            // either class lacks that field, the reflection error becomes a test failure.
            for (Class<?> store : new Class<?>[]{ZXPreferences.class, PrefUtil.class}) {
                Field instance = store.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until done holds; fails after timeoutMs. */
    public static void waitUntil(String what, long timeoutMs, BooleanSupplier done) {
        // The deadline is wall-clock time, fixed once before the first pass.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Runs tasks already posted to the main looper, where network callbacks land, before
            // testing the condition; a condition that already holds returns without sleeping, and
            // the timeout is checked only after a final test.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The 20 ms pause lets background threads post their results; a 20000 ms wait
                // therefore makes at most about 1000 passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The screens of the app's start: ActMain on its home page, and the intro it ran. */
    public static final class Launch {
        public final ActivityController<ActMain> main;
        public final ActIntro intro;

        Launch(ActivityController<ActMain> main, ActIntro intro) {
            this.main = main;
            this.intro = intro;
        }
    }

    /**
     * The start as the launcher runs it: the stub backend, the manifest's MAIN/LAUNCHER
     * activity (ActMain), the intro it starts for a result played to its end (the clock moves on
     * with it) and handed back as Android does, then waits until the home page is loaded.
     */
    public static Launch launchApp() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Resolves the launcher intent from the package manager, so the manifest decides which
        // activity starts.
        return launchApp(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The same start from another intent that opens ActMain with its intro (a push, a link). */
    public static Launch launchApp(Intent launcher) {
        startBackend();
        // setup drives ActMain through create, start, resume and becoming visible, as a real
        // launch does.
        ActivityController<ActMain> main = Robolectric.buildActivity(ActMain.class, launcher).setup();
        ShadowActivity shadowMain = shadowOf(main.get());
        // A one-element array lets the lambda store the intent it found.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Each poll removes one recorded for-result start, so starts for other screens are dropped
        // until the intro turns up.
        waitUntil("the intro", 20000, () -> (started[0] = shadowMain.getNextStartedActivityForResult()) != null
                && started[0].intent.getComponent() != null
                && ActIntro.class.getName().equals(started[0].intent.getComponent().getClassName()));
        // Moves ActMain to stopped, as Android does when another screen covers it.
        main.pause().stop();
        // The intro is built from the captured intent so it receives whatever extras ActMain put
        // in.
        ActivityController<ActIntro> intro = Robolectric.buildActivity(ActIntro.class, started[0].intent).setup();
        waitUntil("the intro's end", 20000, () -> {
            // Each pass moves the looper clock 100 ms forward, so timed steps in the intro run
            // until it finishes itself.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return intro.get().isFinishing();
        });
        // The order follows Android's hand-back: the intro pauses, ActMain restarts and gets the
        // result before it resumes, and only then is the intro stopped and destroyed.
        intro.pause();
        main.restart();
        shadowMain.receiveResult(started[0].intent, shadowOf(intro.get()).getResultCode(), shadowOf(intro.get()).getResultIntent());
        main.resume();
        intro.stop().destroy();
        // The home page counts as ready once the WebView shadow has a loaded URL, whichever page
        // it is.
        waitUntil("the home page", 20000, () -> {
            WebView web = main.get().findViewById(R.id.web_view);
            return web != null && shadowOf(web).getLastLoadedUrl() != null;
        });
        return new Launch(main, intro.get());
    }

    /** The next screen that from started, skipping the others it started before it; fails when there is none. */
    public static Intent nextStarted(Activity from, Class<? extends Activity> screen) {
        ShadowActivity shadow = shadowOf(from);
        // Every intent read here is removed from the shadow, including skipped ones, so a later
        // call cannot find them.
        for (Intent i = shadow.getNextStartedActivity(); i != null; i = shadow.getNextStartedActivity()) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /**
     * Submits the stub's login form (member_login.php at formUrl) as the user does, joining id when
     * it is new, and returns the page's reply: the digitalphotozzixx:// link it hands to the app.
     */
    public static String submitLoginForm(String formUrl, String id, String name) throws IOException {
        return submitLoginForm(formUrl, id, name, "");
    }

    /** The same with more form fields, e.g. "&dormant=1" for a member who joins asleep. */
    public static String submitLoginForm(String formUrl, String id, String name, String more) throws IOException {
        // A form URL without a route yields null, which is sent as an empty route.
        String route = Uri.parse(formUrl).getQueryParameter("route"); // the form's hidden field
        HttpURLConnection submit = (HttpURLConnection) new URL(new URL(formUrl),
                "/view/member_login_action.php?sharing=0&passwd=secret&member_id=" + URLEncoder.encode(id, "UTF-8")
                        + "&member_name=" + URLEncoder.encode(name, "UTF-8") + "&route=" + (route == null ? "" : route)
                        + more).openConnection();
        // Redirects are not followed, so the 302 itself comes back and its Location header can be
        // read.
        submit.setInstanceFollowRedirects(false);
        if (submit.getResponseCode() != 302) {
            throw new AssertionError("login form answered " + submit.getResponseCode());
        }
        return submit.getHeaderField("Location");
    }

    /**
     * Android's URLConnection.getContent() hands back the response stream for every content type;
     * the JVM's turns images into AWT image producers. This gives the JVM Android's behaviour.
     */
    public static void androidUrlContent() {
        try {
            // The factory can be set only once per JVM, and a second call throws an Error; every
            // content type gets the same handler.
            java.net.URLConnection.setContentHandlerFactory(type -> new java.net.ContentHandler() {
                @Override
                public Object getContent(java.net.URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
        } catch (Error alreadySet) {
            // set once per JVM
        }
    }

    /**
     * Writes a real w x h JPEG of one colour into folder and adds it to the device's MediaStore
     * (registered on first use); returns the file.
     */
    /** A SEND_MULTIPLE share of every photo in the MediaStore to target, as a gallery app sends it. */
    public static Intent shareAllPhotos(Class<?> target) {
        // Only the _id column is queried, and a content URI is built from each id.
        Application app = RuntimeEnvironment.getApplication();
        ClipData clip = null;
        try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, null, null, null)) {
            while (c.moveToNext()) {
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
                // The first photo creates the ClipData and the rest are added to it; with no
                // photos the clip stays null and the intent carries no clip data.
                if (clip == null) clip = ClipData.newRawUri("photos", uri);
                else clip.addItem(new ClipData.Item(uri));
            }
        }
        // setClass sends the share straight to target instead of resolving it through intent
        // filters.
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE).setClass(app, target).setType("image/*");
        share.setClipData(clip);
        return share;
    }

    /**
     * Makes sure the fake provider owns the MediaStore authority, writes a single-colour JPEG to
     * disk, inserts its row, and has the content resolver open the file for the row's URI.
     */
    public static File addPhoto(String folder, String name, int w, int h, int color) {
        ContentProviderClient client = RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient(MediaStore.AUTHORITY);
        // The client is acquired only to inspect the provider behind it and is closed straight
        // away.
        boolean ours = client != null && client.getLocalContentProvider() instanceof MediaStoreProvider;
        if (client != null) {
            client.close();
        }
        if (!ours) { // replaces Robolectric's own media provider, which refuses _data
            Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        }
        // The folder is a subfolder of the app's external files directory and doubles as the
        // photo's bucket name.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // eraseColor fills every pixel, so the image is one flat colour before JPEG encoding at
        // quality 90.
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // DATE_ADDED and DATE_MODIFIED are stored in seconds and DATE_TAKEN in milliseconds; for
        // example, now = 5432 gives 5 and 5432.
        long now = System.currentTimeMillis();
        ContentValues v = new ContentValues();
        // These MediaStore keys are the column names of the provider's table, which has no other
        // columns, so a key outside that list would make the insert fail.
        v.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder);
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        v.put(MediaStore.Images.Media.WIDTH, w);
        v.put(MediaStore.Images.Media.HEIGHT, h);
        v.put(MediaStore.Images.Media.ORIENTATION, 0);
        v.put(MediaStore.Images.Media.SIZE, file.length());
        v.put(MediaStore.Images.Media.DATE_ADDED, now / 1000);
        v.put(MediaStore.Images.Media.DATE_MODIFIED, now / 1000);
        v.put(MediaStore.Images.Media.DATE_TAKEN, now);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        // The supplier opens a new stream on each openInputStream call for this URI; if the file
        // has since been deleted, that call throws IllegalStateException.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new java.io.FileInputStream(file);
            } catch (java.io.FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return file;
    }

    /** The device's image MediaStore as a table: insert and query with selection and order. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * One static database serves every instance, and each onCreate replaces it with a new
         * empty in-memory one, dropping earlier rows.
         */
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The AUTOINCREMENT _id supplies the ids that insert appends to the returned URI.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                    + " bucket_display_name TEXT, mime_type TEXT, width INTEGER, height INTEGER, orientation INTEGER,"
                    + " _size INTEGER, date_added INTEGER, date_modified INTEGER, datetaken INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any thumbnails URI gets an empty cursor with the requested columns, so thumbnail
            // lookups find nothing.
            if (uri.getPathSegments().contains("thumbnails")) {
                return new android.database.MatrixCursor(projection); // no thumbnails made yet
            }
            // A trailing numeric segment picks that row and replaces any selection the caller
            // gave; for example .../media/7 becomes "_id=7".
            if (uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+")) {
                selection = "_id=" + uri.getLastPathSegment();
            }
            // Apart from those two cases the path is ignored, and every URI reads the same table.
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the given URI; a failed insert returns -1, giving a
            // URI ending in -1.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Like update below, this ignores the URI and applies the selection to the whole
            // table; a null selection affects every row.
            return db.delete("images", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("images", values, selection, args);
        }
    }
}
