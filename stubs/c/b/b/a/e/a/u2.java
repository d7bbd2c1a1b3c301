package c.b.b.a.e.a;

/** Stand-in for the ads library: a flag with its value. */
public class u2<T> {
    public final T a;

    public u2(T a) {
        this.a = a;
    }
}
