/*
 * Holds one fixed int, distinct from the same-named classes in sibling packages.
 */
package app.ids.primary;

public final class ResourceIds {

    /**
     * Static final with a literal initializer, so references are inlined at compile time.
     */
    public static final int resourceId = 0x7F0904D1;
}
