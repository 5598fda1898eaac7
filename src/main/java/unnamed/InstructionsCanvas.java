/*
 * Shows a fixed instruction text as pages of eight wrapped lines, with an arrow under each full
 * page. The constructor wraps the text once through TextWrapper into a 200-slot array. paint draws
 * the page that starts at scrollOffset, and KEYPRESSED moves that offset a page at a time or, on
 * FIRE, hands the display to the navigator screen. An empty string in the slot at the current
 * offset marks the end of the text, and paint then shows an exit prompt instead.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;
import calrarel.misc.PublicKeys;

class InstructionsCanvas extends FullCanvas implements PublicKeys
{
	// core
	private PalmReader40 reader = null;
	private MainMenu navigator = null;

	// images
	private Image arrowImage = null;

	// counters
	private int counter, counter1;

	// device parameters
	private int screenWidth = getWidth(), screenHeight = getHeight();

	// init
	private Vector instructionLines;
	private int scrollOffset = 0;

	private String instructionText = "What can your hand tell you? Find out by using this Personal Palm Reader. See your character and destiny in the palm of your hand. "
		+ "Press 5 to select your answer and move on to the next item, press the # key to exit. Results will be shown after you have answered the last question. Have fun! "
		+ "Choose the line that is closest to your palm line by selecting the appropriate color by pressing the 2 and 8 keys.";

	/**
	 * Wrapped lines fill from index 0, and every slot after the last line stays an empty string.
	 */
	private String instructionLineText[] = new String[200];

	static
	{
		CalraRel.classLoaded("g");
	}

	// METHODS =======================================================================

	public InstructionsCanvas(PalmReader40 reader, MainMenu navigator)
	{

		this.reader = reader;

		this.navigator = navigator;

		counter = 0;
		while (counter < 200)
		{
			instructionLineText[counter] = "";

			counter += 1;
		}

		counter = 0;
		// Each Vector element becomes one display line. A null result leaves every slot empty, so
		// only the exit prompt is shown.
		instructionLines = TextWrapper.wrapText(instructionText);
		if (instructionLines != null)
		{
			Enumeration is = instructionLines.elements();
			while (is.hasMoreElements())
			{
				instructionLineText[counter] = (String) is.nextElement();
				++counter;
			}
		}

		loadArrowImage();

	}

	private void loadArrowImage()
	{
		if (arrowImage == null)
			try
			{
				arrowImage = CalraRel.createImage("/arrow2.png","g");
			} catch (Exception e)
			{
			}
	}

	public void paint(Graphics g)
	{

		// clear the canvas with background fill
		g.setColor(0xbc0c04);
		g.fillRect(0, 0, getWidth(), getHeight());

		// font type
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

		int textHeight = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();
		int textWidth = 0;

		g.setColor(0xffffff);

		if (instructionLineText[scrollOffset] != "")
		{
			counter1 = 0;
			while (counter1 < 8)
			{

				textWidth = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).stringWidth(
						instructionLineText[scrollOffset + counter1]);
				// Lines are centred with a 2-pixel shift: on a 128-pixel-wide screen a 100-pixel
				// line starts at x = (128 - 100) / 2 + 2 = 16. Rows start 12 pixels down and are
				// one font height apart.
				g.drawString(instructionLineText[scrollOffset + counter1], (screenWidth - textWidth) / 2 + 2,
						(counter1 * textHeight) + 12, Graphics.TOP | Graphics.LEFT);
				if (counter1 == 7)
					g.drawImage(arrowImage, (getWidth() - arrowImage.getWidth()) / 2, getHeight() - 10,
							Graphics.TOP | Graphics.LEFT);

				++counter1;
			}
		} else
		{
			g.drawString("Press 5 to exit...", 5, screenHeight - 15, Graphics.TOP | Graphics.LEFT);
		}

		System.gc();

	}

	protected void KEYPRESSED(int key)
	{
		int gameAction = getGameAction(key);
		switch (gameAction)
		{
		case UP:
			if (scrollOffset > 0)
				scrollOffset -= 8;
			else
				scrollOffset = 0;
			break;

		case DOWN:
			// DOWN advances only while the current page has text. With 11 wrapped lines the offset
			// goes 0, 8, 16; at 16 the prompt shows and DOWN stops moving.
			if (instructionLineText[scrollOffset] != "")
				scrollOffset += 8;
			break;

		case FIRE:
			// next state
			scrollOffset = 0;
			// The offset was reset just above, so the next visit to this screen opens at the top.
			reader.showScreen(navigator);
			break;

		default:

		}
		repaint();
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("g");
	}

	// key events are forwarded to CalraRel
	public void keyPressed(int keyCode)
	{
		CalraRel.globalKeyPressed(this, keyCode);
	}

	public void __keyPressed(int k)
	{
		super.__keyPressed(k);
	}

	public void keyRepeated(int keyCode)
	{
		CalraRel.globalKeyRepeated(this, keyCode);
	}

	public void __keyRepeated(int k)
	{
		super.__keyRepeated(k);
	}

	public void keyReleased(int keyCode)
	{
		CalraRel.globalKeyReleased(this, keyCode);
	}

	public void __keyReleased(int k)
	{
		super.__keyReleased(k);
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
