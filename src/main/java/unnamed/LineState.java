/*
 * Holds the palm reading's shared stage state in static fields, starting with lineCount 5 and
 * selectedLine 0 at class load. staticClinitSuperClone restores those start values.
 * staticSuperCleaningRoutine zeroes every field, lineCount included.
 */
package unnamed;

import calrarel.CalraRel;

public class LineState {

    public static int lineCount;
    public static int selectedLine; // 0: Life, 1: Head, 2: Heart, 3: Fate, 4: Sun
    public static boolean busy;
    public static int stage;
    public static int choice;

    static {
        CalraRel.classLoaded("c");
        lineCount = 5;
        selectedLine = 0;
        busy = false;
        stage = 0;
        choice = 0;
    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("c");
        lineCount = 5;
        selectedLine = 0;
        busy = false;
        stage = 0;
        choice = 0;
    }

    public static void staticSuperCleaningRoutine() {
        lineCount = 0;
        selectedLine = 0;
        busy = false;
        stage = 0;
        choice = 0;
    }

}
