package b.b.c;

import android.app.Activity;

/**
 * Stand-in for AndroidX's AppCompatActivity (shrunk name b.b.c.j): the framework's Activity does
 * the work.
 */
public class j extends Activity {
}
