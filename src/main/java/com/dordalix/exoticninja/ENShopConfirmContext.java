/*
 * Runs the confirmation screen for buying one shop item. It draws a board with the item's icon and
 * name, a board with its price, an OK button, and at most one popup over them. The host
 * ENShopScreen must call init before resize, and resize before touch or paint, because resize
 * places everything using the image sizes and the shop reference that init sets. Key and touch
 * input either move selected_option between the shop's back button and OK, or confirm. Confirming
 * calls catalogue.buyItem, and the string it returns sets popup_type, which paint reads and
 * closing a popup resets to NO_POPUP.
 */
package com.dordalix.exoticninja;

import com.ixnelor.mobileutils.MobileUtils;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class ENShopConfirmContext implements ENShopContext {
    
    /**
     * 0 highlights the shop's back button and 1 highlights the OK button; keyPressed only ever
     * moves between these two values.
     */
    int selected_option = 0;
    ENShopScreen shop;
    
    Image img_icon;
    Image img_currency;
    
    Image img_btnok, img_tutpopup;
    Image img_xbut;
    Image img_board, img_cboard;
    Image img_info, img_attention;
    
    /**
     * Widths and heights of each image are filled in by init, and x/y positions by resize.
     */
    int btnokx, btnoky, btnokh, btnokw;
    int tutpx, tutpy, tutph, tutpw;
    int xbutx, xbuty, xbutw, xbuth;
    int cbdx, cbdy, cbdh, cbdw;
    int obdx, obdy, obdh, obdw;
    
    boolean ready = false;
    
    int button_height, menu_posx, button_width;
    
    /**
     * Instance fields used as popup codes; NO_POPUP means paint draws no popup and FIRE and OK act
     * on the main options.
     */
    int INFO_POPUP = 1, LESSCURRENCY_POPUP = 2, NO_POPUP = 3, BUYCOMPLETE_POPUP = 4, OTHERINFO_POPUP = 5;
    int popup_type = NO_POPUP;
    
    /**
     * English defaults, replaced by init when the localized texts load; the constructor replaces
     * txtItemDesc and a successful purchase replaces txtBuyComplete.
     */
    String txtItemDesc = "INFO ABOUT.";
    String txtLessCurrMessage = "LESS CURRENCY";
    String[] shop_texts;
    String txtGold, txtJewels;
    String txtBuyItFor = "BUY IT FOR";
    String txtYouHave = "YOU HAVE";
    String txtYouDontHaveEnough = "YOU DONT HAVE ENOUGH";
    String txtPlayMore = "Play more to earn more gold and diamonds";
    String txtBuyComplete = "Successfully purchased";
    
    String txtOtherInfo = "";
    
    ENShopCatalogue.ShopItem shopItem;
    
    /**
     * Keeps the item, its currency image and its icon; resize reads the icon height, so the icon
     * must be set before layout.
     */
    ENShopConfirmContext(ENShopCatalogue.ShopItem shpItem, Image bmp_curr, Image bmp_icn) {
        shopItem = shpItem;
        img_currency = bmp_curr;
        img_icon = bmp_icn;
        txtItemDesc = shpItem.descr;
    }
    
    /**
     * If anything throws, the error is only printed, and shop and ready keep their earlier values
     * because they are assigned last.
     */
    public void init(ENShopScreen shp) {
        try{
            shop_texts = shp.app.gameText.getShopText(shp.app.GAME_LANGUAGE);
            System.out.println("Length of shop texts is " + shop_texts.length);
            // Each text is looked up by an ENGameText index; txtLessCurrMessage and txtBuyComplete
            // are not loaded here and keep their defaults.
            txtBuyItFor = shop_texts[ENGameText.SHP_BUYFOR];
            txtYouDontHaveEnough = shop_texts[ENGameText.SHP_NOTENF];
            txtGold = shop_texts[ENGameText.SHP_GOLD];
            txtJewels = shop_texts[ENGameText.SHP_JEWEL];
            txtPlayMore = shop_texts[ENGameText.SHP_PLAYMORETOEARN];
            txtYouHave = shop_texts[ENGameText.SHP_YOUHAVE];
            
            img_btnok = MobileUtils.getImage("/ok.png");
            img_xbut = MobileUtils.getImage("/x_button.png");
            img_tutpopup = MobileUtils.getImage("/tutorial_popup.png");
            img_board = MobileUtils.getImage("/board.png");
            img_cboard = MobileUtils.getImage("/board_color.png");
            img_info = MobileUtils.getImage("/info.png");
            img_attention = MobileUtils.getImage("/attention.png");
            
            btnokh = img_btnok.getHeight();
            btnokw = img_btnok.getWidth();
            tutph = img_tutpopup.getHeight();
            tutpw = img_tutpopup.getWidth();
            xbutw = img_xbut.getWidth();
            xbuth = img_xbut.getHeight();
            cbdh = img_cboard.getHeight();
            cbdw = img_cboard.getWidth();
            obdh = img_board.getHeight();
            obdw = img_board.getWidth();
            shop = shp;
            ready = true;
        }
        catch(Exception ex) {
            System.out.println("Error at ENShopConfirmContext.init() " + ex);
        }
    }
    /**
     * The OK button and the popup are placed using shop.width and shop.height, while the two
     * boards use w and h. For example, with w=240, h=320, cbdw=200 and cbdh=60, cbdx=20,
     * cbdy=160-70=90 and obdy=170, so the boards sit around the vertical centre with a 20px gap
     * between them.
     */
    public void resize(int w, int h) {
        // The row height is the icon height plus 20px padding, and the width leaves an 18px margin
        // on each side.
        button_height = img_icon.getHeight() + 20;
        menu_posx = 18;
        button_width = shop.width - (menu_posx * 2);  
        
        btnokx = (shop.width- btnokw) / 2;
        // Anchors the OK button 6px above the bottom edge, horizontally centred.
        btnoky = shop.height - (btnokh + 6);
        
        tutpx = (shop.width - img_tutpopup.getWidth()) / 2;
        tutpy = (shop.height - img_tutpopup.getHeight()) / 2;
        
        // Puts the close button 5px in from the popup's right edge and 6px below its top.
        xbutx = tutpx + tutpw - (xbutw+5);
        xbuty = tutpy + 6;
        
        cbdx = (w - cbdw) / 2;
        cbdy = (h / 2) - (cbdh +10);
        
        obdx = (w - obdw) / 2;
        obdy = (h / 2) + 10;
        
        ready = true;
        
    }
    /**
     * Hit tests use strict inequalities, so a touch exactly on an edge pixel misses. The OK area
     * is tested first and always returns, but it only buys while no popup is open. Touches outside
     * both areas are ignored.
     */
    public void touch(int x, int y){
        //ok button
        if(x > btnokx && x < (btnokx + img_btnok.getWidth()) && y > btnoky && y < (btnoky + img_btnok.getHeight()) ){
            if(popup_type == NO_POPUP){
                evaluateCurrency();
                shop.repaint();
            }
            return;
        }
        //small x
        if(x > xbutx && x < (xbutx + xbutw) && y > xbuty && y < (xbuty + xbuth) ){
            
            // The info popup switches straight to the buy-complete popup with no repaint here;
            // each other popup closes and repaints.
            if(popup_type == INFO_POPUP ){
                popup_type = BUYCOMPLETE_POPUP;
            }else if( popup_type == LESSCURRENCY_POPUP){
                popup_type = NO_POPUP;
                shop.repaint();
            }else if(popup_type == BUYCOMPLETE_POPUP){
                popup_type = NO_POPUP;
                shop.repaint();
            }else if(popup_type == OTHERINFO_POPUP){
                popup_type = NO_POPUP;
                shop.repaint();
            }
            return;
        }
    }
    
    /**
     * UP and DOWN toggle the selection only while no popup is open. FIRE runs the selected option
     * when no popup is open, retries the purchase on the info popup, and closes any other popup.
     */
    public void keyPressed(int gameAction){
        
        //[UP]
        if( gameAction == Canvas.UP && selected_option == 1 && popup_type == NO_POPUP){
            selected_option = 0;
            shop.repaint();
            return;
            //[DOWN]
        }else if(gameAction == Canvas.DOWN && selected_option == 0 && popup_type == NO_POPUP){
            selected_option = 1;
            shop.repaint();
            return;
        }
        //[FIRE]
        if(gameAction == Canvas.FIRE && popup_type == NO_POPUP){
            goSelectedOption();
            return;
        }else if(gameAction == Canvas.FIRE && popup_type == INFO_POPUP){
            evaluateCurrency();
            return;
        }else if(gameAction == Canvas.FIRE && popup_type == LESSCURRENCY_POPUP){
            popup_type = NO_POPUP;
            shop.repaint();
            return;
        }else if(gameAction == Canvas.FIRE && popup_type == OTHERINFO_POPUP){
            popup_type = NO_POPUP;
            shop.repaint();
            return;
        }else if(gameAction == Canvas.FIRE && popup_type == BUYCOMPLETE_POPUP){
            popup_type = NO_POPUP;
            shop.repaint();
            return;
        }
        
    }
    
    /**
     * Option 0 returns to the shop list; option 1 attempts the purchase.
     */
    void goSelectedOption(){
        if(selected_option == 0){
            backButton();
            return;
        }
        if(selected_option == 1){
            evaluateCurrency();
            shop.repaint();
        }
    }
    
    /**
     * Picks the popup from buyItem's result. The exact string "LESS_CURRENCY" shows the shortfall
     * popup. A result starting with "OK:" has that 3-character prefix stripped, so "OK:Got it"
     * shows "Got it". Any other string is shown word for word in the other-info popup.
     */
    void evaluateCurrency(){
        
        String purchase_result = shop.catalogue.buyItem(shopItem);
        if(purchase_result.equals("LESS_CURRENCY")){
            popup_type = LESSCURRENCY_POPUP;
            shop.repaint();
        }else if(purchase_result.startsWith("OK:")){
            txtBuyComplete = purchase_result.substring(3);
            popup_type = BUYCOMPLETE_POPUP;
            shop.repaint();
        }else{
            //Show some info related to the purchase here ... since it may vary.
            popup_type = OTHERINFO_POPUP;
            txtOtherInfo = purchase_result;
            shop.repaint();
        }
    }
    
    /**
     * Hands control back to the shop screen by context name.
     */
    public void backButton(){
        shop.setContext("SHOP LIST");
    }
    
    /**
     * The base screen is always drawn first. Since the popup codes are distinct, at most one popup
     * branch then draws on top of it.
     */
    public void paint(Graphics g){
        
        // Each highlight is drawn before its button so the button image covers the middle of the
        // rounded rectangle.
        g.setColor(shop.app.hlcolor);
        if(selected_option == 0){
            // The back button's bounds come from the shop screen; the highlight grows them by 2px
            // on every side.
            g.fillRoundRect(shop.bkbtnx - 2, shop.bkbtny - 2, shop.bkbtnw + 4, shop.bkbtnh + 4, 10, 10);
        }
        if(selected_option == 1){
            g.fillRoundRect(btnokx - 3, btnoky - 3, img_btnok.getWidth() + 6, img_btnok.getHeight() + 6, 10, 10);
        }
        // This y equals btnoky, recomputed from the same formula.
        g.drawImage(img_btnok, btnokx, shop.height - (btnokh + 6), Graphics.TOP | Graphics.LEFT);
        
        g.drawImage(img_cboard, cbdx, cbdy, Graphics.TOP | Graphics.LEFT);
        g.drawImage(img_board, obdx, obdy, Graphics.TOP | Graphics.LEFT);
        System.out.println("Up to here 1");
        
        g.setColor(shop.app.yellowcolor);
        g.setFont(shop.smallFont);
        g.drawImage(img_icon, cbdx + 3, cbdy + 2, Graphics.TOP | Graphics.LEFT);
        
        // The space left for the name runs from 5px right of the icon to the info image, which
        // sits 3px inside the right edge. With cbdx=20, cbdw=200, info width 16 and icon width 40,
        // that is 201-65=136px, passed to getShortString as the width limit.
        int drawlen = (cbdx + cbdw - (img_info.getWidth() + 3)) - (cbdx + img_icon.getWidth() + 5);
        // With a top anchor, subtracting the font height plus 4 makes the name's bottom sit 4px
        // above the board's vertical centre.
        g.drawString(MobileUtils.getShortString(shopItem.name,shop.smallFont, drawlen) ,cbdx + img_icon.getWidth() + 5 , cbdy + (cbdh / 2) - (shop.smallFont.getHeight() + 4),Graphics.TOP | Graphics.LEFT);
        
        g.drawImage(img_info, cbdx + cbdw - (img_info.getWidth() + 3), cbdy + ((cbdh - img_info.getHeight()) / 2), Graphics.TOP | Graphics.LEFT);
        System.out.println("Up to here 2");
        
        g.setColor(0xFFFFFF);
        g.setFont(shop.smallFont);
        // The label ends 4px above the price board's centre, and the price starts 4px below it.
        g.drawString(txtBuyItFor, (shop.width - shop.smallFont.stringWidth(txtBuyItFor)) / 2, obdy + (obdh / 2) - (shop.smallFont.getHeight() + 4),Graphics.TOP | Graphics.LEFT );
        
        // The price and currency icon are centred together as one group with a 4px gap. For
        // example, a 30px price and a 16px icon give 50px; on a 240px screen the price starts at
        // x=95 and the icon at x=129.
        int prtxtw = shop.smallFont.stringWidth(shopItem.price) + 4 + img_currency.getWidth(); 
        int txtx = (shop.width - prtxtw) / 2;
        g.drawString(shopItem.price, txtx, obdy + (obdh / 2) + 4,Graphics.TOP | Graphics.LEFT );
        
        
        txtx += shop.smallFont.stringWidth(shopItem.price) + 4;
        g.drawImage(img_currency, txtx, obdy + (obdh / 2) + 4, Graphics.TOP | Graphics.LEFT);
        System.out.println("Up to here 3");
        
        // Shows buyItem's unrecognised result under the item's name and icon, wrapped to the board
        // width and centred line by line.
        if(popup_type == OTHERINFO_POPUP){
            g.drawImage(img_tutpopup, tutpx, tutpy, Graphics.TOP | Graphics.LEFT);
            g.setColor(shop.app.hlcolor);
            g.fillRoundRect(xbutx - 2, xbuty - 2, xbutw + 4, xbuth + 4, 8, 8);
            g.drawImage(img_xbut, xbutx , xbuty  , Graphics.TOP | Graphics.LEFT);
            
            //Name and image of the item on top of this popup
            g.setColor(shop.app.yellowcolor);
            int ypos = xbuty + 5;
            g.drawString(shopItem.name, shop.width / 2, ypos, Graphics.TOP | Graphics.HCENTER); 
            
            ypos += (5 + shop.smallFont.getHeight());
            g.drawImage(img_icon, shop.width / 2, ypos, Graphics.TOP | Graphics.HCENTER);
            
            g.setColor(0xFFFFFF);
            Vector vctItemDesc = new Vector();
            MobileUtils.getTextLines(txtOtherInfo, shop.smallFont, vctItemDesc, img_board.getWidth());
            ypos += (5 + img_icon.getHeight());
            for(int i = 0;i < vctItemDesc.size();i++){
                String thisline = "" + vctItemDesc.elementAt(i);
                int xpos = (shop.width - shop.smallFont.stringWidth(thisline)) / 2;
                g.drawString(thisline,xpos,ypos,Graphics.TOP | Graphics.LEFT );
                ypos += shop.smallFont.getHeight() + 5;
            }
            
        }
        
        // Lays out like the other-info popup, but uses mediumFont heights for spacing and wraps
        // the item description.
        if(popup_type == INFO_POPUP){
            System.out.println("Info pos 1");
            g.drawImage(img_tutpopup, tutpx, tutpy, Graphics.TOP | Graphics.LEFT);
            g.setColor(shop.app.hlcolor);
            g.fillRoundRect(xbutx - 2, xbuty - 2, xbutw + 4, xbuth + 4, 8, 8);
            
            g.drawImage(img_xbut, xbutx , xbuty  , Graphics.TOP | Graphics.LEFT);
            
            //Name and image of the item on top of this popup
            g.setColor(shop.app.yellowcolor);
            int ypos = xbuty + 5;
            g.drawString(shopItem.name, shop.width / 2, ypos, Graphics.TOP | Graphics.HCENTER); 
            
            ypos += (5 + shop.mediumFont.getHeight());
            g.drawImage(img_icon, shop.width / 2, ypos, Graphics.TOP | Graphics.HCENTER);
            System.out.println("Info pos 2");
            
            g.setColor(0xFFFFFF);
            Vector vctItemDesc = new Vector();
            MobileUtils.getTextLines(txtItemDesc, shop.mediumFont, vctItemDesc, img_board.getWidth());
            ypos += (5 + img_icon.getHeight());
            for(int i = 0;i < vctItemDesc.size();i++){
                String thisline = "" + vctItemDesc.elementAt(i);
                int xpos = (shop.width - shop.smallFont.stringWidth(thisline)) / 2;
                g.drawString(thisline,xpos,ypos,Graphics.TOP | Graphics.LEFT );
                ypos += shop.mediumFont.getHeight() + 5;
            }
            
        }
        // Wraps the purchase message to the popup width minus 20px and draws at most its first
        // three lines, 3px apart.
        if(popup_type == BUYCOMPLETE_POPUP){
            g.drawImage(img_tutpopup, tutpx, tutpy, Graphics.TOP | Graphics.LEFT);
            g.setColor(shop.app.hlcolor);
            g.fillRoundRect(xbutx - 2, xbuty - 2, xbutw + 4, xbuth + 4, 8, 8);
            
            g.drawImage(img_xbut, xbutx , xbuty  , Graphics.TOP | Graphics.LEFT);
            
            //Name and image of the item on top of this popup
            g.setColor(shop.app.yellowcolor);
            int ypos = xbuty + 5;
            g.drawString(shopItem.name, shop.width / 2, ypos, Graphics.TOP | Graphics.HCENTER); 
            
            ypos += (5 + shop.mediumFont.getHeight());
            g.drawImage(img_icon, shop.width / 2, ypos, Graphics.TOP | Graphics.HCENTER);
            
            g.setColor(0xFFFFFF);
            Vector vctAllLines = new Vector();
            MobileUtils.getTextLines(txtBuyComplete, shop.smallFont, vctAllLines, tutpw - 20);
            g.setFont(shop.smallFont);
            g.setColor(0xFFFFFF);

            ypos += (5 + img_icon.getHeight());
            for(int i = 0; i < 3 && i < vctAllLines.size(); i++){
                g.drawString("" + vctAllLines.elementAt(i), (shop.width - shop.smallFont.stringWidth("" + vctAllLines.elementAt(i))) / 2,ypos,Graphics.TOP | Graphics.LEFT );
                ypos += shop.smallFont.getHeight() + 3;
            }
            
        }
        
        // Draws two centred rows: the label, currency icon and price, then the label, currency
        // icon and held amount. A warning board follows, then the play-more hint.
        if(popup_type == LESSCURRENCY_POPUP){
            g.drawImage(img_tutpopup, tutpx, tutpy, Graphics.TOP | Graphics.LEFT);
            g.setColor(shop.app.hlcolor);
            g.fillRoundRect(xbutx - 2, xbuty - 2, xbutw + 4, xbuth + 4, 8, 8);
            
            g.drawImage(img_xbut, xbutx , xbuty  , Graphics.TOP | Graphics.LEFT);
            
            
            g.setFont(shop.smallFont);
            g.setColor(0xFFFFFF);
            int ypos = xbuty + xbuth + 5;
            // The row width includes two 5px gaps, one after the label and one after the icon,
            // matching the xpos steps below.
            int tlen = (shop.smallFont.stringWidth(txtBuyItFor) + shop.smallFont.stringWidth(shopItem.price) + img_currency.getWidth() + 10);
            int xpos = (shop.width -  tlen)/ 2; 
            g.drawString(txtBuyItFor, xpos, ypos, Graphics.TOP | Graphics.LEFT);
            xpos += shop.smallFont.stringWidth(txtBuyItFor) + 5;
            
            g.drawImage(img_currency, xpos, ypos, Graphics.TOP | Graphics.LEFT);
            
            xpos += img_currency.getWidth() + 5;
            
            g.drawString(shopItem.price, xpos, ypos, Graphics.TOP | Graphics.LEFT);
            
            ypos += (5 + shop.smallFont.getHeight());
            
            // The second row is centred using the price string's width in place of the held
            // amount's width.
            tlen = (shop.smallFont.stringWidth(txtYouHave) + shop.smallFont.stringWidth(shopItem.price) + img_currency.getWidth() + 10);
            xpos = (shop.width -  tlen)/ 2; 
            
            g.drawString(txtYouHave, xpos, ypos, Graphics.TOP | Graphics.LEFT);
            xpos += shop.smallFont.stringWidth(txtYouHave) + 5;
            g.drawImage(img_currency, xpos, ypos, Graphics.TOP | Graphics.LEFT);
            xpos += img_currency.getWidth() + 5;
            
            String attstr = "";
            // Only "GOLD" and "JEWEL" are handled: each draws the matching held amount and puts
            // that currency's name in place of "$xx$". For any other currency no amount is drawn
            // and attstr stays empty.
            if(shopItem.currency.equals("GOLD")){
                g.drawString("" + shop.app.cumgold, xpos, ypos, Graphics.TOP | Graphics.LEFT);
                attstr = MobileUtils.stringReplace(txtYouDontHaveEnough, "$xx$", txtGold);
            }
            if(shopItem.currency.equals("JEWEL")){
                g.drawString("" + shop.app.cumjewel, xpos, ypos, Graphics.TOP | Graphics.LEFT);
                attstr = MobileUtils.stringReplace(txtYouDontHaveEnough, "$xx$", txtJewels);
            } 
            
            ypos += (10 + shop.smallFont.getHeight());
            xpos = (shop.width - img_board.getWidth()) / 2;
            g.drawImage(img_board, xpos, ypos, Graphics.TOP | Graphics.LEFT);
            // The attention icon is vertically centred on the warning board, 5px from its left
            // edge.
            int atd = (img_board.getHeight() - img_attention.getHeight()) / 2;
            g.drawImage(img_icon, xpos, ypos + 5, Graphics.TOP | Graphics.LEFT);
            g.drawImage(img_attention, xpos + 5, ypos + atd, Graphics.TOP | Graphics.LEFT);
            
            Vector vctAttStr = new Vector();
            // Moves ypos to the board's vertical centre. The first warning line is drawn above the
            // centre and the second below it; any further lines are not drawn.
            ypos += (img_board.getHeight() / 2);
            MobileUtils.getTextLines(attstr, shop.smallFont, vctAttStr, (img_board.getWidth() - (img_attention.getWidth() + 15)));
            g.drawString( "" + vctAttStr.elementAt(0), xpos + (img_attention.getWidth() + 10), ypos - (5 + shop.smallFont.getHeight()), Graphics.TOP | Graphics.LEFT);
            if(vctAttStr.size() >= 2)
                g.drawString("" + vctAttStr.elementAt(1), xpos + (img_attention.getWidth() + 10), ypos + 5, Graphics.TOP | Graphics.LEFT);
            
            Vector vctPlayMore = new Vector();
            MobileUtils.getTextLines(txtPlayMore, shop.smallFont, vctPlayMore, img_board.getWidth());
            // The play-more hint starts 10px below the warning board's bottom edge.
            ypos += 10 + img_board.getHeight() / 2;
            for(int i = 0;i < vctPlayMore.size();i++){
                String thisline = "" + vctPlayMore.elementAt(i);
                xpos = (shop.width - shop.smallFont.stringWidth(thisline)) / 2;
                g.drawString(thisline,xpos,ypos,Graphics.TOP | Graphics.LEFT );
                ypos += shop.smallFont.getHeight() + 5;
            }
        }
        
    }
    
}
