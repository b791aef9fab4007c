/*
 * Shows the game-over screen and books the results of the game that just ended. The constructor
 * takes the score and the jewels earned, derives the gold as score/8, and raises the app's high
 * score. It adds both rewards to the app's running totals and saves all three values through
 * hdbSettings before it loads any image. It then calls sizeChanged, which places the two boards
 * and two buttons and picks text positions from the background image's size. paint draws the score
 * on the upper board and the earned and total rewards on the lower one. keyPressed moves the
 * selection between the return button (0) and the play button (1), and FIRE acts on it.
 * pointerPressed acts on a tapped button directly.
 */
package com.dordalix.exoticninja;

import com.ixnelor.mobileutils.MobileUtils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

class ENGameOverScreen extends GameCanvas {

    ExoticNinjaMidlet app;
    Font smallFont, mediumFont,largeFont;
    String txtGameOver;
    String txtScoreIndicator;
    /**
     * Stays empty unless this game beat the stored high score; paint draws it either way, so an
     * empty string simply draws nothing.
     */
    String txtNewRecordText="",txtNewRecord="";
    String txtYouNowHave="";
    String txtYouEarned="";
    String txtGotoMenu,txtPlayAgain;

    int width,height;
    int score,earned_jewels,earned_gold;

    /**
     * The ubd* group places the board drawn above the vertical centre and lbd* the one below; both
     * take their size from the same board image.
     */
    int ubdx,ubdy,ubdw,ubdh;
    int lbdx,lbdy,lbdw,lbdh;
    
    int bkbtnx,bkbtny,bkbtnw,bkbtnh;
    int btnplx,btnply,btnplw,btnplh;

    /**
     * 0 selects the return button and 1 the play button; no other value is ever set.
     */
    int seloption = 0;
    

    /**
     * Set by sizeChanged from a table keyed by the background image's pixel size.
     */
    int shopTitleHeight,shopTitleTop, shopTopHeight;
    int goldScoreX,goldScoreY;
    int jewelScoreX, jewelScoreY;
    
    Image img_jewel,img_gold,img_background,img_backbtn,img_board,img_play;

