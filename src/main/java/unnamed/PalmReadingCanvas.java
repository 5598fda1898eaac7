/*
 * Shows a palm reading built from stored passages, one each for the life, head, heart, fate and
 * sun lines, followed by a closing message. The constructor takes one index per line, wraps the
 * chosen passages and the footer through TextWrapper into separate arrays, and may start a tone
 * sequence. paint shows six lines at a time from the array chosen by section, and moves section
 * forward itself whenever the current offset lands on an empty slot. KEYPRESSED only moves
 * scrollOffset, and on UP it also moves section backwards. FIRE returns to the navigator screen
 * only in the footer section, after resetting LineState.stage.
 */
package unnamed;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;
import calrarel.misc.PublicKeys;

public class PalmReadingCanvas extends FullCanvas implements PublicKeys
{
	// core
	private PalmReader40 palmReader = null;
	private MainMenu navigator = null;

	//images
	private Image arrowImage = null;

	// counters
	private int counter, counter1;

	// device parameters
	private int screenWidth = getWidth(), screenHeight = getHeight();

	// init
	private int ready = 0;

	private int scrollOffset = 0;

	// sound
	byte[] bytes = null;
	/**
	 * Built from the decoded bytes in the constructor and started there at most once.
	 */
	Sound sound;

	/**
	 * Selects which text is on screen: 0 life, 1 head, 2 heart, 3 fate, 4 sun, 5 footer.
	 */
	private int section = 0;

	/**
	 * These are indices into the passage arrays below. Values 0 to 3 are valid for four of the
	 * arrays, and 0 to 4 for sunline.
	 */
	private int lifeIndex=0, headIndex=0, heartIndex=0, fateIndex=0, sunIndex=0;
	
	private Vector lifelineLines, headlineLines, heartlineLines, fatelineLines, sunlineLines, footerLines;
	/**
	 * Wrapped lines for each section fill from index 0, and an empty string after the last line
	 * ends that section.
	 */
	private String lifelineText[] = new String[200], headlineText[] = new String[200], heartlineText[] = new String[200]
		, fatelineText[] = new String[200], sunlineText[] = new String[200], footerText[] = new String[200];

	private int textWidth = 0;
	private int textHeight = 0;

	/**
	 * Each passage array is indexed by the matching ID passed to the constructor, and the chosen
	 * passage is wrapped whole into its own line array.
	 */
	private String lifeline[] = {
			"You have an active mind and body giving you excellent equilibrium and overall good health. You are outgoing and can't stand to be in one place or be idle. On the go and always busy, be sure to find a mate who can keep up with you through the years.",
			"Traveling and the outdoors, that's your passion. You like to be passionate about your relationships also; you typically want to share stuff with him or her always. Be careful though, a forked line at the end means frail health and occasional sluggishness.",
			"You are a passionate person that will live a long life. You possess a strong imagination and have an inclination to indulge in carnal pleasures. Your partner is lucky to have a partner that is romantic by nature.",
			"You are a homebody, choosing to stay close to home and familiar surroundings. You lack a sense of adventure and aggressiveness. Your confidence could use a boost. Your line indicates a delicate constitution."
	};

	private String headline[] = {
			"You lack confidence or firmness of character. You possess a sense of grievance or passionate feelings towards a loved one that could lead to ruin. You are careful, discreet and have discriminating taste towards your environment and the people that surround you.",
			"You're an individual with strong instincts and makes you highly capable of making your own decisions be it at work or your personal life. You are confident and unafraid to speak out. You will excel in leadership positions should you pursue them.",
			"Your independent nature sometimes comes off as being brash and over confident. What most people see as arrogance is just your drive to make it on your own with minimal help from other parties. Be careful of making impulsive decisions, which you tend to do.",
			"A straight and deep line running across your palm shows an individual with overly jealous tendencies. You can be sadistic and brutal. Insensitivity often leads to abusive and cruel acts towards others. Beware of criminal tendencies that may influence you."
	};

