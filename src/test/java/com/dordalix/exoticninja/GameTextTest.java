/*
 * Checks the text tables that ENGameText parses for each language and the shop catalogue built
 * from them. One test counts every section in every language. The other feeds hand-written section
 * strings to a fresh parser to find where parsing stops.
 */
package com.dordalix.exoticninja;

import static org.junit.Assert.*;

import org.junit.Test;

public class GameTextTest
{
	@Test
	public void everyLanguageHasItsTextsAndItsShopCategoriesListTheirItems() throws Exception
	{
		ExoticNinjaMidlet app = GameHost.start();
		ENGameText text = app.gameText;
		// Item counts of the four shop categories, in the order of shop_categories.
		int[] categorySizes = {4, 7, 2, 5};
		for(int i = 0; i < text.languageList.length; i++)
		{
			String language = text.languageList[i];
			assertEquals(language, 19, text.getGameText(language).length);
			assertEquals(language, 5, text.getMenuItems(language).length);
			assertEquals(language, 6, text.getLanguageList(language).length);
			assertEquals(language, 2, text.getSoundItems(language).length);
			assertEquals(language, 2, text.getOptionItems(language).length);
			assertEquals(language, 26, text.getShopText(language).length);
			assertTrue(language, text.getHelpText(language).indexOf('\n') > 0);
			assertTrue(language, text.getAboutText(language).indexOf(" 2.21 ") > 0);
			assertEquals(language, "EXOTIC NINJA !", text.getGameText(language)[6]);

			// The catalogue reads the app's current language when it is built, so the language is
			// set first.
			app.GAME_LANGUAGE = language;
			ENShopCatalogue catalogue = new ENShopCatalogue(app);
			for(int c = 0; c < categorySizes.length; c++)
			{
				assertEquals(language + " " + c, categorySizes[c], catalogue.getShopItems(catalogue.shop_categories[c]).size());
			}
			assertEquals(language, 4, catalogue.getShopItems(catalogue.shop_texts[ENGameText.SHP_MOJWL]).size());
			assertTrue(language, catalogue.shop_texts[ENGameText.SHP_NOTENF].indexOf("$xx$") >= 0);
		}
		// English is restored, since later tests expect English texts.
		app.GAME_LANGUAGE = "ENG";
	}

	@Test
	public void parsingStopsAtAMissingSection() throws Exception
	{
		// A parser of its own with cleared tables, so only the strings below feed the asserts.
		ENGameText text = new ENGameText(GameHost.start());
		text.htHelpText.clear();
		text.htGameText.clear();
		text.htShopText.clear();
		// One complete block of sections for the first language, with every section closed by its
		// END marker.
		String whole = "HELP=h=ENDHLP GAMETEXT=g=ENDGAMETXT ABOUT=a=ENDABT LANGUAGES=l=ENDLANGS "
			+ "SOUND=s=ENDSND MENU=m=ENDMNU OPTIONS=o=ENDOPTNS ";
		// The second block has HELP and ABOUT but no GAMETEXT. The asserts expect POL to keep only
		// its help text, its game text to read as the string "null", and DEU to get nothing.
		text.processLanguages(whole + "HELP=h2=ENDHLP ABOUT=a2=ENDABT");
		assertEquals("g", text.getGameText("ENG")[0]);
		assertEquals("o", text.getOptionItems("ENG")[0]);
		assertEquals("h2", text.getHelpText("POL"));
		assertEquals("null", text.getGameText("POL")[0]);
		assertEquals("null", text.getHelpText("DEU"));

		// Shop items are separated by ';'. The second SHOP section has no end marker, so only ENG
		// gets shop text.
		text.processShopText("SHOP=p;s;j=ENDSHOP SHOP=x");
		assertEquals("j", text.getShopText("ENG")[2]);
		assertNull(text.getShopText("POL"));
	}
}
