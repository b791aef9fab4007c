/*
 * Shows wrapped help text in a scrolling popup over the shared background, with arrow images for
 * scrolling and a back image; every exit goes to the main menu. The constructor loads images,
 * wraps the help text into textLines to the popup width minus the scroll bar, and sets a
 * provisional page layout. sizeChanged, called at the end of the constructor, recomputes the popup
 * position, page height and lines per page for the real size. Scrolling moves initline, the first
 * visible line, and stops once the last line is on screen.
 */
package com.dordalix.exoticninja;

import com.ixnelor.mobileutils.MobileUtils;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

class ENTutorialScreen extends GameCanvas
{
    // Application reference
    ExoticNinjaMidlet app;
    // Width and height of canvas
    int width,height;
	int helppicX=0,helppicY=85,tutpx,tutpy,mnbh,mnbw;
	int linespacing=3;//Line Spacing
	int pageheight;//Height of page for drawing to screen
	/**
	 * Index of the first drawn line; scrolling keeps it between 0 and textLines.size() minus
	 * maxtextlines.
	 */
	int initline=0;
	int maxtextlines;//maximum text lines per page
	int textheight;
	int pich,picw;//Help icon height and width resp.
	int seloption = 0;
	int pagetop = 0;
	Image img_helppic;//Image for the help text icon
	Image imgScrollBars[] = new Image[2];//scroll bar icons
	Image img_menuback;
	Vector textLines;
	int control_color;
	String txtGotoMenu = "MAIN MENU";
	Image img_background,img_tutpopup;

    ENTutorialScreen(ExoticNinjaMidlet app)
    {
        super(false);
        setFullScreenMode(true);
        this.app = app;
		try
		{
			imgScrollBars = app.gameAssets.imgScrollBars;
			String[] gameTexts = app.gameText.getGameText(app.getLanguage());
			txtGotoMenu = gameTexts[12];
			control_color = app.gameAssets.ctrl_normal_color;
			img_helppic = Image.createImage("/help.png");
			img_tutpopup=Image.createImage("/tutorial_popup.png");
			img_menuback = Image.createImage("/menu_back.png");
			mnbw = img_menuback.getWidth();
			mnbh = img_menuback.getHeight();
			picw = img_helppic.getWidth();
			pich = img_helppic.getHeight();
			// Caps the help icon at a quarter of the canvas height while keeping its aspect ratio;
			// e.g. a 100x120 icon on a 320 px canvas becomes 80 high and 80*100/120 = 66 wide.
			if(pich>getHeight()/4)
			{
				int npich = (getHeight()/4);
				picw = (npich*picw)/pich;
				pich = npich;
				img_helppic = MobileUtils.resizeImage(img_helppic,picw,pich);
			}
			img_background=app.imggeneralbg;
			// Wrap width is the popup width minus the scroll-bar image and an 8 px margin.
			int maxwidth = img_tutpopup.getWidth()-(imgScrollBars[0].getWidth()+8);
			textLines = new Vector();
			MobileUtils.getTextLines(app.gameText.getHelpText(app.getLanguage()),app.gameAssets.textFont,textLines,maxwidth);
			// These page values are provisional; sizeChanged overwrites them at the end of the
			// constructor.
			pageheight = getHeight()-(pich + Math.min( 35,getHeight()/4) + app.gameAssets.controlFont.getHeight() + 10);
			pagetop = Math.min( 35 , getHeight()/4) + pich + 5 ;
			// Adds 2 px of spacing between lines.
			textheight = app.gameAssets.textFont.getHeight() + 2;
			maxtextlines = pageheight / textheight;
		}
        catch(Exception ex)
        {
            app.showMessage("Error at Tutorial Screen.init() "+ex);
        }
        sizeChanged(app.app_width,app.app_height);
    }

    public void sizeChanged(int w,int h)
    {
        width=w;//Grab actual canvas width
        height=h;//Grab the actual canvs height
		helppicX = (width - img_helppic.getWidth())/2;
		tutpx = (width-img_tutpopup.getWidth())/2;
		// Centres the popup in the height left after the back image and 6 px, but never closer
		// than 5 px to the top.
		tutpy = Math.max(5, (height-(mnbh + img_tutpopup.getHeight()+6))/2);
		// Text area is the popup minus the icon and 10 px; e.g. a 260 px popup, a 60 px icon and
		// 16 px lines give 190/16 = 11 lines.
		pageheight = (img_tutpopup.getHeight()-(pich+10));
		pagetop = tutpy + pich + 10;
		maxtextlines = pageheight / textheight ;
		// Stretches the background to the canvas on every size change.
		img_background = MobileUtils.resizeImage(img_background,width,height);
    }

