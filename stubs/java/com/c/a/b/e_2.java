// Stand-in for Universal Image Loader's DisplayImageOptions.Builder under its renamed name
// (com.c.a.b.e_2), handing on to the real 1.8.6 builder. The code calls a(), b() and c() without
// the drawables they once took (stub, empty-uri and fail images), so they leave the options as
// they are; d() = cacheInMemory, e() = cacheOnDisc, a(config) = bitmapConfig,
// a(scale type) = imageScaleType, f() = build.
package com.c.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class e_2 {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    public e_2 a() {
        return this;
    }

    public e_2 b() {
        return this;
    }

    public e_2 c() {
        return this;
    }

    public e_2 d() {
        builder.cacheInMemory();
        return this;
    }

    public e_2 e() {
        builder.cacheOnDisc();
        return this;
    }

    public e_2 a(Bitmap.Config config) {
        builder.bitmapConfig(config);
        return this;
    }

    public e_2 a(com.c.a.b.a.e scaleType) {
        builder.imageScaleType(ImageScaleType.valueOf(scaleType.name()));
        return this;
    }

    public d_2 f() {
        return new d_2(builder.build());
    }
}
