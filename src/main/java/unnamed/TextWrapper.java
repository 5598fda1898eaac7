/*
 * Splits a string on single spaces into words, then packs them greedily into lines shorter than 24
 * characters, each word followed by a space. It returns the lines as a Vector, with at most 255
 * words read and at most 124 lines kept.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import calrarel.CalraRel;

/**
 * Helper Class to wrap up Text inside the screen for the Display.
 */
public class TextWrapper {

	static {
		CalraRel.classLoaded("j");
	}

	/**
	 * 
	 * @param inputStr -
	 *            String to fit inside a Textbox
	 * @return the wrapped Text as a vector of lines
	 */
	public static Vector wrapText(String inputStr) {
		int rownr = 0;
		int maxcol = 24;
		int maxlines = 124;
		Vector words = new Vector();
		Vector wrappedvector = new Vector();
		String[] targetArray = new String[125];

		for (byte i = 0; i < targetArray.length; i++) {
			targetArray[i] = "";
		}

		// At most 255 words are split off, and anything after the 255th space is dropped. Adjacent
		// spaces yield empty words.
		for (short i = 0; i < 255; i++) {
			int spacer = inputStr.indexOf(" ");
			if (spacer < 0) {
				words.addElement(inputStr);
				break;
			}
			words.addElement(inputStr.substring(0, spacer));
			inputStr = inputStr.substring(spacer + 1);
		}

		Enumeration en = words.elements();
		while (en.hasMoreElements()) {
			String word = (String) en.nextElement();

			// Trailing spaces count toward the length. For example, the line "hello world " (12)
			// plus "friends" (7) gives 19 < 24, so the word is appended. An empty line accepts any
			// word, even one 24 characters or longer.
			if (((word.length() + targetArray[rownr].length()) < maxcol) || targetArray[rownr].length() == 0) {
				if (rownr < maxlines)
					targetArray[rownr] += word + " ";
			} else {
				// Once rownr reaches 124, further words are ignored and the last row is not added.
				// Index 124 still fits the 125-slot array.
				if (rownr < maxlines) {
					wrappedvector.addElement(targetArray[rownr]);
					rownr++;
					targetArray[rownr] += word + " ";
				}
			}
		}
		if (rownr < maxlines) {
			wrappedvector.addElement(targetArray[rownr]);
		}
		return wrappedvector;
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("j");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
