/*
 * Shop canvas that draws the shared frame (background, gold and jewel counts, title, bottom
 * border, back button) and passes the middle area, key presses and taps to the current context
 * object. setContext switches between home, list and confirm contexts by name and initialises list
 * and confirm only while their ready flag is false. sizeChanged picks fixed layout offsets by
 * matching the background image's pixel size and then resizes the current context. The constructor
 * has to load the images and set currentContext before calling sizeChanged, because that method
 * reads img_background and the back-button size and calls currentContext.resize.
 */
package com.dordalix.exoticninja;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

class ENShopScreen extends GameCanvas
{
	ExoticNinjaMidlet app;
	
	// current and other contexts of Shop
	ENShopContext currentContext;
	/**
	 * The home context is built in the constructor and is rebuilt by setContext if it is null.
	 */
	ENShopHomeContext shopHomeContext;
	ENShopListContext shopListContext;
	ENShopConfirmContext shopConfirmContext;
	
	// Catalogue
	ENShopCatalogue catalogue;
	
	int width,height;//screen height and width
	int shopTitleHeight; // height of shop title text
	int shopTitleTop; // y position for shop top title
	int shopTopHeight; // height allocated to gold score , shop title and jewel icon
	int goldScoreX,goldScoreY; // x,y positions for drawing the gold score
	int jewelScoreX,jewelScoreY; // x,y positions for drawing the gems score
	// back button position, width and height
	int bkbtnx,bkbtny;
	/**
	 * Back button bounds, used for drawing in paint and for hit testing in pointerPressed; x is
	 * recomputed on every size change.
	 */
	int bkbtnw,bkbtnh;
	// text shop title
	String txtShopTitle;
	
	// Shop background image
	Image img_background;
	Image img_backbutton;
	Image img_border;
	
	// Text strings
	String[] shop_texts;
	
	Font largeFont,mediumFont,smallFont;// large, medium and small sized font
	
	// Height of the border image drawn at the bottom of the screen
	int borderh;
	
