/*
 * A full-screen game canvas for a fruit-slicing game. A thread running run() ticks about every 30
 * ms: it moves each fruit, advances the drag, combo, jewel and praise timers, and calls makeFruit
 * once the spawn interval has passed. Number keys cut every fruit showing that digit, and pointer
 * drags gather the fruits they touch into vctCutFruits; both paths end in keyCut, which splits
 * fruits, adds splash effects and scores through makeCut and score(). paint() draws from the same
 * fields, and the pause flag turns both input handlers and paint into a two-button menu.
 * sizeChanged must run before the loop does any work, because it sets inited.
 */
package com.dordalix.exoticninja;

import com.ixnelor.mobileutils.MobileUtils;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;

class ENPlayScreen extends GameCanvas implements Runnable{
ExoticNinjaMidlet app;
Image img_background,img_lifewhole,img_lifeempty;
Image img_continuegame,img_menuebtn;
int width,height;
Font largeFont,mediumFont,smallFont;
String txtScoreIndicator = "SCORE: ";
String txtHighScore = "HighScore:";

Image []img_animfruit;
Image imgshadow;
Vector fruitList = new Vector();

/**
 * Only rotateArray changes this array, one step left each time makeFruit runs with no fruit on
 * screen.
 */
int []fruit_nums = new int[]{1,4,7,2,5,8,3,6,9};

Image []img_bgsplash,img_dotssplash;
Image collideImage;
/**
 * Each row belongs to a sword_cut_level from 0 to 5 and each column to a fruit image index. A
 * value above 1 means the fruit takes that many cuts, because keyCut only lowers armor until it
 * reaches 1.
 */
int [][]armor_levels = new int[][]{
		                    new int[]{2,3,5,1,4},
		                    new int[]{1,2,4,1,3},
		                    new int[]{1,1,3,1,2},
		                    new int[]{1,1,2,1,1},
		                    new int[]{1,1,1,1,1},
		                    new int[]{1,1,1,1,1}
};
 
int game_level = 0;
int porigx,porigy; 

int SWORD_CUT = 0;
int FRUIT_SMASH = 1;
int POISON_SPILL = 2;
int BUZZER_SOUND = 3;
int drorigx,drorigy,drendx,drendy,cutdx,cutdy;
boolean cutting = false,dragging = false;

Vector bg_splashEffects = new Vector(); 
Vector sp_splashEffects = new Vector();
Player []game_sounds  = new Player[5];
boolean touchscreen = false;

RectI[]riFruits;
PointI[]cutPoints;
int drcutcount = 0,drlinecount = 0;
Vector vctCutFruits = new Vector();

double ang0 = Math.toRadians(0);
double ang45 = Math.toRadians(45);
double ang90 = Math.toRadians(90);
double ang135 = Math.toRadians(135);
double ang180 = Math.toRadians(180);
double ang225 = Math.toRadians(225);
double ang270 = Math.toRadians(270);
double ang315 = Math.toRadians(315);

int numfruits = 1;
int score = 0,cutcount = 0, combotimecount = 0,combocount;
int game_lives = 3;
int earned_gold;
int earned_jewels;
int jewel_interval = 20, jewel_number;

int sword_cut_level;
int sword_cut_color;

Sprite jewelsprite;
/**
 * Each row belongs to a game_score_level from 1 to 12 and holds the percent weight of each fruit
 * image index. A weight of 0 means makeFruit never picks that fruit at that level.
 */
int [][]gl_balance = new int[][]{
		            new int[]{0,0,0,100,0,0},
		            new int[]{20,0,0,80,0,0},
		            new int[]{25,10,0,60,0,5},
		            new int[]{30,20,0,40,5,5},
		            new int[]{35,10,0,35,10,10},
		            new int[]{25,20,0,30,15,10},	
		            new int[]{20,20,5,25,15,15},
		            new int[]{18,20,10,22,15,15},	
	                new int[]{15,15,10,20,25,15},
	                new int[]{10,20,10,15,25,20},	
	                new int[]{5,15,20,10,30,20},
	                new int[]{5,15,25,5,25,25},	
};


int game_score_level;
/**
 * Counts the spawns of each fruit image at the current score level; makeFruit clears it whenever
 * the level rises.
 */
int []gscl_cums = new int[6];

int PRAISE_POINTS = 1,PRAISE_IN_A_ROW = 2,PRAISE_NICE = 3,PRAISE_WOW = 4,PRAISE_SLICER = 5,PRAISE_AWESOME = 6,PRAISE_GOD = 7,PRAISE_FN = 8;
int praisecount = 0,praisetimecount = 0,praise_index = 0;
int slowmocount = 0,slowmotimecount = 0,jeweltimecount = 0;

String txtSlowMoText = "SLOW MOTION !";
String txtComboPoints = "COMBO POINTS";
String []txt_gametexts = new String[]{"COMBO",
		                      "POINTS",
		                      "IN A ROW !!",
		                      "NICE !",
		                      "WOW !",
		                      "SLICER !",
		                      "AWESOME !",
		                      "GOD !",
		                      "FARM NINJA !",		                      
};

/**
 * The spawn counter starts 300 below the interval, so the first fruits appear after 6 ticks of 50
 * and later ones every 70 ticks.
 */
int time_fruitinterval = 3500,time_fruitintervalcum = 3200;
int minveloc,maxveloc;
// play again x,y,width,heigth
int pg_contx,pg_conty,pg_contw,pg_conth;
int pg_endx,pg_endy,pg_endw,pg_endh;
/**
 * These are launch angles in degrees; makeFruit draws a uniform angle between them and converts it
 * to radians.
 */
double anglemin = 67,anglemax = 87;
double fruit_fly_interval = 0.18;
boolean endgame=false,pausegame = false,drawing = false;
boolean inited = false;
int endgameoption = 0;
String txtPlayAgain = "PLAY AGAIN",txtGotoMenu = "MAIN MENU";
String txtGameOver = "GAME OVER",txtGamePaused = "GAME PAUSED",txtNewRecord = "",txtYouEarned = "YOU EARNED",txtYouNowHave = "YOU NOW HAVE";

Random globalRandom = new Random();

ENPlayScreen(ExoticNinjaMidlet app)   {
	// Passing false keeps the usual keyPressed calls, which the number-key and pause controls rely
	// on.
	super(false);
	setFullScreenMode(true);
	this.app = app;
	touchscreen = hasPointerEvents();
	largeFont = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_LARGE);
	mediumFont = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
	smallFont = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_SMALL);
	sword_cut_level = app.sword_cut_level; 
	game_lives = app.game_lives;
	
	// Levels 0, 1 and 2 each get their own trail colour, and any level of 3 or more draws red.
	if(sword_cut_level == 0)
		sword_cut_color = 0xFFFFFF;
	if(sword_cut_level == 1)
		sword_cut_color = 0x00FF00;
	if(sword_cut_level == 2)
		sword_cut_color = 0x0000FF;
	if(sword_cut_level >= 3)
		sword_cut_color = 0xFF0000;

	
	System.out.println("Sword cut level = "+sword_cut_level+"  "+sword_cut_color);
	System.gc();
