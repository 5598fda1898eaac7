package unnamed;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;
import calrarel.misc.PublicKeys;

class LineSelector extends FullCanvas implements PublicKeys {

    private PalmReader40 app = null;
    private MainMenu menu = null;
    private AnalyzingCanvas analysisScreen = null;

    private Image palmImage = null;
    private Image lineImage = null;
    private Image navImage = null;
    /**
     * Indexed by LineState.selectedLine in the order life, head, heart, fate, sun, so entry 4 is
     * drawn on the last stage.
     */
    private Image[] lineImages = null;

    /**
     * palmWidth and palmHeight feed the palmX and palmY layout computed in showNotify. lineX and
     * titleWidth are fixed pixel positions used by paint.
     */
    private int palmWidth = 72, lineX = 85, palmX = 0, palmY = 0, titleWidth = 120, palmHeight = 96;
    private String[] lineNames = {
        "Life Line",
        "Head Line",
        "Heart Line",
        "Fate Line",
        "Sun Line"
    },
    hintLines = {
        "Select the ",
        "color that best",
        "matches your",
        "line :"
    };

    /**
     * cursorY is the y pixel of the navigator image and also the key into the fire switch: 69, 79,
     * 89 and 99 map to choices 0 to 3, and 109 (sun line only) maps to 4.
     */
    private int cursorY = 69, focusIndex = 0;
    private int lifeChoice = 0, headChoice = 0, heartChoice = 0, fateChoice = 0, sunChoice = 0;
    /**
     * Counts fire presses since the last sun-line fire. The analysis screen opens only when the
     * count is exactly five, which is one press for each line.
     */
    private int keyCount = 0;

    static {
        CalraRel.classLoaded("d");
    }

    public LineSelector(PalmReader40 app, MainMenu menu) {
        this.app = app;
        this.menu = menu;
        // Starts every line's choice at option 0, which is what a line keeps if a fire lands on a
        // cursorY outside the handled rows.
        resetChoices();
    }

    private void resetChoices() {
        lifeChoice = 0;
        headChoice = 0;
        heartChoice = 0;
        fateChoice = 0;
        sunChoice = 0;
    }

    protected void showNotify() {
        // Each time the canvas appears, the cursor returns to the first row. selectedLine is left
        // alone, so the stage carries over through LineState.
        focusIndex = 0;
        cursorY = 69;
        if (palmImage == null) {
            try {
                palmImage = CalraRel.createImage("/palm.png", "d");

                // palmY bottom-aligns the image inside a 96-pixel box centred vertically. For a
                // screen 128 high and an image 90 high: (128 - 96) / 2 + (96 - 90) = 16 + 6 = 22.
                palmX = (getWidth() - palmWidth) / 2 - 25;
                palmY = (getHeight() - palmHeight) / 2 + (palmHeight - palmImage.getHeight());
            } catch (Exception e) {
                // A failed load returns before the later images are tried. Each field is loaded
                // only while it is null, so the missing ones are attempted again on the next
                // showNotify.
                return;
            }
        }

        if (navImage == null) {
            try {
                navImage = CalraRel.createImage("/navigator.png", "d");
            } catch (Exception e) {
                return;
            }
        }

        if (lineImage == null) {
            try {
                lineImage = CalraRel.createImage("/lines.png", "d");
            } catch (Exception e) {
                return;
            }
        }

        if (lineImages == null) {
            try {
                if (lineImages == null) {
                    lineImages = new Image[5];
                    lineImages[0] = CalraRel.createImage("/life.png", "d");
                    lineImages[1] = CalraRel.createImage("/head.png", "d");
                    lineImages[2] = CalraRel.createImage("/heart.png", "d");
                    lineImages[3] = CalraRel.createImage("/fate.png", "d");
                    lineImages[4] = CalraRel.createImage("/sun.png", "d");
                }
            } catch (Exception e) {
                return;
            }
        }
    }

