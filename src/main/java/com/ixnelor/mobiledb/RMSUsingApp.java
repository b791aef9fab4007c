/*
 * The three calls a store makes into the app: load with a callback, save, and the after-load
 * notice.
 */
package com.ixnelor.mobiledb;

/**
 * The application that reads and writes the record stores for a MobileHDBR, and is told when a
 * store has been loaded.
 */
public interface RMSUsingApp
{
	public void loadRMSData(String storename, RMSMobileStore callingObject);

	public void persistRMSData(String storename, String rmsdata);

	public void continueAfterLoad(String locatorstring);
}
