/*
 * Holds the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package mendel.vasilii.spacerace;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "mendel.vasilii.spacerace.permission.C2D_MESSAGE";
    }

}
