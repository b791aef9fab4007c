/*
 * Callback type through which the app returns a store's loaded text.
 */
package com.ixnelor.mobiledb;

/**
 * A store whose text is read through RMSUsingApp.loadRMSData, which hands the text back here.
 */
public interface RMSMobileStore
{
	public void RMSDataLoaded(String rmsdata);
}
