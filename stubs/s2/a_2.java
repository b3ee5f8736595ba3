/*
 * Stand-in for the Google Maps SDK's map (it needs Google Play services on a device), under
 * the short name the app calls it by:
 * a marker icon, from a bitmap or a drawable resource.
 */
package s2;

import android.graphics.Bitmap;

public class a_2 {
    public final Bitmap bitmap;
    public final int resourceId;

    a_2(Bitmap bitmap, int resourceId) { this.bitmap = bitmap; this.resourceId = resourceId; }
}
