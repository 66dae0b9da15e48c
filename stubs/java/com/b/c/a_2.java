// Stand-in for NineOldAndroids' ViewHelper under its renamed name (com.b.c.a_2), handing on to the
// platform View properties: a = setTranslationX, b = setTranslationY.
package com.b.c;

import android.view.View;

public final class a_2 {
    public static void a(View view, float value) {
        view.setTranslationX(value);
    }

    public static void b(View view, float value) {
        view.setTranslationY(value);
    }
}
