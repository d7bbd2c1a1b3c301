package c.b.b.a.a.v;

/** Stand-in for the ads library: the initialization listener. */
public interface c_2 {
    void a(b_2 initializationStatus);
}