try {
// The localized table overrides the English defaults. If it or any asset throws, the catch shows a
// message and the constructor still goes on to sizeChanged with whatever was loaded.
String []gameTexts = app.gameText.getGameText(app.getLanguage());
txtScoreIndicator = gameTexts[9];
txtHighScore = gameTexts[10];
txtPlayAgain = gameTexts[13];
txtGotoMenu =  gameTexts[12];
txtGameOver = gameTexts[11];
txtSlowMoText =  gameTexts[0];
txtComboPoints = gameTexts[14];

txt_gametexts[0] =  gameTexts[14]; //COMBO 
txt_gametexts[1] =  gameTexts[8];  //"POINTS",                     
txt_gametexts[2] =  gameTexts[7];  //"IN A ROW !!",                    
txt_gametexts[3] =  gameTexts[1];  //"NICE !",                        
txt_gametexts[4] =  gameTexts[2];  //"WOW !",                         
txt_gametexts[5] =  gameTexts[3];  //"SLICER !",                      
txt_gametexts[6] =  gameTexts[4];  //"AWESOME !",                     
txt_gametexts[7] =  gameTexts[5];  //"GOD !",                         
txt_gametexts[8] =  gameTexts[6];  //"FARM NINJA !",                    

 img_animfruit = app.gameAssets.img_animfruit;

img_background = app.imggeneralbg;
img_lifewhole = app.gameAssets.imgLives[0];
img_lifeempty = app.gameAssets.imgLives[1];
img_bgsplash = app.gameAssets.img_bgsplash;
img_dotssplash = app.gameAssets.img_dotssplash;
imgshadow = app.gameAssets.img_shadow;


Image img_jewel = Image.createImage("/jewel_small.png");
jewelsprite = new Sprite(img_jewel);
// This picks which fruit in the first cycle of 20 spawns carries a jewel; see makeFruit.
jewel_number = globalRandom.nextInt(20);
if(app.soundon) 
	game_sounds = app.gameAssets.game_sounds;
img_continuegame = MobileUtils.getImage("/play_game_over.png");
img_menuebtn = MobileUtils.getImage("/menue_button.png");
pg_contw = img_continuegame.getWidth();
pg_conth = img_continuegame.getHeight();
pg_endw = img_menuebtn.getWidth();
pg_endh = img_menuebtn.getHeight();

}catch(Exception ex){
app.showMessage("Error at ENPlayScreen.init() "+ex);
}catch(OutOfMemoryError omex){
app.showMessage("Out of memory Error at ENPlayScreen.init() "+omex);	
} 	
// This is called by hand so that layout and launch speeds exist before the first tick; run() skips
// ticks until then.
sizeChanged(app.app_width,app.app_height);	
}
	
public void sizeChanged(int w,int h){	
width = w;
height = h;
// Both buttons are centred across the screen: the continue button sits 10 px above the middle and
// the menu button 10 px below it.
pg_contx = (width-pg_contw)/2;
pg_endx = (width-pg_endw)/2;
pg_conty = (height/2)-(pg_conth+10);
pg_endy = (height/2)+10;	

	
	
// The blocks run from the largest bound to the smallest, and each match overwrites the last, so
// the smallest bound not below the height wins. For height 600 the bounds 2000 through 640 match
// and 480 does not, giving 74 and 45. Heights over 2000 leave both values unchanged.
if(height <= 2000){
maxveloc = 130;
minveloc = 54;	
}
if(height <= 1600){
maxveloc = 110;
minveloc = 51;		
}
if(height <= 1280){
maxveloc = 101;
minveloc = 50;		
}
if(height <= 800){
maxveloc = 83;
minveloc = 48;
}
if(height <= 640){
maxveloc = 74;
minveloc = 45;
}
if(height <= 480){
maxveloc = 64;
minveloc = 42;
}
if(height <= 400){
maxveloc = 58;
minveloc = 46;	
}

if(height <= 320){
maxveloc = 50;
minveloc = 38;	
}
if(height <= 240){
maxveloc = 44;
minveloc = 34;	
}
// run() does nothing until this is true.
inited = true;
}	//END SIZECHANGED


/**
 * Option 1 ends the game and leaves for the main menu; option 0 closes the pause menu and resumes
 * play.
 */
void doEndgameOption(){
if(endgameoption == 1){
endgame = true;
app.gotoMainMenu();
return;	
}

if(endgameoption == 0){
pausegame = false;
return;	
}
}
	
	public void keyPressed(int keyCode) {
		// While paused, UP and DOWN move the selection between the two buttons, FIRE applies it,
		// and every other key only repaints.
		if(pausegame){
			int gameaction = getGameAction(keyCode);
			if(gameaction == Canvas.UP){
			if(endgameoption==1){
			endgameoption = 0;
			repaint();
			return;	
			}	
			}
			if(gameaction == Canvas.DOWN){
				if(endgameoption==0){
				endgameoption = 1;
				repaint();
				return;	
				}	
				}
			
			if(gameaction == Canvas.FIRE){
				doEndgameOption();
				repaint();
				return;	
				}	
			
			repaint();
			return;	
		}
		
		
	// right soft key pauses the game
	if(keyCode == -7){
	pausegame = true;
	repaint();
	return;	
	}	
		
	// Keys 1 to 9 cut every fruit on screen whose getRandNum equals the digit, which is the number
	// paint draws beside each whole fruit.
	if(keyCode == KEY_NUM1){
	keyCut(1,null);
	return;
	}
		
	if(keyCode == KEY_NUM2){
	keyCut(2,null);
	return;
	}
		
	if(keyCode == KEY_NUM3){
	keyCut(3,null);
	return;
	}
	if(keyCode == KEY_NUM4){
	keyCut(4,null);
	return;
	}
	if(keyCode == KEY_NUM5){
	keyCut(5,null);
	return;
	}
	if(keyCode == KEY_NUM6){
	keyCut(6,null);
	return;
	}
	if(keyCode == KEY_NUM7){
	keyCut(7,null);
	return;
	}
	if(keyCode == KEY_NUM8){
	keyCut(8,null);
	return;
	}
		if(keyCode == KEY_NUM9){
		keyCut(9,null);
		return;
		}

	}
	
	
