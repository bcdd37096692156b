/*
 * Declares a nested static holder, chn_data, carrying a single package-visible int tag.
 */
package com.jalvavia.dsp.x8;

public class gcsx_x8_helper {

	public static class chn_data {

		int tag;

	}

}
