// Stand-in for Universal Image Loader's StorageUtils under its renamed name (com.c.a.c.h), handing
// on to the real 1.8.6 class: a(context, dir) = getOwnCacheDirectory.
package com.c.a.c;

import android.content.Context;

import java.io.File;

import com.nostra13.universalimageloader.utils.StorageUtils;

public final class h {
    public static File a(Context context, String cacheDir) {
        return StorageUtils.getOwnCacheDirectory(context, cacheDir);
    }
}
