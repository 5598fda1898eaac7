/*
 * Sound API whose every method does nothing: constructors and init ignore their arguments,
 * playback calls and setSoundListener are empty, getState returns 0, getConcurrentSoundCount
 * returns 1, getSupportedFormats returns an array holding just FORMAT_TONE, and getGain returns
 * 128 whatever setGain received.
 */
package com.nokia.mid.sound;

import calrarel.CalraRel;

public class Sound {

    public static final int FORMAT_TONE = 1;
    public static final int SOUND_STOPPED = 1;
    public static final int SOUND_UNINITIALIZED = 3;

    public Sound(int freq, long duration){}
    public Sound(byte[] data, int type){}
    public void init(int freq, long duration){}
    public void init(byte[] data, int type){}
    public int getState(){return 0;}

    public void play(int loop){}
    public void stop(){}
    public void resume(){}
    public void release(){}
    public void setSoundListener(SoundListener l){}

    static public int getConcurrentSoundCount(int type){return 1;}
    static public int[] getSupportedFormats(){return new int[]{FORMAT_TONE};}
    public void setGain(int gain){}
    public int getGain(){return 128;}


    static {
        CalraRel.classLoaded("com.nokia.mid.sound.Sound");
    }
    /**
     * ClassManager.reinitClass calls this for the name com.nokia.mid.sound.Sound.
     */
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("com.nokia.mid.sound.Sound");
    }
    public static void staticSuperCleaningRoutine() {
    }
}
