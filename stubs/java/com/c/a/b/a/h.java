// Stand-in for Universal Image Loader's QueueProcessingType under its renamed name (com.c.a.b.a.h);
// the builder maps it by name onto the real 1.8.6 enum.
package com.c.a.b.a;

public enum h {
    LIFO
}
