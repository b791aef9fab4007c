/*
 * Keeps string settings in a Hashtable and saves them as one text of newline-separated key=value
 * lines in a named store, leaving every read and write to the app. load starts a round trip
 * through the app that ends in RMSDataLoaded and then continueAfterLoad. get and set work only on
 * memory, so nothing reaches the store until persistData writes the whole table.
 */
package com.ixnelor.mobiledb;

import com.ixnelor.mobileutils.StringTokenizer;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A key/value table kept as one text in one record store, read and written through the app. The
 * text holds one "key=value" line per entry.
 */
public class MobileHDBR implements RMSMobileStore
{
	private RMSUsingApp app;
	private String storename;
	private Hashtable table = new Hashtable();

	public MobileHDBR(RMSUsingApp app, String storename)
	{
		this.app = app;
		this.storename = storename;
	}

	/**
	 * Asks the app for the stored text; RMSDataLoaded receives it.
	 */
	public void load()
	{
		app.loadRMSData(storename, this);
	}

	/**
	 * Fills the table from the text, then tells the app the store is loaded.
	 */
	public void RMSDataLoaded(String rmsdata)
	{
		table = new Hashtable();
		StringTokenizer lines = new StringTokenizer(rmsdata, "\n");

		while(lines.hasMoreTokens())
		{
			String line = lines.nextToken();
			int separator = line.indexOf('=');

			// Lines with no '=' or with an empty key are dropped. Only the first '=' splits, so
			// "a=b=c" stores key "a" with value "b=c".
			if(separator > 0)
			{
				table.put(line.substring(0, separator), line.substring(separator + 1));
			}
		}

		app.continueAfterLoad(storename);
	}

	/**
	 * Returns null for a key that was never set.
	 */
	public String get(String key)
	{
		return (String)table.get(key);
	}

	public void set(String key, String value)
	{
		table.put(key, value);
	}

	/**
	 * Writes the whole table back through the app.
	 */
	public void persistData()
	{
		StringBuffer rmsdata = new StringBuffer();

		for(Enumeration keys = table.keys(); keys.hasMoreElements();)
		{
			String key = (String)keys.nextElement();
			// Lines come out in the Hashtable's enumeration order, so their order in the text is
			// not fixed.
			rmsdata.append(key).append('=').append(table.get(key)).append('\n');
		}

		app.persistRMSData(storename, rmsdata.toString());
	}
}
