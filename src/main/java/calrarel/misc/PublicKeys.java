/*
 * The key hooks of a canvas, public so that CalraRel.globalKeyPressed, globalKeyRepeated and
 * globalKeyReleased can hand each key back to the canvas it came from.
 */
package calrarel.misc;

public interface PublicKeys {
    public void __keyPressed(int keyCode);

    public void __keyRepeated(int keyCode);

    public void __keyReleased(int keyCode);
}
