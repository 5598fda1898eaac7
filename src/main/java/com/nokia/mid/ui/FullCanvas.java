/*
 * Canvas layered on FullCn, so it inherits full-screen mode and the fixed 176 by 220 size; it
 * repeats FullCn's forwarding of key events to CalraRel, hands a key press on to KEYPRESSED, the
 * handler that a canvas of its own holds, and chains its other double-underscore hooks up to FullCn's
 * empty ones.
 */
package com.nokia.mid.ui;

import com.telrivia.fullscreen.FullCn;

import calrarel.CalraRel;
import calrarel.misc.PublicKeys;

abstract public class FullCanvas extends FullCn implements PublicKeys {


    /**
     * Empty body; the implicit super() call into FullCn is what sets full-screen mode.
     */
    protected FullCanvas() {
    }

    public void keyPressed(int keyCode) {
        CalraRel.globalKeyPressed(this,keyCode);
    }

    public void __keyPressed(int keyCode) {
        KEYPRESSED(keyCode);
    }

    protected void KEYPRESSED(int keyCode) {
    }

    public void keyRepeated(int keyCode) {
        CalraRel.globalKeyRepeated(this,keyCode);
    }

    public void __keyRepeated(int keyCode) {
        super.__keyRepeated(keyCode);
    }

    public void keyReleased(int keyCode) {
        CalraRel.globalKeyReleased(this,keyCode);
    }

    public void __keyReleased(int keyCode) {
        super.__keyReleased(keyCode);
    }
    
    static {
        CalraRel.classLoaded("com.nokia.mid.ui.FullCanvas");
    }
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("com.nokia.mid.ui.FullCanvas");
    }
    public static void staticSuperCleaningRoutine() {
    }

}
