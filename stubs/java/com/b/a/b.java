// Stand-in for NineOldAndroids' Animator.AnimatorListener under its renamed name (com.b.a.b):
// a = onAnimationStart, b = onAnimationEnd, c = onAnimationCancel.
package com.b.a;

public interface b {
    void a(a_2 animator);

    void b(a_2 animator);

    void c(a_2 animator);
}
