/*
 * Stand-in for the Google Maps SDK's map (it needs Google Play services on a device), under
 * the short name the app calls it by:
 * the callback that gets the map once it is ready.
 */
package q2;

public interface e_2 {
    void d(c_2 map);
}
