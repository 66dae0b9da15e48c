// Stand-in for NineOldAndroids' Animator under its renamed name (com.b.a.a_2); the code uses it only
// as the type its listeners receive.
package com.b.a;

public abstract class a_2 {
}
