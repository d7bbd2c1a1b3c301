package c.b.b.a.e.a;

/** Stand-in for the ads library: the initialization callback handed to the settings manager's remote side. */
public class p1 {
    public p1(q1 manager) {
    }
}
