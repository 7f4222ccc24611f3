/*
 * Exposes one permission name string as a constant for code use.
 */
package com.peldaro.placements;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.peldaro.placements.permission.C2D_MESSAGE";
    }
}
