package c.b.b.a.c;

/** Stand-in for the ads library: an object wrapper. */
public class b_2<T> {
    public final T a;

    public b_2(T a) {
        this.a = a;
    }
}
