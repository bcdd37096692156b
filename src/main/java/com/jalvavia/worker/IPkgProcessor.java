/*
 * Callback for a received packet; BTLoader implements it and registers through
 * App.setPkgProcessor.
 */
package com.jalvavia.worker;

public interface IPkgProcessor {
	public void onRecvData(byte[] data);
}
