/*
 * Stand-in for the Google Maps SDK's map view (it needs Google Play services on a device): it
 * draws no tiles, holds one stand-in map (q2.c_2) and hands it to the ready callback on the main
 * looper, as the SDK does.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import q2.c_2;
import q2.e_2;

public class MapView extends FrameLayout {
    public final c_2 map = new c_2();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void getMapAsync(final e_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.d(map);
            }
        });
    }
}