	private String heartline[] = {
			"You are a person with balanced emotions and high spiritual aspirations. You show intense love therefore comes across as a passionate person. This also applies to your behavior inside the bedroom.",
			"You are a person with a warm and generous disposition. You have a masculine nature and are ruled by your sensuality. Easily aroused by your own desires, you are however a loving person always willing to give in to your partner's needs.",
			"A very masculine and proud person. You are also very practical and choose your mate based on his or her social standing and financial capability. Only the perfect match will do for your high standards.",
			"You have a soft and feminine side as well as an extremely proud side to your personality. You are sensitive by nature and get jealous easily and at times without reason."
	};

	private String fateline[] = {
			"An independent worker and fast mover, you will experience early success in your life's work. You will owe part of your business success to your innate gift of persuasive powers.",
			"You are used to hard work and difficult times. Although you are a late starter in building a career, your work ethic will ensure that you are on your way to achieving financial independence.",
			"You are less certain of your career plans; you maintain a strong connection to the family. Your future may lie in the family business or in the arts where your talents and pursuits in the area of literature, music and others can lead to fame.",
			"Your destiny is still uncertain. The level of success you achieve will be variable because the people around you and new people that you will meet will largely determine it."
	};

	/**
	 * This is the only passage array with a fifth entry, so sunIndex 4 selects the no-sun-line
	 * message.
	 */
	private String sunline[] = {
			"With your clever mind and outstanding character you will acquire financial independence early in life. Wealth and fame will soon follow rather quickly.",
			"Your remarkable character will take you places; success will come if you use this to your advantage.",
			"Your good fortune will come to you at a later age but will continue to grow beyond your years on this earth.",
			"Personal success and recognition will come from your original ideas or breakthroughs.",
			"No Sun Line"
	};

	private String footer = "Thank you for downloading a Personal Genie Application! Share the fun with your friends & check the WAP site often for more fun quizzes and utilities!";

	static
	{
		CalraRel.classLoaded("f");
	}

	// METHODS =======================================================================

	// constructor
	public PalmReadingCanvas(PalmReader40 palmReader, int lifeID, int headID, int heartID, int fateID, int sunID, MainMenu navigator)
	{
		this.palmReader = palmReader;
		// The IDs must be valid indices into the passage arrays, or the wrapText lookups below
		// throw ArrayIndexOutOfBoundsException.
		lifeIndex = lifeID;
		headIndex = headID;
		heartIndex = heartID;
		fateIndex = fateID;
		sunIndex = sunID;
		this.navigator = navigator;

			// tone sequence played when the results are shown
			try
			{
				// The hex text is turned into raw bytes for Sound.FORMAT_TONE. A decoding failure
				// is swallowed and leaves bytes null.
				bytes = decodeHex("024A3A61D5B9D1A5D1B1959004003728D51C21C8AC9A0AA54712B2292A551C21C62C9A4AB50550A3895914A8E24000");
			} 
			catch (Exception e)
			{
			}

			sound = new Sound(bytes, Sound.FORMAT_TONE);

			// Playback starts only when PalmReader40.soundState is 1 and the sound is stopped or
			// uninitialized, and any exception from it is ignored.
			if (PalmReader40.soundState == 1)
			{
				try
				{
					if (sound.getState() == Sound.SOUND_STOPPED
						|| sound.getState() == Sound.SOUND_UNINITIALIZED)
						sound.play(1);
				} 
				catch (Exception e)
				{
				}
			}

		// images
		if (arrowImage == null)
			try
			{
				// A failed image load is ignored and arrowImage stays null.
				arrowImage = CalraRel.createImage("/arrow2.png","f");
			}
			catch (Exception e) { }

		ready = 0;

		counter = 0;
		// Slots are blanked first, so the first empty string after the copied lines marks the end
		// of this section's text.
		while (counter < 125)
		{
			lifelineText[counter] = "";
			counter += 1;
		}

		counter = 0;
		// lifeIndex picks one passage, and each Vector element becomes one display line.
		lifelineLines = TextWrapper.wrapText(lifeline[lifeIndex]);
		if (lifelineLines != null)
		{
			Enumeration lifelines = lifelineLines.elements();
			while (lifelines.hasMoreElements())
			{
				lifelineText[counter] = (String) lifelines.nextElement();
				++counter;
			}
		}

		counter = 0;
		while (counter < 125)
		{
			headlineText[counter] = "";
			counter += 1;
		}

		counter = 0;
		headlineLines = TextWrapper.wrapText(headline[headIndex]);
		if (headlineLines != null)
		{
			Enumeration headlines = headlineLines.elements();
			while (headlines.hasMoreElements())
			{
				headlineText[counter] = (String) headlines.nextElement();
				++counter;
			}
		}

		counter = 0;
		while (counter < 125)
		{
			heartlineText[counter] = "";
			counter += 1;
		}

		counter = 0;
		heartlineLines = TextWrapper.wrapText(heartline[heartIndex]);
		if (heartlineLines != null)
		{
			Enumeration heartlines = heartlineLines.elements();
			while (heartlines.hasMoreElements())
			{
				heartlineText[counter] = (String) heartlines.nextElement();
				++counter;
			}
		}

		counter = 0;
		while (counter < 125)
		{
			fatelineText[counter] = "";
			counter += 1;
		}

		counter = 0;
		fatelineLines = TextWrapper.wrapText(fateline[fateIndex]);
		if (fatelineLines != null)
		{
			Enumeration fatelines = fatelineLines.elements();
			while (fatelines.hasMoreElements())
			{
				fatelineText[counter] = (String) fatelines.nextElement();
				++counter;
			}
		}

		counter = 0;
		while (counter < 125)
		{
			sunlineText[counter] = "";
			counter += 1;
		}

		counter = 0;
		sunlineLines = TextWrapper.wrapText(sunline[sunIndex]);
		if (sunlineLines != null)
		{
			Enumeration sunlines = sunlineLines.elements();
			while (sunlines.hasMoreElements())
			{
				sunlineText[counter] = (String) sunlines.nextElement();
				++counter;
			}
		}

		counter = 0;
		while (counter < 125)
		{
			footerText[counter] = "";
			counter += 1;
		}

		counter = 0;
		// The footer is the same for every reading and is shown last, as section 5.
		footerLines = TextWrapper.wrapText(footer);
		if (footerLines != null)
		{
			Enumeration footers = footerLines.elements();
			while (footers.hasMoreElements())
			{
				footerText[counter] = (String) footers.nextElement();
				++counter;
			}
		}
	}