    ENGameOverScreen(ExoticNinjaMidlet app, int score, int earned_jewels)
    {
        
        // Passing false keeps key events coming, so keyPressed is called.
        super(false);
        setFullScreenMode(true);
        this.app = app;

        
        try
        {
            this.score = score;
            this.earned_jewels = earned_jewels;
            // Integer division truncates, so a score of 100 gives 12 gold.
            this.earned_gold = score/8; // the earned gold is score divided by 8 rounded down..

            // Indexes up to 18 are read below, so the text table needs at least 19 entries. With
            // fewer, the exception skips the rest of the try and no totals are saved.
            String[] gameTexts = app.gameText.getGameText(app.getLanguage());
            System.out.println("Gametext lengty "+gameTexts.length);

            this.txtNewRecordText = gameTexts[16];
            this.txtYouNowHave = gameTexts[17];
            this.txtYouEarned = gameTexts[18];
            this.txtScoreIndicator = gameTexts[9];

            this.txtGameOver = gameTexts[11];

            // This check must come before the high score is raised below; afterwards the score
            // could never be strictly greater.
            if (this.score > app.highscore)
            {
               this.txtNewRecord = txtNewRecordText;
            }
            else
            {
               this.txtNewRecord = "";
            }
             System.out.println("New record "+txtNewRecord+"  "+txtNewRecordText+"  "+score+"  "+app.highscore);
             // Update the global coins and jewel tallies
             app.cumgold+= earned_gold;
             app.highscore = Math.max(app.highscore, score); // update the global high score
             app.cumjewel+= earned_jewels;

             // save the settings..
             app.hdbSettings.set("HIGH_SCORE", ""+app.highscore);
             // update the cumulative score box in htedb too..
             app.hdbSettings.set("CUM_GOLD", ""+app.cumgold);
             app.hdbSettings.set("CUM_JEWEL", ""+app.cumjewel);
             // Writes out all three values set above in one go.
             app.hdbSettings.persistData();

             smallFont = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN, Font.SIZE_SMALL);
             mediumFont = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD, Font.SIZE_MEDIUM);
             largeFont = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD, Font.SIZE_LARGE);

             img_background= Image.createImage("/shop_bg.png");

             img_board = MobileUtils.getImage("/board.png");
             img_backbtn = MobileUtils.getImage("/return.png");

             img_gold = Image.createImage("/coin_small.png");
             img_jewel = Image.createImage("/jewel_small.png");

             img_play = MobileUtils.getImage("/play_game_over.png");

             // Sizes are read here because sizeChanged, called after the try, places everything
             // from them.
             lbdw = ubdw = img_board.getWidth();
             lbdh = ubdh = img_board.getHeight();

             bkbtnw = img_backbtn.getWidth();
             bkbtnh = img_backbtn.getHeight();

             btnplw = img_play.getWidth();
             btnplh = img_play.getHeight();

        } catch (Exception ex)
        {
            app.showMessage("Error at ENGameOverScreen.init() "+ex);
        } catch (OutOfMemoryError omex)
        {
            app.showMessage("Out of memory Error at ENPlayScreen.init() "+omex);
        }

         // The platform also calls sizeChanged when the canvas size changes, so it redoes the
         // whole layout each time.
         sizeChanged(app.app_width, app.app_height); // preconfigure according to the init param..
         
         System.out.println("Width = "+app.app_width+" Height = "+app.app_height);
    }

    public void keyPressed(int keyCode)
    {
         int lastAction = getGameAction(keyCode);

         // UP acts only from 1 and DOWN only from 0, so the selection never wraps.
         if (lastAction == UP && seloption == 1)
         {
            seloption = 0;
            repaint();
            return;
         }

         if (lastAction == DOWN && seloption == 0)
         {
            seloption = 1;
            repaint();
            return;
         }

         if (lastAction == FIRE)
         {
            if (seloption == 0) // go to main menu
            {
                app.gotoMainMenu();
                return;
            }

            if (seloption == 1)
            {
                app.gotoShopScreen();
                return;
            }
         }
    }

    public void pointerPressed(int x, int y)
    {
         // The bounds are strict, so edge pixels miss: a button at x=195 with width 40 takes taps
         // on x 196 to 234.
         if (x>bkbtnx && x<(bkbtnx+bkbtnw)
                      && y>bkbtny && y<(bkbtny+bkbtnh))
         {
            app.gotoMainMenu();

            return;
         }

         if (x>btnplx && x<(btnplx+btnplw)
                      && y>btnply && y<(btnply+btnplh))
         {
             app.gotoShopScreen();
             return;
         }
    }

    
    public void sizeChanged(int width,int height)
    {
        this.width = width;
        this.height = height;

        // Both boards are centred across the screen, with a 20-pixel gap around the middle. For
        // height 320 and a board 60 high, the upper board spans y 90 to 150 and the lower one
        // starts at 170.
        ubdx = lbdx = (this.width-ubdw)/2;
        ubdy = this.height/2 - (ubdh+10); lbdy = this.height/2 + 10;

        // The return button sits 5 pixels in from the top-right corner, and the play button is
        // centred 5 pixels above the bottom.
        bkbtnx = this.width - (bkbtnw+5); bkbtny = 5;
        btnplx = (this.width - btnplw)/2; btnply = this.height - (btnplh+5);

        // The first matching background size sets every layout value and returns. Only when no
        // size matches does the code reach the fallback at the end.
        if (img_background.getWidth() == 480 && img_background.getHeight() == 800)
        {
            shopTitleTop = 52;
            shopTitleHeight = 36;
            shopTopHeight = 132;
            goldScoreX = 108;
            goldScoreY = 18;
            jewelScoreX = 276;
            jewelScoreY = 18;

            repaint();
            return;
        }
        
        if (img_background.getWidth() == 480 && img_background.getHeight() == 600)
        {
            shopTitleTop = 56;
            shopTitleHeight = 28;
            shopTopHeight = 125;
            goldScoreX = 105;
            goldScoreY = 19;
            jewelScoreX = 276;
            jewelScoreY = 19;

            repaint();
            return;
        }

        if (img_background.getWidth() == 360 && img_background.getHeight() == 640)
        {
            shopTitleTop = 45;
            shopTitleHeight = 30;
            shopTopHeight = 97;
            goldScoreX = 71;
            goldScoreY = 16;
            jewelScoreX = 210;
            jewelScoreY = 16;

            repaint();
            return;
        }

        if (img_background.getWidth() == 360 && img_background.getHeight() == 360)
        {
            shopTitleTop = 45;
            shopTitleHeight = 30;
            shopTopHeight = 97;
            goldScoreX = 71;
            goldScoreY = 16;
            jewelScoreX = 210;
            jewelScoreY = 16;

            repaint();
            return;
        }
        
        if (img_background.getWidth() == 352 && img_background.getHeight() == 416)
        {
            shopTitleTop = 44;
            shopTitleHeight = 30;
            shopTopHeight = 97;
            goldScoreX = 70;
            goldScoreY = 15;
            jewelScoreX = 205;
            jewelScoreY = 15;

            repaint();
            return;
        }

        if (img_background.getWidth() == 240 && img_background.getHeight() == 320)
        {
            shopTitleTop = 29;
            shopTitleHeight = 19;
            shopTopHeight = 61;
            goldScoreX = 53;
            goldScoreY = 8;
            jewelScoreX = 140;
            jewelScoreY = 8;

            repaint();
            return;
        }

        if (img_background.getWidth() == 240 && img_background.getHeight() == 297)
        {
            shopTitleTop = 28;
            shopTitleHeight = 19;
            shopTopHeight = 62;
            goldScoreX = 53;
            goldScoreY = 9;
            jewelScoreX = 140;
            jewelScoreY = 9;

            repaint();
            return;
        }

        if (img_background.getWidth() == 240 && img_background.getHeight() == 260)
        {
            shopTitleTop = 29;
            shopTitleHeight = 19;
            shopTopHeight = 61;
            goldScoreX = 53;
            goldScoreY = 10;
            jewelScoreX = 140;
            jewelScoreY = 10;

            repaint();
            return;
        }

        if (img_background.getWidth() == 240 && img_background.getHeight() == 400)
        {
            shopTitleTop = 29;
            shopTitleHeight = 19;
            shopTopHeight = 61;
            goldScoreX = 53;
            goldScoreY = 8;
            jewelScoreX = 140;
            jewelScoreY = 8;

            repaint();
            return;
        }

        if (img_background.getWidth() == 208 && img_background.getHeight() == 208)
        {
            shopTitleTop = 24;
            shopTitleHeight = 16;
            shopTopHeight = 54;
            goldScoreX = 45;
            goldScoreY = 7;
            jewelScoreX = 120;
            jewelScoreY = 7;

            repaint();
            return;
        }

        if (img_background.getWidth() == 176 && img_background.getHeight() == 220)
        {
            shopTitleTop = 20;
            shopTitleHeight = 15;
            shopTopHeight = 43;
            goldScoreX = 38;
            goldScoreY = 6;
            jewelScoreX = 102;
            jewelScoreY = 6;

            repaint();
            return;
        }

        if (img_background.getWidth() == 176 && img_background.getHeight() == 205)
        {
            shopTitleTop = 20;
            shopTitleHeight = 15;
            shopTopHeight = 45;
            goldScoreX = 38;
            goldScoreY = 6;
            jewelScoreX = 102;
            jewelScoreY = 6;

            repaint();
            return;
        }

        if (img_background.getWidth() == 176 && img_background.getHeight() == 208)
        {
            shopTitleTop = 20;
            shopTitleHeight = 15;
            shopTopHeight = 45;
            goldScoreX = 38;
            goldScoreY = 6;
            jewelScoreX = 102;
            jewelScoreY = 6;

            repaint();
            return;
        }

        // The fallback uses the 240x320 title and counter values but does not set shopTopHeight,
        // which keeps its earlier value (0 on the first call).
        shopTitleTop = 29;
        shopTitleHeight = 19;

        goldScoreX = 53;
        goldScoreY = 8;
        jewelScoreX = 140;
        jewelScoreY = 8;

        repaint();
        return;
    }

    public void paint(Graphics g)
    {
         g.drawImage(img_background, 0, 0, Graphics.LEFT|Graphics.TOP);

         // show the cumulative coins and jewels

         g.setColor(0xffffff);

         g.setFont(smallFont);
         g.drawString(""+app.cumgold, goldScoreX, goldScoreY, Graphics.TOP|Graphics.LEFT);

         g.drawString(""+app.cumjewel, jewelScoreX, jewelScoreY, Graphics.TOP|Graphics.LEFT);
         
         g.setFont(mediumFont);
         
         // Centres the title text in its band: a band 19 high with a 15-pixel font gives an offset
         // of 2.
         int textd = (shopTitleHeight-mediumFont.getHeight())/2;

        g.drawString(txtGameOver, this.width/2, shopTitleTop+textd, Graphics.TOP|Graphics.HCENTER);
         
         int txtx,txty=15;
         int golen;


         txtx = this.width/2;

         g.drawImage(img_board, ubdx, ubdy, Graphics.TOP|Graphics.LEFT);
         g.drawImage(img_board, lbdx, lbdy, Graphics.TOP|Graphics.LEFT);

         g.setColor(0x3f2918);
         txty = ubdy + ubdh/2 - (mediumFont.getHeight()+3);
        // The label, a space and the score are measured together to centre the pair. The label is
        // drawn first, and the score starts after the width of the label plus a space.
        golen = mediumFont.stringWidth(txtScoreIndicator+" "+score);
        txtx = (this.width-golen)/2;
         
         g.setColor(0xe8f2f5);
         g.setFont(mediumFont);
         g.drawString(txtScoreIndicator, txtx, txty+3, Graphics.TOP|Graphics.LEFT);

         txtx+=mediumFont.stringWidth(txtScoreIndicator+" ");
         
         g.setColor(0xffd331);
         g.drawString(""+score,txtx,txty+3, Graphics.TOP|Graphics.LEFT);
         
         txty = ubdy + ubdh/2+3;
         g.setColor(0xffffff);
         g.setFont(mediumFont);

         golen = mediumFont.stringWidth(this.txtNewRecord);
         txtx = (this.width - golen)/2;

         g.drawString(txtNewRecord, txtx, txty+3, Graphics.TOP|Graphics.LEFT);

         // -------- LOWER BOARD -------------------------------------------------

         txty = lbdy + lbdh/2 - (mediumFont.getHeight()+3);

         g.setFont(mediumFont);
         g.setColor(0xe8f2f5);

          // The centring width counts the text, both numbers and both icon widths. The pieces are
          // then drawn left to right, each one advancing txtx past the previous piece and a space.
          golen = mediumFont.stringWidth(txtYouEarned+"  "+this.earned_gold+"  "+this.earned_jewels)+img_jewel.getWidth()+img_gold.getWidth();



         txtx = (width - golen)/2;

         g.drawString(txtYouEarned, txtx, txty+6, Graphics.TOP|Graphics.LEFT);

         txtx+= mediumFont.stringWidth(txtYouEarned+" ");
         g.setColor(0xffd331);
         g.drawString(""+this.earned_gold, txtx, txty+6, Graphics.TOP|Graphics.LEFT);

         txtx+= mediumFont.stringWidth(this.earned_gold+" ");
         g.drawImage(img_gold,txtx,txty+6,Graphics.TOP|Graphics.LEFT);

         g.setColor(0xe8f2f5);
         txtx+=(img_gold.getWidth()+mediumFont.stringWidth(" "));
         g.drawString(""+this.earned_jewels,txtx,txty+6, Graphics.TOP|Graphics.LEFT);

         txtx+= mediumFont.stringWidth(this.earned_jewels+" ");
         g.drawImage(img_jewel,txtx,txty+6, Graphics.TOP|Graphics.LEFT);

         
         g.setColor(0xe8f2f5);
         txty = lbdy + lbdh/2 + 2;

         // app.cumgold and app.cumjewel were already raised in the constructor, so these totals
         // include this game's rewards.
         golen = mediumFont.stringWidth(txtYouNowHave+"  "+app.cumgold+"  "+app.cumjewel)+img_jewel.getWidth()+img_gold.getWidth();
         txtx = (width - golen)/2;

         g.drawString(txtYouNowHave, txtx, txty, Graphics.TOP|Graphics.LEFT);

         txtx+=mediumFont.stringWidth(txtYouNowHave+" ");

         g.setColor(0xffd331);
         g.drawString(""+app.cumgold, txtx, txty, Graphics.TOP|Graphics.LEFT);

         txtx+= mediumFont.stringWidth(app.cumgold+" ");

         g.drawImage(img_gold, txtx, txty, Graphics.TOP|Graphics.LEFT);
         g.setColor(0xe8f2f5);

         txtx+=(img_gold.getWidth()+mediumFont.stringWidth(" "));
         g.drawString(""+app.cumjewel, txtx, txty, Graphics.TOP|Graphics.LEFT);

         txtx+= mediumFont.stringWidth(app.cumjewel+" ");
         g.drawImage(img_jewel, txtx,txty, Graphics.TOP|Graphics.LEFT);

         // -------- / LOWER BOARD -----------------------------------------------
         
         // highlight the selected button
         g.setColor(app.hlcolor);

         // The highlight is filled before the button images are drawn, so it shows as a 2-pixel
         // (return) or 3-pixel (play) rim around the button.
         if (this.seloption == 0)
         {
            g.fillRoundRect(bkbtnx-2, bkbtny-2, bkbtnw+4, bkbtnh+4,10,10);
         }

         if (this.seloption == 1)
         {
            g.fillRoundRect(btnplx-3, btnply-3, btnplw+6, btnplh+6,10,10);
         }

         g.drawImage(img_backbtn, bkbtnx, bkbtny, Graphics.TOP|Graphics.LEFT);
         g.drawImage(img_play, btnplx, btnply, Graphics.TOP|Graphics.LEFT);
    }
}