public void pointerPressed(int x,int y){
// Any touch switches the cut display to the touch trail, even on a device that reported no pointer
// events.
if(!touchscreen)
touchscreen = true;	
if(pausegame){
	// The hit tests use strict bounds, so a touch on a button's exact edge misses it.
	if(x > pg_contx && x < (pg_contx+pg_contw) && y > pg_conty && y < (pg_conty+pg_conth)){
		pausegame = false;
		repaint();
		return;
	}
	if(x > pg_endx && x < (pg_endx+pg_endw) && y > pg_endy && y < (pg_endy+pg_endh)){
		pausegame = true;
		endgame = true;	
		repaint();
		app.gotoMainMenu();
		return;
	}
	
return;
	
}

// Only the bottom-right corner pauses: the pause image's size plus a 5 px margin, matching where
// paint draws that image.
if(x > (width-(app.gameAssets.img_pausegame.getWidth()+5))){
	if(y > (height-(app.gameAssets.img_pausegame.getHeight()+5))){
	pausegame = true;	
	repaint();
	return;
	}
	
}
// This marks the start of a drag; pointerDragged begins the trail on its first call.
drorigx = x;
drorigy = y;
}

public void pointerReleased(int x,int y){
drorigx = 0;drendx = 0;drorigy = 0;drendy = 0;	
dragging = false;
repaint();
// Fruits gathered since the run loop last flushed them are cut together on release, so that one
// swipe scores as one combo.
ENFruitImage[]fruitImages = new ENFruitImage[vctCutFruits.size()]; 
vctCutFruits.copyInto(fruitImages);
if(fruitImages.length >=1)
keyCut(0,fruitImages);
drcutcount = 0;
// The trail shrinks to the single release point, and drcutcount of 0 stops run() from flushing
// again.
cutPoints = new PointI[1];
PointI thisPoint = new PointI();
thisPoint.xp = x;
thisPoint.yp = y;
cutPoints[0]= thisPoint;

vctCutFruits = new Vector();
cutting = false;
repaint();
}
	
public void pointerDragged(int x,int y){
try {	
// Only drag events after the first one collect fruits; the first one just starts the trail in the
// else branch.
if(dragging){
// This keeps the timer running in run(), which climbs from 50 to 300 and then flushes cut fruits.
if(drcutcount < 50) 
	drcutcount = 50;

for(int i=0;i<fruitList.size();i++){
ENFruitImage cfi = (ENFruitImage)fruitList.elementAt(i);
if(intersects(cfi,x,y)){
// The game loop takes the gathered fruits under the same lock.
synchronized(this){
if(!vctCutFruits.contains(cfi))
vctCutFruits.addElement(cfi);
}
}	
}
	
PointI thisPoint = new PointI();
thisPoint.xp = x;
thisPoint.yp = y;
	
if(cutPoints == null){
cutPoints = new PointI[1];	
cutPoints[0]= thisPoint;
}

// Each event copies the trail into an array one element longer, so the points stay in drag order,
// oldest first.
PointI[]oldCutPoints = new PointI[cutPoints.length];
for(int i=0;i<oldCutPoints.length;i++){
oldCutPoints[i] = cutPoints[i];	
}
cutPoints = new PointI[1+cutPoints.length];
for(int i=0;i<oldCutPoints.length;i++){
cutPoints[i] = oldCutPoints[i];	
}
cutPoints[cutPoints.length-1] = thisPoint;
}
else
{	
// The first drag event after a press or release starts a fresh one-point trail and the cut timer.
drendx = x;
drendy = y;
dragging = true;
cutPoints = new PointI[1];
PointI thisPoint = new PointI();
thisPoint.xp = x;
thisPoint.yp = y;
cutPoints[0]= thisPoint;

if(drcutcount == 0)
drcutcount = 50;

repaint();
}	

repaint();
}catch(Exception ex){
System.out.println("Error at ENPlaySCreen.pointerDragged() "+ex+"  "+fruitList.size()+" CP "+cutPoints+" DRCC "+drcutcount);
}
}


boolean intersects(ENFruitImage fruitimage,int x,int y){
// Only whole fruits can be hit; halves and other non-full fruits are ignored. The box test is
// inclusive on all four edges.
if(!fruitimage.full) return false;
	
int x1 = fruitimage.getX();
int y1 = fruitimage.getY();
int y2 = y1+fruitimage.height;
int x2 = x1+fruitimage.width;
	
if(x >= x1 && x<=x2 &&
y >= y1 && y <= y2){
return true;
	
}
return false;
}	

