/*
 * Lists the items of one shop category. The constructor takes the category name and its items;
 * init loads the per-item icons, shared images and the localized price label; resize works out how
 * many rows fit and where, then sets ready. Each visible row shows an icon, a shortened name, the
 * price with a currency icon, and a buy button. Selection uses the same scheme as the home screen:
 * selectedoption 0 is back, 1 to the item count are items, and first_item plus menuhl give the
 * highlighted item. Choosing an item builds an ENShopConfirmContext and switches to "SHOP
 * CONFIRM"; back returns to "HOME".
 */
package com.dordalix.exoticninja;

import com.ixnelor.mobileutils.MobileUtils;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class ENShopListContext implements ENShopContext
{
ENShopScreen shop;
Image img_icons[];
Image img_buybutton, coin, jewel, img_board, img_arrowup, img_arrowdown;

int btnbyw, boardw, boardh, boardx, boardy, arux, aruy, aruw, aruh, ardx, ardy, ardh, ardw, goldScoreX, goldScoreY, jewelScoreX, jewelScoreY, totalmenuheight, menu_posy[], selectedoption, longest_text;
int first_item=0, vspace = 10, maxmenu = 0, menuhl;
String txtPrice = "PRICE", shop_texts[], item_type;
/**
 * Stays false until resize finishes, so paint draws nothing before the layout exists.
 */
boolean ready;
Vector shopItems;

ENShopListContext(String itemType, Vector shopItms)
{
	shopItems = shopItms;
	item_type = itemType;
	ready = false;
}

public void init(ENShopScreen shp)
{
	shop = shp;


	try
	{
		shop_texts = shp.app.gameText.getShopText(shp.app.GAME_LANGUAGE);
		// The three trailing spaces separate the price label from the currency icon drawn after
		// it.
		txtPrice = shop_texts[ENGameText.SHP_PRICE] + "   ";

		// Sized per item here, but resize replaces it with one entry per visible row.
		menu_posy = new int[shopItems.size()];
		img_icons = new Image[shopItems.size()];

		img_buybutton = MobileUtils.getImage("/buy_button.png");
		img_board = MobileUtils.getImage("/board_color.png");
		boardh = img_board.getHeight();
		boardw = img_board.getWidth();
		img_arrowup = MobileUtils.getImage("/arrow_up.png");
		img_arrowdown = MobileUtils.getImage("/arrow_down.png");
		aruw = img_arrowup.getWidth();
		aruh = img_arrowup.getHeight();
		ardw = img_arrowdown.getWidth();
		ardh = img_arrowdown.getHeight();

		for(int i=0; i<shopItems.size(); i++)
		{
			ENShopCatalogue.ShopItem shopItem = (ENShopCatalogue.ShopItem)shopItems.elementAt(i);
			// Icon file names come from each item's icon field, and img_icons keeps the same index
			// order as shopItems.
			img_icons[i] = MobileUtils.getImage("/"+shopItem.icon+".png");
		}

		coin = MobileUtils.getImage("/coin_small.png");
		jewel = MobileUtils.getImage("/jewel_small.png");
	}

	catch(Exception ex)
	{	
		shop.app.showMessage("Error at ENShopListContext.init() "+ex);
	}

}

public void resize(int w, int h)
{
	try
	{
		// Rows fit between the title height plus a 10 px margin and the bottom border; e.g. height
		// 320, title 40 and borderh 30 with boardh 50 give 240/60 = 4 rows, capped at the item
		// count.
		maxmenu = Math.min(shopItems.size(), (shop.height-(shop.shopTitleHeight+10+shop.borderh))/(boardh+vspace));
		menu_posy = new int[maxmenu];

		for(int i=0; i<menu_posy.length; i++)
			menu_posy[i] = shop.shopTopHeight + 5 + i*boardh + i*vspace;

		// longest_text only grows; at width 240 it becomes 216, which is the tappable width of
		// each row.
		longest_text = Math.max(longest_text, shop.width*9/10); //90% of the width is the longest
		boardx = (shop.width - boardw)/2;

		arux = w - (aruw + 6);
		ardx = arux;
		aruy = 5 + shop.shopTopHeight - (aruh + 5);
		ardy = h - (shop.img_border.getHeight()) - (ardh + 5);
	}

	catch(Exception ex)
	{
		shop.app.showMessage("Error at ShopListContext.resize() "+ex);
	}

	// Set even if the layout threw, so paint runs on whatever positions were computed.
	ready = true;
	shop.repaint();
}

public void keyPressed(int gameAction)
{
	// Mirrors the home screen's key handling but has no slot below the last item, so DOWN stops
	// there; FIRE reaches goSelectedOption only when no movement branch returned first.
	if(gameAction == Canvas.UP && selectedoption == 1) //Go to back button
	{
		selectedoption--;
		System.out.println("GOING UP seo=1 FI "+first_item+" SO "+selectedoption+" MAXM "+maxmenu+"  "+menuhl);
		shop.repaint();
		return;
	}
	else if(gameAction == Canvas.UP && selectedoption > shopItems.size()) //back into the list
	{
		selectedoption--;
		System.out.println("GOING UP gtl FI "+first_item+" SO "+selectedoption+" MAXM "+maxmenu+"  "+menuhl);
		shop.repaint();
		return;
	}
	else if(gameAction == Canvas.UP && selectedoption <= shopItems.size() && selectedoption != 0) //movement among list
	{
		selectedoption--;
		if(first_item >= 1 && menuhl == 0) 
			first_item--;
		if((menuhl-1) >= 0) menuhl--;
		System.out.println("GOING UP letl FI "+first_item+" SO "+selectedoption+" MAXM "+maxmenu+"  "+menuhl);
		shop.repaint();
		return;
	}
	else if(gameAction == Canvas.DOWN && selectedoption < shopItems.size()) //movement among list
	{
		selectedoption++;
		if(selectedoption > maxmenu && (first_item+maxmenu) < shopItems.size())
			first_item++;
		if((menuhl+1) < maxmenu && selectedoption > 1)
		menuhl++;

		System.out.println("GOING DOWN ltl FI "+first_item+" SO "+selectedoption+" MAXM "+maxmenu+"  "+menuhl);
		shop.repaint();
		return;
	}

	if(gameAction == Canvas.FIRE)
	{
		goSelectedOption();
	}
}

void goSelectedOption()
{
	System.out.println("The option is "+selectedoption);

	if(selectedoption == 0) //clicked on back button
	{
		shop.setContext("HOME");
		return;
	}

	else if(selectedoption > 0) //shop item
	{
		Image img_curr = null;
		// Index into both shopItems and img_icons: the highlighted row's item, which the arrows may
		// have scrolled under the highlight.
		int item_index = first_item + menuhl;
		ENShopCatalogue.ShopItem shopItem = (ENShopCatalogue.ShopItem)shopItems.elementAt(item_index);

		// Any currency other than "JEWEL" (case ignored) shows the coin image on the confirm
		// screen.
		if(shopItem.currency.equalsIgnoreCase("JEWEL"))
		{
			img_curr = jewel;
		}

		else
		{
			img_curr = coin;	
		}

		shop.shopConfirmContext = new ENShopConfirmContext(shopItem, img_curr, img_icons[item_index]);
		shop.setContext("SHOP CONFIRM");
		return;
	}
}

public void backButton()
{
	shop.setContext("HOME");
}

public void touch(int xpos, int ypos)
{
	try
	{
		if(xpos > arux && xpos < (arux + aruw) && ypos > aruy && ypos < (aruy + aruh) && first_item > 0)
		{
			first_item--;
			shop.repaint();
			return;
		}

		if(xpos > ardx && xpos < (ardx + ardw) && ypos > ardy && ypos < (ardy + ardh) && (first_item + maxmenu) < shopItems.size())
		{
			first_item ++;
			shop.repaint();
			return;
		}

		// A back tap switches to "HOME" without returning, so the row checks below still run for
		// this tap.
		if(xpos > shop.bkbtnx && xpos < (shop.bkbtnx + shop.bkbtnw) && ypos > shop.bkbtny && ypos < (shop.bkbtny + shop.bkbtnh))
		{
			shop.setContext("HOME");
		}

		for(int i=0; i<menu_posy.length; i++)
		{
			// The hit area spans longest_text from boardx rather than the board's width.
			if(xpos > boardx && xpos < (boardx+longest_text) && ypos > menu_posy[i] && ypos < (menu_posy[i] + boardh))
			{
				selectedoption = i+1+first_item;
				menuhl = i;
				goSelectedOption();
				return;
			}
		}

	}

	catch(Exception ex)
	{
		shop.app.showMessage("Error at ENShopListContext.onTouch() "+ex);
	}

}

public void paint(Graphics g)
{
	if(!ready) return;

	try
	{
		System.out.println("up to here 1");
		g.setColor(shop.app.hlcolor);
		if(selectedoption == 0) //Back button
			g.fillRoundRect(shop.bkbtnx-2, shop.bkbtny-2, shop.bkbtnw+4, shop.bkbtnh+4, 6, 6);
		if(selectedoption <= shopItems.size() && selectedoption >= 1)
			g.fillRoundRect(boardx - 2, menu_posy[menuhl]-2, boardw+4, boardh+4, 8, 8);

		for(int i=0; i < maxmenu; i++)
			g.drawImage(img_board, boardx, menu_posy[i],Graphics.TOP | Graphics.LEFT);

		System.out.println("up to here 2 "+maxmenu);
		for(int i=0; i<maxmenu; i++)
		{
			ENShopCatalogue.ShopItem shopItem = (ENShopCatalogue.ShopItem)shopItems.elementAt(i+first_item);
			g.drawImage(img_icons[i+first_item], boardx+4, menu_posy[i]+2, Graphics.TOP|Graphics.LEFT);
			g.drawImage(img_buybutton, shop.width-(boardx+img_buybutton.getWidth()+3), menu_posy[i]+4, Graphics.TOP|Graphics.LEFT);
			g.setFont(shop.smallFont);
			g.setColor(0xffffff);
			// The name gets the width between the icon (plus 5 px) and the buy button, and is
			// drawn above the row's middle; the price line starts 4 px below it.
			int drawlen = shop.width - (boardx+img_buybutton.getWidth()+3) - (boardx+img_icons[i+first_item].getWidth()+5) ;
			String short_txt = MobileUtils.getShortString(shopItem.name, shop.smallFont, drawlen);
			g.drawString(short_txt, boardx+5+img_icons[i+first_item].getWidth(), menu_posy[i]+boardh/2-(shop.smallFont.getSize()+6), Graphics.TOP|Graphics.LEFT);

			int textx = boardx+3+img_icons[i+first_item].getWidth();
			g.drawString(txtPrice, textx, menu_posy[i]+boardh/2+4, Graphics.TOP|Graphics.LEFT);
			textx+=shop.smallFont.stringWidth(txtPrice);

			// Only "GOLD" and "JEWEL" get an icon; any other currency prints the price with no
			// icon.
			if(shopItem.currency.equalsIgnoreCase("GOLD"))
			{
				g.drawImage(coin, textx, menu_posy[i]+boardh/2+4, Graphics.TOP|Graphics.LEFT);	
				textx+=coin.getWidth()+3;
			}

			if(shopItem.currency.equalsIgnoreCase("JEWEL"))
			{
				g.drawImage(jewel, textx, menu_posy[i]+boardh/2+4, Graphics.TOP|Graphics.LEFT);
				textx+=jewel.getWidth()+3;
			}

			g.drawString(shopItem.price, textx, menu_posy[i]+boardh/2+4, Graphics.TOP|Graphics.LEFT);
		}

		System.out.println("up to here 3");

		if(first_item > 0)
		{
			g.drawImage(img_arrowup, arux, aruy, Graphics.TOP|Graphics.LEFT);
		}

		// img_icons has one entry per item, so the down arrow appears while items remain below the
		// visible rows.
		if((first_item+maxmenu) < img_icons.length)
		{
			g.drawImage(img_arrowdown, ardx, ardy, Graphics.TOP|Graphics.LEFT);
		}

	}

	catch(Exception ex)
	{
		shop.app.showMessage("Error at ShopListContext.paint() "+ex);
	}
}
}
