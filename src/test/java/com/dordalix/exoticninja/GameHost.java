/*
 * Runs the game in a headless MicroEmulator for the tests and moves it from screen to screen with
 * the same keys and taps a player uses. Every navigation helper ends by polling the display until
 * the wanted screen is current, so the caller can act on it at once. All state is static and
 * shared by every test class in the JVM, so one test's changes to the MIDlet are seen by the next.
 */
package com.dordalix.exoticninja;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts ExoticNinjaMidlet once per test JVM in MicroEmulator, the way the host starts it, and
 * waits for the main menu. What the first start read from the empty RMS store is kept for its
 * test, since later tests change the settings.
 */
class GameHost
{
	/**
	 * Replaced by started() after each start or restart, so callers read it again instead of
	 * keeping an old reference.
	 */
	static ExoticNinjaMidlet app;
	static boolean firstRun;
	static String firstLanguage;
	static int firstLives;

	static synchronized ExoticNinjaMidlet start() throws Exception
	{
		if(app == null)
		{
			System.setProperty("java.awt.headless", "true");
			// The cast in started() to ExoticNinjaMidlet only works if the MIDlet class comes from
			// the same class loader as the tests.
			Headless.main(new String[] {"--appclassloader", "system", ExoticNinjaMidlet.class.getName()});
			started();
			// Read before any test runs, because later tests overwrite these fields and the saved
			// settings.
			firstRun = app.firsttime;
			firstLanguage = app.GAME_LANGUAGE;
			firstLives = app.game_lives;
		}
		return app;
	}

	/**
	 * Starts the MIDlet again in the same emulator, as a player does after exit; the RMS store
	 * stays.
	 */
	static ExoticNinjaMidlet restart() throws Exception
	{
		((Common)MIDletBridge.getMicroEmulator()).initMIDlet(true);
		// A restart waits for the main menu again, just like the first start.
		started();
		return app;
	}

	private static void started() throws Exception
	{
		app = (ExoticNinjaMidlet)MIDletBridge.getCurrentMIDlet();
		showing(ENMainMenu.class);
	}

	static ENMainMenu mainMenu(String language) throws Exception
	{
		start();
		app.setLanguage(language);
		app.gotoMainMenu();
		return shown(app.mainMenu);
	}

	static ENShopScreen shop() throws Exception
	{
		// FIRE on a freshly opened main menu picks its first item, which opens the shop.
		mainMenu("ENG").keyPressed(key(Canvas.FIRE));
		return shown(app.shopScreen);
	}

	static ENPlayScreen play() throws Exception
	{
		ENShopScreen shop = shop();
		ENShopHomeContext home = shop.shopHomeContext;
		// Taps one pixel inside the top-left corner of the shop home's play button.
		shop.pointerPressed(home.plyx + 1, home.plyy + 1);
		return shown(app.playScreen);
	}

	static Displayable current()
	{
		return app.myDisplay.getCurrent();
	}

	static int key(int gameAction)
	{
		// Key codes are looked up on the current canvas, so each test presses the device's own
		// code for a game action.
		return ((Canvas)current()).getKeyCode(gameAction);
	}

	/**
	 * Screen changes reach the display through the host's event queue, so they are waited for.
	 */
	static <T> T showing(Class<T> type) throws InterruptedException
	{
		// 750 polls of 20 ms each let a screen change take up to about 15 seconds.
		for(int i = 0; i < 750 && !type.isInstance(current()); i++)
		{
			Thread.sleep(20);
		}
		if(!type.isInstance(current()))
		{
			throw new AssertionError("expected a " + type.getName() + " but the display shows " + current());
		}
		return type.cast(current());
	}

	/**
	 * Unlike showing, this waits for one particular instance, so a new screen of the same class
	 * does not count.
	 */
	static <T extends Displayable> T shown(T screen) throws InterruptedException
	{
		for(int i = 0; i < 750 && current() != screen; i++)
		{
			Thread.sleep(20);
		}
		if(current() != screen)
		{
			throw new AssertionError("expected " + screen + " but the display shows " + current());
		}
		return screen;
	}
}
