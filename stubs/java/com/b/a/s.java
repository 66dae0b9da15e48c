// Stand-in for NineOldAndroids' ValueAnimator under its renamed name (com.b.a.s): only the member the engine's
// frame listeners call, b(listener) (removeListener). Nothing in this stand-in adds a listener, so there is none
// to take off.
package com.b.a;

public class s extends a_2 {
    public void b(b listener) {
    }
}
