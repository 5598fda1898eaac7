/*
 * The listener type that Sound.setSoundListener takes.
 */
package com.nokia.mid.sound;

public interface SoundListener {
}
