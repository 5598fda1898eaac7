/*
 * Canvas base that switches itself to full-screen mode, reports a fixed 176 by 220 size whatever
 * the real screen is, and hands every key press, repeat and release to CalraRel along with the
 * canvas itself.
 */
package com.telrivia.fullscreen;

import javax.microedition.lcdui.Canvas;

import calrarel.CalraRel;
import calrarel.misc.PublicKeys;

public abstract class FullCn extends Canvas implements PublicKeys {

    public int getWidth() {
        return 176;
    }

    public int getHeight() {
        return 220;
    }

    protected FullCn() {
        setFullScreenMode(true);
    }

    public void keyPressed(int keyCode) {
        CalraRel.globalKeyPressed(this,keyCode);
    }

    /**
     * Empty hook; FullCanvas overrides it and chains back here with super.
     */
    public void __keyPressed(int keyCode) {
    }

    public void keyRepeated(int keyCode) {
        CalraRel.globalKeyRepeated(this,keyCode);
    }

    public void __keyRepeated(int keyCode) {
    }

    public void keyReleased(int keyCode) {
        CalraRel.globalKeyReleased(this,keyCode);
    }

    public void __keyReleased(int keyCode) {
    }
    
    static {
        CalraRel.classLoaded("com.telrivia.fullscreen.FullCn");
    }
    /**
     * Repeats the static initializer's call so that ClassManager.reinitClass can redo it by name.
     */
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("com.telrivia.fullscreen.FullCn");
    }
    public static void staticSuperCleaningRoutine() {
    }

}