	// Constructor
	ENShopScreen(ExoticNinjaMidlet appl)
	{
		// Passing false keeps key events flowing to keyPressed instead of suppressing game-action
		// keys.
		super(false);
		app=appl;
		setFullScreenMode(true);
		largeFont=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_LARGE);
		mediumFont=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
		smallFont=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL);
		// Requests garbage collection before several images are loaded.
		System.gc();
		try
		{
			// Initialise the shop
			shop_texts=app.gameText.getShopText(app.GAME_LANGUAGE);
			txtShopTitle=shop_texts[ENGameText.SHP_SHOP];
			catalogue=new ENShopCatalogue(app);
			// The home context gets this screen in init but is sized only later, once width and
			// height are known.
			shopHomeContext=new ENShopHomeContext();
			shopHomeContext.init(this);
			img_background=Image.createImage("/shop_bg.png");
			img_backbutton=Image.createImage("/return.png" );
			img_border=Image.createImage("/border.png");
			borderh=img_border.getHeight();
			bkbtnw=img_backbutton.getWidth();
			bkbtnh=img_backbutton.getHeight();
		}
		catch(Exception ex)
		{
			app.showMessage("Error at ENShopScreen.init() "+ex);
		}
		catch(OutOfMemoryError omex)
		{
			// OutOfMemoryError is an Error and not an Exception, so the handler above would not
			// catch it.
			app.showMessage("Out of memory Error at ENShopScreen.init() "+omex);
		}
		// The layout size comes from the dimensions stored in the app, not from this canvas.
		width=app.app_width;
		height=app.app_height;
		System.out.println("Width = "+width+" height = "+height);
		// The home context is resized and made current before sizeChanged runs, because
		// sizeChanged calls currentContext.resize.
		shopHomeContext.resize(width,height);
		currentContext=shopHomeContext;
		sizeChanged(width,height);
	}		
		
	public void keyPressed(int keyCode)
	{
		// Raw key codes become game actions, so contexts only ever see values such as UP, DOWN or
		// FIRE.
		int gameAction = this.getGameAction(keyCode);
		currentContext.keyPressed(gameAction);
	}
	
	public void pointerPressed(int x, int y)
	{
		// The bounds are strict, so a tap on the button's edge pixel goes to the context; a tap
		// inside goes to backButton and never reaches touch.
		if(x>bkbtnx && x<bkbtnx+bkbtnw && y>bkbtny && y<bkbtny+bkbtnh)
		{
			currentContext.backButton();
			return;
		}
		currentContext.touch(x, y);
	}
	
	/**
	 * Names are compared case-insensitively, and an unknown name changes nothing and does not
	 * repaint. List and confirm contexts are resized on every switch, while home is resized only
	 * when it is newly created.
	 */
	void setContext(String context_name)
	{
		if(context_name.equalsIgnoreCase("HOME"))
		{
			if(shopHomeContext==null)
			{
				shopHomeContext=new ENShopHomeContext();
				shopHomeContext.init(this);
				shopHomeContext.resize(width,height);
				currentContext=shopHomeContext;
			}
			else
			{
				currentContext=shopHomeContext;	
			}
			repaint();
			return;
		}
		if(context_name.equalsIgnoreCase("SHOP LIST"))
		{
			// The ready flag makes init run once per context, and resize below still runs on each
			// switch so the layout follows the current size.
			if(!shopListContext.ready)
			{
				shopListContext.init(this);
			}
			currentContext=shopListContext;
			shopListContext.resize(width, height);
			repaint();
			return;
		}
		if(context_name.equalsIgnoreCase("SHOP CONFIRM"))
		{
			if(!shopConfirmContext.ready)
			{
				shopConfirmContext.init(this);
			}
			currentContext=shopConfirmContext;
			shopConfirmContext.resize(width, height);
			repaint();
			return;
		}
	}

	public void sizeChanged(int w,int h)
	{
		width=w;
		height=h;
		// The back button sits 5 px in from the right and top edges.
		bkbtnx=(width-(bkbtnw+5));
		bkbtny=5;
		// Rows are keyed on the background image's own size, not on the screen size, because the
		// image is drawn unscaled; e.g. a 240x400 background gives a title top of 29 and gold at
		// (53,8).
		if(img_background.getWidth()==480 && img_background.getHeight()==800)
		{
			// Resolution is 480x800
			shopTitleTop=52;
			shopTitleHeight=36;
			shopTopHeight=132;
			goldScoreX=108;
			goldScoreY=18;
			jewelScoreX=276;
			jewelScoreY=18;
			currentContext.resize(w, h);
			repaint();
			return;
		}
		if(img_background.getWidth()==480 && img_background.getHeight()==600)
		{
			// Resolution is 480x600
			shopTitleTop=56;
			shopTitleHeight=28;
			shopTopHeight=125;
			goldScoreX=105;
			goldScoreY=19;
			jewelScoreX=276;
			jewelScoreY=19;
			currentContext.resize(w, h);
			repaint();
			return;
		}
		if(img_background.getWidth()==360 && img_background.getHeight()==640)
		{
			// Resolution is 360x640
			shopTitleTop=45;
			shopTitleHeight=30;
			shopTopHeight=97;
			goldScoreX=71;
			goldScoreY=16;
			jewelScoreX=210;
			jewelScoreY=16;
			currentContext.resize(w, h);
			repaint();
			return;
		}
		// Uses the same offsets as the 360x640 row.
		if(img_background.getWidth()==360 && img_background.getHeight()==360)
		{
			// Resolution is 360x360
			shopTitleTop=45;
			shopTitleHeight=30;
			shopTopHeight=97;
			goldScoreX=71;
			goldScoreY=16;
			jewelScoreX=210;
			jewelScoreY=16;
			currentContext.resize(w, h);
			repaint();
			return;
		}
		if(img_background.getWidth()==352 && img_background.getHeight()==416)
		{
			// Resolution is 352x416
			shopTitleTop=44;
			shopTitleHeight=30;
			shopTopHeight=97;
			goldScoreX=70;
			goldScoreY=15;
			jewelScoreX=205;
			jewelScoreY=15;
			currentContext.resize(w, h);
			repaint();
			return;
		}
		if(img_background.getWidth()==240 && img_background.getHeight()==400)
		{
			// Resolution is 240x400
			shopTitleTop=29;
			shopTitleHeight=19;
			shopTopHeight=61;
			goldScoreX=53;
			goldScoreY=8;
			jewelScoreX=140;
			jewelScoreY=8;
			currentContext.resize(w, h);
			repaint();
			return;
		}
		// Uses the same values as the fallback at the end of the method.
		if(img_background.getWidth()==240 && img_background.getHeight()==320)
		{
			// Resolution is 240x320
			shopTitleTop=29;
			shopTitleHeight=19;
			shopTopHeight=61;
			goldScoreX=53;
			goldScoreY=8;
			jewelScoreX=140;
			jewelScoreY=8;
			currentContext.resize(w, h);
			repaint();
			return;
		}
		// Differs from 240x320 only by one pixel in title top, top height and score y.
		if(img_background.getWidth()==240 && img_background.getHeight()==297)
		{
			// Resolution is 240x297
			shopTitleTop=28;
			shopTitleHeight=19;
			shopTopHeight=62;
			goldScoreX=53;
			goldScoreY=9;
			jewelScoreX=140;
			jewelScoreY=9;
			currentContext.resize(w, h);
			repaint();
			return;
		}
		if(img_background.getWidth()==240 && img_background.getHeight()==260)
		{
			// Resolution is 240x260
			shopTitleTop=29;
			shopTitleHeight=19;
			shopTopHeight=61;
			goldScoreX=53;
			goldScoreY=10;
			jewelScoreX=140;
			jewelScoreY=10;
			currentContext.resize(w, h);
			repaint();
			return;
		}
		if(img_background.getWidth()==208 && img_background.getHeight()==208)
		{
			// Resolution is 208x208
			shopTitleTop=24;
			shopTitleHeight=16;
			shopTopHeight=54;
			goldScoreX=45;
			goldScoreY=7;
			jewelScoreX=120;
			jewelScoreY=7;
			currentContext.resize(w, h);
			repaint();
			return;
		}
		if(img_background.getWidth()==176 && img_background.getHeight()==220)
		{
			// Resolution is 176x220
			shopTitleTop=20;
			shopTitleHeight=15;
			shopTopHeight=43;
			goldScoreX=38;
			goldScoreY=6;
			jewelScoreX=102;
			jewelScoreY=6;
			currentContext.resize(w, h);
			repaint();
			return;
		}
		if(img_background.getWidth()==176 && img_background.getHeight()==205)
		{
			// Resolution is 176x205
			shopTitleTop=20;
			shopTitleHeight=15;
			shopTopHeight=45;
			goldScoreX=38;
			goldScoreY=6;
			jewelScoreX=102;
			jewelScoreY=6;
			currentContext.resize(w, h);
			repaint();
			return;
		}
		if(img_background.getWidth()==176 && img_background.getHeight()==208)
		{
			// Resolution is 176x208
			shopTitleTop=20;
			shopTitleHeight=15;
			shopTopHeight=45;
			goldScoreX=38;
			goldScoreY=6;
			jewelScoreX=102;
			jewelScoreY=6;
			currentContext.resize(w, h);
			repaint();
			return;
		}
		// Any other resolution: the 240x320 layout
		shopTitleTop=29;
		shopTitleHeight=19;
		shopTopHeight=61;
		goldScoreX=53;
		goldScoreY=8;
		jewelScoreX=140;
		jewelScoreY=8;
		// Like every branch above, finishes by resizing the current context and repainting.
		currentContext.resize(w, h);
		repaint();
	}
	
	public void paint(Graphics g)
	{
		g.drawImage(img_background,0,0,Graphics.TOP|Graphics.LEFT);		
		g.setColor(0xffffff);
		// Display the gold score and gem score
		g.setFont(smallFont);
		g.drawString(app.cumgold+"",goldScoreX,goldScoreY,Graphics.TOP|Graphics.LEFT);
		g.drawString(app.cumjewel+"",jewelScoreX,jewelScoreY,Graphics.TOP|Graphics.LEFT);
		g.setFont(mediumFont);
		// Centres the medium font within the title band; e.g. a band of 36 with a 20 px font gives
		// an offset of 8, so the text is drawn at 52+8 = 60. A font taller than the band gives a
		// negative offset.
		int textd = (shopTitleHeight  - mediumFont.getHeight())/2;
		g.drawString(txtShopTitle,(width)/2,shopTitleTop +textd ,Graphics.TOP|Graphics.HCENTER);
		// Anchored bottom-left at the screen height, so the border's lower edge sits on the bottom
		// of the screen.
		g.drawImage(img_border,0,height,Graphics.BOTTOM|Graphics.LEFT);
		// The context is drawn after the frame and before the back button, so the button stays on
		// top.
		currentContext.paint(g);
		g.drawImage(img_backbutton,bkbtnx,bkbtny,Graphics.TOP|Graphics.LEFT);
	}
}
