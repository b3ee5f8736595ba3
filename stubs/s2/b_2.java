/*
 * Stand-in for the Google Maps SDK's map (it needs Google Play services on a device), under
 * the short name the app calls it by:
 * the factory of marker icons.
 */
package s2;

import android.graphics.Bitmap;

public class b_2 {
    public static a_2 a(Bitmap bitmap) { return new a_2(bitmap, 0); }
    public static a_2 b(int resourceId) { return new a_2(null, resourceId); }
}
