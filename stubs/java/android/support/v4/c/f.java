// Stand-in for the support library's LruCache under its renamed name (android.support.v4.c.f),
// handing on to android.util.LruCache. a(key) = get, a(key, value) = put, a() = evictAll,
// b() = size; subclasses override a(evicted, key, old, new) = entryRemoved and b(value) = sizeOf.
package android.support.v4.c;

import android.util.LruCache;

public class f {
    private final LruCache<Object, Object> cache;

    public f(int maxSize) {
        cache = new LruCache<Object, Object>(maxSize) {
            @Override
            protected int sizeOf(Object key, Object value) {
                return b(value);
            }

            @Override
            protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
                a(evicted, key, oldValue, newValue);
            }
        };
    }

    public final Object a(Object key) {
        return cache.get(key);
    }

    public final Object a(Object key, Object value) {
        return cache.put(key, value);
    }

    public final void a() {
        cache.evictAll();
    }

    public final int b() {
        return cache.size();
    }

    protected void a(boolean evicted, Object key, Object oldValue, Object newValue) {
    }

    protected int b(Object value) {
        return 1;
    }
}
