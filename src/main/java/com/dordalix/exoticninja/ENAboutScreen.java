/*
 * Shows the localized about text as a scrollable page inside a centred popup image, with a back
 * button in the bottom-right corner that returns to the main menu. The constructor loads the
 * images and wraps the about text into textLines to fit the popup's inner width. It then calls
 * sizeChanged, which fixes the popup position and how many lines fit. paint draws the slice of
 * textLines that starts at initline. The key and pointer handlers either move initline within its
 * bounds or leave for the main menu.
 */
package com.dordalix.exoticninja;

import com.ixnelor.mobileutils.MobileUtils;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

class ENAboutScreen extends GameCanvas
{
	/**
	 * Replaced in the constructor by the shared pair from gameAssets; index 0 is drawn at the top
	 * of the text area and index 1 at the bottom.
	 */
	Image[] imgScrollBars = new Image[2];
	Image img_menuback;	
	Image img_tutpopup;
	Image img_background;

	ExoticNinjaMidlet app;
	
	Vector textLines = new Vector();

	String txtGotoMenu = "MAIN MENU";

	int linespacing = 3;

	int pageheight;
		
	/**
	 * Index of the first visible line in textLines; it never goes below 0 and stops growing once
	 * initline + maxtextlines reaches textLines.size().
	 */
	int initline = 0;
	int tutpx;
	int tutpy;
	int mnbh;
	int mnbw;
	int maxtextlines;
	int textheight;
	int totaltextheight;
	int pagetop = 60;
	int height;
	int width;
	/**
	 * 1 while control_color holds the normal colour, 0 after LEFT has switched it to the highlight
	 * colour.
	 */
	int seloption = 1;	
		
	int control_color;
	
	
	ENAboutScreen(ExoticNinjaMidlet app)
	{
		super(false);
		setFullScreenMode(true);		
		
		this.app = app;
		img_background = app.imggeneralbg;
		
		try
		{
			img_tutpopup = Image.createImage("/tutorial_popup.png");
			img_menuback = Image.createImage("/menu_back.png");
			
			mnbw = img_menuback.getWidth();
			mnbh = img_menuback.getHeight();
			
			control_color = app.gameAssets.ctrl_normal_color;            
			
			width = getWidth();
			height = getHeight();	
			
			imgScrollBars = app.gameAssets.imgScrollBars;
			
			System.out.println("Scroll bars image is " + imgScrollBars[0]);
			
			
			// The wrapping width leaves room for the scroll bar column plus 8 px inside the popup.
			int maxwidth = img_tutpopup.getWidth() - (imgScrollBars[0].getWidth() + 8);
				
			String[] gameTexts = app.gameText.getGameText(app.getLanguage());
			
			 // Set reference to the text for goto main menu
            txtGotoMenu = gameTexts[12];
			
			MobileUtils.getTextLines(app.gameText.getAboutText(app.getLanguage()), app.gameAssets.textFont, textLines, maxwidth);
			
			for(int i=0; i < textLines.size(); i++)
			{
				System.out.println(i + "  " + textLines.elementAt(i));
			}
			
			// Row pitch is the text font height plus 3 px, so with a 12 px font each line takes 15
			// px.
			textheight = app.gameAssets.textFont.getHeight() + 3;
			
			totaltextheight = textLines.size() * textheight;
																													
			// These pagetop, pageheight and maxtextlines values are provisional, because
			// sizeChanged, called at the end of the constructor, overwrites all three from the
			// popup geometry.
			pagetop = Math.min(getHeight()/4, pagetop);
	
			pageheight = getHeight() - (pagetop + app.gameAssets.controlFont.getHeight() + 5);
			
			maxtextlines = pageheight / textheight;  
				
		}
		catch(Exception ex)
		{
			System.out.println("Error at FMNAboutScreen.init() " + ex + " assets " +
												app.gameAssets);
		}
		
		sizeChanged(app.app_width, app.app_height);									
	}
	
	public void sizeChanged(int w, int h)
	{
		width = w;
		height = h;
		
		// Centres the popup horizontally, and vertically together with the back button below it
		// and a 6 px gap, never closer than 5 px to the top. With height 320, a 240 px popup and a
		// 30 px button, tutpy is (320 - 276) / 2 = 22.
		tutpx = (width - img_tutpopup.getWidth())/2;
		tutpy = Math.max(5, (height - (mnbh + img_tutpopup.getHeight() + 6))/2);	
		
		// The text area is the popup minus a 5 px margin at top and bottom. A 200 px popup gives
		// 190 px and, at 15 px per line, maxtextlines = 12.
		pageheight = img_tutpopup.getHeight() - 10;
	
		pagetop = tutpy + 5;

		maxtextlines = pageheight / textheight;  	
		
		System.out.println("Background image is " + img_background);
		// Scales the current background to the new size; resizeImage hands back the same image
		// when the size already matches.
		img_background = MobileUtils.resizeImage(img_background, width, height);
	}

