/*
 * Shows the shop's home screen: a scrolling list of category rows, plus a play button and a back
 * button. init loads the images once. resize lays them out from the shop's width and header
 * height. paint, keyPressed and touch all read and change three shared ints: selectedoption (0 is
 * the back button, 1 to the category count are rows, one past that is play), first_item (index of
 * the top visible category) and menuhl (the visible row that is highlighted). Choosing a row
 * builds an ENShopListContext for the category at first_item+menuhl and switches the shop to "SHOP
 * LIST". resize must run after init because every position depends on the loaded image sizes.
 */
package com.dordalix.exoticninja;

import com.ixnelor.mobileutils.MobileUtils;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class ENShopHomeContext implements ENShopContext
{
ENShopScreen shop;

/**
 * One y position per icon slot; resize fills all four, but only the first maxmenu are drawn or
 * hit-tested.
 */
int menu_posy[] = new int[4];

int menutop, totalmenuheight, selectedoption = 0;
int boardw,boardh,boardx,boardy,plyx,plyy,plyw,plyh,menuhl = 0;
int arux,aruy,aruw,aruh,ardx,ardy,ardh,ardw;

Image img_gobutton;
Image img_icons[] = new Image[4];
Image img_play, img_board, img_arrowup, img_arrowdown;

/**
 * first_item is the scroll offset into shop_categories, maxmenu is the number of rows that fit
 * (set in resize), and vspace is the pixel gap between rows.
 */
int first_item=0, maxmenu = 0, vspace = 10;

String shop_categories[];



public void init(ENShopScreen shop)
{
	this.shop = shop;
	shop_categories = shop.catalogue.shop_categories;
	// Requests a collection before the images are allocated below.
	System.gc();


	try
	{
		img_gobutton = Image.createImage("/go_button.png");
		img_icons[0] = Image.createImage("/coinl1.png");
		img_icons[1] = Image.createImage("/star.png");
		img_icons[2] = Image.createImage("/umbrellal1.png");
		img_icons[3] = Image.createImage("/swordl1.png");
		img_play = Image.createImage("/play_game_over.png");
		img_board = Image.createImage("/board.png");
		boardw = img_board.getWidth();
		boardh = img_board.getHeight();
		plyw = img_play.getWidth();
		plyh = img_play.getHeight();
		img_arrowup = MobileUtils.getImage("/arrow_up.png");
		img_arrowdown = MobileUtils.getImage("/arrow_down.png");
		aruw = img_arrowup.getWidth();
		aruh = img_arrowup.getHeight();
		ardw = img_arrowdown.getWidth();
		ardh = img_arrowdown.getHeight();
	}

	catch(Exception ex)
	{	
		// A failed load is only reported, so every image and size after the failing line stays
		// null or 0.
		shop.app.showMessage("Error at ENShopHomeContext.init() "+ex);
	}

	catch(OutOfMemoryError omex)
	{	
		shop.app.showMessage("Out of memory Error at ENShopHomeContext.init() "+omex);
	}

}


public void resize(int w, int h)
{
	boardx = (shop.width - boardw)/2;
	plyx = (shop.width - plyw)/2;
	// The play button's bottom edge sits 5 px above the bottom of the screen, and the list must
	// fit above it.
	plyy = h - (plyh+5);
	//never more visible rows than there are menu slots and icons
	maxmenu = Math.min(img_icons.length, (plyy - shop.shopTopHeight)/(boardh+vspace));
	menutop = shop.shopTopHeight + 5;

	// Rows are stacked boardh+vspace apart from menutop; e.g. with menutop 45 and boardh 50 the
	// rows start at 45, 105, 165 and 225.
	for(int i=0;i<menu_posy.length; i++)
		menu_posy[i] = menutop + (i * boardh) + (i * vspace);

	// Both arrows sit 6 px in from the right edge; the up arrow ends at the header's bottom, and
	// the down arrow ends 5 px above the bottom border image.
	arux = w - (aruw + 6);
	ardx = arux;
	aruy = 5 + shop.shopTopHeight - (aruh + 5);
	ardy = h - (shop.img_border.getHeight()) - (ardh + 5);
}

public void backButton()
{
	shop.app.gotoMainMenu();
}

public void touch(int x, int y)
{

	// Edges are exclusive, and each arrow only acts when there is something to scroll to, which
	// matches when paint shows it.
	if(x > arux && x < (arux + aruw) && y > aruy && y < (aruy + aruh) && first_item > 0)
	{
		first_item--;
		shop.repaint();
		return;
	}

	if(x > ardx && x < (ardx + ardw) && y > ardy && y < (ardy + ardh) && (first_item + maxmenu) < img_icons.length)
	{
		first_item ++;
		shop.repaint();
		return;
	}


	if(x > plyx && x < (plyx+plyw) && y > plyy && y< (plyy+plyh))
	{
		shop.app.gotoPlayScreen();
		return;
	}

	// Tapping row i selects category i+first_item; e.g. with first_item 1, tapping row 2 gives
	// selectedoption 4 and menuhl 2, which opens category index 3.
	for(int i=0; i<maxmenu; i++)
	{
		if(x > boardx && x < (boardx+boardw) && y > menu_posy[i] && y < (menu_posy[i] + boardh))
		{
			selectedoption = i+1+first_item;
			menuhl = i;
			goSelectedOption();
			return;
		}
	}
}

/**
 * Steps the selection up one slot: from play back to the last category with the list scrolled to
 * its end, within the list by moving menuhl and scrolling, and from the first category to the back
 * button.
 */
void goUp() 
{
	if(selectedoption == shop_categories.length+1) //from lets play back to the list
	{
		selectedoption--;
		first_item = shop_categories.length - maxmenu;
		menuhl = maxmenu;
		System.out.println("GOING UP menuhl="+menuhl+"  firstite="+first_item+"  selitem="+selectedoption+"  maxmenu="+maxmenu);
		shop.repaint();
		return;
	}
	else if(selectedoption > 1) //movement among list
	{
		selectedoption--;
		if(menuhl > 1) menuhl--;
		if(first_item > 0 && menuhl == 1) first_item--;
		System.out.println("GOING UP menuhl="+menuhl+"  firstite="+first_item+"  selitem="+selectedoption+"  maxmenu="+maxmenu);
		shop.repaint();
		return;
	}
	else if(selectedoption == 1) //Top of list
	{
		selectedoption--;
		
		menuhl--;
		System.out.println("GOING UP menuhl="+menuhl+"  firstite="+first_item+"  selitem="+selectedoption+"  maxmenu="+maxmenu);
		shop.repaint();
		return;
	}
	shop.repaint();
}

/**
 * Steps the selection down one slot, scrolling once the selection passes the visible rows; at the
 * last category it moves on to the play slot.
 */
void goDown() 
{
	if(selectedoption < shop_categories.length) //movement among list
	{
		selectedoption++;
		if(selectedoption > maxmenu)
		{
			if(first_item < (shop_categories.length - maxmenu))
				first_item++;
			if(menuhl < maxmenu)
				menuhl++;
		}
		else
		{
			menuhl++;
		}
		System.out.println("GOING DOWN menuhl="+menuhl+"  firstite="+first_item+"  selitem="+selectedoption+"  maxmenu="+maxmenu);
		shop.repaint();
		return;
	}
	else if(selectedoption <= shop_categories.length) //Going to lets play
	{
		selectedoption++;
		menuhl++;

		System.out.println("GOING DOWN menuhl="+menuhl+"  firstite="+first_item+"  selitem="+selectedoption+"  maxmenu="+maxmenu);
		shop.repaint();
		return;
	}
	shop.repaint();

}

public void keyPressed(int gameAction) 
{
	// From the first row UP goes to the back button; from play it returns to the last category,
	// leaving menuhl on the row it last highlighted.
	if(gameAction == Canvas.UP && selectedoption == 1) //Go to back button
	{
		selectedoption--;
		System.out.println("GOING UP seo=1 FI "+first_item+" SO "+selectedoption+" MAXM "+maxmenu+"  "+menuhl);
		shop.repaint();
		return;
	}
	else if(gameAction == Canvas.UP && selectedoption > shop_categories.length) //from lets play back to the list
	{
		selectedoption--;
		System.out.println("GOING UP gtl FI "+first_item+" SO "+selectedoption+" MAXM "+maxmenu+"  "+menuhl);
		shop.repaint();
		return;
	}
	else if(gameAction == Canvas.UP && selectedoption <= shop_categories.length && selectedoption!= 0) //movement among list
	{
		selectedoption--;
		// Within the list the view scrolls only when the highlight is already on the top row;
		// otherwise the highlight moves.
		if(first_item >= 1 && menuhl == 0) 
			first_item--;
		if((menuhl-1) >= 0) menuhl--;
		System.out.println("GOING UP letl FI "+first_item+" SO "+selectedoption+" MAXM "+maxmenu+"  "+menuhl);
		shop.repaint();
		return;
	}
	else if(gameAction == Canvas.DOWN && selectedoption < shop_categories.length) //movement among list
	{
		selectedoption++;
		// Example with 4 categories and maxmenu 3: from option 3 (menuhl 2), DOWN gives option 4
		// and first_item 1, and menuhl stays 2, so the bottom row now shows category index 3. The
		// selectedoption > 1 test leaves the highlight on row 0 when coming down from the back
		// button.
		if(selectedoption > maxmenu && (first_item+maxmenu) < shop_categories.length)
			first_item++;
		if((menuhl+1) < maxmenu && selectedoption > 1)
		menuhl++;

		System.out.println("GOING DOWN ltl FI "+first_item+" SO "+selectedoption+" MAXM "+maxmenu+"  "+menuhl);
		shop.repaint();
		return;
	}
	else if(gameAction == Canvas.DOWN && selectedoption == shop_categories.length) //Going to lets play
	{
		selectedoption++;
		System.out.println("GOING DOWN etl FI "+first_item+" SO "+selectedoption+" MAXM "+maxmenu+"  "+menuhl);
		shop.repaint();
		return;
	}
	else if(gameAction == Canvas.FIRE)
	{
		goSelectedOption();
		return;
	}
}

void goSelectedOption()
{
	System.out.println("Selected option is "+selectedoption);

	if(selectedoption == 0) //back option
	{
		shop.app.gotoMainMenu();
		return;
	}
	else if(selectedoption >= 1 && selectedoption < 5) //Group menu
	{
		// The highlighted row's category, which the arrows may have scrolled under the highlight.
		Vector shopItems = shop.catalogue.getShopItems(shop_categories[first_item+menuhl]);
		shop.shopListContext = new ENShopListContext(shop_categories[first_item+menuhl], shopItems);
		shop.setContext("SHOP LIST");
		return;

	}
	else if(selectedoption == 5) //Play button 
	{
		shop.app.gotoPlayScreen();
		return;
	}
}

public void paint(Graphics g)
{
	g.setColor(shop.app.hlcolor);
	// Highlights are filled first, so the board or button drawn over them leaves a 2 px coloured
	// rim.
	if(selectedoption == 0) //Back button
		g.fillRoundRect(shop.bkbtnx-2, shop.bkbtny-2, shop.bkbtnw+4, shop.bkbtnh+4, 10, 10);
	if(selectedoption <= shop_categories.length && selectedoption >= 1)
		g.fillRoundRect(boardx-2, menu_posy[menuhl]-2, boardw+4, boardh+4, 10, 10);
	if(selectedoption == (shop_categories.length + 1))
		g.fillRoundRect(plyx-2, plyy-2, plyw+4, plyh+4, 10, 10);

	for(int i=0; i < maxmenu; i++)
	g.drawImage(img_board, boardx, menu_posy[i], Graphics.TOP|Graphics.LEFT);

	// Vertical text offset is centred using the medium font's height, although labels are drawn in
	// the small font.
	int textd = (boardh - shop.mediumFont.getHeight())/2;
	// Because boardx centres the board, gobx puts the go button 1 px inside the board's right
	// edge.
	int icx = boardx+1, gobx = shop.width-(boardx+img_gobutton.getWidth()+1);
	g.setFont(shop.smallFont);
	g.setColor(0xFFFFFF);

	System.out.println("First item is "+first_item);

	for(int i=0; i<maxmenu; i++)
	{
		g.drawImage(img_icons[i+first_item], icx, menu_posy[i]+2, Graphics.TOP|Graphics.LEFT);
		g.drawImage(img_gobutton, gobx, menu_posy[i]+2, Graphics.TOP|Graphics.LEFT);
		// Each label is shortened to fit between the icon (plus a 4 px gap) and the go button.
		g.drawString(MobileUtils.getShortString(shop_categories[i+first_item], shop.smallFont, gobx-(icx+img_icons[i+first_item].getWidth()+4)), boardx+3 + img_icons[i+first_item].getWidth(), menu_posy[i]+textd, Graphics.TOP|Graphics.LEFT);
	}

	g.drawImage(img_play, plyx, plyy, Graphics.TOP|Graphics.LEFT);
	if(first_item > 0)
	{
		g.drawImage(img_arrowup, arux, aruy, Graphics.TOP|Graphics.LEFT);
	}

	if((first_item+maxmenu) < img_icons.length)
	{
		g.drawImage(img_arrowdown, ardx, ardy, Graphics.TOP|Graphics.LEFT);
	}
}

}
