/*
 * Holds the shop's item list, parses it into ShopItem objects and carries out purchases against
 * the player's gold and jewel totals held on the app. The constructor reads the localized shop
 * texts, picks the catalogue array for the current language and parses it once into allItems, in
 * catalogue order. getShopItems filters that list by category for display. buyItem checks price,
 * ownership and prerequisites before updating the app's fields, writing them to hdbSettings and
 * persisting them. Catalogue rows are semicolon-separated: category, name, currency, price,
 * prerequisite, description and icon.
 */
package com.dordalix.exoticninja;

import com.ixnelor.mobileutils.MobileUtils;
import com.ixnelor.mobileutils.StringTokenizer;

import java.util.Vector;

class ENShopCatalogue{
	
	/**
	 * Default rows, kept when the current language matches none of the checks in the constructor.
	 */
	String shop_catalogue[]={
		"More Gold;250 Gold;JEWEL;15;NONE;Gives Player 250 more Gold;coinl1",
		"More Gold;500 Gold;JEWEL;28;NONE;Gives Player 500 more Gold;coinl2",
		"More Gold;1500 Gold;JEWEL;80;NONE;Gives Player 1500 more Gold;coinl3",
		"More Gold;5000 Gold;JEWEL;180;NONE;Gives Player 5000 more Gold;coinl4",
		"More Jewels;10 Jewels;EURO;0.99;NONE;Gives Player 10 more Jewels;jewell1",
		"More Jewels;50 Jewels;EURO;3.99;NONE;Gives Player 50 more Jewels;jewell2",
		"More Jewels;120 Jewels;EURO;9.99;NONE;Gives Player 120 more Jewels;jewell3",
		"More Jewels;300 Jewels;EURO;24.99;NONE;Gives Player 300 more Jewels;jewell4",
		
		"More Lifes;Lifes Level 2;GOLD;75;NONE;Gives Player +1 Life ,so 4 lifes in total;umbrellal1",
		"More Lifes;Lifes Level 3;GOLD;250;Lifes Level 2;Gives Player +1 Life ,so 5 lifes in total;umbrellal2",
		
		"More Specials;More money level 1;GOLD;65;NONE;Gives Player 5% more money;star",
		"More Specials;More money level 2;GOLD;120;NONE;Gives Player 10% more money;star",
		"More Specials;More money level 3;JEWEL;5;More money level 1;Gives Player 15% more money;star",
		"More Specials;More money level 4;JEWEL;15;More money level 2;Gives Player 25% more money;star",
		
		"More Specials;More jewels level 1;GOLD;350;NONE; Player has 1,5% chance to find jewels;star",
		"More Specials;More jewels level 2;JEWEL;15;More jewels level 1;Player has 3,0% chance to find jewels;star",
		"More Specials;More jewels level 3;JEWEL;35;More jewels level 2; Player has 5,0% chance to find jewels;star",
		
		"More Slices;Sword Level 1;GOLD;90;NONE;Increases Sword level attack +1;swordl1",
		"More Slices;Sword Level 2;GOLD;250;Sword Level 1;Increases Sword level attack +2;swordl2",
		"More Slices;Sword Level 3;GOLD;500;Sword Level 2;Increases Sword level attack +3;swordl3",
		"More Slices;Sword Level 4;JEWEL;15;Sword Level 3;Increases Sword level attack +4;swordl4",
		"More Slices;Sword Level 5;JEWEL;30;Sword Level 4;Increases Sword level attack +5 (also cuts through bombs without loosing game,"+
		"but loosing -1 life);swordl5"
	};
	ExoticNinjaMidlet app;
	/**
	 * Localized category titles, filled in the constructor from shop_texts.
	 */
	String[] shop_categories=new String[4];
	
	/**
	 * Parsed ShopItem objects in catalogue row order; buyItem looks rows up by position.
	 */
	Vector allItems=new Vector();
	String[] shop_texts;
	
