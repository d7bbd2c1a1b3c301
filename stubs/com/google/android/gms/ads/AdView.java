package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

import c.b.b.a.a.i;

/** Stand-in for the ads library: the banner view of activity_main. */
public class AdView extends i {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
