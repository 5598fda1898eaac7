/*
 * Shows the long introductory palm-line text as pages of eight wrapped lines on a full-screen
 * canvas, then leads on to the line selector. The constructor wraps the text once into a 200-slot
 * array whose unused slots stay empty strings. paint draws the page starting at scrollOffset, and
 * KEYPRESSED pages up and down in steps of eight. When the current page's first slot is empty,
 * paint shows a continue prompt, and FIRE clears LineState.selectedLine before showing the line
 * selector.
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

class PalmInfoCanvas extends FullCanvas implements PublicKeys
{
	// core
	private PalmReader40 reader = null;
	private LineSelector lineSelector = null;

	// images
	private Image arrowImage = null;

	// counters
	private int counter, counter1;

	// device parameters
	private int screenWidth = getWidth(), screenHeight = getHeight();

	// init
	private Vector palmLines;
	/**
	 * Always a multiple of eight, so each value starts a page: 0, 8, 16 and so on.
	 */
	private int scrollOffset = 0;
	private int firstVisit = 1;

	private String palmText = "\"Your life is in your own hands\" ... You must have heard that a hundred times. "
		+ "Well, the truth of the matter is your life really is in your own hands. Palmistry is an ancient science. "
		+ "Your palm is your personality. Very few people realize that they are carrying around all you ever need to know about yourself - health, wealth, talents, marriages, - right in the palm of your hand. "
		+ "The Life Line represents life span, health and vitality. The line starts under the index finger (the finger closest to your thumb) and travels toward the wrist. "
		+ "The Head Line represents our level of intelligence, creative or logical tendencies, and emotional conditions. The line starts under the index palm finger and travels across the palm toward the outside. "
		+ "The Heart Line represents the emotional and physical conditions of the heart. The line begins on the side of the hand under the little finger and crosses the palm ending under the middle or index finger. "
		+ "The Fate Line represents success and often reveal the point in life when you become financially independent. The line starts at various places in the lower palm and moves toward the base of the middle finger. "
		+ "The Sun Line represents wealth, happiness, and personal achievement. The line starts at various places in the palm and moves toward the ring finger. Only 20% of the population has Sun lines.";

	private String palmTextLines[] = new String[200];

	static
	{
		CalraRel.classLoaded("h");
	}

	// METHODS =======================================================================

	public PalmInfoCanvas(PalmReader40 reader, LineSelector lineSelector)
	{

		this.reader = reader;
		this.lineSelector = lineSelector;

		firstVisit = 1;

		// All 200 slots are blanked before filling, because paint and DOWN treat an empty string
		// as the end of the text.
		counter = 0;
		while (counter < 200)
		{
			palmTextLines[counter] = "";

			counter += 1;
		}

		counter = 0;
		// Each Vector element becomes one display line. A null result leaves only the prompt to
		// show.
		palmLines = TextWrapper.wrapText(palmText);
		if (palmLines != null)
		{
			Enumeration flines = palmLines.elements();
			while (flines.hasMoreElements())
			{
				palmTextLines[counter] = (String) flines.nextElement();
				++counter;
			}
		}

		// A failed load is ignored and the field stays null.
		if (arrowImage == null)
			try
			{
				arrowImage = CalraRel.createImage("/arrow2.png","h");
			} 
			catch (Exception e) { }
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

		// With 19 wrapped lines, offsets 0, 8 and 16 show text, and offset 24 falls on an empty
		// slot, which gives the prompt.
		if (palmTextLines[scrollOffset] != "")
		{
			counter1 = 0;
			while (counter1 < 8)
			{

				textWidth = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).stringWidth(
						palmTextLines[scrollOffset + counter1]);
				// x = (screenWidth - textWidth) / 2 + 2 centres each line. y starts at 12 and
				// grows by one font height per row, so the eighth row sits at 12 + 7 * textHeight.
				g.drawString(palmTextLines[scrollOffset + counter1], (screenWidth - textWidth) / 2 + 2,
						(counter1 * textHeight) + 12, Graphics.TOP | Graphics.LEFT);
				// The arrow is centred 10 pixels above the bottom edge and drawn once per full
				// page.
				if (counter1 == 7)
					g.drawImage(arrowImage, (getWidth() - arrowImage.getWidth()) / 2, getHeight() - 10,
							Graphics.TOP | Graphics.LEFT);

				++counter1;
			}
		} else
		{
			g.drawString("Press 5 to continue", 5, screenHeight - 15, Graphics.TOP | Graphics.LEFT);
		}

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
			// DOWN stops once the offset reaches the first empty slot, so the offset sits at most
			// one page past the text.
			if (palmTextLines[scrollOffset] != "")
				scrollOffset += 8;
			break;

		case FIRE:
			// Returns to the first page and resets the shared LineState.selectedLine to 0 before
			// the line selector is shown.
			scrollOffset = 0;
			LineState.selectedLine = 0;
			reader.showScreen(lineSelector);
			firstVisit = 1;

			break;

		default:

		}
		repaint();
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("h");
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
