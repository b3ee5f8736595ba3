/*
 * Supplies one fixed int under this package's class name; the package selects it.
 */
package app.ids.legacy;

public final class ResourceIds {

    /**
     * A compile-time constant, so Java copies its value into reading classes.
     */
    public static final int resourceId = 0x7F120401;
}