void keyCut(int fruitnum,ENFruitImage []fruitimage){
// A null array means a key cut: the matching fruits are collected and this method calls itself
// once with them.
if(fruitimage == null){
cutting = true;
Vector toCut = new Vector(); 
for(int i=0;i<fruitList.size();i++){
ENFruitImage cfi = (ENFruitImage)fruitList.elementAt(i);
int cfirn = cfi.getRandNum();   
if(cfirn == fruitnum){
toCut.addElement(cfi);	
} 	
}
	
ENFruitImage []allCut = new ENFruitImage[toCut.size()];
toCut.copyInto(allCut);

keyCut(fruitnum,allCut);
return;
}
try {
// Only the cuts of this call are scored; a lone cut not yet drawn is not counted again.
cutcount = 0;
for(int i=0;i<fruitimage.length;i++){
// The loop stops at the first null entry, so any fruits after it are not cut.
if(fruitimage[i]==null) break;
if(fruitimage[i].isfull()){
	
// An armored fruit loses one armor point and is shifted 15 by ybias. The method then returns, so
// the remaining fruits in the array are not cut and score() is not called.
if(fruitimage[i].getArmor() > 1){
fruitimage[i].reduceArmor();
fruitimage[i].ybias += 15;
return;
}

ENFruitImage cfi = fruitimage[i];
ENFruitImage [] splits = cfi.splitFruit();
// The two halves join fruitList and move one step at once. makeCut then puts the cut line on the
// top half and updates the streak and bonuses.
if(splits!=null){
fruitList.addElement(splits[0]);
fruitList.addElement(splits[1]);
splits[0].doMove();
splits[1].doMove();

makeCut(cfi,splits[0],splits[1]);
}		
/***splash effects***/
BGSplashEffects splashere = new BGSplashEffects(img_bgsplash[cfi.imgnum],img_bgsplash[cfi.imgnum].getWidth(),
		         img_bgsplash[cfi.imgnum].getHeight(),app,height,bg_splashEffects);
splashere.setPosition(fruitimage[i].getX(),fruitimage[i].getY());
  bg_splashEffects.addElement(splashere);

SPSplashEffects splashdots = new SPSplashEffects(img_dotssplash[cfi.imgnum],img_dotssplash[cfi.imgnum].getWidth(),
		img_dotssplash[cfi.imgnum].getHeight(),this,sp_splashEffects);

sp_splashEffects.addElement(splashdots);
	
splashdots.setPosition(cfi.getX(),cfi.getY()-10);
splashdots.setGravity(cfi.gravity);
// The whole fruit leaves the list only after its splash effects have read its position.
fruitList.removeElement(cfi);

}

}



score();
cutting = false;
repaint();
return;

}catch(Exception ex){
System.out.println("Error at KEYCUT_DRAG.split() "+ex);
cutting = false;
}
}


void loseFruit(ENFruitImage lostfruit){
// A missed fruit breaks the praise streak and hides the combo text as well as costing a life.
praisecount = 0;
combotimecount = 0;
reduceLives();
fruitList.removeElement(lostfruit);
	

}

void reduceLives(){
// Reaching zero or fewer lives ends the game at once.
game_lives--;
if(game_lives <=0)
endGame();	
}

void makeCut(ENFruitImage original,ENFruitImage fritop,ENFruitImage fribot){
	
// The cut line runs from 5 px inside the top half's top-left to 5 px inside the bottom half's
// bottom-right. cutdx and cutdy keep its slope for paint.
fritop.drorigx =  fritop.getX()+5;
fritop.drendx =   (fribot.getX()+fribot.getWidth())-5;
fritop.drendy =  fritop.getY()+5;
fritop.drorigy = (fribot.getY()+fribot.getHeight())-5;
fritop.cutdx = (fritop.drendx-fritop.drorigx);
fritop.cutdy = (fritop.drendy-fritop.drorigy);
	

// Only non-bomb cuts count toward the combo and the praise streak.
if(!original.isBomb()){
	 	cutcount++;
	 	praisecount++;
	 	 
	 	if(original.hasJewel()){
	 	earned_jewels++;
	 	 jeweltimecount = 50;
	 	 jewelsprite.setPosition(original.getX()+20,original.getY()+10);
	 	}
	 	 // Each milestone streak of 10, 25, 50, 100, 200 or 500 adds a flat 10 points and shows
	 	 // its praise; getPraiseCount maps these same steps back for display.
	 	 if(praisecount == 10){
		  score+=10;
		 praisetimecount = 50;
		 praise_index = PRAISE_NICE;
		 }
	 	
	 	if(praisecount == 25){
	 	 score+= 10;
	 	 praisetimecount = 50;
	 	 praise_index = PRAISE_WOW;
	 	}
	 	
	 	if(praisecount == 50){
	 	 score+= 10;
	 	 praisetimecount = 50;
	 	 praise_index = PRAISE_SLICER;
	 	}
	 	
	 	if(praisecount == 100){
	 	 score+= 10;
	 	 praisetimecount = 50;
	 	 praise_index = PRAISE_AWESOME;
	 	}
	 	
	 	if(praisecount == 200){
	 	 score+= 10;
	 	 praisetimecount = 50;
	 	 praise_index = PRAISE_GOD;
	 	}
	 	
	 	if(praisecount == 500){
	 	 score+= 10;
	 	 praisetimecount = 50;
	 	 praise_index = PRAISE_FN;
	 	}
		
}
else
{
cutBomb();	
}
	
}	

	/**
	 * At sword level 5 a bomb costs one life, saved at once to settings, and the last life ends
	 * the game; at any other level it ends the game.
	 */
	void cutBomb(){
	if(sword_cut_level == 5){
		game_lives--;
		if(game_lives <= 0){ endGame(); return; }
		app.game_lives = game_lives;
		app.hdbSettings.set("GAME_LIVES", app.game_lives+"");
		app.hdbSettings.persistData();
		return;
	}
		else
	endGame();
	
	}
	
	
	void score(){
		if(endgame) return;
	// Each fruit cut in this call is worth one point, and two or more count double: 3 fruits give
	// 3 + 3 = 6 and show a combo of +3.
	score+= cutcount;
	if(cutcount >= 2){
	combotimecount = 50;
	score+= cutcount;
	combocount = cutcount;
	// Combo cuts add up toward slow motion only while its timer is 0. At 30 the timer starts, and
	// any combo made while it runs clears the tally.
	if(slowmotimecount==0)
	slowmocount+= cutcount;
	else
	slowmocount = 0;	
	if(slowmocount >= 30)
	slowmotimecount = 50;	
	// A single cut keeps cutcount at 1, and paint then moves it to the upper half so it can draw
	// the +1 label.
	cutcount = 0;
	
	}	
		
	}
	
	
