/*
 * Shows a splash image stretched to the whole canvas for three seconds, then opens the language
 * menu. sizeChanged stores the canvas size and raises the app's width and height to at least the
 * image's current size. redimension then stretches both the splash and the app's shared background
 * image to the canvas. paint does this layout itself on its first pass, while width is still zero.
 */
package com.dordalix.exoticninja;

import com.ixnelor.mobileutils.MobileUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

class ENSplashScreen extends GameCanvas
{
	ExoticNinjaMidlet app;
	int width,height;
	int splashX=0,splashY=0,osw,osh;
	int splashWidth,splashHeight;
	Image splashImage;	//Splash screen image

	ENSplashScreen(ExoticNinjaMidlet app)
	{
            super(true);
            setFullScreenMode(true);
            this.app = app;
			try
			{
				splashImage =Image.createImage("/splash.png");
			}
			catch(Exception ex)
			{
				app.showMessage("Error at Splash Screen.init() "+ex);
			}
        }

		void redimension()
		{
			System.out.println(app.imggeneralbg+"  OTHERS "+splashImage);
			try
			{
				// The shared background in the app is replaced, so later screens such as the
				// tutorial, which reads app.imggeneralbg, get the resized copy.
				app.imggeneralbg=MobileUtils.resizeImage(app.imggeneralbg,width,height);
				splashImage=MobileUtils.resizeImage(splashImage,width,height);
				repaint();
			}
			catch(Exception ex)
			{
				System.out.println("Error at ENSplashScreen.redimension()");
			}
		}

        public void sizeChanged(int w,int h)
        {
            width = w; height = h;
			splashWidth=w;
			splashHeight=h;
			app.app_height=h;
			app.app_width=w;
			// Read before redimension stretches the image; e.g. a 360x640 image on a 240x320
			// canvas leaves the app size at 360x640.
			osw=splashImage.getWidth();
			osh=splashImage.getHeight();
			app.app_height=Math.max(osh,app.app_height);
			app.app_width=Math.max(osw,app.app_width);
			redimension();
        }

        public void run()
        {
            try
            {
                Thread.sleep(3000);
                app.gotoLanguageMenu();
            }
            catch(Exception ex)
            {
                app.showMessage("Error at SplashScreen.run() "+ex);
            }
        }

        public void paint(Graphics g)
        {
            // No size yet: layout is computed from the canvas and redimension's repaint draws the
            // image.
            if(width==0)
			{
				sizeChanged(getWidth(),getHeight());
				return;
			}
            g.drawImage(splashImage,splashX,splashY,Graphics.TOP|Graphics.LEFT);
        }
}
