package c.b.b.a.e.a.b_2.d;

import c.b.b.a.e.a.u2;

/** Stand-in for the ads library: reads a flag's value. */
public class c {
    public static <T> T a(u2<T> flag) {
        return flag.a;
    }
}
