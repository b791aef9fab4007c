package com.ixnelor.mobileutils;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class MobileUtils
{
	/**
	 * Returns -1 both for unparseable or null input and for a parsed "-1", so callers cannot tell
	 * the two apart.
	 */
	public static int getIntValue(String intstring)
	{
		int value = -1;

		try
		{
			value = Integer.parseInt(intstring);
		}
		catch(Exception ex)
		{
			System.out.println("Integer value is " + ex);
		}

		return value;
	}

	/**
	 * A separator follows every element, the last included: {"a","b"} with "," gives "a,b,". An
	 * empty array gives "".
	 */
	public static String strArrayToString(String[] array, String separator)
	{
		String outarray = "";

		for(int i=0; i < array.length; i++)
		{
			outarray += array[i] + separator;
		}

		return outarray;
	}

	/**
	 * Same trailing-separator rule as strArrayToString: {1,2} with "," gives "1,2,".
	 */
	public static String intArrayToString(int[] array, String separator)
	{
		String outarray = "";

		for(int i=0; i < array.length; i++)
		{
			outarray += array[i] + separator;
		}

		return outarray;
	}

	/**
	 * Unlike getIntValue, failure returns 0.
	 */
	public static int getNumberValue(String numval)
	{
		int numbval = 0;

		try
		{
			numbval = Integer.parseInt(numval);
		}
		catch(Exception ex)
		{
			return 0;
		}

		return numbval;
	}



	public static float getFloatValue(String numval)
	{
		float numbval = 0.0f;

		try
		{
			numbval = Float.parseFloat(numval);
		}
		catch(Exception ex)
		{
			return 0.0f;
		}

		return numbval;
	}

	/**
	 * The sum wraps silently on int overflow. An empty array gives 0.
	 */
	public static int getIntArrayTotal(int[] array)
	{
		int inivalue = 0;

		for(int i=0; i < array.length; i++)
		{
			inivalue += array[i];
		}

		return inivalue;
	}




	/**
	 * Appends lines of text, each at most maxlen pixels wide in font f, to vctLines, then recurses
	 * on the rest. Each call trims its text, so the space or newline a line was broken at is
	 * dropped from the next line. Any exception is logged, and lines already added stay in
	 * vctLines.
	 */
	public static void getTextLines(String text, Font f, Vector vctLines, int maxlen)
	{
		// first we need to identify where to break the string
		text = text.trim();

		try
		{
			int[] widths = getTextWidths(text, f);

			int lastindex = 0;

			int totwid = 0;

			// Stops at the first newline, or at the first character whose running width reaches
			// maxlen.
			for(lastindex = 0; lastindex < widths.length && text.charAt(lastindex) != '\n'; lastindex++)
			{
				totwid += widths[lastindex];
				if(totwid >= maxlen || text.charAt(lastindex) == '\n')
					break;
			}

			if(totwid < maxlen && text.indexOf('\n') < 0)
			{
				vctLines.addElement(text);
				return;
			}

			int i=0;

			// Walk back to the nearest space or newline so a word is not split. When the scan
			// stopped on a newline, it is found at once.
			if(text.charAt(lastindex - 1) != '\n')
			{
				for(i= lastindex; i > 0; i--)
				{
					if(text.charAt(i) == ' ' || text.charAt(i) == '\n')
						break;
				}
			}
			else
			{
				i = lastindex;
			}

			if(i > 0)
			{
				vctLines.addElement(text.substring(0, i));

				getTextLines(text.substring(i), f, vctLines, maxlen);
			}
			// There is no space to break at, so the word is cut one character before the one that
			// overflowed.
			if(i <= 0 && totwid >= maxlen)
			{
				vctLines.addElement(text.substring(0, (lastindex - 1)));
				getTextLines(text.substring(lastindex - 1), f, vctLines, maxlen);
			}
		}
		catch(Exception ex)
		{
			System.out.println("Error at getTextLines() " + ex + vctLines.size());
		}
	}


	/**
	 * Cuts text at the first character where the running width reaches length plus the width of
	 * two dots, then appends "..". With 5 px characters, length 10 and 4 px of dots, widths run 5,
	 * 10, 15, so two characters are kept.
	 */
	public static String getShortString(String text, Font font, int length)
	{
		int dotsLength = 2 * font.stringWidth(".");

		int accWidth = 0;

		int i = 0;

		int[] widths = getTextWidths(text, font);

		for(i=0; i < widths.length; i++)
		{
			accWidth += widths[i];
			if(accWidth >= length + dotsLength)
			{
				return text.substring(0, i) + "..";
			}
		}

		return text;
	}

	static int[] getTextWidths(String text, Font font)
	{
		int[] widths = new int[text.length()];

		for(int i=0; i < widths.length; i++)
		{
			widths[i] = font.charWidth(text.charAt(i));
		}

		return widths;
	}



	/**
	* Rotates an image by the given angle around the point (cx, cy)
	*/

	public static Image rotate(Image imgSource, int cx, int cy, double radian, int[] dd)
	{
		int w1 = imgSource.getWidth();
		int h1 = imgSource.getHeight();

		int[] srcMap = new int[w1*h1];


		imgSource.getRGB(srcMap, 0, w1, 0, 0, w1, h1);

		// dr reaches the source pixel farthest from the pivot, so every pixel lands in the output.
		int dx = Math.max(cx, w1 - 1 - cx);
		int dy = Math.max(cy, h1 - 1 - cy);

		// The output is a square of side 2*dr+1 centred on the pivot. With cx=3 and cy=4 in a 7x8
		// image, dr=5 and wh2=11.
		double dr = Math.sqrt(dx*dx + dy*dy);
		int wh2 = (int)(2*dr+1);

		int[] destMap = new int[wh2*wh2];

		int i;
		int j;
		int x, y;

		for(i=0; i<w1; i++)
		{
			for(j=0; j<h1; j++)
			{
				x = (int)(dr + (i - cx)*Math.cos(radian) + (j - cy)*Math.sin(radian));
				y = (int)(dr + (j - cy)*Math.cos(radian) - (i - cx)*Math.sin(radian));
				// Each source pixel is written to two neighbouring output pixels, x and x+1, the
				// second only where it stays in the same row.
				destMap[wh2*y + x] = srcMap[j*w1 + i];
				if(x + 1 < wh2) destMap[wh2*y + x + 1] = srcMap[j*w1 + i];
			}
		}

		// dd must hold at least two ints. It receives where the square's top-left corner sits
		// relative to the source: {-2,-1} for the example above.
		dd[0] = (int)(cx - dr);
		dd[1] = (int)(cy - dr);

		// Pixels that were never written stay 0, so with alpha processing on they are fully
		// transparent.
		return Image.createRGBImage(destMap, wh2, wh2, true);
	}


	public static Image resizeImage(Image orig, int targetWidth, int targetHeight)
	{
		int width = orig.getWidth();
		int height = orig.getHeight();

		// Returns the same Image object, not a copy.
		if(width == targetWidth && height == targetHeight)
		{
			System.out.println("No Image resizing necessary");

			// If the size doesn't change
			return orig;
		}

		try
		{
			int[] rgb = new int[width * height];

			orig.getRGB(rgb, 0, width, 0, 0, width, height);

			int[] outrgb = reescalaArray(rgb, width, height, targetWidth, targetHeight);
			Image newImage = Image.createRGBImage(outrgb, targetWidth, targetHeight, true);

			return newImage;
		}
		catch(Exception ex)
		{
			// In case there's something fishy going here...
			return orig;
		}

	}

	/**
	* For loading an image resource
	* @param imagefile String for the image file
	* @return Image object, image of the image file, or null on failure
	*/
	public static Image getImage(String imagefile)
	{
		try
		{
			Image myImage = Image.createImage(imagefile);
			return myImage;
		}
		catch(Exception ex)
		{
			System.out.println("Error at MobileUtils.getImage()" + ex + " FOR " + imagefile);
			return null;
		}

	}

	public static Image getImage(String imagefile, int targetwidth, int targetheight)
	{
		try
		{
			Image myImage = getImage(imagefile);

			if(myImage == null)
				return null;

			myImage = resizeImage(myImage, targetwidth, targetheight);


			return myImage;
		}
		catch(Exception ex)
		{
			System.out.println("Error at MobileUtils.getImage() and RESIZE " + ex);
			return null;
		}
	}

	/**
	 * Nearest-neighbour scaling. Integer division floors the source index: with x=4 and x2=2,
	 * output columns 0 and 1 read source columns 0 and 2.
	 */
	private static int[] reescalaArray(int[] ini, int x, int y, int x2, int y2)
	{
		final int[] out = new int[x2*y2];

		int xx, dx, dy;

		for(int j=0;j<y2;j++)
		{
			dy = (j*y)/y2;
			for(xx=0;xx<x2;xx++)
			{
				dx = (xx*x)/x2;

				out [(x2 * j) + xx]= ini[(x * dy) + dx];
			}
		}
		return out;
	}


	/**
	* Splits a string on the given separator character.
	* @param s incoming string
	* @param separator  separating character
	*/


	public static String[] stringToStringArray(String s, char separator)
    {
    	String[] result = new String[0];

    	StringTokenizer stArray = new StringTokenizer(s, "" + separator);

		Vector vctArray = new Vector();

		while(stArray.hasMoreTokens())
		{
			vctArray.addElement(stArray.nextToken());
		}

		result = new String[vctArray.size()];

		vctArray.copyInto(result);

		return result;
	}

	/**
	 * Only the first occurrence is replaced. An empty what_to_replace inserts at the start. If
	 * nothing matches, the fixed message is returned, not the original.
	 */
	public static String stringReplace(String original, String what_to_replace, String replace_with)
	{
		StringBuffer sbOriginal = new StringBuffer(original);

		int idx_replace = original.indexOf(what_to_replace);


		int len_replace = what_to_replace.length();

		if(idx_replace >= 0 && len_replace >= 0)
		{
			sbOriginal.delete(idx_replace, idx_replace + len_replace);
			sbOriginal.insert(idx_replace, replace_with);

			return sbOriginal.toString();
		}

		return "MALFORMED PURCHASE STRING. CONTACT VENDOR";
	}



}