    ENShopCatalogue(ExoticNinjaMidlet anapp){
			app=anapp;
	    	shop_texts = app.gameText.getShopText(app.GAME_LANGUAGE);
			
			shop_categories[0]=shop_texts[ENGameText.SHP_MOGLD];
		    shop_categories[1]=shop_texts[ENGameText.SHP_MOSPCL];
		    shop_categories[2]=shop_texts[ENGameText.SHP_MOLIFE];
		    shop_categories[3]=shop_texts[ENGameText.SHP_MOSLC];
			// Each check replaces the default rows with that language's array; these checks must
			// come before processItems so that allItems holds the chosen language.
			if(app.GAME_LANGUAGE.equals("DEU"))	shop_catalogue=app.gameText.shop_catalogue_deu;
			if(app.GAME_LANGUAGE.equals("FRA"))	shop_catalogue=app.gameText.shop_catalogue_fra;
			if(app.GAME_LANGUAGE.equals("ESP"))	shop_catalogue=app.gameText.shop_catalogue_esp;
			if(app.GAME_LANGUAGE.equals("ENG"))	shop_catalogue=app.gameText.shop_catalogue_eng;
			if(app.GAME_LANGUAGE.equals("RUS"))	shop_catalogue=app.gameText.shop_catalogue_rus;
			if(app.GAME_LANGUAGE.equals("POL"))	shop_catalogue=app.gameText.shop_catalogue_pol;
			
		    processItems();
			
			System.out.println("Catalogue Dimensions are ENDOFARRy"+ENGameText.CAT_SWRD5+" ALLI SIZE "+allItems.size()+" CATAL LEN "+shop_catalogue.length);
    }
    /**
     * Builds a new Vector on each call, holding the items whose category equals the given text
     * (ignoring case), in catalogue order.
     */
    Vector getShopItems(String category){
		Vector vctShopItems=new Vector();
		for(int i=0; i<allItems.size(); i++){
			ShopItem shopItem=(ShopItem)allItems.elementAt(i);
			if(shopItem.category.equalsIgnoreCase(category)){
				vctShopItems.addElement(shopItem);
			}
		}
		return vctShopItems;
    }
    void processItems(){
		try{
			for(int i=0; i<shop_catalogue.length; i++){
				StringTokenizer strItem=new StringTokenizer(shop_catalogue[i],";");
				ShopItem shopItem=new ShopItem();
				// Fields are read in row order, and a row with fewer than seven fields leaves the
				// rest as empty strings. An exception stops parsing, leaving only the earlier rows
				// in allItems.
				if(strItem.hasMoreTokens()) shopItem.category=strItem.nextToken().trim();
				if(strItem.hasMoreTokens()) shopItem.name=strItem.nextToken().trim();
				if(strItem.hasMoreTokens()) shopItem.currency=strItem.nextToken().trim();
				if(strItem.hasMoreTokens()) shopItem.price=strItem.nextToken().trim();
				if(strItem.hasMoreTokens()) shopItem.prereq=strItem.nextToken().trim();
				if(strItem.hasMoreTokens()) shopItem.descr=strItem.nextToken().trim();
				if(strItem.hasMoreTokens()) shopItem.icon=strItem.nextToken().trim();
			    allItems.addElement(shopItem);
			}
		}
		catch(Exception ex){
			System.out.println("Error at Catalog .processItems() "+ex);
		}
    }
    /**
     * One parsed catalogue row; every field is text, and price is turned into a number only in
     * buyItem.
     */
    class ShopItem{
		String category="";
		String name="";
		String currency="";
		String price="";
		String prereq="";
		String descr="";
		String icon="";
		// buyItem matches an item by this text against its catalogue row.
		public String toString(){return name;}
    }
    /**
     * Returns "OK:" plus the localized success text on a purchase, "LESS_CURRENCY" when the
     * balance is short, the localized prerequisite text with $xx$ replaced by the item's prereq,
     * or the localized no-purchase text. An item is identified by comparing its name, ignoring
     * case, with the name of the row at a fixed catalogue index.
     */
    String buyItem(ShopItem item){
		String buy_result=shop_texts[ENGameText.SHP_NOPURCHASE];
		String purchase_prereq_no=MobileUtils.stringReplace(shop_texts[ENGameText.SHP_NOPREREQ],"$xx$",item.prereq);
		String success_purchase=MobileUtils.stringReplace(shop_texts[ENGameText.SHP_PURCHASEOK],"$xx$",item.name);
		System.out.println("The strings are "+purchase_prereq_no+" \n "+success_purchase);
		System.out.println("Item name is "+item.name);
		// The balance checks below compare against this number parsed from the price text.
		int iprice=MobileUtils.getNumberValue(item.price);
		//jewel buys
		if(item.currency.equals("JEWEL")&&app.cumjewel>=iprice){
			if(item.name.equalsIgnoreCase(allItems.elementAt(ENGameText.CAT_250GOLD)+"")){
				return  buy_result;
			}
			else if(item.name.equalsIgnoreCase(allItems.elementAt(ENGameText.CAT_500GOLD)+"")){ 
				return buy_result;
			}
			else if(item.name.equalsIgnoreCase(allItems.elementAt(ENGameText.CAT_1500GOLD)+"")){ 
				return buy_result;
			}
			else if(item.name.equalsIgnoreCase(allItems.elementAt(ENGameText.CAT_5000GOLD)+"")){ 
				return buy_result;
			}
			else if(item.name.equalsIgnoreCase(allItems.elementAt(ENGameText.CAT_MNY3)+"")){ 
				return buy_result;
			}
			else if(item.name.equalsIgnoreCase(allItems.elementAt(ENGameText.CAT_MNY4)+"")){ 
				return buy_result;
			}
			else if(item.name.equalsIgnoreCase(allItems.elementAt(ENGameText.CAT_SWRD4)+"")){ 
				// Sword levels only go up one step: level 4 needs exactly 3 owned, since below 3
				// gives the prerequisite text and 4 or more gives the no-purchase text.
				if(app.sword_cut_level>=4) return buy_result;
				else if(app.sword_cut_level<3) return purchase_prereq_no;
				app.sword_cut_level=4;
				app.hdbSettings.set("SWORD_LEVEL","4");
			}
			else if(item.name.equalsIgnoreCase(allItems.elementAt(ENGameText.CAT_SWRD5)+"")){ 
				if(app.sword_cut_level>=5) return buy_result;
				else if(app.sword_cut_level<4) return purchase_prereq_no;
				app.sword_cut_level=5;
				app.hdbSettings.set("SWORD_LEVEL","5");
			}
			else if(item.name.equalsIgnoreCase(allItems.elementAt(ENGameText.CAT_JWLP2)+"")){ 
				// Jewel chance levels step 1.0, 1.5, 3.0 and 5.0; each buy compares the stored
				// double against the exact previous step.
				if(app.jewels_level>1.5) return buy_result;
				else if(app.jewels_level!=1.5) return purchase_prereq_no;
				app.jewels_level=3.0;
				app.hdbSettings.set("JEWELS_LEVEL","3.0");
			}
			else if(item.name.equalsIgnoreCase(allItems.elementAt(ENGameText.CAT_JWLP3)+"")){ 
				if(app.jewels_level>3.0) return buy_result;
				else if(app.jewels_level!=3.0) return purchase_prereq_no;
				app.jewels_level=5.0;
				app.hdbSettings.set("JEWELS_LEVEL","5.0");
			}
			// Matched upgrades fall through to here after their own checks, as do jewel items
			// matching no listed name. The new level and balance are set first, and one
			// persistData call writes them together.
			app.cumjewel-=iprice;//final buy
			app.hdbSettings.set("CUM_JEWEL",app.cumjewel+"");
			app.hdbSettings.persistData();
			return "OK:"+success_purchase;
		}
		//gold buys
		else if(item.currency.equals("GOLD")&&app.cumgold>=iprice){
			if(item.name.equalsIgnoreCase(allItems.elementAt(ENGameText.CAT_MNY1)+"")){
				return  buy_result;
			}
			else if(item.name.equalsIgnoreCase(allItems.elementAt(ENGameText.CAT_MNY2)+"")){
				return  buy_result;
			}
			else if(item.name.equalsIgnoreCase(allItems.elementAt(ENGameText.CAT_LIFE2)+"")){ 
				// Lives step to 4 and then to 5; the second step needs exactly 4.
				if(app.game_lives>=4) return buy_result;
				app.game_lives=4;
				app.hdbSettings.set("GAME_LIVES",app.game_lives+"");
			}
			else if(item.name.equalsIgnoreCase(allItems.elementAt(ENGameText.CAT_LIFE3)+"")){ 
				if(app.game_lives<4) return purchase_prereq_no;
				else if(app.game_lives!=4) return buy_result;   
				app.game_lives=5;
				app.hdbSettings.set("GAME_LIVES",app.game_lives+"");
			}
			else if(item.name.equalsIgnoreCase(allItems.elementAt(ENGameText.CAT_SWRD1)+"")){ 
				if(app.sword_cut_level>=1) return buy_result;   
				app.sword_cut_level=1; 
				app.hdbSettings.set("SWORD_LEVEL","1");
			}
			else if(item.name.equalsIgnoreCase(allItems.elementAt(ENGameText.CAT_SWRD2)+"")){ 
				// Levels 2 and 3 need the exact previous level, so owning a higher level gives the
				// prerequisite text, not the no-purchase text.
				if(app.sword_cut_level!=1) return purchase_prereq_no;
				app.sword_cut_level=2;
				app.hdbSettings.set("SWORD_LEVEL","2");
			}
			else if(item.name.equalsIgnoreCase(allItems.elementAt(ENGameText.CAT_SWRD3)+"")){ 
				if(app.sword_cut_level!=2) return purchase_prereq_no;
				app.sword_cut_level=3;
				app.hdbSettings.set("SWORD_LEVEL","3");
			}
			else if(item.name.equalsIgnoreCase(allItems.elementAt(ENGameText.CAT_JWLP1)+"")){ 
				if(app.jewels_level!=1.0) return buy_result;
				app.jewels_level=1.5;
				app.hdbSettings.set("JEWELS_LEVEL",app.jewels_level+"");
			}
			// Example: an item priced 250 bought with 300 gold leaves cumgold at 50, saved as
			// CUM_GOLD "50", and returns "OK:" with the item name put into the success text.
			app.cumgold-=iprice;//final buy
			app.hdbSettings.set("CUM_GOLD",app.cumgold+"");
			app.hdbSettings.persistData();
			return "OK:"+success_purchase;
		}
		else if(item.currency.equals("GOLD")&&iprice>app.cumgold) return "LESS_CURRENCY";
		else if(item.currency.equals("JEWEL")&&iprice>app.cumjewel) return "LESS_CURRENCY";
		else if(item.currency.equals("EURO")){
			
			return buy_result;
		}
		return buy_result;
		
    }
    ShopItem getShopItem(String itemName){
    	for(int i=0; i<allItems.size();i++){
		}
		return null;
    }

    
}
