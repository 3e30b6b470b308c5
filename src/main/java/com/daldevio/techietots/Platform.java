package com.daldevio.techietots;

public class Platform 
{
	/**********************************************************/
	/*VERY IMPORTANT: what is the release platform of this app*/
	/**********************************************************/
	public final static int GOOGLE_PLAY = 1;
	public final static int SAMSUNG = 2;
	public final static int AMAZON = 3;
	
	/**
	 * Always returns GOOGLE_PLAY. SAMSUNG and AMAZON are never returned here.
	 */
	public static int getPlatform()
	{
		return GOOGLE_PLAY;
	}
	
}
