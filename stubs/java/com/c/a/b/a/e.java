// Stand-in for Universal Image Loader's ImageScaleType under its renamed name (com.c.a.b.a.e);
// the builder maps it by name onto the real 1.8.6 enum.
package com.c.a.b.a;

public enum e {
    EXACTLY
}