public void run(){
try {
while(!endgame){

// All timers below grow by 50 per tick, so their limits are counted in units of 50, not in
// milliseconds.
Thread.sleep(30);

// Sleeping happens before these checks, so a paused game still wakes every 30 ms.
if(!inited) continue;
if(endgame) break; 
if(pausegame) continue;
	
for(int i=0;i<fruitList.size();i++){
ENFruitImage cfi = (ENFruitImage)fruitList.elementAt(i);
cfi.doMove();
}

// drcutcount grows from 50 to 300 in steps of 50. At 300 it stays put, and every tick hands the
// gathered fruits to keyCut under the lock that pointerDragged uses, so slices land while the
// finger is still moving.
if(drcutcount >=300){
	
if(drcutcount % 300==0 
&&(vctCutFruits != null && vctCutFruits.size() >=1)){

ENFruitImage[]fruitImages;
synchronized(this){
fruitImages = new ENFruitImage[vctCutFruits.size()]; 
vctCutFruits.copyInto(fruitImages);
vctCutFruits = new Vector();
}
if(fruitImages.length >=1)
keyCut(0,fruitImages);	
}	
// This ends a drag that has gone on for a long time.
if(drcutcount >= 2000){
drcutcount = 0;	
dragging = false;
cutting = false;
}

}
else if(drcutcount >0 && drcutcount < 350){
drcutcount+=50;	
}
	
// The combo timer stops at 1200, where paint hides the combo text, until score() sets it back to
// 50.
if(combotimecount > 1200){
combotimecount = 0;
combocount = 0;
}	
else if(combotimecount >0 && combotimecount < 1200){
combotimecount+= 50;	
}


// The jewel sprite shows from 50 until the count passes 1200 (1250), then resets to 0.
if(jeweltimecount > 1200){
	jeweltimecount = 0;
	}

	
	else if(jeweltimecount >0 && jeweltimecount < 1800){
		jeweltimecount+= 50;	
		}
	
// The praise timer stops at 1800, which paint treats as hidden.
if(praisetimecount > 1800){
	praisetimecount = 0;
	}
else if(praisetimecount >0 && praisetimecount < 1800){
	praisetimecount+= 50;	
	}


repaint();
// With an interval of 3500, a fruit wave is made every 70 ticks, after which the counter restarts
// at 0.
time_fruitintervalcum+= 50;
if(time_fruitintervalcum>=time_fruitinterval){
makeFruit();
time_fruitintervalcum = 0;	
}	
}

}

catch(Exception ex){
System.out.println("Error at PlayScreen.run() "+ex);
}
}


int []rotateArray(int []array){
// This rotates the array in place one step left: {1,4,7,2,5,8,3,6,9} becomes {4,7,2,5,8,3,6,9,1}.
int firstnum = array[0];
for(int i=1;i<array.length;i++)
array[i-1]=array[i];
array[array.length-1]=firstnum;
	return array;
}
	
	
/**
 * The score picks the number of fruits per wave and the row of gl_balance. For example, a score of
 * 30 is not below 25 but is below 40, giving 2 fruits at level 3.
 */
void getNumFruits(){
	 if(score < 10){
		 numfruits = 1;
		 game_score_level = 1;	 
		 return; 
	 }
	 
	 if(score < 25){ 
	 numfruits = 2;
	 game_score_level = 2;	 
	 return; 
	 }
	 
	 if(score < 40){
		 numfruits = 2;
		 game_score_level = 3;	 
		 return; 
		 }
	 
	 if(score < 60){ 
	 numfruits = 3;
	 game_score_level = 4;	 
	 return; 
	 }
              
	 if(score < 80){ 
	 numfruits = 3;
	 game_score_level = 5;	 
	 return; 
	 }
	                 
	 if(score < 100){ 
	 numfruits = 4;
	 game_score_level = 6;	 
	 
	 return; 
	 }
  	 if(score < 125)  {
  		 game_score_level = 7;
  		 numfruits = 4; return; }

  	 
  	 if(score < 150){
  		 numfruits = 4;
  		 game_score_level = 8;	 
  		 
  		 return; 
  		 }
  	 
  	 if(score < 175){
  		 game_score_level = 9;
  		 numfruits = 4; return; }

       if(score < 200){
             numfruits = 5;
     		 game_score_level = 10;	 
     		 
     		 return; 
     	 }
       if(score < 250){
    	   game_score_level = 11;
           numfruits = 5;
     	 
     	 return; }
  	 	 
  	 // A score of exactly 250 matches no branch, so the values from the last call stay.
  	 if(score > 250){
  		 game_score_level = 12;
  		 numfruits = 5; return; }
 
}

