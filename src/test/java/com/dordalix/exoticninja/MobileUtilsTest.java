/*
 * Checks the MobileUtils helpers that turn text into numbers, arrays into text, text into wrapped
 * or shortened lines, and that load, resize and rotate images. Fonts and images need the emulator,
 * so every test first starts GameHost. Text widths are given in multiples of one monospace
 * character.
 */
package com.dordalix.exoticninja;

import static org.junit.Assert.*;

import com.ixnelor.mobileutils.MobileUtils;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class MobileUtilsTest
{
	Font font;

	@Before
	public void emulator() throws Exception
	{
		// Font and Image work only while the emulator is running.
		GameHost.start();
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	}

	@Test
	public void numbersFallBackOnBadInput()
	{
		// Bad or null text gives -1 from getIntValue. getNumberValue gives 0 for the text "null",
		// and getFloatValue gives 0 for bad text.
		assertEquals(12, MobileUtils.getIntValue("12"));
		assertEquals(-1, MobileUtils.getIntValue("x"));
		assertEquals(-1, MobileUtils.getIntValue(null));
		assertEquals(7, MobileUtils.getNumberValue("7"));
		assertEquals(0, MobileUtils.getNumberValue("null"));
		assertEquals(1.5f, MobileUtils.getFloatValue("1.5"), 0);
		assertEquals(0f, MobileUtils.getFloatValue("x"), 0);
		assertEquals(6, MobileUtils.getIntArrayTotal(new int[] {1, 2, 3}));
		assertEquals(0, MobileUtils.getIntArrayTotal(new int[0]));
	}

	@Test
	public void arraysBecomeTextWithASeparatorAfterEachElement()
	{
		// Each element is followed by the separator, including the last one, and an empty array
		// gives "".
		assertEquals("a,b,", MobileUtils.strArrayToString(new String[] {"a", "b"}, ","));
		assertEquals("", MobileUtils.strArrayToString(new String[0], ","));
		assertEquals("1;2;", MobileUtils.intArrayToString(new int[] {1, 2}, ";"));
	}

	static Vector lines(String text, Font font, int maxlen)
	{
		Vector lines = new Vector();
		MobileUtils.getTextLines(text, font, lines, maxlen);
		return lines;
	}

	@Test
	public void textIsWrappedAtSpacesAndNewlinesAndShortenedWithDots()
	{
		// In a monospace font every character is w wide, so limits are set in whole characters.
		int w = font.charWidth('a');
		// 5w holds "aaa" but not "aaa bbb", so each word gets a line of its own.
		assertEquals("[aaa, bbb, ccc]", lines("aaa bbb ccc", font, 5 * w).toString());
		assertEquals("[one two, three]", lines("one two\nthree", font, 100 * w).toString());
		// A word wider than the line is broken into pieces. At 4w the asserted pieces are two
		// characters each.
		assertEquals("[ab, cd, ef, gh, ij]", lines("abcdefghij", font, 4 * w).toString());

		// At width 2w, an eight-character string comes back as its first three characters plus
		// "..", while a three-character string comes back unchanged.
		assertEquals("abc..", MobileUtils.getShortString("abcdefgh", font, 2 * w));
		assertEquals("abc", MobileUtils.getShortString("abc", font, 2 * w));
	}

	@Test
	public void imagesAreLoadedResizedAndRotated()
	{
		// A missing resource gives null, both with and without a target size.
		assertEquals(44, MobileUtils.getImage("/heart.png").getWidth());
		assertNull(MobileUtils.getImage("/none.png"));
		Image small = MobileUtils.getImage("/heart.png", 22, 10);
		assertEquals(22, small.getWidth());
		assertEquals(10, small.getHeight());
		assertNull(MobileUtils.getImage("/none.png", 22, 10));

		// Four opaque pixels that differ only in their low byte, so each column can be told apart
		// after resizing.
		int[] columns = {0xff000001, 0xff000002, 0xff000003, 0xff000004};
		Image strip = Image.createRGBImage(columns, 4, 1, true);
		// When the size already matches, the same Image object comes back.
		assertSame(strip, MobileUtils.resizeImage(strip, 4, 1));
		int[] half = new int[2];
		// Halving the width keeps every other column, so columns 1 and 3 remain.
		MobileUtils.resizeImage(strip, 2, 1).getRGB(half, 0, 2, 0, 0, 2, 1);
		assertEquals(0xff000001, half[0]);
		assertEquals(0xff000003, half[1]);

		// A 7x8 transparent image with one red pixel at (0,0).
		int[] pixels = new int[7 * 8];
		pixels[0] = 0xffff0000;
		int[] corner = new int[2];
		// corner holds the result's top-left position relative to the source. The red pixel at
		// (0,0) is found at (2,1) in the result: -2 + 2 = 0 and -1 + 1 = 0.
		Image turned = MobileUtils.rotate(Image.createRGBImage(pixels, 7, 8, true), 3, 4, 0, corner);
		assertEquals(11, turned.getWidth());
		assertEquals(-2, corner[0]);
		assertEquals(-1, corner[1]);
		int[] row = new int[11];
		turned.getRGB(row, 0, 11, 0, 1, 11, 1);
		assertEquals(0xffff0000, row[2]);
		assertEquals(0, row[0]);

		// about the top-left corner the square still reaches the farthest pixel
		turned = MobileUtils.rotate(Image.createRGBImage(pixels, 7, 8, true), 0, 0, 0, corner);
		assertEquals(19, turned.getWidth());
		assertEquals(-9, corner[0]);
		turned.getRGB(row, 0, 11, 0, 9, 11, 1);
		// Same check about (0,0): corner -9 plus column 9 gives 0.
		assertEquals(0xffff0000, row[9]);
	}

	@Test
	public void textIsSplitOnASeparatorAndThePlaceholderReplacedOnce()
	{
		// As with the tokenizer, empty parts between separators are dropped.
		String[] parts = MobileUtils.stringToStringArray(";a;;b;", ';');
		assertEquals(2, parts.length);
		assertEquals("a", parts[0]);
		assertEquals("b", parts[1]);
		// Only the first placeholder is replaced. Text without a placeholder gives a fixed error
		// message.
		assertEquals("buy gold or $xx$", MobileUtils.stringReplace("buy $xx$ or $xx$", "$xx$", "gold"));
		assertEquals("MALFORMED PURCHASE STRING. CONTACT VENDOR", MobileUtils.stringReplace("buy", "$xx$", "gold"));
	}
}
