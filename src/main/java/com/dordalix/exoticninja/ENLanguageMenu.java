/*
 * Shows a full-screen column of language buttons and applies the chosen language on a key press or
 * a tap. Construction loads the button image and the localized names. sizeChanged then scales the
 * background, and redimension writes each button's top y into menu_posy, which paint and
 * pointerPressed both read. Confirming stores the code at the same index in languages, then opens
 * the tutorial on first run or the main menu otherwise.
 */
package com.dordalix.exoticninja;

import com.ixnelor.mobileutils.MobileUtils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

class ENLanguageMenu extends GameCanvas{
	ExoticNinjaMidlet app;
	int width,height;
	int menu_x,menu_y;
	int menu_vspace=7;
	
	int selectedItem=0;
	
	int totalMenuHeight;
	
	int mbarw,mbarx,mbary,mbarh;
	int splashWidth;
	int splashHeight;
	
	int osh,osw;
	/**
	 * Top y of each button, sized from languages, so there is one row per language code.
	 */
	int[] menu_posy;
	
	String[] languages={"ENG","POL","DEU","RUS","FRA","ESP"};
	String[] txtLanguages;
	
	Image img_background;
	Image img_mbar;
	
	ENLanguageMenu(ExoticNinjaMidlet anapp){
		super(false);
		setFullScreenMode(true);
		try{
			app=anapp;
			img_background=app.imggeneralbg;
			img_mbar=MobileUtils.getImage("/menue_button.png");
	        menu_posy=new int[languages.length];
	        mbarh=img_mbar.getHeight();
	        mbarw=img_mbar.getWidth();
			
			
			txtLanguages=app.gameText.getLanguageList(app.getLanguage());
			
		}
		catch(Exception ex){
			System.out.println("Error at ENLanguageMenu.init() "+ex);
		}
		this.sizeChanged(app.app_width, app.app_height);
	}
	public void sizeChanged(int w, int h){
		this.width=w;
		this.height=h;
		splashWidth=w;
		splashHeight=h;
		img_background = MobileUtils.resizeImage(img_background,width,height);
		this.redimension();
	}
	void redimension(){
		try{
			// The gap is sized so the column fills about 65% of the height, but it never shrinks
			// below the current menu_vspace. Example: height 320 and six bars of 30 give
			// (208-180)/5 = 5, so the gap stays 7, the total is 215, menu_y is 52 and the tops are
			// 52, 89 and 126.
			int trq=65*height/100;
			int rawmenuheight=mbarh*menu_posy.length;
			int pvspace=(trq-rawmenuheight)/(menu_posy.length-1);
			menu_vspace=Math.max(menu_vspace,pvspace);
			totalMenuHeight = mbarh*menu_posy.length+((menu_posy.length -1)*menu_vspace);
			menu_y=(height-totalMenuHeight)/2;			
			mbarx=(width-mbarw)/2;
			for(int i = 0; i<menu_posy.length; i++){
				menu_posy[i]=(menu_y+mbarh*i+menu_vspace*i);
			}
			repaint();
		}
		catch(Exception ex){
			System.out.println("Error at ENLanguageMenu.redimension() "+ex);
		}
		repaint();
	}
	public void keyPressed(int keycode){
		// Recomputes the layout on every key before handling it.
		redimension();
		int gameAction = getGameAction(keycode);
		if(gameAction==Canvas.UP&&selectedItem>0){
			selectedItem--;
			repaint();
			return;
			
		}
		if(gameAction==Canvas.DOWN&&selectedItem<(txtLanguages.length-1)){
			selectedItem++;
			repaint();
			return;
		}
		if(gameAction==Canvas.FIRE){
			// Names and codes are matched by position, so txtLanguages must follow the order of
			// languages.
			app.setLanguage(languages[selectedItem]);
			if(app.firsttime){
				app.gotoTutorialScreen();
				app.firsttime=false;
			}
			else app.gotoMainMenu();
			return;
		}
	}
	
	public void pointerPressed(int x, int y){
		int cursel=selectedItem;
		selectedItem=-1;
		for(int i = 0; i<menu_posy.length; i++){
			// A hit needs y within [top, top+mbarh) and x strictly right of mbarx and at most
			// width-mbarx; a miss restores the earlier selection.
			if(y>=menu_posy[i]&&y<menu_posy[i]+mbarh&&x>mbarx&&x<=(width-mbarx)){
				selectedItem=i;
			}
		}
		if(selectedItem==-1){ selectedItem=cursel;repaint();return;}
	    pauseAndSelect();

	}
	synchronized void pauseAndSelect(){
	  repaint();
	  try{
		// Flushes the highlight repaint before the 600 ms pause, so the tapped row shows as
		// selected before the screen changes.
		serviceRepaints();
	    Thread.sleep(600);
	    app.setLanguage(languages[selectedItem]);
		if(app.firsttime){ app.gotoTutorialScreen(); app.firsttime=false; }
	    else app.gotoMainMenu();
		}
		catch(Exception ex){
			app.showMessage("Error at LanguageMenu.pauseAndSelect() "+ex);
		}
	}
	public void paint(Graphics g){
		// Draws nothing while the layout is shorter than both the app height and the canvas.
		// sizeChanged recomputes the layout and repaints instead.
		if(height<app.app_height&&height<getHeight()){sizeChanged(getWidth(),getHeight());return;}
		g.drawImage(img_background,0,0,Graphics.TOP|Graphics.LEFT);
		g.setFont(app.gameAssets.controlFont);
		// Offset that centres the text vertically in a bar; for example, a bar of 30 and a font of
		// 14 give 8.
		int textd=(mbarh-app.gameAssets.controlFont.getHeight())/2;
		for(int i=0;i<txtLanguages.length;i++){
			g.drawImage(img_mbar,mbarx,menu_posy[i],Graphics.TOP|Graphics.LEFT);
			if(selectedItem==i){
				g.setColor(app.gameAssets.menu_hl_color);
				g.drawString(txtLanguages[i],width/2,menu_posy[i]+textd,Graphics.TOP|Graphics.HCENTER);
			}
			else{
				g.setColor(app.gameAssets.menu_normal_color);
				g.drawString(txtLanguages[i],width/2,menu_posy[i]+textd,Graphics.TOP|Graphics.HCENTER);
			 }
		}     
	}
}
