package c.b.b.a.e.a;

import android.content.Context;

/** Stand-in for the ads library: the mediation adapter set-up; nothing to set up here. */
public class yc {
    public static yc b;

    public void a(Context context, String s) {
    }
}