    public void keyPressed(int keyCode)
    {
		// Key code -7 is tested before game-action mapping and goes straight to the main menu.
		if(keyCode==-7)
		{
			app.gotoMainMenu();
			return;
		}
        int gameaction = this.getGameAction(keyCode);
		// DOWN shows later lines through scrollUp, which increments initline; UP goes back through
		// scrollDown.
		if(gameaction==Canvas.DOWN)
        {
			scrollUp();
			return;
		}
		if(gameaction==Canvas.UP)
		{
			scrollDown();
			return;
		}
		// LEFT and RIGHT only toggle seloption and the control colour; FIRE below opens the main
		// menu whatever seloption is.
		if(gameaction==Canvas.LEFT && seloption==1)
		{
			seloption=0;
			control_color = app.gameAssets.ctrl_hl_color;
			repaint();
			return;
		}
		if(gameaction==Canvas.RIGHT && seloption==0)
		{
			seloption=1;
			control_color = app.gameAssets.ctrl_normal_color;
			repaint();
			return;
		}
		if(gameaction==Canvas.FIRE)
		{
			app.gotoMainMenu();
			return;
		}
    }

	void scrollUp()
	{
		// Stops once the last line is visible; e.g. 30 lines at 11 per page allow initline up to
		// 19.
		if(initline+maxtextlines<textLines.size())
		{
			initline++;
			repaint();
		}
	}

	void scrollDown()
	{
		if(initline>0)
		{
			initline--;
			repaint();
		}
	}

	public void pointerPressed(int x, int y)
	{
		// Hit area runs from where the back image is drawn to the bottom-right corner of the
		// screen.
		if(x>width-(mnbw+5) && y>height-(mnbh+3))
		{
			control_color = app.gameAssets.ctrl_hl_color;
			repaint();
			// Highlight colour and repaint are requested before the 300 ms pause and the menu
			// switch.
			pauseAndSelect();
			return;
		}
		// Top arrow area begins at pagetop and is as tall as the first arrow image; it shows
		// earlier lines.
		if(x>tutpx+3 && x<=tutpx+imgScrollBars[0].getWidth() && y>=pagetop && y < pagetop + imgScrollBars[0].getHeight())
		{
			scrollDown();
			return;
		}
		// Bottom arrow area ends 5 px above the popup bottom, matching its BOTTOM anchor in paint.
		if(x>tutpx+3 && x<=tutpx+imgScrollBars[1].getWidth() && y<=tutpy+ img_tutpopup.getHeight()-5 && y>= tutpy+img_tutpopup.getHeight()-(5+imgScrollBars[1].getHeight()))
		{
			scrollUp();
			return;
		}
	}

	void pauseAndSelect()
	{
		try
		{
			Thread.sleep(300);
			app.gotoMainMenu();
		}
		catch(Exception ex)
		{
			app.showMessage("Error at ENTutorial.pauseAndSelect() "+ex);
		}
	}

    public void paint(Graphics g)
    {
		// A height below app_height and the canvas height means layout used a stale size. It is
		// recomputed from the canvas and nothing is drawn this pass.
		if(height < app.app_height && height < getHeight())
		{
			sizeChanged(getWidth(),getHeight());
			return;
		}
		// Draw background
        g.drawImage(img_background,0,0,Graphics.TOP|Graphics.LEFT);
		g.drawImage(img_tutpopup,tutpx,tutpy,Graphics.TOP|Graphics.LEFT);
		g.drawImage(img_helppic,width/2,tutpy+5,Graphics.HCENTER|Graphics.TOP);
		g.drawImage(img_menuback,width-((mnbw+5)),height-(mnbh+3),Graphics.TOP|Graphics.LEFT);
		g.setColor(app.gameAssets.text_color);
		g.setFont(app.gameAssets.textFont);
		// Draws at most maxtextlines lines, starting at initline.
		for(int i = initline;i < textLines.size() && i < maxtextlines + initline; i++)
		{
			int ypos = (i - initline)*textheight + pagetop;
			// A line containing the marker is not drawn but still takes its slot, so it shows as a
			// blank line.
			if(textLines.elementAt(i).toString().indexOf("[EXTRALIN]")<0)
			{
				g.drawString(textLines.elementAt(i)+"",tutpx+imgScrollBars[0].getWidth()+5,ypos,Graphics.TOP|Graphics.LEFT);
			}
		}
		// Arrows are drawn after the text so they stay on top of it.
		g.drawImage(imgScrollBars[0],tutpx + 3,pagetop,Graphics.TOP|Graphics.LEFT);
		g.drawImage(imgScrollBars[1],tutpx + 3,tutpy+img_tutpopup.getHeight()-5,Graphics.BOTTOM|Graphics.LEFT);
    }
}
