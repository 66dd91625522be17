/*
 * Configures Glide for the app. applyOptions sets the default decode format, a disk cache adapter,
 * and a memory cache and bitmap pool at half the sizes Glide's MemorySizeCalculator suggests for
 * the device. registerComponents sends GlideUrl loads through an OkHttp client adjusted by
 * applyFixHandshakeExceptionForOldAndroid. Glide calls both methods when it initializes.
 */
package com.belroto.meb.imageLoader;

import android.content.Context;

import com.belroto.meb.asynctask.webservice.OkHttpClientHelperKt;
import com.bumptech.glide.Registry;

import java.io.InputStream;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCacheAdapter;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import okhttp3.OkHttpClient;

public class GlideConfiguration extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        RequestOptions options = new RequestOptions().format(DecodeFormat.DEFAULT);
        builder.setDefaultRequestOptions(options);
        // DiskCacheAdapter.Factory gives a cache that keeps nothing, so nothing is stored on disk
        // whatever DiskCacheStrategy a request sets.
        builder.setDiskCache(new DiskCacheAdapter.Factory());
        MemorySizeCalculator.Builder calculatorBuilder = new MemorySizeCalculator.Builder(context);
        MemorySizeCalculator calculator = calculatorBuilder.build();

        // Use half of the calculated default sizes
        int bitmapPoolSize = calculator.getBitmapPoolSize() / 2;
        // For example, if the calculator suggests a 16 MB pool and a 10 MB memory cache, the pool
        // is set to 8 MB and the cache to 5 MB.
        int memoryCacheSize = calculator.getMemoryCacheSize() / 2;
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(bitmapPoolSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient.Builder builder = OkHttpClientHelperKt.applyFixHandshakeExceptionForOldAndroid(new OkHttpClient.Builder());
        OkHttpUrlLoader.Factory factory = new OkHttpUrlLoader.Factory(builder.build());
        // replace drops the default GlideUrl-to-InputStream loaders, so every URL load goes
        // through this OkHttp client.
        glide.getRegistry().replace(GlideUrl.class, InputStream.class, factory);
    }
}
