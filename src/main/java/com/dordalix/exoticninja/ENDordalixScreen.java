/*
 * Shows a logo image centred on an orange background for three seconds, then switches to the
 * splash screen through the app. The constructor loads the logo and calls sizeChanged with the
 * app's stored size. sizeChanged copies the size back into the app, works out the logo position
 * and calls redimension, which scales the logo to the screen width minus 20 px and repaints.
 */
package com.dordalix.exoticninja;

import com.ixnelor.mobileutils.MobileUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

class ENDordalixScreen extends GameCanvas
{
	ExoticNinjaMidlet app;

	int width,height;

	int splashX,splashY,splashWidth,splashHeight;
	Image imgbg,imgsoftgames;


	ENDordalixScreen(ExoticNinjaMidlet app)
	{
        super(true);
        setFullScreenMode(true);
		try
		{
			imgsoftgames= Image.createImage("/softgameslogo.png");
			splashWidth=imgsoftgames.getWidth();
			splashHeight=imgsoftgames.getHeight();
		}
		catch(Exception ex)
		{
			app.showMessage("Error at Dordalix Screen.init() "+ex);
		}
		this.app=app;
        this.sizeChanged(app.app_width,app.app_height);
	}

	public void redimension()
	{
		// Height is scaled before width is overwritten so the aspect ratio is kept; e.g. a 200x100
		// logo on a 180 px wide screen becomes (160*100)/200 = 80 high and 160 wide.
		splashHeight=((width-20)*splashHeight)/splashWidth;
		splashWidth=(width-20);
		imgsoftgames=MobileUtils.resizeImage(imgsoftgames,splashWidth,splashHeight);

		splashX=(width-splashWidth)/2;
		splashY=(height-splashHeight)/2;
		repaint();
	}

	public void sizeChanged(int w,int h)
	{
		System.out.println("Size changed called ..."+splashWidth+"  "+width);
		width=w;
		height=h;
		app.app_width=w;
		app.app_height=h;
		// Only a logo wider than the screen is shrunk here, but redimension below rescales to
		// width-20 in every case.
		if(splashWidth>width)
		{
			splashHeight=((width-20)*splashHeight)/splashWidth;
			splashWidth=(width-20);
			imgsoftgames=MobileUtils.resizeImage(imgsoftgames,splashWidth,splashHeight);
		}
		splashX=(width-splashWidth)/2;
		splashY=(height-splashHeight)/2;
		redimension();
	}

	/**
	 * Blocks the calling thread for 3000 ms, then asks the app to show the splash screen.
	 */
	public void run()
	{
		try
		{
			Thread.yield();
			Thread.sleep(3000);
			app.gotoSplashScreen();
		}
		catch(Exception ex)
		{
			app.showMessage("Error at DordaLixScreen.run() "+ex);
		}
	}

	public void paint(Graphics g)
	{
		// A zero width means no size has been recorded yet, so layout is computed from the canvas
		// and nothing is drawn this pass; redimension then requests the repaint.
		if(width==0)
		{
			sizeChanged(getWidth(),getHeight());
			return;
		}

		g.setColor(0xff8026);
		g.fillRect(0, 0, width, height);
		g.drawImage(imgsoftgames,splashX,splashY,Graphics.TOP|Graphics.LEFT);
		g.setColor(0x000000);
	}
}
