/*
 * Drawing contract: paint into a rectangle on a Canvas, recompute for a new draw size, reset to
 * defaults, each with float and int overloads.
 */
package com.jalvavia.main;

import android.graphics.Canvas;

public interface IDecorate
{
	public void paintUI(Canvas c, float x, float y, float width, float height);
	public void paintUI(Canvas c, int x, int y, int width, int height);
	public void updateUI(float draw_width, float draw_height);
	public void updateUI(int draw_width, int draw_height);
	public void setDefaultValue();
}