    public void paint(Graphics g) {
        g.setColor(0xbc0c04);
        g.fillRect(0, 0, getWidth(), getHeight());

        // With lineCount 5, this guard leaves only the red background once selectedLine reaches 5.
        // The key handling below advances selectedLine only while it is below lineCount - 1.
        if (LineState.lineCount != LineState.selectedLine) {
            g.setColor(0x336633);
            g.drawString(lineNames[LineState.selectedLine], titleWidth / 2, 4, Graphics.TOP | Graphics.HCENTER);

            g.drawImage(palmImage, 0, palmY, Graphics.TOP | Graphics.LEFT);

            g.setColor(0xffffff);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            // The hint x positions are offsets from the screen width minus the palm width, which
            // places them to the right of the palm. For a 128-wide screen and a 72-wide palm the
            // base is 56, so the first line starts at 71.
            g.drawString(hintLines[0], getWidth() - palmImage.getWidth() + 15, 25, Graphics.TOP | Graphics.LEFT);
            g.drawString(hintLines[1], getWidth() - palmImage.getWidth(), 35, Graphics.TOP | Graphics.LEFT);
            g.drawString(hintLines[2], getWidth() - palmImage.getWidth() + 3, 45, Graphics.TOP | Graphics.LEFT);
            g.drawString(hintLines[3], getWidth() - palmImage.getWidth() + 28, 55, Graphics.TOP | Graphics.LEFT);

            g.drawImage(lineImages[LineState.selectedLine], 0, palmY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(lineImage, lineX, 70, Graphics.TOP | Graphics.LEFT);
            g.drawImage(navImage, 72, cursorY, Graphics.TOP | Graphics.LEFT);

            // Only the sun stage shows the extra "none" option, at y 110, which lines up with
            // cursor row 109.
            if ((LineState.lineCount - 1) == LineState.selectedLine) {
                g.drawString("none", 88, 110, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    protected void KEYPRESSED(int keyCode) {

        // '#' releases all four images so showNotify reloads them the next time this canvas is
        // shown, then hands the display back to the menu.
        if (keyCode == Canvas.KEY_POUND) {
            lineImage = null;
            lineImages = null;
            palmImage = null;
            navImage = null;


            System.gc();
            app.showScreen(menu);
        }

        switch (this.getGameAction(keyCode)) {
            case Canvas.UP:
                if ((LineState.lineCount - 1) > LineState.selectedLine) { // UP
                    if (cursorY == 69) {
                        cursorY = 99;
                        System.gc();
                        break;
                    } else {
                        cursorY -= 10;
                        System.gc();
                        break;
                    }
                } else if ((LineState.lineCount - 1) == LineState.selectedLine) { // UP to Sun None
                    if (cursorY == 69) {
                        cursorY = 109;
                        System.gc();
                        break;
                    } else {
                        cursorY -= 10;
                        System.gc();
                        break;
                    }
                }
                break;
            case Canvas.DOWN:
                // Down mirrors up. From the last row (99, or 109 on the sun line) it wraps to 69;
                // otherwise it moves one 10-pixel row down.
                if ((LineState.lineCount - 1) > LineState.selectedLine) { // DOWN
                    if (cursorY == 99) {
                        cursorY = 69;
                        System.gc();
                        break;
                    } else {
                        cursorY += 10;
                        System.gc();
                        break;
                    }
                } else if ((LineState.lineCount - 1) == LineState.selectedLine) { // DOWN to Sun None
                    if (cursorY == 109) {
                        cursorY = 69;
                        System.gc();
                        break;
                    } else {
                        cursorY += 10;
                        System.gc();
                        break;
                    }
                }
                break;
            case Canvas.FIRE:
                ++keyCount;
                CalraRel.out.println("press " + keyCount);
                if ((LineState.lineCount - 1) > LineState.selectedLine) { // move to next stage - Head Line | Heart Line | Fate Line
                    // The cursor row picks the option index for the current line. For example,
                    // cursorY 89 with selectedLine 1 sets headChoice to 2.
                    switch (cursorY) {
                        case 69:
                            if (LineState.selectedLine == 0) {
                                lifeChoice = 0;
                            }
                            if (LineState.selectedLine == 1) {
                                headChoice = 0;
                            }
                            if (LineState.selectedLine == 2) {
                                heartChoice = 0;
                            }
                            if (LineState.selectedLine == 3) {
                                fateChoice = 0;
                            }
                            break;

                        case 79:
                            if (LineState.selectedLine == 0) {
                                lifeChoice = 1;
                            }
                            if (LineState.selectedLine == 1) {
                                headChoice = 1;
                            }
                            if (LineState.selectedLine == 2) {
                                heartChoice = 1;
                            }
                            if (LineState.selectedLine == 3) {
                                fateChoice = 1;
                            }
                            break;

                        case 89:
                            if (LineState.selectedLine == 0) {
                                lifeChoice = 2;
                            }
                            if (LineState.selectedLine == 1) {
                                headChoice = 2;
                            }
                            if (LineState.selectedLine == 2) {
                                heartChoice = 2;
                            }
                            if (LineState.selectedLine == 3) {
                                fateChoice = 2;
                            }
                            break;

                        case 99:
                            if (LineState.selectedLine == 0) {
                                lifeChoice = 3;
                            }
                            if (LineState.selectedLine == 1) {
                                headChoice = 3;
                            }
                            if (LineState.selectedLine == 2) {
                                heartChoice = 3;
                            }
                            if (LineState.selectedLine == 3) {
                                fateChoice = 3;
                            }
                            break;
                    }
                    // After the choice is stored, the cursor returns to the first row and the next
                    // line becomes active. paint then shows that line's name and overlay.
                    cursorY = 69;
                    LineState.selectedLine++;
                } else if ((LineState.lineCount - 1) == LineState.selectedLine) { // Sun n None
                    switch (cursorY) {
                        case 69:
                            sunChoice = 0;
                            break;

                        case 79:
                            sunChoice = 1;
                            break;

                        case 89:
                            sunChoice = 2;
                            break;

                        case 99:
                            sunChoice = 3;
                            break;

                        case 109:
                            sunChoice = 4;
                            break;
                    }
                    if (keyCount == 5) { // fifth press: every line has a choice
                        // The AnalyzingCanvas constructor starts its own five-second timer, so the
                        // result screen follows without further input.
                        analysisScreen = new AnalyzingCanvas(app, lifeChoice, headChoice, heartChoice, fateChoice, sunChoice, menu);
                        app.showScreen(analysisScreen);
                    }
                    // The counter restarts from zero after every sun-line fire, whether or not the
                    // analysis screen was opened.
                    keyCount = 0;
                }
                break;
        }
        // Repaints after every key press, including keys that changed nothing.
        repaint();

    }

    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("d");
    }

    /**
     * Key events go to CalraRel's global handlers together with this canvas. The __ variants pass
     * the key on to FullCanvas's own __ methods.
     */
    public void keyPressed(int keyCode) {
        CalraRel.globalKeyPressed(this, keyCode);
    }

    public void __keyPressed(int keyCode) {
        super.__keyPressed(keyCode);
    }

    public void keyRepeated(int keyCode) {
        CalraRel.globalKeyRepeated(this, keyCode);
    }

    public void __keyRepeated(int keyCode) {
        super.__keyRepeated(keyCode);
    }

    public void keyReleased(int keyCode) {
        CalraRel.globalKeyReleased(this, keyCode);
    }

    public void __keyReleased(int keyCode) {
        super.__keyReleased(keyCode);
    }

    public static void staticSuperCleaningRoutine() {}
}
