/*
 * Tests drive the MIDlet through GameHost. The first checks the first-run defaults after start.
 * The second checks that a host pause and resume keeps the same text object and, after a wait, the
 * same shop screen. The third writes settings, persists them before destroyApp, and checks that
 * restart reads them back.
 */
package com.dordalix.exoticninja;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class StartupTest
{
	@Test
	public void startUpShowsTheMainMenuWithTheFirstRunSettings() throws Exception
	{
		GameHost.start();
		assertTrue(GameHost.firstRun);
		assertEquals("ENG", GameHost.firstLanguage);
		assertEquals(3, GameHost.firstLives);
	}

	@Test
	public void aPauseAndResumeByTheHostKeepsTheScreenThatWasShowing() throws Exception
	{
		ExoticNinjaMidlet app = GameHost.start();
		ENShopScreen shop = GameHost.shop();
		ENGameText text = app.gameText;
		MIDletAccess host = MIDletBridge.getMIDletAccess(app);
		// Pausing and resuming through MIDletAccess uses the host's lifecycle path rather than the
		// app's own methods.
		host.pauseApp();
		host.startApp();
		assertSame(text, app.gameText);
		Thread.sleep(3500);
		assertSame(shop, GameHost.current());
	}

	@Test
	public void savedSettingsAreReadBackOnTheNextStart() throws Exception
	{
		ExoticNinjaMidlet app = GameHost.start();
		app.setLanguage("RUS");
		app.hdbSettings.set("HIGH_SCORE", "321");
		app.hdbSettings.set("CUM_GOLD", "40");
		app.hdbSettings.set("CUM_JEWEL", "7");
		app.hdbSettings.set("GAME_LIVES", "5");
		app.hdbSettings.set("SWORD_LEVEL", "2");
		app.hdbSettings.set("JEWELS_LEVEL", "1.5");
		// Settings are persisted before destroyApp so the restarted app can read them.
		app.hdbSettings.persistData();
		app.destroyApp(true);

		app = GameHost.restart();
		assertEquals("RUS", app.getLanguage());
		assertFalse(app.firsttime);
		assertEquals(321, app.highscore);
		assertEquals(40, app.cumgold);
		assertEquals(7, app.cumjewel);
		assertEquals(5, app.game_lives);
		assertEquals(2, app.sword_cut_level);
		// A delta of 0 demands an exact match, which 1.5 allows because binary represents it
		// exactly.
		assertEquals(1.5, app.jewels_level, 0);
		// The menu text after restart follows the saved "RUS" language.
		assertEquals("ИГРАТЬ", app.mainMenu.txtMenuItems[0]);
	}
}
