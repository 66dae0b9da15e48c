// Stand-in for Universal Image Loader's ImageLoaderConfiguration.Builder under its renamed name
// (com.c.a.b.i), handing on to the real 1.8.6 builder: a(options) = defaultDisplayImageOptions,
// a(memory cache) = memoryCache, a(int) = memoryCacheSize, f() = denyCacheImageMultipleSizesInMemory,
// a(disc cache) = discCache, a(order) = tasksProcessingOrder, h() = build. The code calls g() and c()
// without the arguments they once took, so they leave the configuration as it is.
package com.c.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class i {
    private final ImageLoaderConfiguration.Builder builder;

    public i(Context context) {
        builder = new ImageLoaderConfiguration.Builder(context);
    }

    public i a(d_2 options) {
        builder.defaultDisplayImageOptions(options.options);
        return this;
    }

    public i a(com.c.a.a.b.a.b memoryCache) {
        builder.memoryCache(memoryCache);
        return this;
    }

    public i a(int memoryCacheSize) {
        builder.memoryCacheSize(memoryCacheSize);
        return this;
    }

    public i f() {
        builder.denyCacheImageMultipleSizesInMemory();
        return this;
    }

    public i g() {
        return this;
    }

    public i c() {
        return this;
    }

    public i a(com.c.a.a.a.a.b discCache) {
        builder.discCache(discCache);
        return this;
    }

    public i a(com.c.a.b.a.h order) {
        builder.tasksProcessingOrder(QueueProcessingType.valueOf(order.name()));
        return this;
    }

    public g_2 h() {
        return new g_2(builder.build());
    }
}