	/**
	 * Turns each pair of hex digits into one byte: "FF" parses to 255 and the cast stores it as
	 * -1. An odd-length string, or any pair that is not two hex digits, throws Exception.
	 */
	private static byte[] decodeHex(String hex) throws Exception
	{
		if (hex.length() % 2 != 0)
			throw new Exception("Must be an even number of hex digits");

		byte[] bytes = new byte[hex.length() / 2];

		for (int i = 0; i < bytes.length; i++)
		{
			String str = hex.substring(i * 2, i * 2 + 2);
			// Integer.parseInt accepts a leading minus sign, so without this check a pair like
			// "-1" would decode as -1.
			if (str.charAt(0) == '-')
				throw new Exception("Invalid hex");
			try
			{
				bytes[i] = (byte) Integer.parseInt(str, 16);
			} catch (NumberFormatException e)
			{
				throw new Exception("Invalid hex");
			}
		}

		return bytes;
	}

	public void paint(Graphics midpDrawable)
	{
		//clear the canvas with background fill
		midpDrawable.setColor(0xbc0c04);
		midpDrawable.fillRect(0, 0, getWidth(), getHeight());

		// font type
		midpDrawable.setColor(0xffffff);
		midpDrawable.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

		// Font height is read on each paint and sets the row spacing for every section.
		textHeight = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();

		// Any exception while drawing silently ends this frame's drawing, and section and
		// scrollOffset keep whatever values they had reached.
		try
		{
			// The section blocks run in order within one call. When a section runs out, the next
			// block sees the updated section and offset 0 and draws that page in the same frame.
			// For example, if the life passage wraps to 9 lines, offsets 0 and 6 show it; DOWN to
			// 12 hits an empty slot, so this call switches to the head line and draws its first
			// page.
			if (section==0){
				if (lifelineText[scrollOffset] != "")
				{
					counter1=0;
					while (counter1<6){
						// The title is drawn in black at y 12, and the text rows in white below
						// it.
						midpDrawable.setColor(0x000000);
						textWidth = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).stringWidth("LIFE LINE");
						midpDrawable.drawString("LIFE LINE", (getWidth()-textWidth)/2, 12, Graphics.LEFT
								| Graphics.TOP);

						midpDrawable.setColor(0xffffff);
						textWidth = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).stringWidth(lifelineText[scrollOffset+counter1]);
						// Rows start at y 25, one font height apart, centred with a 2-pixel shift.
						// With a 13-pixel font the sixth row sits at 5 * 13 + 25 = 90.
						midpDrawable.drawString(lifelineText[scrollOffset+counter1], (screenWidth-textWidth)/2 + 2
								, (counter1 * textHeight) + 25, Graphics.TOP | Graphics.LEFT);
						
						// After the sixth row the arrow is centred 24 pixels above the bottom
						// edge.
						if (counter1==5) midpDrawable.drawImage(arrowImage,((screenWidth/2)-arrowImage.getWidth()/2),screenHeight-24,Graphics.TOP|Graphics.LEFT);						
						
						++counter1;
					}
				}
				else {section=1;scrollOffset=0;}
			}
			
