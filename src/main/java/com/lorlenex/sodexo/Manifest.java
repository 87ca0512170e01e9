/*
 * Holds the custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.lorlenex.sodexo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.lorlenex.sodexo.permission.C2D_MESSAGE";
    }
}
