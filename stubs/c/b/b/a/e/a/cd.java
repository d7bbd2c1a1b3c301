package c.b.b.a.e.a;

/** Stand-in for the ads library: the adapter creator handed to the settings manager's remote side. */
public class cd {
}
