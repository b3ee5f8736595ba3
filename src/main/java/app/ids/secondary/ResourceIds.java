/*
 * Exposes a single int constant; callers pick it by package-qualified class name.
 */
package app.ids.secondary;

public final class ResourceIds {

    /**
     * Changing it needs classes that read it recompiled, since the value is inlined.
     */
    public static final int resourceId = 0x7F0904D3;
}
