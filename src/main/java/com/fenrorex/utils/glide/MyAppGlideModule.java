/*
 * Sets up Glide so that every GlideUrl fetch goes through an OkHttp client carrying
 * RetryInterceptor, with all other options left at Glide's defaults.
 */
package com.fenrorex.utils.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.fenrorex.network.utils.okhttp.RetryInterceptor;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class MyAppGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new RetryInterceptor())
                .build();

        // replace drops Glide's default GlideUrl-to-InputStream loader, so network image requests
        // run through this client instead.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

    /**
     * Left empty, so Glide's default cache and decode options stay in effect.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

    }
}