void makeFruit(){
int chosen_fruit = -1;
// The level from before this call is kept so that a rise can be detected once getNumFruits has
// updated it.
int gscl = game_score_level;
getNumFruits();

int[] gscli = gl_balance[game_score_level-1];

// A new level starts its balance counts from zero, so each fruit's share is measured only against
// spawns at that level.
if(gscl < game_score_level){
for(int i=0;i<gscl_cums.length;i++)
	gscl_cums[i]= 0;
}

int velocity = 0;
// sword_cut_level indexes the six armor rows, so it must lie between 0 and 5.
int []armors = armor_levels[sword_cut_level];

	if(fruitList.size()==0)
	fruit_nums = rotateArray(fruit_nums);
	try {
	Vector velocvec = new Vector(); 
    Vector posvec = new Vector();
   
	int leftofrange =  0;
	Random frRandom = new Random();
	Random angRandom = new Random();
    globalRandom = new Random();
    
    
    for(int i=0; i<numfruits; i++){
    	
    	int cumbreak = 0;	
    
    // pick fruits until one fits the balance of the current score level
    while(true){
    	chosen_fruit = Math.abs(frRandom.nextInt(img_animfruit.length));
    	
    	int array_total = MobileUtils.getIntArrayTotal(gscl_cums);
    	// The fruit's share of the spawns so far, in percent: 2 of 9 spawns gives 200/10 = 20;
    	// the +1 avoids division by zero on the first spawn.
    	int fruit_share = (gscl_cums[chosen_fruit]*100)/(array_total+1);
       	
    	// Redraws until a fruit is accepted whose share does not pass its weight; every gl_balance
    	// row adds up to 100, so some fruit is always below its weight and the loop can end.
    	if(gscli[chosen_fruit] ==0 || fruit_share > gscli[chosen_fruit]){
    		cumbreak++;
    		continue;
    	}
    	
    	gscl_cums[chosen_fruit]++;

	// getRandomInt excludes the x positions and speed offsets already used in this wave, so the
	// fruits of one wave never share either. With width 240, x lies from 0 to 239.
	int posx = getRandomInt(new Integer(width),posvec);
	posvec.addElement(new Integer(posx));
	posx+=leftofrange;
	int offsetrange =  getRandomInt(new Integer(Math.abs(maxveloc - minveloc)),velocvec);
  
    velocvec.addElement(new Integer(offsetrange));
   
	velocity = offsetrange+minveloc;
	// For example, a draw of 0.5 gives 67 + 0.5 × 20 = 77 degrees.
	double angle = Math.toRadians(angRandom.nextDouble()*(anglemax-anglemin)+anglemin);
	
	// The last fruit image is the bomb. Both branches cut each image into 8 frame columns and 3
	// frame rows.
	if(chosen_fruit == img_animfruit.length-1)  {//bomb
		int framewidth = img_animfruit[chosen_fruit].getWidth()/8;
	    int frameheight = img_animfruit[chosen_fruit].getHeight()/3;
	    
		ENFruitImage cfi = new ENFruitImage(img_animfruit[chosen_fruit],framewidth,
        		frameheight,this,true);
		cfi.imgnum = chosen_fruit;
		cfi.setBomb(true);
		// Fruit indexes past the armor row get no armor value from it.
		if(chosen_fruit < armors.length)
		cfi.setArmor(armors[chosen_fruit]);
		cfi.setMotion(posx, height-2,angle,velocity);
		fruitList.addElement(cfi);
	}
	else {
		
		int framewidth = img_animfruit[chosen_fruit].getWidth()/8;
	    int frameheight = img_animfruit[chosen_fruit].getHeight()/3;
		ENFruitImage cfi = new ENFruitImage(img_animfruit[chosen_fruit],framewidth,
        		frameheight,this,true);
		cfi.imgnum = chosen_fruit;
		cfi.setBomb(false);
		
		//Jewel
		jewel_interval --;
		if(jewel_interval < 0){
			jewel_interval = 20;
			jewel_number = globalRandom.nextInt(20);
		}
	
		if((20-jewel_interval)==jewel_number){
			cfi.setJewel(true);
		}
		if(chosen_fruit < armors.length)
		cfi.setArmor(armors[chosen_fruit]);
		cfi.setMotion(posx, height-2,angle,velocity);
 		fruitList.addElement(cfi);	
       }
  
    // One accepted fruit ends the redraw loop and moves on to the next fruit in the wave.
    break;
    }
	
    
}
	   }
	catch(Exception ex){
		System.out.println(" Error at ENPlayScreen.makeFruit() "+ex);
	}	
	}


int getRandomInt(Integer max,Vector exclude){
// The result is drawn from 0 up to, but not including, |max|. A max of 0 makes nextInt throw, and
// the catch then returns 0.
Integer myint = new Integer(0);

try {
myint = new Integer(globalRandom.nextInt(Math.abs(max.intValue()))); 
int []exclarray = new int[exclude.size()];
	   
	for(int i=0;i<exclarray.length;i++){
	Integer inint = (Integer)exclude.elementAt(i);
	exclarray[i] = inint;
	}
	
// Setting i to -1 restarts the scan, so a new draw is checked against every excluded value. This
// only ends if fewer values are excluded than the range holds.
for(int i=0;i<exclarray.length;i++){
if(myint.intValue() == exclarray[i]){
i = -1;
myint = new Integer(globalRandom.nextInt(Math.abs(max.intValue())));
}
}

}catch(Exception ex){
	System.out.println(" Error at getRandomInt() "+ex+"  "+max);
}	
return myint;	
}


/**
 * This returns the streak length behind a praise index, which paint shows as "N POINTS IN A ROW";
 * any other index gives 0.
 */
int getPraiseCount(int prindex){
int prct = 0;
if(prindex == PRAISE_NICE)
prct = 10;
if(prindex == PRAISE_WOW)
prct = 25;
if(prindex == PRAISE_SLICER)
prct = 50;
if(prindex == PRAISE_AWESOME)
prct = 100;
if(prindex == PRAISE_GOD)
prct = 200;
if(prindex == PRAISE_FN)
prct = 500;

	return prct;
}	
	
