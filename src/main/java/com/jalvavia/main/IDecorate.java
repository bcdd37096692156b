package com.jalvavia.main;

import android.graphics.Canvas;

/**
 * Declares both float and int overloads, and implementers must supply each one.
 */
public interface IDecorate
{
	public void paintUI(Canvas c, float w, float h, float r, float degree);
	public void paintUI(Canvas c, int w, int h, int r, int degree);
	public void updateUI(float x, float y);
	public void updateUI(int x, int y);
	public void setDefaultValue();
}
