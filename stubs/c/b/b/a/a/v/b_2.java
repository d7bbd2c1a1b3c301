package c.b.b.a.a.v;

/** Stand-in for the ads library: the initialization status. */
public interface b_2 {
}
