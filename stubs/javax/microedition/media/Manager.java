/*
 * STAND-IN for the phone's media Manager: the phone plays AMR, and MicroEmulator has no AMR
 * player. It comes before MicroEmulator's Manager on the classpath of the tests and of the run
 * command, and is never packed into the suite's jar. An AMR type gets a silent AmrPlayer; MIDI and
 * WAV go on to MicroEmulator's own players, as MicroEmulator's Manager hands them on.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import org.microemu.MIDletBridge;

public final class Manager {

    private static final String[] CONTENT_TYPES = {"audio/amr", "audio/midi", "audio/x-wav"};

    /** The types that createPlayer plays, from any protocol. */
    public static String[] getSupportedContentTypes(String protocol) {
        return CONTENT_TYPES.clone();
    }

    public static Player createPlayer(InputStream stream, String type)
            throws IOException, MediaException {
        Player player;
        if (type.startsWith("audio/amr")) {
            player = new AmrPlayer(stream, type);
        } else if (type.equals("audio/midi")) {
            MidiAudioPlayer midi = new MidiAudioPlayer();
            midi.open(stream, type);
            player = midi;
        } else if (type.equals("audio/x-wav")) {
            SampledAudioPlayer wav = new SampledAudioPlayer();
            wav.open(stream, type);
            player = wav;
        } else {
            throw new MediaException("No player for " + type);
        }
        MIDletBridge.addMediaPlayer(player);
        return player;
    }
}
