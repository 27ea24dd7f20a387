/*
 * Holds the app's custom permission name strings as constants, grouped in a nested class so code
 * can refer to them by name.
 */
package com.valronor.einstallation;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.valronor.einstallation.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.valronor.einstallation.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.valronor.einstallation.permission.MIPUSH_RECEIVE";
    }
}
