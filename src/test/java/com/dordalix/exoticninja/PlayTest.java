/*
 * Tests the play screen's rules: cutting fruit by number keys, armour, combos and praise, lost
 * lives and bombs, the game-over payout, wave size by score, cut directions and fruit flight. Most
 * tests use stillPlay, a screen whose loop is never started, and place fruits by hand with
 * fruit(), so nothing moves unless the test moves it. Only the first two tests run the real screen
 * through GameHost.play and wait on its game loop. Settings such as lives, sword level and gold
 * live on the shared app and are set at the start of each test.
 */
package com.dordalix.exoticninja;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class PlayTest
{
	/**
	 * Indices into img_animfruit. The kinds at 1 and 4 are not used here.
	 */
	static final int MELON = 0, COCONUT = 2, BANANA = 3, BOMB = 5;

	/**
	 * Puts a whole fruit of the given kind and number on the screen, flying up from the bottom as
	 * makeFruit launches them.
	 */
	static ENFruitImage fruit(ENPlayScreen play, int kind, int number)
	{
		Image strip = play.img_animfruit[kind];
		// Each fruit strip is cut into 8 columns and 3 rows of frames.
		ENFruitImage fruit = new ENFruitImage(strip, strip.getWidth() / 8, strip.getHeight() / 3, play, true);
		fruit.imgnum = kind;
		fruit.setBomb(kind == BOMB);
		// randnum is the digit whose key cuts this fruit.
		fruit.randnum = number;
		// Launched from a quarter of the way across and 2 px above the bottom edge, at 80 degrees,
		// with 50 as the last setMotion argument.
		fruit.setMotion(play.width / 4, play.height - 2, Math.toRadians(80), 50);
		play.fruitList.addElement(fruit);
		return fruit;
	}

	/**
	 * A play screen whose game loop is not running, so that only the test moves its fruits.
	 */
	static ENPlayScreen stillPlay(int swordLevel) throws Exception
	{
		ExoticNinjaMidlet app = GameHost.start();
		// Lives and sword level are set before the screen is built, because the asserts read them
		// back from the screen.
		app.sword_cut_level = swordLevel;
		app.game_lives = 3;
		return new ENPlayScreen(app);
	}

	@Test
	public void playCutsFruitsByNumberLosesLivesAndEndsOnABomb() throws Exception
	{
		ExoticNinjaMidlet app = GameHost.start();
		app.game_lives = 3;
		app.sword_cut_level = 0;
		ENPlayScreen play = GameHost.play();
		// Waits up to 5 seconds for the running loop to launch its first fruit.
		for(int i = 0; i < 250 && play.fruitList.size() == 0; i++)
		{
			Thread.sleep(20);
		}
		ENFruitImage first = (ENFruitImage)play.fruitList.elementAt(0);
		// KEY_NUM0 plus the digit gives that digit's key code.
		play.keyPressed(Canvas.KEY_NUM0 + first.getRandNum());
		assertFalse(play.fruitList.contains(first));
		// A plain single cut scores one point.
		assertEquals(1, play.score);

		// Key -7 pauses the game and FIRE resumes it.
		play.keyPressed(-7);
		assertTrue(play.pausegame);
		play.keyPressed(play.getKeyCode(Canvas.FIRE));
		assertFalse(play.pausegame);

		ENFruitImage missed = fruit(play, MELON, 1);
		// Moved below the bottom edge, so the running loop drops it at once and takes a life.
		missed.setMotion(10, play.height + 50, Math.toRadians(80), 1);
		for(int i = 0; i < 100 && play.game_lives == 3; i++)
		{
			Thread.sleep(20);
		}
		assertEquals(2, play.game_lives);
		assertFalse(play.fruitList.contains(missed));

		ENFruitImage bomb = fruit(play, BOMB, 9);
		// At sword level 0 a bomb ends the game, and the game-over screen carries the final score.
		play.keyPressed(Canvas.KEY_NUM0 + bomb.getRandNum());
		assertTrue(play.endgame);
		assertEquals(play.score, GameHost.showing(ENGameOverScreen.class).score);
	}

	@Test
	public void thePauseIconAndItsButtonsContinueOrLeave() throws Exception
	{
		ExoticNinjaMidlet app = GameHost.start();
		ENPlayScreen play = GameHost.play();
		// A tap six pixels in from the bottom-right corner hits the pause icon.
		play.pointerPressed(play.width - 6, play.height - 6);
		assertTrue(play.pausegame);
		play.pointerPressed(play.pg_contx + 1, play.pg_conty + 1);
		assertFalse(play.pausegame);
		play.pointerPressed(play.width - 6, play.height - 6);
		play.pointerPressed(play.pg_endx + 1, play.pg_endy + 1);
		assertTrue(play.endgame);
		GameHost.shown(app.mainMenu);

		play = GameHost.play();
		play.keyPressed(-7);
		// In the pause menu, DOWN then FIRE picks the second button, which leaves to the main
		// menu.
		play.keyPressed(play.getKeyCode(Canvas.DOWN));
		play.keyPressed(play.getKeyCode(Canvas.FIRE));
		GameHost.shown(app.mainMenu);
		assertTrue(play.endgame);
	}

	@Test
	public void gameOverPaysAnEighthOfTheScoreAndKeepsTheRecord() throws Exception
	{
		ExoticNinjaMidlet app = GameHost.start();
		// The record is set to 100 so that a score of exactly 100 is not new and 101 is.
		app.highscore = 100;
		app.cumgold = 10;
		app.cumjewel = 1;
		GameHost.mainMenu("ENG");
		// Built after reaching the main menu, so the game over replaces the menu.
		ENPlayScreen play = stillPlay(0);
		play.score = 100;
		play.earned_jewels = 2;
		play.endGame();
		ENGameOverScreen over = GameHost.showing(ENGameOverScreen.class);
		// One eighth of the score in whole gold: 100 / 8 = 12. Gold becomes 10 + 12 = 22 and
		// jewels 1 + 2 = 3, all saved.
		assertEquals(12, over.earned_gold);
		assertEquals("", over.txtNewRecord);
		assertEquals(22, app.cumgold);
		assertEquals(3, app.cumjewel);
		assertEquals("100", app.hdbSettings.get("HIGH_SCORE"));
		assertEquals("22", app.hdbSettings.get("CUM_GOLD"));
		assertEquals("3", app.hdbSettings.get("CUM_JEWEL"));
		over.keyPressed(over.getKeyCode(Canvas.FIRE));
		GameHost.shown(app.mainMenu);

		play = stillPlay(0);
		play.score = 101;
		play.endGame();
		over = GameHost.showing(ENGameOverScreen.class);
		assertEquals("NEW RECORD !", over.txtNewRecord);
		assertEquals("101", app.hdbSettings.get("HIGH_SCORE"));
		// 101 / 8 = 12, so gold becomes 22 + 12 = 34.
		assertEquals(34, app.cumgold);
		// The game-over button at btnplx, btnply opens the shop.
		over.pointerPressed(over.btnplx + 1, over.btnply + 1);
		GameHost.shown(app.shopScreen);
	}

	@Test
	public void armourTakesOneCutPerKeyAndTheSwordLevelSetsIt() throws Exception
	{
		ENPlayScreen play = stillPlay(0);
		// armor_levels is indexed by sword level, then fruit kind.
		assertEquals(5, play.armor_levels[play.sword_cut_level][COCONUT]);
		ENFruitImage coconut = fruit(play, COCONUT, 7);
		// Armour 2: the first key takes it to 1, leaves the fruit in place with ybias 15, and
		// scores nothing.
		coconut.setArmor(2);
		play.keyPressed(Canvas.KEY_NUM7);
		assertEquals(1, coconut.getArmor());
		assertTrue(play.fruitList.contains(coconut));
		assertEquals(15, coconut.ybias);
		assertEquals(0, play.score);
		play.keyPressed(Canvas.KEY_NUM7);
		assertFalse(play.fruitList.contains(coconut));
		// The second key cuts the fruit, and two pieces take its place in the list.
		assertEquals(2, play.fruitList.size());
		assertEquals(1, play.score);

		// At sword level 4 a coconut's armour is only 1.
		assertEquals(1, stillPlay(4).armor_levels[4][COCONUT]);
	}

	@Test
	public void combosScoreTwiceAndStreaksEarnPraise() throws Exception
	{
		ENPlayScreen play = stillPlay(0);
		// Three bananas share digit 4, and one carries a jewel. A single press cuts all three as a
		// combo scoring double: 3 x 2 = 6.
		fruit(play, BANANA, 4);
		fruit(play, BANANA, 4);
		fruit(play, BANANA, 4).setJewel(true);
		fruit(play, BANANA, 5);
		play.keyPressed(Canvas.KEY_NUM4);
		assertEquals(6, play.score);
		assertEquals(3, play.combocount);
		assertEquals(1, play.earned_jewels);

		// With praisecount at 9, the next cut adds its point plus a bonus of 10, 6 + 1 + 10 = 17,
		// and shows PRAISE_NICE.
		play.praisecount = 9;
		play.keyPressed(Canvas.KEY_NUM5);
		assertEquals(6 + 1 + 10, play.score);
		assertEquals(play.PRAISE_NICE, play.praise_index);

		// A lost fruit resets the streak and costs a life.
		play.loseFruit(fruit(play, BANANA, 6));
		assertEquals(0, play.praisecount);
		assertEquals(2, play.game_lives);
	}

	@Test
	public void aBombCostsALifeAtSwordLevelFiveAndEndsTheGameOtherwise() throws Exception
	{
		ENPlayScreen play = stillPlay(5);
		// At sword level 5 a bomb costs a life instead of ending the game, and the new count is
		// written to the app and to the settings.
		play.keyPressed(Canvas.KEY_NUM0 + fruit(play, BOMB, 9).getRandNum());
		assertEquals(2, play.game_lives);
		assertFalse(play.endgame);
		assertEquals(2, GameHost.app.game_lives);
		assertEquals("2", GameHost.app.hdbSettings.get("GAME_LIVES"));

		// the last life goes like one lost to a missed fruit: the game ends, the saved lives stay
		play = stillPlay(5);
		play.game_lives = 1;
		play.keyPressed(Canvas.KEY_NUM0 + fruit(play, BOMB, 9).getRandNum());
		assertTrue(play.endgame);
		assertEquals(3, GameHost.app.game_lives);
		assertEquals("2", GameHost.app.hdbSettings.get("GAME_LIVES"));
		GameHost.showing(ENGameOverScreen.class);
		// Back to the main menu, so the next game over starts from the same screen.
		GameHost.mainMenu("ENG");

		// At sword level 4 a bomb ends the game and the lives are untouched.
		play = stillPlay(4);
		play.keyPressed(Canvas.KEY_NUM0 + fruit(play, BOMB, 9).getRandNum());
		assertTrue(play.endgame);
		assertEquals(3, play.game_lives);
		GameHost.showing(ENGameOverScreen.class);
		GameHost.mainMenu("ENG");
	}

	@Test
	public void theScoreSetsTheWaveSizeAndTheFruitBalance() throws Exception
	{
		ENPlayScreen play = stillPlay(0);
		// Rows are {lowest score, fruits per wave, score level}. For example, a score of 25 gives
		// waves of 2 fruits at level 3.
		int[][] bands = {{0, 1, 1}, {10, 2, 2}, {25, 2, 3}, {40, 3, 4}, {60, 3, 5}, {80, 4, 6}, {100, 4, 7},
			{125, 4, 8}, {150, 4, 9}, {175, 5, 10}, {200, 5, 11}, {251, 5, 12}};
		for(int i = 0; i < bands.length; i++)
		{
			play.score = bands[i][0];
			play.getNumFruits();
			assertEquals("score " + bands[i][0], bands[i][1], play.numfruits);
			assertEquals("score " + bands[i][0], bands[i][2], play.game_score_level);
		}
		play.score = 0;
		// At score 0 a single wave holds one banana.
		play.makeFruit();
		assertEquals(1, play.fruitList.size());
		assertEquals(BANANA, ((ENFruitImage)play.fruitList.elementAt(0)).imgnum);

		// a long stay at the top level keeps spawning, each kind near its share of the level
		final ENPlayScreen top = stillPlay(0);
		top.score = 300;
		// A thread with a 10-second join, so a hang fails the test instead of stopping it. 60
		// waves of 5 fruits give 300.
		Thread waves = new Thread()
		{
			public void run()
			{
				for(int i = 0; i < 60; i++)
				{
					top.makeFruit();
				}
			}
		};
		waves.setDaemon(true);
		waves.start();
		waves.join(10000);
		assertFalse(waves.isAlive());
		assertEquals(300, top.fruitList.size());
		for(int i = 0; i < top.gscl_cums.length; i++)
		{
			// Each kind's share of the 300 fruits in percent stays within one point above its
			// balance in row 11, level 12.
			assertTrue(top.gscl_cums[i] * 100 / 300 <= top.gl_balance[11][i] + 1);
		}
	}

	@Test
	public void cutStepsAreBucketedIntoEightDirections() throws Exception
	{
		ENPlayScreen play = stillPlay(0);
		// Screen y grows downward, so (1,-9) points up and maps to ang0. Steps fall into 45-degree
		// buckets: (9,1) and (9,-1) both give ang90.
		assertEquals(play.ang0, play.getAng(1, -9), 0);
		assertEquals(play.ang45, play.getAng(5, -5), 0);
		assertEquals(play.ang90, play.getAng(9, -1), 0);
		assertEquals(play.ang90, play.getAng(9, 1), 0);
		assertEquals(play.ang135, play.getAng(5, 5), 0);
		assertEquals(play.ang180, play.getAng(1, 9), 0);
		assertEquals(play.ang180, play.getAng(-1, 9), 0);
		assertEquals(play.ang225, play.getAng(-5, 5), 0);
		assertEquals(play.ang270, play.getAng(-9, 1), 0);
		assertEquals(play.ang270, play.getAng(-9, -1), 0);
		assertEquals(play.ang315, play.getAng(-5, -5), 0);
		assertEquals(play.ang0, play.getAng(-1, -9), 0);
		assertEquals(play.ang0, play.getAng(0, 4), 0);
	}

	@Test
	public void fruitsStartOnTheirSideAndBounceOffTheEdges() throws Exception
	{
		ENPlayScreen play = stillPlay(0);
		ENFruitImage left = fruit(play, MELON, 1);
		// A fruit launched from the left moves rightwards and one launched from x 150 moves
		// leftwards. Both start exactly at the given point.
		left.setMotion(10, 200, Math.PI / 4, 30);
		assertTrue(left.rightwards);
		assertEquals(10, left.getX());
		assertEquals(200, left.getY());
		// The asserted peak height is 70 and the flight time 30 / 4.5, about 6.67.
		assertEquals(70, left.maxheight);
		assertEquals(30 / 4.5, left.totaltime, 0.001);
		ENFruitImage right = fruit(play, MELON, 1);
		right.setMotion(150, 200, Math.PI / 4, 30);
		assertFalse(right.rightwards);
		assertEquals(150, right.getX());

		left.xmov = 10;
		// Passing the right edge reverses the direction and mirrors xmov, so the fruit ends flush
		// with width minus its own width.
		left.doBounce();
		assertFalse(left.rightwards);
		assertEquals(play.width - left.getWidth(), left.originx - left.xmov);
		right.originx = 100;
		right.xmov = 106;
		// Passing the left edge turns it rightwards, and the asserted position is 6.
		right.doBounce();
		assertTrue(right.rightwards);
		assertEquals(6, right.originx + right.xmov);

		ENFruitImage flat = fruit(play, MELON, 1);
		flat.setMotion(80, 200, Math.toRadians(20), 50);
		// A flat 20-degree launch reaches the right edge within 100 moves and never passes it
		// before turning back.
		for(int i = 0; i < 100 && flat.rightwards; i++)
		{
			flat.doMove();
			assertTrue(flat.getX() <= play.width - flat.getWidth());
		}
		assertFalse(flat.rightwards);
	}
}