public void paint(Graphics g){
drawing = true;
// The background, score and lives are drawn in every state, including paused and ended.
g.drawImage(img_background,0,0,Graphics.TOP|Graphics.LEFT);
g.setColor(0x000000);

g.setFont(largeFont);
g.drawString(txtScoreIndicator+" "+score,3,5,Graphics.TOP|Graphics.LEFT);

g.setFont(mediumFont);
	
if(img_lifeempty!=null && img_lifewhole !=null){
// The lives are right-aligned in app.game_lives slots, with the lost ones drawn first as empty.
// With 3 slots and 1 life left, two empty hearts come before one full heart.
int origin = width-((img_lifewhole.getWidth()*app.game_lives)+(5*app.game_lives));
for(int i=0;i<app.game_lives;i++)
{
if(i<(app.game_lives-game_lives))
g.drawImage(img_lifeempty,origin+(i*img_lifeempty.getWidth())+(i*5),5,Graphics.TOP|Graphics.LEFT);
else
g.drawImage(img_lifewhole,origin+(i*img_lifewhole.getWidth())+(i*5),5,Graphics.TOP|Graphics.LEFT);	
}	
	
}



try {
if(!endgame){
if(!pausegame){

// Background splashes are drawn before the fruits so they stay behind them, and each paint call
// also advances them one step.
for(int i=0;i<bg_splashEffects.size();i++){
BGSplashEffects splashere = (BGSplashEffects)bg_splashEffects.elementAt(i);
 
splashere.ticktock();
splashere.paint(g);	
}
ENFruitImage cfi = null;

try {
for(int i=0;i<fruitList.size();i++){
cfi = (ENFruitImage)fruitList.elementAt(i);
if(cfi==null)
continue;
g.setColor(0xFFFFFF);
g.drawImage(imgshadow,cfi.getX()+2,cfi.getY()+3,Graphics.TOP|Graphics.LEFT);
cfi.paint(g);	
// Whole fruits show their key digit, so keypad players know which number cuts them.
if(cfi.isfull())
g.drawString(cfi.getRandNum()+"",cfi.getOutX(),cfi.getOutY(),Graphics.RIGHT|Graphics.BOTTOM);
else {


if(cfi.hasline && cfi.isupper){
// A lone cut left in cutcount by score() is moved onto this upper half and cleared, so the +1
// label follows the half that carries it.
if(cutcount == 1){
cfi.cutcount = 1;
cutcount = 0;	
}


// Without touch, the cut line is thickened to 5 px by repeating it shifted 1 px at a time:
// sideways for steep lines and downward for flat ones.
if(!touchscreen){
g.setColor(sword_cut_color);
if(Math.abs(cfi.cutdy) >= Math.abs(cfi.cutdx))
for(int j=0;j<5;j++)
g.drawLine(cfi.drorigx+j,
	       cfi.drorigy,
	       cfi.drendx+j,
	       cfi.drendy);
else
for(int j=0;j<5;j++)
g.drawLine(cfi.drorigx,
	       cfi.drorigy+j,
	       cfi.drendx,
	       cfi.drendy+j);
}
else
{
g.setColor(sword_cut_color);
	
	if(cfi!=null)
	if(cfi.cutPoints != null){
Object[] cpanalysis = analysePoints(cutPoints);
PointI[]cpo1 = (PointI[]) cpanalysis[0];
PointI[]cpo2 = (PointI[]) cpanalysis[1];
	
	for(int k=0;k<cpo1.length;k++){
	if(k>0){
	g.fillTriangle(cpo1[k-1].xp,cpo1[k-1].yp,
			       cpo1[k].xp,cpo1[k].yp,
			       cpo2[k-1].xp,cpo2[k-1].yp);
	g.fillTriangle(cpo2[k-1].xp,cpo2[k-1].yp,
		       cpo2[k].xp,cpo2[k].yp,
		       cpo1[k].xp,cpo1[k].yp);
	}
	
	}
	}

}

g.setColor(0x000000);
if(cfi.cutcount == 1){
int xpos = cfi.drorigx;
g.drawString("+1",xpos,cfi.drorigy,Graphics.LEFT|Graphics.TOP);
}
}

}
}

for(int i=0;i<sp_splashEffects.size();i++){
SPSplashEffects splashere = (SPSplashEffects)sp_splashEffects.elementAt(i);
splashere.doMove();
splashere.ticktock();
splashere.paint(g);
}
}
catch(Exception frex){
System.out.println("Error at drawFruits "+frex+"  FRUIT "+cfi);
}
catch(OutOfMemoryError fromex){
System.out.println("Out of memory Error whend drawing fruits "+fromex+"  FRUIT "+cfi);	
}

// The jewel sprite stays where makeCut placed it while the jewel timer is between 0 and 1800.
if(jeweltimecount < 1800 && jeweltimecount > 0)
jewelsprite.paint(g);

// The combo text is centred 15 px above the middle of the screen.
if(combotimecount < 1200 && combotimecount > 0){
	g.setColor(app.gameAssets.prompt_color);
	g.setFont(app.gameAssets.controlFont);
	int xpos = (width - app.gameAssets.controlFont.stringWidth("+"+combocount+" "+txtComboPoints))/2;
	int nypos = (((height-app.gameAssets.controlFont.getHeight())/2))-15;
			
	g.drawString("+"+combocount+" "+txtComboPoints,xpos,nypos,Graphics.TOP|Graphics.LEFT);
	}

// The praise word sits 15 px below the middle, with the points line and the "in a row" line
// stacked under it.
if(praisetimecount < 1800 && praisetimecount > 0){
	g.setColor(0x8000FF);
	g.setFont(largeFont);
	
	int imgwid = largeFont.stringWidth(txt_gametexts[praise_index]);
	int xpos = (width - imgwid)/2;
	int oypos = 15+((height-largeFont.getHeight())/2);
		g.drawString(txt_gametexts[praise_index],xpos,oypos,Graphics.TOP|Graphics.LEFT);
	g.setColor(app.gameAssets.prompt_color);
	g.setFont(app.gameAssets.controlFont);
	int hypos = oypos+5+largeFont.getHeight();
	xpos = (width - app.gameAssets.controlFont.stringWidth(getPraiseCount(praise_index)+" "+txt_gametexts[PRAISE_POINTS]) )/2;
		g.drawString(getPraiseCount(praise_index)+" "+txt_gametexts[PRAISE_POINTS],
		xpos,hypos,Graphics.TOP|Graphics.LEFT);

		xpos = (width - app.gameAssets.controlFont.stringWidth(txt_gametexts[PRAISE_IN_A_ROW]) )/2;
		hypos = hypos+5+app.gameAssets.controlFont.getHeight();
		g.drawString(txt_gametexts[PRAISE_IN_A_ROW],
		xpos,hypos,Graphics.TOP|Graphics.LEFT);
	}

// The blade trail is a strip of two triangles per step between the edge points from analysePoints.
g.setColor(sword_cut_color);
if(cutPoints!=null){
Object[] cpanalysis = analysePoints(cutPoints);
PointI[]cpo1 = (PointI[]) cpanalysis[0];
PointI[]cpo2 = (PointI[]) cpanalysis[1];

for(int k=0;k<cpo1.length;k++){
if(k>0){
g.fillTriangle(cpo1[k-1].xp,cpo1[k-1].yp,
	       cpo1[k].xp,cpo1[k].yp,
	       cpo2[k-1].xp,cpo2[k-1].yp);
g.fillTriangle(cpo2[k-1].xp,cpo2[k-1].yp,
	       cpo2[k].xp,cpo2[k].yp,
	       cpo1[k].xp,cpo1[k].yp);
}

}
}

g.drawImage(app.gameAssets.img_pausegame,width-5,height-5,Graphics.BOTTOM|Graphics.RIGHT);
return;
}	 
 
// When paused, the selected button gets a rounded highlight 2 px larger on each side, and the menu
// button's label is centred over it.
g.setColor(app.hlcolor);
if(endgameoption == 0)
g.fillRoundRect(pg_contx-2, pg_conty-2, pg_contw+4,
	        pg_conth+4, 8, 8);
if(endgameoption == 1)
g.fillRoundRect(pg_endx-2, pg_endy-2, pg_endw+4,
pg_endh+4, 6, 6);

g.drawImage(img_continuegame, pg_contx, pg_conty, Graphics.TOP|Graphics.LEFT);
g.drawImage(img_menuebtn, pg_endx, pg_endy, Graphics.TOP|Graphics.LEFT);
g.setColor(0xFFFFFF);
g.setFont(mediumFont);
g.drawString(txtGotoMenu, width/2, (pg_endy)+(pg_endh-mediumFont.getHeight())/2, Graphics.HCENTER|Graphics.TOP);
return;	

}		
return;
}

catch(Exception ex){
System.out.println("Error at ENPlayScreen.paint() "+ex);
}	
catch(OutOfMemoryError omex){
System.out.println("Out of memory Error at ENPlayScreen.paint() "+omex);	
}
}

