// Stand-in for Universal Image Loader's UnlimitedDiscCache under its renamed name
// (com.c.a.a.a.a.b): the real 1.8.6 class.
package com.c.a.a.a.a;

import java.io.File;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;

public class b extends UnlimitedDiscCache {
    public b(File cacheDir) {
        super(cacheDir);
    }
}
