/*
 * STAND-IN for the phone's AMR audio, which MicroEmulator lacks: a silent player. It reads the
 * AMR-NB stream it is given and keeps a player's state (realize, prefetch, start, stop) and, as
 * its VolumeControl, the volume level, without making a sound.
 */
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;

class AmrPlayer implements Player, VolumeControl {

    private static final String MAGIC = "#!AMR\n";

    private final String contentType;
    private int state = UNREALIZED;
    private int level = 100;
    private boolean muted;

    AmrPlayer(InputStream stream, String contentType) throws IOException, MediaException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = stream.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        byte[] data = bytes.toByteArray();
        if (!new String(data, 0, Math.min(data.length, MAGIC.length()), "ISO-8859-1").equals(MAGIC)) {
            throw new MediaException("Not an AMR-NB stream");
        }
        this.contentType = contentType;
    }

    public void realize() {
        if (state == UNREALIZED) {
            state = REALIZED;
        }
    }

    public void prefetch() {
        realize();
        if (state == REALIZED) {
            state = PREFETCHED;
        }
    }

    /**
     * Unlike MMAPI's Player, which throws IllegalStateException once CLOSED, these state methods
     * never throw, and start() moves even a closed player to STARTED.
     */
    public void start() {
        prefetch();
        state = STARTED;
    }

    public void stop() {
        if (state == STARTED) {
            state = PREFETCHED;
        }
    }

    public void deallocate() {
        stop();
        if (state == PREFETCHED) {
            state = REALIZED;
        }
    }

    public void close() {
        state = CLOSED;
    }

    public long setMediaTime(long now) {
        return 0;
    }

    public long getMediaTime() {
        return 0;
    }

    public int getState() {
        return state;
    }

    public long getDuration() {
        return TIME_UNKNOWN;
    }

    public String getContentType() {
        return contentType;
    }

    public void setLoopCount(int count) {
    }

    /**
     * Listeners are dropped, so no PlayerListener events ever arrive here, while a real Player
     * delivers them.
     */
    public void addPlayerListener(PlayerListener listener) {
    }

    public void removePlayerListener(PlayerListener listener) {
    }

    public Control[] getControls() {
        return new Control[] {this};
    }

    public Control getControl(String type) {
        return type.equals("VolumeControl")
                || type.equals("javax.microedition.media.control.VolumeControl") ? this : null;
    }

    public void setMute(boolean mute) {
        muted = mute;
    }

    public boolean isMuted() {
        return muted;
    }

    public int setLevel(int level) {
        this.level = Math.max(0, Math.min(100, level));
        return this.level;
    }

    public int getLevel() {
        return level;
    }
}
