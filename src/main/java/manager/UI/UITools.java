package manager.UI;

import java.awt.Font;
import java.awt.Window;

public class UITools
{
	/**
	 * Centers the window on the screen. Call it once the window has its size, e.g. after pack().
	 */
	public static void center(Window window) { window.setLocationRelativeTo(null); }

	/**
	 * The same font, delta points larger. For example -1 gives a font one point smaller.
	 */
	public static Font deriveFont(Font font, float delta)
	{
		return font.deriveFont(font.getSize2D() + delta);
	}
}
