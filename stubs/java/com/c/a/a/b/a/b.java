// Stand-in for Universal Image Loader's size-limited memory cache under its renamed name
// (com.c.a.a.b.a.b): the real 1.8.6 UsingFreqLimitedMemoryCache.
package com.c.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;

public class b extends UsingFreqLimitedMemoryCache {
    public b(int sizeLimit) {
        super(sizeLimit);
    }
}
