package b.f.c;

import android.content.Context;
import android.os.Process;

/** Stand-in for AndroidX's ContextCompat (shrunk name b.f.c.a_2). */
public class a_2 {

    /** checkSelfPermission. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
