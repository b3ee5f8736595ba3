/*
 * Stand-in for the Google Maps SDK's map view (it needs Google Play services on a device): it
 * draws no tiles, holds one stand-in GoogleMap and hands it to the ready callback on the main
 * looper, as the SDK does.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    public final GoogleMap map = new GoogleMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hands over the same map every time, and needs no onCreate forwarded first, unlike the SDK's
     * view.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
