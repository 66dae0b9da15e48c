// Stand-in for Universal Image Loader's DisplayImageOptions under its renamed name (com.c.a.b.d_2):
// holds the real 1.8.6 options.
package com.c.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class d_2 {
    final DisplayImageOptions options;

    d_2(DisplayImageOptions options) {
        this.options = options;
    }
}
