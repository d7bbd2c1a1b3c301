package c.b.b.a.e.a;

import c.b.b.a.a.v.b_2;

/** Stand-in for the ads library: the initialization status of the settings manager. */
public class o1 implements b_2 {
    public o1(q1 manager) {
    }
}
