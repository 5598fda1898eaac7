/*
 * Registers its name with CalraRel as the other classes of this package do, so that
 * ClassManager can re-run or clear it by that name; nothing else of it is called.
 */
package com.nokia.mid.ui;

import calrarel.CalraRel;

public class DirectGraphicsImplemented {

    static {
        CalraRel.classLoaded("com.nokia.mid.ui.DirectGraphicsImplemented");
    }
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("com.nokia.mid.ui.DirectGraphicsImplemented");
    }
    public static void staticSuperCleaningRoutine() {
    }
}
