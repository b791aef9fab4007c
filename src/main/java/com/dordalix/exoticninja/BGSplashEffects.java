/*
 * A sprite made from a splash image that counts its own ticks and removes itself from the shared
 * container Vector once enough ticks have passed.
 */
package com.dordalix.exoticninja;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

class BGSplashEffects extends Sprite
{
	int tickcount = 0;
	int canvasheight;
	
	Vector container;
	
	ExoticNinjaMidlet app;
	
	BGSplashEffects(Image splashImage, int frameWidth, int frameHeight, ExoticNinjaMidlet app, 
						int canvasheight, Vector container)
	{
		super(splashImage, frameWidth, frameHeight);
		
		this.app = app;
		this.canvasheight = canvasheight;		
		
		this.container = container;
	}
	
	void ticktock()
	{
		tickcount += 100;
		
		// Each call adds 100, so removal happens on the sixtieth call.
		if(tickcount >= 6000)
		{
			container.removeElement(this);
		}		
	}
}
