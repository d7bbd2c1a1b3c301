package c.b.b.a.a;

/** Stand-in for the ads library: an ad request, made from its builder a_2. */
public class e {
    public e(a_2 builder) {
    }

    public static class a_2 {
    }
}
