/*
 * Each method makes one Android framework or library call: it builds a key-generation spec builder
 * or a class loader, writes a BitmapFactory.Options field, or passes styling or focus settings to
 * a view. No state is kept between calls, so the methods can be called in any order.
 */
package androidx.tracing;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.security.keystore.KeyGenParameterSpec;
import android.util.AttributeSet;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import dalvik.system.DelegateLastClassLoader;

/** Static wrappers around calls that need a newer API level. */
public final class Trace$$ExternalSyntheticApiModelOutline0 {
    /**
     * Returns a new builder with the alias and purpose flags passed through unchanged; purposes is
     * a bit set of KeyProperties purpose flags.
     */
    public static KeyGenParameterSpec.Builder createKeyGenParameterSpecBuilder(String keystoreAlias, int purposes) {
        return new KeyGenParameterSpec.Builder(keystoreAlias, purposes);
    }

    /**
     * The loader searches dexPath before asking parent, the reverse of the usual parent-first
     * lookup.
     */
    public static DelegateLastClassLoader createDelegateLastClassLoader(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void doNothing() {
    }

    /**
     * Writes the field directly, though decoding normally fills outConfig, so a later decode with
     * these options may overwrite it.
     */
    public static void setOutConfig(BitmapFactory.Options options, Bitmap.Config config) {
        options.outConfig = config;
    }

    /**
     * A later decode with these options tries to produce pixels in this color space.
     */
    public static void setInPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    /**
     * Passes every argument through unchanged so the view keeps its resolved attribute data for
     * layout inspection.
     */
    public static void saveAttributeData(ViewPager2 viewPager2, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        viewPager2.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, defStyleRes);
    }

    /**
     * True makes the app bar a group that keyboard cluster navigation moves into and out of as a
     * whole.
     */
    public static void setKeyboardNavigationCluster(AppBarLayout appBarLayout, boolean isCluster) {
        appBarLayout.setKeyboardNavigationCluster(isCluster);
    }

    public static void doNothingAlso() {
    }

    /**
     * Like setOutConfig, this sets an output field that decoding normally fills.
     */
    public static void setOutColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.outColorSpace = colorSpace;
    }
}
