// Stand-in for Universal Image Loader's ImageLoaderConfiguration under its renamed name
// (com.c.a.b.g_2): holds the real 1.8.6 configuration.
package com.c.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class g_2 {
    final ImageLoaderConfiguration configuration;

    g_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }
}
