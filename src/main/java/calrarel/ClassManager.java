/*
 * Maps a class name string to that class's static re-initialise or clean-up routine. reinitClass
 * calls a class's staticClinitSuperClone and cleanClass calls its staticSuperCleaningRoutine. Both
 * walk the same chain of string comparisons in the same order, so a class added to one list must
 * be added to the other. The names are short ones such as "a" or "c.b" and full package names such
 * as "com.nokia.mid.sound.Sound", which is the same string that class passes to
 * CalraRel.classLoaded.
 */
package calrarel;

import app.ui.CallSetupForm;
import app.ui.IncomingCallCanvas;
import app.ui.MainMidlet;
import app.ui.SplashCanvas;

import com.telrivia.fullscreen.FullCn;
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.DirectGraphicsImplemented;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import unnamed.AnalyzingCanvas;
import unnamed.AudioPlayerThread;
import unnamed.LineState;
import unnamed.MatGen;
import unnamed.PalmReader40;
import unnamed.PalmReadingCanvas;
import unnamed.PlayerCanvas;
import unnamed.Relaxer;
import unnamed.TextWrapper;

public abstract class ClassManager {
    /**
     * Compares className against each known name in turn and calls the first match; the names are
     * all distinct, so at most one routine runs. An unknown name does nothing, and a null name
     * throws NullPointerException at the first equals. Example: "c.b" fails the "a", "b",
     * "Relaxer" and "c.a" tests and then calls SplashCanvas.staticClinitSuperClone.
     */
    public static void reinitClass(String className) {
        if (className.equals("a")) {
            AudioPlayerThread.staticClinitSuperClone();
        } else if (className.equals("b")) {
            PlayerCanvas.staticClinitSuperClone();
        } else if (className.equals("Relaxer")) {
            Relaxer.staticClinitSuperClone();
        } else if (className.equals("c.a")) {
            CallSetupForm.staticClinitSuperClone();
        } else if (className.equals("c.b")) {
            SplashCanvas.staticClinitSuperClone();
        } else if (className.equals("c.c")) {
            MainMidlet.staticClinitSuperClone();
        } else if (className.equals("c.d")) {
            IncomingCallCanvas.staticClinitSuperClone();
        } else if (className.equals("MatGen")) {
            MatGen.staticClinitSuperClone();
        } else if (className.equals("j")) {
            TextWrapper.staticClinitSuperClone();
        } else if (className.equals("c")) {
            LineState.staticClinitSuperClone();
        } else if (className.equals("com.telrivia.fullscreen.FullCn")) {
            FullCn.staticClinitSuperClone();
        } else if (className.equals("com.nokia.mid.sound.Sound")) {
            Sound.staticClinitSuperClone();
        } else if (className.equals("com.nokia.mid.ui.DeviceControl")) {
            DeviceControl.staticClinitSuperClone();
        } else if (className.equals("com.nokia.mid.ui.DirectGraphicsImplemented")) {
            DirectGraphicsImplemented.staticClinitSuperClone();
        } else if (className.equals("com.nokia.mid.ui.DirectUtils")) {
            DirectUtils.staticClinitSuperClone();
        } else if (className.equals("com.nokia.mid.ui.FullCanvas")) {
            FullCanvas.staticClinitSuperClone();
        } else if (className.equals("e")) {
            AnalyzingCanvas.staticClinitSuperClone();
        } else if (className.equals("f")) {
            PalmReadingCanvas.staticClinitSuperClone();
        } else if (className.equals("PalmReader40")) {
            PalmReader40.staticClinitSuperClone();
        }
    }

    /**
     * Same name list and order as reinitClass, but calls each class's staticSuperCleaningRoutine
     * instead; for FullCn, Sound and FullCanvas that routine is empty, so those names do nothing
     * here. Unknown names are ignored and a null name throws NullPointerException.
     */
    public static void cleanClass(String className) {
        if (className.equals("a")) {
            AudioPlayerThread.staticSuperCleaningRoutine();
        } else if (className.equals("b")) {
            PlayerCanvas.staticSuperCleaningRoutine();
        } else if (className.equals("Relaxer")) {
            Relaxer.staticSuperCleaningRoutine();
        } else if (className.equals("c.a")) {
            CallSetupForm.staticSuperCleaningRoutine();
        } else if (className.equals("c.b")) {
            SplashCanvas.staticSuperCleaningRoutine();
        } else if (className.equals("c.c")) {
            MainMidlet.staticSuperCleaningRoutine();
        } else if (className.equals("c.d")) {
            IncomingCallCanvas.staticSuperCleaningRoutine();
        } else if (className.equals("MatGen")) {
            MatGen.staticSuperCleaningRoutine();
        } else if (className.equals("j")) {
            TextWrapper.staticSuperCleaningRoutine();
        } else if (className.equals("c")) {
            LineState.staticSuperCleaningRoutine();
        } else if (className.equals("com.telrivia.fullscreen.FullCn")) {
            FullCn.staticSuperCleaningRoutine();
        } else if (className.equals("com.nokia.mid.sound.Sound")) {
            Sound.staticSuperCleaningRoutine();
        } else if (className.equals("com.nokia.mid.ui.DeviceControl")) {
            DeviceControl.staticSuperCleaningRoutine();
        } else if (className.equals("com.nokia.mid.ui.DirectGraphicsImplemented")) {
            DirectGraphicsImplemented.staticSuperCleaningRoutine();
        } else if (className.equals("com.nokia.mid.ui.DirectUtils")) {
            DirectUtils.staticSuperCleaningRoutine();
        } else if (className.equals("com.nokia.mid.ui.FullCanvas")) {
            FullCanvas.staticSuperCleaningRoutine();
        } else if (className.equals("e")) {
            AnalyzingCanvas.staticSuperCleaningRoutine();
        } else if (className.equals("f")) {
            PalmReadingCanvas.staticSuperCleaningRoutine();
        } else if (className.equals("PalmReader40")) {
            PalmReader40.staticSuperCleaningRoutine();
        }
    }
}
