// Stand-in for NineOldAndroids' ValueAnimator under its renamed name (com.b.a.s), handing on to
// android.animation.ValueAnimator. a(listener) adds a listener, which b(listener) (removeListener,
// the call the code makes) takes off again.
package com.b.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.HashMap;
import java.util.Map;

public class s extends a_2 {
    public final ValueAnimator animator;
    private final Map<b, Animator.AnimatorListener> listeners = new HashMap<>();

    public s(ValueAnimator animator) {
        this.animator = animator;
    }

    public void a(b listener) {
        Animator.AnimatorListener platform = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.a(s.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.b(s.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.c(s.this);
            }
        };
        listeners.put(listener, platform);
        animator.addListener(platform);
    }

    public void b(b listener) {
        Animator.AnimatorListener platform = listeners.remove(listener);
        if (platform != null) {
            animator.removeListener(platform);
        }
    }
}
