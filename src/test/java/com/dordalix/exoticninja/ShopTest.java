/*
 * Exercises the shop: home categories, item lists and back navigation, key limits while scrolling,
 * and buying through the confirm screen or straight through buyItem. buy opens a fresh shop and
 * reaches an item by keys, so every purchase starts from the same place. The tests set gold,
 * jewels, lives, sword and jewel levels on the shared app and check both the app fields and the
 * saved settings after each purchase. The levels are restored at the end so other test classes are
 * not affected.
 */
package com.dordalix.exoticninja;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ShopTest
{
	/**
	 * Category rows on the shop home, in display order.
	 */
	static final int GOLD = 0, SPECIALS = 1, LIVES = 2, SLICES = 3;

	static void press(ENShopScreen shop, int gameAction, int times)
	{
		for(int i = 0; i < times; i++)
		{
			shop.keyPressed(shop.getKeyCode(gameAction));
		}
	}

	/**
	 * Opens a fresh shop, walks to the item's confirm screen by keys and taps OK, as a player buys.
	 */
	static ENShopConfirmContext buy(int category, int item)
	{
		// Reopening the shop each time puts the selection back at the top.
		GameHost.app.gotoShopScreen();
		ENShopScreen shop = GameHost.app.shopScreen;
		// The extra press is needed because position 0 is the entry that returns to the home
		// screen, as the keys test shows. The same holds in the list.
		press(shop, Canvas.DOWN, category + 1);
		press(shop, Canvas.FIRE, 1);
		press(shop, Canvas.DOWN, item + 1);
		press(shop, Canvas.FIRE, 1);
		ENShopConfirmContext confirm = (ENShopConfirmContext)shop.currentContext;
		// Taps one pixel inside the confirm screen's OK button.
		shop.pointerPressed(confirm.btnokx + 1, confirm.btnoky + 1);
		return confirm;
	}

	@Test
	public void shopHomeShowsTheCategoriesAndTheListTheirItems() throws Exception
	{
		ExoticNinjaMidlet app = GameHost.start();
		ENShopScreen shop = GameHost.shop();
		ENShopHomeContext home = shop.shopHomeContext;
		assertSame(home, shop.currentContext);
		assertEquals("SHOP", shop.txtShopTitle);
		assertEquals(4, home.maxmenu);
		String[] categories = {"More Gold", "More Specials", "More Lifes", "More Slices"};
		for(int i = 0; i < categories.length; i++)
		{
			assertEquals(categories[i], home.shop_categories[i]);
			assertNotNull(home.img_icons[i]);
		}

		// Taps inside the LIVES row to open its list.
		shop.pointerPressed(home.boardx + 1, home.menu_posy[LIVES] + 1);
		ENShopListContext list = (ENShopListContext)shop.currentContext;
		assertEquals("More Lifes", list.item_type);
		assertEquals(2, list.shopItems.size());
		// Item 1 of the lives list is level 3, priced 250 gold.
		ENShopCatalogue.ShopItem item = (ENShopCatalogue.ShopItem)list.shopItems.elementAt(1);
		assertEquals("Lifes Level 3", item.name);
		assertEquals("250", item.price);
		assertEquals("GOLD", item.currency);
		assertEquals("PRICE   ", list.txtPrice);
		assertNotNull(list.img_icons[1]);

		shop.pointerPressed(shop.bkbtnx + 1, shop.bkbtny + 1);
		assertSame(home, shop.currentContext);
		shop.pointerPressed(shop.bkbtnx + 1, shop.bkbtny + 1);
		GameHost.shown(app.mainMenu);

		// a background of a size with no layout of its own takes the 240x320 one, rows below the header
		shop.img_background = Image.createImage(200, 300);
		shop.sizeChanged(shop.width, shop.height);
		// The header is 61 pixels high, and the menu rows start 5 pixels below it.
		assertEquals(61, shop.shopTopHeight);
		assertEquals(66, home.menutop);
	}

	@Test
	public void keysStopAtBothEndsOfTheHomeAndOfAScrollingList() throws Exception
	{
		ENShopScreen shop = GameHost.shop();
		ENShopHomeContext home = shop.shopHomeContext;
		// UP at the top leaves the selection at 0, and nine DOWNs stop at 5.
		press(shop, Canvas.UP, 1);
		assertEquals(0, home.selectedoption);
		press(shop, Canvas.DOWN, 9);
		assertEquals(5, home.selectedoption);
		press(shop, Canvas.UP, 1);
		assertEquals(4, home.selectedoption);
		// menuhl is the highlighted row among those shown. At selection 4 it is row 3.
		assertEquals(3, home.menuhl);
		press(shop, Canvas.UP, 9);
		assertEquals(0, home.selectedoption);
		assertEquals(0, home.menuhl);

		press(shop, Canvas.DOWN, SLICES + 1);
		press(shop, Canvas.FIRE, 1);
		ENShopListContext list = (ENShopListContext)shop.currentContext;
		// The slices list shows 4 rows at a time. At the end of the list it has scrolled by one:
		// selection 5, first item 1, row 3.
		assertEquals(4, list.maxmenu);
		press(shop, Canvas.DOWN, 9);
		assertEquals(5, list.selectedoption);
		assertEquals(1, list.first_item);
		assertEquals(3, list.menuhl);
		press(shop, Canvas.UP, 4);
		assertEquals(1, list.selectedoption);
		assertEquals(0, list.first_item);
		assertEquals(0, list.menuhl);
		// FIRE at position 0 returns to the home screen.
		press(shop, Canvas.UP, 9);
		assertEquals(0, list.selectedoption);
		press(shop, Canvas.FIRE, 1);
		assertSame(home, shop.currentContext);
	}

	static void assertRefused(ENShopConfirmContext confirm, String why, int gold, int jewels)
	{
		// A refusal shows the other-info popup with its reason and leaves both currencies
		// unchanged.
		assertEquals(confirm.OTHERINFO_POPUP, confirm.popup_type);
		assertEquals(why, confirm.txtOtherInfo);
		assertEquals(gold, GameHost.app.cumgold);
		assertEquals(jewels, GameHost.app.cumjewel);
	}

	@Test
	public void buyingGrantsAndSavesTheUpgradeOrChargesNothing() throws Exception
	{
		ExoticNinjaMidlet app = GameHost.start();
		app.setLanguage("ENG");
		app.cumgold = 400;
		app.cumjewel = 20;
		app.game_lives = 3;
		app.sword_cut_level = 0;

		// Lives level 2 costs 75 gold: 400 - 75 = 325. Lives go from 3 to 4, and both values are
		// saved.
		ENShopConfirmContext bought = buy(LIVES, 0);
		assertEquals(bought.BUYCOMPLETE_POPUP, bought.popup_type);
		assertEquals("Lifes Level 2 purchased", bought.txtBuyComplete);
		assertEquals(325, app.cumgold);
		assertEquals(4, app.game_lives);
		assertEquals("325", app.hdbSettings.get("CUM_GOLD"));
		assertEquals("4", app.hdbSettings.get("GAME_LIVES"));

		// Buying the same level again, a sword level without the one before it, or a gold item are
		// all refused, and nothing is charged.
		assertRefused(buy(LIVES, 0), "No purchase possible", 325, 20);
		assertRefused(buy(SLICES, 1), "You need Sword Level 1 first", 325, 20);
		assertRefused(buy(GOLD, 0), "No purchase possible", 325, 20);
		ENShopCatalogue catalogue = app.shopScreen.catalogue;
		assertEquals("No purchase possible",
			catalogue.buyItem((ENShopCatalogue.ShopItem)catalogue.allItems.elementAt(ENGameText.CAT_10JWL)));

		app.cumgold = 50;
		// With 50 gold the sword item gets the not-enough-currency popup, and no value changes.
		ENShopConfirmContext poor = buy(SLICES, 0);
		assertEquals(poor.LESSCURRENCY_POPUP, poor.popup_type);
		assertEquals(50, app.cumgold);
		assertEquals(0, app.sword_cut_level);
		assertEquals(4, app.game_lives);

		// the German lives chain names its own first step
		app.setLanguage("DEU");
		app.game_lives = 3;
		app.cumgold = 300;
		// The German refusal names the German level before it.
		assertRefused(buy(LIVES, 1), "Du brauchst zuerst Leben Level 2", 300, 20);
		app.setLanguage("ENG");
	}

	/**
	 * Every upgrade chain of buyItem, bought in order with enough of both currencies.
	 */
	@Test
	public void eachUpgradeStepsFromTheLevelBefore() throws Exception
	{
		ExoticNinjaMidlet app = GameHost.start();
		app.setLanguage("ENG");
		app.cumgold = 5000;
		app.cumjewel = 500;
		app.game_lives = 3;
		app.sword_cut_level = 0;
		app.jewels_level = 1.0;
		ENShopCatalogue catalogue = new ENShopCatalogue(app);
		int[] items = {ENGameText.CAT_LIFE2, ENGameText.CAT_LIFE3, ENGameText.CAT_SWRD1, ENGameText.CAT_SWRD2,
			ENGameText.CAT_SWRD3, ENGameText.CAT_SWRD4, ENGameText.CAT_SWRD5, ENGameText.CAT_JWLP1,
			ENGameText.CAT_JWLP2, ENGameText.CAT_JWLP3};
		for(int i = 0; i < items.length; i++)
		{
			ENShopCatalogue.ShopItem item = (ENShopCatalogue.ShopItem)catalogue.allItems.elementAt(items[i]);
			// Each step succeeds once with an "OK:" result. Buying it again is refused because the
			// level is already reached.
			assertTrue(item.name, catalogue.buyItem(item).startsWith("OK:"));
			assertFalse(item.name, catalogue.buyItem(item).startsWith("OK:"));
		}
		assertEquals(5, app.game_lives);
		assertEquals(5, app.sword_cut_level);
		assertEquals(5.0, app.jewels_level, 0);
		// Six gold prices total 1515, leaving 3485. Four jewel prices total 95, leaving 405.
		assertEquals(5000 - 75 - 250 - 90 - 250 - 500 - 350, app.cumgold);
		assertEquals(500 - 15 - 30 - 15 - 35, app.cumjewel);
		assertEquals("5.0", app.hdbSettings.get("JEWELS_LEVEL"));
		assertEquals("5", app.hdbSettings.get("SWORD_LEVEL"));

		String[] refused = {"More money level 1", "More money level 4", "500 Gold"};
		int[] rows = {ENGameText.CAT_MNY1, ENGameText.CAT_MNY4, ENGameText.CAT_500GOLD};
		for(int i = 0; i < rows.length; i++)
		{
			ENShopCatalogue.ShopItem item = (ENShopCatalogue.ShopItem)catalogue.allItems.elementAt(rows[i]);
			assertEquals(refused[i], item.name);
			// Money-level and gold items are refused through buyItem too.
			assertEquals("No purchase possible", catalogue.buyItem(item));
		}
		// Levels are put back for the tests that follow.
		app.game_lives = 3;
		app.sword_cut_level = 0;
		app.jewels_level = 1.0;
	}
}
