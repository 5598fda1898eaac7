package unnamed;

import calrarel.CalraRel;

/**
 * Registers its name with CalraRel, so that ClassManager can re-run or clear it by that name;
 * nothing else of it is called.
 */
public class MatGen {

  static {
    CalraRel.classLoaded("MatGen");
  }

  public static void staticClinitSuperClone() {
    CalraRel.classLoaded("MatGen");
  }

  public static void staticSuperCleaningRoutine() {
  }
}
