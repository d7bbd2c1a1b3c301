package c.b.b.a.e.a;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the ads library: the main-thread handler. */
public class nm {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
