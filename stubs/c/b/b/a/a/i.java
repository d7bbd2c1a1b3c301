package c.b.b.a.a;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the ads library: the banner view. It keeps the request it is given and shows no ad. */
public class i extends FrameLayout {
    public e request;

    public i(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad for the request. */
    public void a(e request) {
        this.request = request;
    }
}
