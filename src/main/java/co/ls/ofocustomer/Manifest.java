/*
 * Holds this package's custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package co.ls.ofocustomer;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "co.ls.ofocustomer.permission.C2D_MESSAGE";
    }
}