			// This block is reached in the same call right after the life section runs out, as
			// well as on later frames.
			if (section==1){
				if (headlineText[scrollOffset] != "")
				{
					counter1=0;
					while (counter1<6){
						midpDrawable.setColor(0x000000);
						textWidth = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).stringWidth("HEAD LINE");
						midpDrawable.drawString("HEAD LINE", (getWidth()-textWidth)/2, 12, Graphics.LEFT
								| Graphics.TOP);

						midpDrawable.setColor(0xffffff);
						textWidth = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).stringWidth(headlineText[scrollOffset+counter1]);
						midpDrawable.drawString(headlineText[scrollOffset+counter1], (screenWidth-textWidth)/2 + 2
								, (counter1 * textHeight) + 25, Graphics.TOP | Graphics.LEFT);
						
						if (counter1==5) midpDrawable.drawImage(arrowImage,((screenWidth/2)-arrowImage.getWidth()/2),screenHeight-24,Graphics.TOP|Graphics.LEFT);						
						
						++counter1;
					}
				}
				else {section=2;scrollOffset=0;}	
			}
			
			if (section==2){
				if (heartlineText[scrollOffset] != "")
				{
					counter1=0;
					while (counter1<6){
						midpDrawable.setColor(0x000000);
						textWidth = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).stringWidth("HEART LINE");
						midpDrawable.drawString("HEART LINE", (getWidth()-textWidth)/2, 12, Graphics.LEFT
								| Graphics.TOP);

						midpDrawable.setColor(0xffffff);
						textWidth = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).stringWidth(heartlineText[scrollOffset+counter1]);
						midpDrawable.drawString(heartlineText[scrollOffset+counter1], (screenWidth-textWidth)/2 + 2
								, (counter1 * textHeight) + 25, Graphics.TOP | Graphics.LEFT);
						
						if (counter1==5) midpDrawable.drawImage(arrowImage,((screenWidth/2)-arrowImage.getWidth()/2),screenHeight-24,Graphics.TOP|Graphics.LEFT);						
						
						++counter1;
					}
				}
				else {section=3;scrollOffset=0;}	
			}
			
			if (section==3){
				if (fatelineText[scrollOffset] != "")
				{
					counter1=0;
					while (counter1<6){
						midpDrawable.setColor(0x000000);
						textWidth = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).stringWidth("FATE LINE");
						midpDrawable.drawString("FATE LINE", (getWidth()-textWidth)/2, 12, Graphics.LEFT
								| Graphics.TOP);

						midpDrawable.setColor(0xffffff);
						textWidth = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).stringWidth(fatelineText[scrollOffset+counter1]);
						midpDrawable.drawString(fatelineText[scrollOffset+counter1], (screenWidth-textWidth)/2 + 2
								, (counter1 * textHeight) + 25, Graphics.TOP | Graphics.LEFT);
						
						if (counter1==5) midpDrawable.drawImage(arrowImage,((screenWidth/2)-arrowImage.getWidth()/2),screenHeight-24,Graphics.TOP|Graphics.LEFT);						
						
						++counter1;
					}
				}
				else {section=4;scrollOffset=0;}	
			}

			if (section==4){
				if (sunlineText[scrollOffset] != "")
				{
					counter1=0;
					while (counter1<6){
						midpDrawable.setColor(0x000000);
						textWidth = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).stringWidth("SUN LINE");
						midpDrawable.drawString("SUN LINE", (getWidth()-textWidth)/2, 12, Graphics.LEFT
								| Graphics.TOP);

						midpDrawable.setColor(0xffffff);
						textWidth = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).stringWidth(sunlineText[scrollOffset+counter1]);
						midpDrawable.drawString(sunlineText[scrollOffset+counter1], (screenWidth-textWidth)/2 + 2
								, (counter1 * textHeight) + 25, Graphics.TOP | Graphics.LEFT);
												
						if (counter1==5) midpDrawable.drawImage(arrowImage,((screenWidth/2)-arrowImage.getWidth()/2),screenHeight-24,Graphics.TOP|Graphics.LEFT);						
						
						++counter1;
					}
				}
				else {section=5;scrollOffset=0;}	
			}
			
			// The footer has no title. Once its text runs out, the exit prompt replaces it and
			// section stays at 5.
			if (section==5){
				if (footerText[scrollOffset] != "")
				{
					counter1=0;
					while (counter1<6){

						midpDrawable.setColor(0xffffff);
						textWidth = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).stringWidth(footerText[scrollOffset+counter1]);
						midpDrawable.drawString(footerText[scrollOffset+counter1], (screenWidth-textWidth)/2 + 2
								, (counter1 * textHeight) + 25, Graphics.TOP | Graphics.LEFT);
						
						if (counter1==5) midpDrawable.drawImage(arrowImage,((screenWidth/2)-arrowImage.getWidth()/2),screenHeight-24,Graphics.TOP|Graphics.LEFT);						
						
						++counter1;
					}
				}
				else {
					// The prompt is drawn at x 12, at the same height as the arrow on text pages.
					midpDrawable.drawString("Press 5 to exit.", 12, screenHeight-24, Graphics.TOP | Graphics.LEFT);				
				}
			}
		}
		catch (Exception e)
		{
		}

	}

	/**
	 * Maps the key code to a game action. UP and DOWN page six lines at a time, matching the rows
	 * paint draws.
	 */
	protected void KEYPRESSED(int key)
	{
		int gameAction = getGameAction(key);
		switch (gameAction)
		{
		case UP: 
			
			// At the top of a section, UP moves to the previous section. The offset is 0 there, so
			// that section opens at its first page, not its last. From section 3 at offset 12, UP
			// only steps back to offset 6.
			if ((section==5) && (scrollOffset==0)) section=4;
			else if ((section==4) && (scrollOffset==0)) section=3;
			else if ((section==3) && (scrollOffset==0)) section=2;
			else if ((section==2) && (scrollOffset==0)) section=1;
			else if ((section==1) && (scrollOffset==0)) section=0;
			
			// Offsets stay multiples of six, so stepping back from a positive offset never goes
			// negative.
			if (scrollOffset > 0)
				scrollOffset -= 6;
			else
				scrollOffset = 0;
			repaint();
			break;

		case DOWN:
			// In sections 0 to 4, DOWN always advances and paint handles moving to the next
			// section. In the footer, DOWN stops once the offset reaches an empty slot.
			if (section != 5 || footerText[scrollOffset] != "")
				scrollOffset += 6;
			repaint();
			break;

		case FIRE:

			// FIRE does nothing until the footer section is reached. There it sets LineState.stage
			// to 0, requests a garbage collection and shows the navigator screen.
			if (section==5){
				LineState.stage=0;

				System.gc();	
				palmReader.showScreen(navigator);
			}
				
			break;

		default:


		}

		repaint();
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("f");
	}

	// key events are forwarded to CalraRel
	public void keyPressed(int keyCode)
	{
		// This canvas is passed along with the code, and the __ methods below hand events straight
		// to the superclass handlers.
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
