/*
 * Callback for main menu clicks, with six item constants numbered 1 to 6; the clicked item arrives
 * as a plain Object.
 */
package com.jalvavia.main;

public interface IOnMainMenuClickCallback
{
	public final static int ITEM_JM    = 1;
	public final static int ITEM_FXYX  = 2;
	public final static int ITEM_BCYX  = 3;
	public final static int ITEM_BDYX  = 4;
	public final static int ITEM_YYYX  = 5;
	public final static int ITEM_GY    = 6;

	
	public void OnItemClickCallback(Object item);
}
