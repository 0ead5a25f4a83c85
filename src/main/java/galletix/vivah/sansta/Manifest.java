/*
 * Holds one custom permission name string, MAPS_RECEIVE, for this package.
 */
package galletix.vivah.sansta;

public final class Manifest {
    public static final class permission {
        public final static String MAPS_RECEIVE="galletix.vivah.sansta.MAPS_RECEIVE";
    }
}
