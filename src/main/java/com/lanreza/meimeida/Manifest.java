package com.lanreza.meimeida;

/**
 * Permission name constants, mirroring the platform strings of android.Manifest.permission.
 */
public final class Manifest {
    public final static class permission {
        public final static String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
        /**
         * Allows an application to use camera resources
         */
        public final static String CAMERA = "android.permission.CAMERA";
    }

}