int[]getCutTrend(){
int[]cut_trend = new int[5];
	
	
	return cut_trend;
}

// builds the two edges of the blade trail from five sampled cut points
Object[] analysePoints(PointI[]analcpoints){
// analysePoints returns two arrays of five points, the left and right edges of the trail.
PointI[]cpoints = new PointI[5], 
cpo1 = new PointI[cpoints.length],
cpo2 = new PointI[cpoints.length];
	
// It samples five points at a stride of length/5. With 12 points the stride is 2, giving indices
// 0, 2, 4, 6 and 8; under 5 points the stride is 0, so all five samples are the first point.
int pd = analcpoints.length/5; //point division

for(int i=0;i<cpoints.length;i++){
cpoints[i] = analcpoints[pd*i];
}  
	
try {
for(int i=0;i<cpoints.length;i++){
cpo1[i] = new PointI();
cpo2[i] = new PointI();
	
if(i>0){
int dx = cpoints[i].xp-cpoints[i-1].xp;
int dy =cpoints[i].yp- cpoints[i-1].yp;
// The half-width shrinks with i. At i = 1, ddx = (int)(4 × 0.383) × 2 = 2 and ddy = (int)(4 ×
// 0.924) × 2 = 6; at i = 4 both are 0.
int ddx =  (int) ((cpoints.length-i)*Math.sin(Math.toRadians(22.5)));
int ddy = (int) ((cpoints.length-i)*Math.cos(Math.toRadians(22.5)));
ddx*=2;
ddy*=2;
	
// getAng returns these same fields, so the == tests match exactly. Each case moves the edges
// across the direction of motion: an up or down stroke (ang0, ang180) spreads them sideways, and a
// sideways stroke (ang90, ang270) spreads them up and down.
double ang = getAng(dx,dy);
if(ang == ang0){
cpo1[i].xp = cpoints[i].xp-ddx;
cpo1[i].yp = cpoints[i].yp;
cpo2[i].xp = cpoints[i].xp+ddx;
cpo2[i].yp = cpoints[i].yp;
}

if(ang == ang45){
cpo1[i].xp = cpoints[i].xp-ddx;
cpo1[i].yp = cpoints[i].yp-ddy;
cpo2[i].xp = cpoints[i].xp+ddx;
cpo2[i].yp = cpoints[i].yp+ddy;
}
if(ang == ang90){
cpo1[i].xp = cpoints[i].xp;
cpo1[i].yp = cpoints[i].yp-ddy;
cpo2[i].xp = cpoints[i].xp;
cpo2[i].yp = cpoints[i].yp+ddy;
}
if(ang == ang135){
cpo1[i].xp = cpoints[i].xp+ddx;
cpo1[i].yp = cpoints[i].yp-ddy;
cpo2[i].xp = cpoints[i].xp-ddx;
cpo2[i].yp = cpoints[i].yp+ddy;
}
if(ang == ang180){
cpo1[i].xp = cpoints[i].xp-ddx;
cpo1[i].yp = cpoints[i].yp;
cpo2[i].xp = cpoints[i].xp+ddx;
cpo2[i].yp = cpoints[i].yp;
}
if(ang == ang225){
cpo1[i].xp = cpoints[i].xp-ddx;
cpo1[i].yp = cpoints[i].yp-ddy;
cpo2[i].xp = cpoints[i].xp+ddx;
cpo2[i].yp = cpoints[i].yp+ddy;
}
if(ang == ang270){
cpo1[i].xp = cpoints[i].xp;
cpo1[i].yp = cpoints[i].yp-ddy;
cpo2[i].xp = cpoints[i].xp;
cpo2[i].yp = cpoints[i].yp+ddy;
}
if(ang == ang315){
cpo2[i].xp = cpoints[i].xp+ddx;
cpo2[i].yp = cpoints[i].yp-ddy;
cpo1[i].xp = cpoints[i].xp-ddx;
cpo1[i].yp = cpoints[i].yp+ddy;
}
}
else
{
// The first sample gets no width, so the trail starts from a single point.
cpo1[0].xp = cpoints[0].xp;
cpo1[0].yp = cpoints[0].yp;
cpo2[0].xp = cpoints[0].xp;
cpo2[0].yp = cpoints[0].yp;	
}

}
	
}catch(Exception ex){
	System.out.println("Error at analysis "+cpoints+"  "+cpo1+"   "+cpo2+"  "+ex);
	}
	
	
 
return new Object[]{cpo1,cpo2};	
}

double getAng(int dx,int dy){
// This sorts a step into eight directions, with screen y growing downward. A move more than twice
// as steep as it is wide counts as vertical, one more than twice as wide counts as horizontal, and
// the rest as diagonal. For example, dx = 1 and dy = -5 gives ang0.
if(dx > 0 && dy < 0){
if(-dy > dx*2)
	return ang0;
if(dx > -dy*2)
	return ang90;
return ang45;
}

if(dx > 0 && dy > 0){
if(dy > dx*2)
	return ang180;
if(dx > dy*2)
	return ang90;
	
return ang135;
}

if(dx < 0 && dy > 0){
if(dy > -dx*2)
	return ang180;
if(-dx > dy*2)
	return ang270;
return ang225;
}

if(dx < 0 && dy < 0){
if(dy < dx*2)
	return ang0;
if(dx < dy*2)
	return ang270;
return ang315;
}

// Steps with dx or dy equal to 0 fall through to ang0.
return ang0;
}

void endGame(){
// Setting endgame stops the run loop and blanks the play area in paint; the fruit list is replaced
// so no fruit is left to move or draw.
endgame = true;	
combotimecount = 0;
praisecount = 0;
fruitList = new Vector(); 

// The game-over screen appears only when the game ends during play; leaving from the pause menu
// goes to the main menu instead.
if(!pausegame){

	ENGameOverScreen gameOverScreen = new ENGameOverScreen(app,score,earned_jewels);  
	app.myDisplay.setCurrent(gameOverScreen);
}
repaint();
	}
}
