package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** Stand-in for AndroidX's AlertController: only its parameters (b_2) are used. */
public class AlertController {

    /** What the callers set on a dialog builder, read by b.b.c.g.a_2.a(). */
    public static class b_2 {
        public final Context a;
        /** The message. */
        public CharSequence f;
        /** The items. */
        public CharSequence[] l;
        /** The items' click listener. */
        public DialogInterface.OnClickListener n;
        /** The custom view. */
        public View o;

        public b_2(Context context) {
            a = context;
        }
    }
}
