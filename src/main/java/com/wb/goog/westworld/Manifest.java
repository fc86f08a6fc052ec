/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package com.wb.goog.westworld;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.wb.goog.westworld.permission.C2D_MESSAGE";
    }
}
