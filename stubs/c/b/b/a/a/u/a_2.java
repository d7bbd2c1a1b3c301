package c.b.b.a.a.u;

import android.util.Log;

/** Stand-in for the ads library: its log, handing on to android.util.Log. */
public class a_2 {
    public static final String TAG = "Ads";

    public static void G2(String message) {
        Log.i(TAG, message);
    }

    public static void Z2(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
