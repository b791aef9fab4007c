/*
 * Draws the main menu as a centred column of button images with localized labels and maps the
 * chosen index to the next screen. redimension computes each button's top y into button_diffs from
 * the bar image size and the screen height, and paint and pointerPressed both read those
 * positions. Keys move selectedItem and FIRE confirms it, while a tap selects and confirms in one
 * step through pauseAndSelect and goSelection.
 */
package com.dordalix.exoticninja;

import com.ixnelor.mobileutils.MobileUtils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

class ENMainMenu extends GameCanvas{
	ExoticNinjaMidlet app;
	Image img_mbar;
	int width,height,mbarh,mbarw;
	int mbarx,mbary;
	int menu_y;
	int menu_vspace=7;
	int selectedItem=0;
	int totalMenuHeight;
	int splashWidth;
	int splashHeight;
	int osh,osw;
	/**
	 * Top y of each button, one per menu label.
	 */
	int[] button_diffs;
	/**
	 * True while a tap's selection is being carried out; pointerPressed ignores taps during that
	 * time.
	 */
	boolean selecting=false;
	String[] txtMenuItems;
	
	Image img_background;
	
	ENMainMenu(ExoticNinjaMidlet anapp){
		super(false);
		setFullScreenMode(true);
		app=anapp;
		this.txtMenuItems=app.gameText.getMenuItems(app.getLanguage());
		button_diffs=new int[txtMenuItems.length];
		img_background=app.imggeneralbg;
		try{
			width=app.app_width;
			height=app.app_height;
			
			img_mbar=MobileUtils.getImage("/menue_button.png");
			
			mbarh=img_mbar.getHeight();
			mbarw=img_mbar.getWidth();
		}
		catch(Exception ex){
			app.showMessage("Error at ENMainMenu.init() "+ex);
		}
		catch(OutOfMemoryError omex){
			app.showMessage("Out of memory Error at ENMainMenu.init() "+omex);
		}
		// Lays out against the app size; the background keeps its stored size until sizeChanged
		// scales it.
		redimension();
	}
	void redimension(){
		int trq=65*height/100;
		int rawmenuheight=mbarh*button_diffs.length;
		// Same layout as the language menu: the gap fills about 65% of the height, never drops
		// below the current menu_vspace, and the column is centred vertically.
		int pvspace=(trq-rawmenuheight)/(button_diffs.length-1);
		menu_vspace=Math.max(menu_vspace,pvspace);

			 totalMenuHeight = mbarh*button_diffs.length+((button_diffs.length-1)*menu_vspace);
		menu_y=(height-totalMenuHeight)/2;
		mbarx=(width-mbarw)/2;
		for(int i = 0; i<button_diffs.length; i++){
			button_diffs[i]=(menu_y+mbarh*i+menu_vspace*i);
		}
		repaint();
	}
		public void keyPressed(int keycode){
		int gameAction = getGameAction(keycode);
		if(gameAction==Canvas.UP&&selectedItem>0){
			selectedItem--;
			repaint();
			return;
			
		}
		if(gameAction==Canvas.DOWN&&selectedItem<(txtMenuItems.length-1)){
			selectedItem++;
			repaint();
			return;
		}
		if(gameAction==Canvas.FIRE){
			goSelection(selectedItem);	
			return;
		}
	}
	/**
	 * Menu order is fixed by index: shop, language, tutorial, about, then exit through destroyApp;
	 * any other index does nothing.
	 */
	void goSelection(int selnum){
		try{
			if(selnum==0) app.gotoShopScreen();
			else if(selnum==1) app.gotoLanguageMenu();
			else if(selnum==2) app.gotoTutorialScreen();
			else if(selnum==3) app.gotoAboutScreen();
			else if(selnum==4){
				app.destroyApp(true);
			}
		}
		catch(Exception ex){
			app.showMessage(" SELNUM "+selnum+"  Error at MainMenu.goSelection() "+ex);
		}
	}
	void pauseAndSelect(){
		selecting=true;
		try{
			goSelection(selectedItem);
			selecting=false;
		}
		catch(Exception ex){
			app.showMessage("Error at MainMenu.pauseAndSelect() "+ex);
		}	
		

	}
	
	public void pointerPressed(int x, int y){
		if(selecting) return;
		selectedItem=-1;
		for(int i = 0; i<button_diffs.length; i++){
			// Bounds are inclusive on every edge of the bar.
			if(y>=button_diffs[i]&&y<=button_diffs[i]+mbarh&&x>=mbarx&&x<=(mbarx+mbarw)){
				selectedItem=i;
			}
		}
		// A tap outside every button resets the selection to the first item without repainting.
		if(selectedItem==-1){ selectedItem=0;return;}
		
		repaint();
		
		pauseAndSelect();
	}
	public void sizeChanged(int w,int h){
		this.width=w;
		this.height=h;
		try{
			splashWidth=w;
			splashHeight=h;
			img_background = MobileUtils.resizeImage(img_background,width,height);
		}
		catch(Exception ex){
			System.out.println("Error when size is changed .."+ex);
		}
		redimension();
	}
	public void paint(Graphics g){
		// Draws nothing while the layout is shorter than both the app height and the canvas.
		// sizeChanged recomputes the layout and repaints instead.
		if(height<app.app_height&&height<getHeight()){sizeChanged(getWidth(),getHeight());return;}
		g.drawImage(img_background,0,0,Graphics.TOP|Graphics.LEFT);
		g.setFont(app.gameAssets.controlFont);
		int textd=(mbarh-app.gameAssets.controlFont.getHeight())/2;
		for(int i = 0; i<txtMenuItems.length; i++){
			g.drawImage(img_mbar,mbarx,button_diffs[i],Graphics.TOP|Graphics.LEFT);
			if(i==selectedItem){
				g.setColor(app.gameAssets.menu_hl_color);
				g.drawString(txtMenuItems[i],width/2,button_diffs[i]+textd,Graphics.TOP|Graphics.HCENTER);
			}
			else{
				g.setColor(app.gameAssets.menu_normal_color);
				g.drawString(txtMenuItems[i],width/2,button_diffs[i]+textd,Graphics.TOP|Graphics.HCENTER);
			 }
		}            
	}
}
