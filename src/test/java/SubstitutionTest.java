/*
 * Calls time with KEY_COML during the game that GameDriver sets up, and picks from the change list
 * with UP and FIRE. changePitcher and changeBatter keep the number of changes made in bits 10 to
 * 13, read as >> 10 & 0x0f.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 11: calling time to bring in a reliever or a pinch hitter, two changes a side. */
public class SubstitutionTest {

	private static void callTime() throws Exception {
		GameDriver.key(GameCanvas.KEY_COML);
		assertEquals(GameCanvas.CALL_TIME, GameCanvas.playState);
		// The game answers CALL_TIME either with the list, CHANGE_PLAYER, or, once no change is
		// left, back at PITCHER_READY.
		GameDriver.waitFor("the call time to be answered", () -> GameCanvas.playState != GameCanvas.CALL_TIME);
	}

	@Test
	public void callTimeBringsInAReliever() throws Exception {
		GameDriver.newGame();
		callTime();
		assertEquals(GameCanvas.CHANGE_PLAYER, GameCanvas.playState);
		assertEquals("two relievers and BACK", 3, GameCanvas.changeNb);
		GameDriver.key(GameCanvas.KEY_UP);
		GameDriver.key(GameCanvas.KEY_FIRE);
		assertEquals(2, GameCanvas.curPitcherNb);
		assertEquals(1, GameCanvas.changePitcher >> 10 & 0x0f);
		assertEquals(GameCanvas.VIEW_INFO, GameCanvas.playState);
	}

	@Test
	public void backChangesNobodyAndTwoChangesCloseTheWindow() throws Exception {
		GameDriver.newGame();
		callTime();
		// FIRE on the first highlight is BACK.
		GameDriver.key(GameCanvas.KEY_FIRE);
		assertEquals("BACK", 0, GameCanvas.curPitcherNb);
		assertEquals(0, GameCanvas.changePitcher);
		for (int change = 1; change <= 2; change++) {
			// FIRE leaves VIEW_INFO for the pitcher's ready, where time can be called again.
			GameDriver.key(GameCanvas.KEY_FIRE);
			callTime();
			GameDriver.key(GameCanvas.KEY_UP);
			GameDriver.key(GameCanvas.KEY_FIRE);
			assertEquals(change, GameCanvas.changePitcher >> 10 & 0x0f);
		}
		GameDriver.key(GameCanvas.KEY_FIRE);
		callTime();
		assertEquals("no third change", GameCanvas.PITCHER_READY, GameCanvas.playState);
	}

	@Test
	public void pinchHitterBatsOnceThenTheOrderGoesOn() throws Exception {
		GameDriver.toBatting(0);
		callTime();
		assertEquals(GameCanvas.CHANGE_PLAYER, GameCanvas.playState);
		GameDriver.key(GameCanvas.KEY_UP);
		GameDriver.key(GameCanvas.KEY_UP);
		GameDriver.key(GameCanvas.KEY_FIRE);
		// 9 is the pinch hitter, who replaced batter 0.
		assertEquals(9, GameCanvas.curBatterNb);
		assertEquals(1, GameCanvas.changeBatter >> 10 & 0x0f);
		// nextBatter goes on from the batter who was replaced, 0, to 1.
		GameDriver.canvas.nextBatter(false);
		assertEquals("the batter after the one replaced", 1, GameCanvas.curBatterNb);
	}
}
