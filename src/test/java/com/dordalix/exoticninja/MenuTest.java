/*
 * Drives the main menu, the language menu, help and about through MenuTest's key and tap paths and
 * checks which screen each one opens. It also checks that a language choice is saved and followed
 * by every text, that help and about scroll and wrap inside their limits, and that each screen
 * still paints when the app height is taller than the canvas. Every test starts from GameHost's
 * shared MIDlet and puts back what it changed: the language, app_height, or a running MIDlet after
 * exit.
 */
package com.dordalix.exoticninja;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest
{
	@Test
	public void eachMainMenuItemOpensItsScreen() throws Exception
	{
		// Screens for main-menu items 0 to 3, in menu order. Item 4 ends the MIDlet and is tested
		// on its own.
		Class[] screens = {ENShopScreen.class, ENLanguageMenu.class, ENTutorialScreen.class, ENAboutScreen.class};
		for(int item = 0; item < screens.length; item++)
		{
			// Each pass reopens the menu through GameHost, and the loop relies on the cursor then
			// being on PLAY, so item DOWN presses reach the item.
			ENMainMenu menu = GameHost.mainMenu("ENG");
			assertEquals("PLAY", menu.txtMenuItems[0]);
			for(int i = 0; i < item; i++)
			{
				menu.keyPressed(GameHost.key(Canvas.DOWN));
			}
			menu.keyPressed(GameHost.key(Canvas.FIRE));
			GameHost.showing(screens[item]);
		}
		ENMainMenu menu = GameHost.mainMenu("ENG");
		// button_diffs holds each button's y position, so this taps one pixel inside the fourth
		// button, which opens about.
		menu.pointerPressed(menu.mbarx + 1, menu.button_diffs[3] + 1);
		GameHost.showing(ENAboutScreen.class);
	}

	@Test
	public void theChosenLanguageIsSavedAndTheTextsFollowIt() throws Exception
	{
		ExoticNinjaMidlet app = GameHost.start();
		ENMainMenu menu = GameHost.mainMenu("ENG");
		// One DOWN reaches item 1, the language menu.
		menu.keyPressed(GameHost.key(Canvas.DOWN));
		menu.keyPressed(GameHost.key(Canvas.FIRE));
		ENLanguageMenu languages = GameHost.shown(app.languageMenu);
		assertEquals("SPANISH", languages.txtLanguages[5]);

		// as on the first run, where the choice goes on to the help screen
		app.firsttime = true;
		// Two DOWNs pick the third language, which is saved as DEU.
		languages.keyPressed(GameHost.key(Canvas.DOWN));
		languages.keyPressed(GameHost.key(Canvas.DOWN));
		languages.keyPressed(GameHost.key(Canvas.FIRE));
		ENTutorialScreen help = GameHost.shown(app.tutorialScreen);
		assertEquals("DEU", app.hdbSettings.get("GAME_LANGUAGE"));
		assertFalse(app.firsttime);
		// The help screen is already in German, so the language is applied before the help screen
		// is built.
		assertEquals("HAUPTMENÜ", help.txtGotoMenu);

		app.gotoLanguageMenu();
		languages = GameHost.shown(app.languageMenu);
		// The list of language names is itself translated.
		assertEquals("ENGLISCH", languages.txtLanguages[0]);
		// a tap on the first run goes on to the help screen as well, and only that once
		app.firsttime = true;
		// menu_posy[4] is the fifth row. The later assert shows it is FRA.
		languages.pointerPressed(languages.mbarx + 1, languages.menu_posy[4] + 1);
		GameHost.shown(app.tutorialScreen);
		assertFalse(app.firsttime);
		app.gotoLanguageMenu();
		languages = GameHost.shown(app.languageMenu);
		// The same tap with firsttime already cleared goes back to the main menu.
		languages.pointerPressed(languages.mbarx + 1, languages.menu_posy[4] + 1);
		menu = GameHost.shown(app.mainMenu);
		assertEquals("FRA", app.hdbSettings.get("GAME_LANGUAGE"));
		assertEquals("JOUER", menu.txtMenuItems[0]);
		// A new catalogue picks up the French shop texts.
		assertEquals("250 plus d'or", new ENShopCatalogue(app).getShopItems("Plus d'or").elementAt(0).toString());
		// English is restored for the tests that follow.
		app.setLanguage("ENG");
	}

	@Test
	public void helpWrapsItsTextScrollsWithinItAndGoesBack() throws Exception
	{
		ExoticNinjaMidlet app = GameHost.start();
		ENMainMenu menu = GameHost.mainMenu("ENG");
		menu.keyPressed(GameHost.key(Canvas.DOWN));
		menu.keyPressed(GameHost.key(Canvas.DOWN));
		menu.keyPressed(GameHost.key(Canvas.FIRE));
		ENTutorialScreen help = GameHost.shown(app.tutorialScreen);

		// Usable width for a line: the popup width minus the scroll bar width and 8 pixels.
		int maxwidth = help.img_tutpopup.getWidth() - (help.imgScrollBars[0].getWidth() + 8);
		StringBuffer text = new StringBuffer();
		for(int i = 0; i < help.textLines.size(); i++)
		{
			String line = (String)help.textLines.elementAt(i);
			assertTrue(line, app.gameAssets.textFont.stringWidth(line) <= maxwidth);
			text.append(line).append(' ');
		}
		// Wrapping only turns spaces and newlines into line breaks. Joining the lines with spaces
		// therefore gives back the help text with each newline read as a space, plus one trailing
		// space.
		assertEquals(app.gameText.getHelpText("ENG").replace('\n', ' ') + " ", text.toString());

		// The text must be longer than the visible lines, or scrolling would test nothing.
		assertTrue(help.textLines.size() > help.maxtextlines);
		// The lowest first line is the line count minus the visible count. With 20 lines and 8
		// visible, it is 12.
		scrollToBothEnds(help, help.textLines.size() - help.maxtextlines);

		help.keyPressed(GameHost.key(Canvas.FIRE));
		GameHost.shown(app.mainMenu);
		app.gotoTutorialScreen();
		// Key code -7 leaves help as well as FIRE does.
		GameHost.shown(app.tutorialScreen).keyPressed(-7);
		GameHost.shown(app.mainMenu);
		app.gotoTutorialScreen();
		help = GameHost.shown(app.tutorialScreen);
		// A tap three pixels inside the bottom-right corner also goes back.
		help.pointerPressed(help.width - 3, help.height - 3);
		GameHost.shown(app.mainMenu);
	}

	@Test
	public void aboutShowsTheVersionAndGoesBack() throws Exception
	{
		ExoticNinjaMidlet app = GameHost.start();
		ENMainMenu menu = GameHost.mainMenu("ENG");
		menu.pointerPressed(menu.mbarx + 1, menu.button_diffs[3] + 1);
		ENAboutScreen about = GameHost.shown(app.aboutScreen);
		assertEquals("version  2.21", about.textLines.elementAt(1).toString().trim());
		// Math.max covers an about text that fits on screen; initline then stays 0 in both
		// directions.
		scrollToBothEnds(about, Math.max(0, about.textLines.size() - about.maxtextlines));

		about.keyPressed(-7);
		GameHost.shown(app.mainMenu);
		app.gotoAboutScreen();
		about = GameHost.shown(app.aboutScreen);
		about.pointerPressed(about.width - 3, about.height - 3);
		GameHost.shown(app.mainMenu);
	}

	static void scrollToBothEnds(Canvas screen, int lastLine) throws Exception
	{
		// Canvas.keyPressed is protected, so the screen's own public override is reached by
		// reflection. initline is read from the class that declares it.
		java.lang.reflect.Method key = screen.getClass().getMethod("keyPressed", new Class[] {int.class});
		// 60 presses are more than any text here has lines, so this checks that scrolling stops at
		// lastLine and does not run past it.
		for(int i = 0; i < 60; i++)
		{
			key.invoke(screen, new Object[] {new Integer(GameHost.key(Canvas.DOWN))});
		}
		assertEquals(lastLine, screen.getClass().getDeclaredField("initline").getInt(screen));
		for(int i = 0; i < 60; i++)
		{
			key.invoke(screen, new Object[] {new Integer(GameHost.key(Canvas.UP))});
		}
		assertEquals(0, screen.getClass().getDeclaredField("initline").getInt(screen));
	}

	/**
	 * A splash image taller than the canvas raises app_height above it, as ENSplashScreen does,
	 * and the device then reports the canvas size to each screen.
	 */
	@Test
	public void theMenusHelpAndAboutAreDrawnOnACanvasShorterThanTheAppHeight() throws Exception
	{
		ExoticNinjaMidlet app = GameHost.start();
		GameHost.mainMenu("ENG");
		int appHeight = app.app_height;
		// Forty pixels above the real height reproduces the taller splash case. The finally block
		// restores it so other tests keep the real height.
		app.app_height = appHeight + 40;
		try
		{
			app.gotoMainMenu();
			assertDrawn(GameHost.shown(app.mainMenu));
			app.gotoLanguageMenu();
			assertDrawn(GameHost.shown(app.languageMenu));
			app.gotoTutorialScreen();
			assertDrawn(GameHost.shown(app.tutorialScreen));
			app.gotoAboutScreen();
			assertDrawn(GameHost.shown(app.aboutScreen));
		}
		finally
		{
			app.app_height = appHeight;
		}
	}

	static void assertDrawn(Canvas screen) throws Exception
	{
		// A canvas-sized frame filled with the marker colour 0x123456, so any pixel the screen
		// leaves unpainted keeps that colour.
		Image frame = Image.createImage(screen.getWidth(), screen.getHeight());
		Graphics g = frame.getGraphics();
		g.setColor(0x123456);
		g.fillRect(0, 0, frame.getWidth(), frame.getHeight());
		Class type = screen.getClass();
		// sizeChanged runs before paint, so the layout uses the canvas size and not app_height.
		type.getMethod("sizeChanged", new Class[] {int.class, int.class}).invoke(screen,
			new Object[] {new Integer(frame.getWidth()), new Integer(frame.getHeight())});
		type.getMethod("paint", new Class[] {Graphics.class}).invoke(screen, new Object[] {g});
		int[] corner = new int[1];
		// Pixel (1,1) near the top-left corner must have been painted over.
		frame.getRGB(corner, 0, 1, 1, 1, 1, 1);
		assertTrue(screen.toString(), (corner[0] & 0xffffff) != 0x123456);
	}

	@Test
	public void exitEndsTheMidlet() throws Exception
	{
		ExoticNinjaMidlet app = GameHost.start();
		ENMainMenu menu = GameHost.mainMenu("ENG");
		// Four DOWNs reach item 4, exit.
		for(int i = 0; i < 4; i++)
		{
			menu.keyPressed(GameHost.key(Canvas.DOWN));
		}
		menu.keyPressed(GameHost.key(Canvas.FIRE));
		// After exit, the emulator's current MIDlet is no longer this instance.
		assertNotSame(app, MIDletBridge.getCurrentMIDlet());
		// The restart leaves a running game and a fresh GameHost.app for later tests in the JVM.
		GameHost.restart();
	}
}