	public void keyPressed(int keycode)
    {
    	// Key code -7 leaves for the main menu before any game-action mapping is tried.
    	if(keycode == -7)
    	{
    		app.gotoMainMenu();
			return;	
    	}
    
    	int gameaction = getGameAction(keycode);

		// DOWN shows one later line while lines remain below the visible window; UP shows one
		// earlier line, down to the first.
		if(gameaction == Canvas.DOWN)
		{
			if((initline + maxtextlines) < textLines.size())
			{
				initline++;
				
				repaint();
			}
			return;
		}

		if(gameaction == Canvas.UP)
		{
			if(initline > 0)
			{
				initline--;
				
				repaint();	
			}
			return;
		}

        // LEFT and RIGHT only toggle seloption and control_color between the highlight and normal
        // colours; no navigation happens.
        if(gameaction == Canvas.LEFT && seloption == 1)
		{
			seloption = 0;
			
			control_color = app.gameAssets.ctrl_hl_color;
        	
        	repaint();
        	return;			
		}

        if(gameaction == Canvas.RIGHT && seloption == 0)
		{
			seloption = 1;

			control_color = app.gameAssets.ctrl_normal_color;

			repaint();
			return;
		}	
		
		if(gameaction == Canvas.FIRE)
		{
			app.gotoMainMenu();
			return;	
		}	
	}
	
	public void pointerPressed(int x, int y)
	{
		// Check if the pointer was pressed over the control..
		                       
        if (x > ((width - (mnbw + 5)))
            && y > (height - (mnbh + 3)))
        {
        	control_color = app.gameAssets.ctrl_hl_color; 
        	
        	repaint();

            pauseAndSelect();
        }
        else if(x > tutpx + 3
        	&& x <= tutpx + imgScrollBars[0].getWidth()
        	&& y >= pagetop
        	&& y < pagetop + imgScrollBars[0].getHeight())
        {
        	// Pressing the top scroll bar calls scrollDown, which decrements initline and shows
        	// earlier lines.
        	scrollDown();
        	return;
        }
        else if(x > tutpx + 3
        	&& x <= tutpx + imgScrollBars[1].getWidth()
        	&& y <= tutpy + img_tutpopup.getHeight() - 5
        	&& y >= tutpy + img_tutpopup.getHeight() - (5 + imgScrollBars[1].getHeight()))
        {
        	// Pressing the bottom scroll bar calls scrollUp, which increments initline and shows
        	// later lines.
        	scrollUp();
        }		
	}
	
	void scrollUp()
	{
		// Same bound as the DOWN key: initline grows only while the window's last line comes
		// before the end of textLines.
		if((initline + maxtextlines) < textLines.size())
		{
			initline++;
			
			repaint();
		}
		return;
	}	
		
	void scrollDown()
	{
		if(initline > 0)
		{
			initline--;
			
			repaint();	
		}
		return;
	}
	
	void pauseAndSelect()
    {
        try
        {
            // Blocks the calling thread for 1200 ms after the highlight repaint was requested,
            // then switches screens.
            Thread.sleep(1200);

            app.gotoMainMenu();
        }
        catch (Exception ex)
        {
            app.showMessage("Error at ENTutorial.pauseAndSelect() " + ex);
        }
    }
	
	public void paint(Graphics g)
	{
		// While the layout is shorter than both the app height and the canvas, the layout is
		// recomputed and nothing is drawn this frame.
		if(height < app.app_height && height < getHeight())
		{
			sizeChanged(getWidth(), getHeight());
			return;
		}	
	
		g.drawImage(img_background, 0, 0, Graphics.TOP | Graphics.LEFT);
		
		g.drawImage(img_tutpopup, tutpx, tutpy, Graphics.TOP | Graphics.LEFT);

		g.drawImage(img_menuback, (width - (mnbw + 5)), (height - (mnbh + 3)), Graphics.TOP | Graphics.LEFT);
				
			
		g.setColor(app.gameAssets.text_color);
				
		g.setFont(app.gameAssets.textFont);
		
		// Draws at most maxtextlines rows starting at initline; row k of the window sits at
		// pagetop + k * textheight.
		for(int i=initline; i < textLines.size() && i < (initline + maxtextlines); i++)
		{
			int ypos = (textheight * (i-initline)) + pagetop;
			
			// A line containing the [EXTRALIN] marker is not drawn as text; only two spaces are
			// drawn at the left edge, so the row stays blank.
			if(textLines.elementAt(i).toString().indexOf("[EXTRALIN]") >= 0)
			{
				g.drawString("  ", imgScrollBars[0].getWidth() + 5, ypos, 
																Graphics.TOP | Graphics.LEFT);
				continue;
			}	
			
			g.drawString(textLines.elementAt(i) + "", 
												tutpx + (imgScrollBars[0].getWidth() + 5), 
												ypos, Graphics.TOP | Graphics.LEFT);
		}
		
		// The scroll bars are drawn after the text so they sit over it. The bottom bar is anchored
		// by its bottom edge 5 px above the popup's lower edge, which is the area pointerPressed
		// tests.
		g.drawImage(imgScrollBars[0], 
						tutpx + 3, 
						pagetop,																												
						Graphics.TOP | Graphics.LEFT);

		g.drawImage(imgScrollBars[1], 
						tutpx + 3,
						(tutpy + img_tutpopup.getHeight()) - 5, Graphics.LEFT | Graphics.BOTTOM);					
			

	}
}
