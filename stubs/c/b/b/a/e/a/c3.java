package c.b.b.a.e.a;

import android.content.Context;

/** Stand-in for the ads library: its flags. The initialization flag is off in the stand-in. */
public class c3 {
    public static final u2<Boolean> c3 = new u2<>(false);

    /** Loads the flags; the stand-in has them all at hand. */
    public static void a(Context context) {
    }
}
