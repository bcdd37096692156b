/*
 * Callback a picker calls with the chosen index and its shown name.
 */
package com.jalvavia.main;

public interface ICboSelectChanged {
	public void OnCboSelectChanged(int idx, String name);
}
