/*
 * Splits a string on any of a set of delimiter characters, moving one cursor forward through the
 * text.
 */
package com.ixnelor.mobileutils;

/**
 * CLDC has no java.util.StringTokenizer. A token is a run of characters between delimiter
 * characters; empty runs give no token, so ";a;;b;" with ";" gives "a" and "b".
 */
public class StringTokenizer
{
	private String text;
	private String delimiters;
	private int position = 0;

	public StringTokenizer(String text, String delimiters)
	{
		this.text = text;
		this.delimiters = delimiters;
	}

	public boolean hasMoreTokens()
	{
		// Skipping first means a trailing run of delimiters ends the tokens: with ";" and "a;;",
		// hasMoreTokens is false once "a" has been read.
		skipDelimiters();

		return position < text.length();
	}

	public String nextToken()
	{
		skipDelimiters();

		int start = position;

		while(position < text.length() && delimiters.indexOf(text.charAt(position)) < 0)
		{
			position++;
		}

		// If no token is left, this returns the empty string instead of failing.
		return text.substring(start, position);
	}

	private void skipDelimiters()
	{
		while(position < text.length() && delimiters.indexOf(text.charAt(position)) >= 0)
		{
			position++;
		}
	}
}
