import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 13: the game is saved to the record store as play goes on, and the next launch resumes it. */
public class SaveResumeTest {

	@Test
	public void gameInProgressResumesAtTheNextLaunch() throws Exception {
		GameDriver.newGame();
		GameCanvas.curInning = 4;
		GameCanvas.attacker = GameCanvas.PLAYER;
		// Inning 2 is earlier than the current inning 4, so this checks that past innings are
		// restored as well.
		GameCanvas.inningScore[2][GameCanvas.PLAYER] = 3;
		GameCanvas.gameScore[GameCanvas.PLAYER] = 3;
		GameCanvas.gameScore[GameCanvas.COMPUTER] = 2;
		// Runners on first and third.
		GameCanvas.runnerInfo = 5;
		GameCanvas.outCount = 1;
		GameCanvas.curBatterNb = 6;
		GameCanvas.ballCount = 2;
		GameCanvas.strikeCount = 1;
		GameDriver.canvas.save();
		assertEquals(1, GameCanvas.rs.getRecord(1)[0]);

		// The phone is switched off: a new launch starts with nothing but the record store
		GameCanvas.state = -1;
		// Everything save wrote is zeroed, so the asserts below can only pass by reading the
		// store.
		GameCanvas.curInning = GameCanvas.attacker = GameCanvas.runnerInfo = GameCanvas.outCount = 0;
		GameCanvas.curBatterNb = GameCanvas.ballCount = GameCanvas.strikeCount = 0;
		GameCanvas.inningScore[2][GameCanvas.PLAYER] = GameCanvas.gameScore[0] = GameCanvas.gameScore[1] = 0;
		// The constructor reads the store and sets isSave before startApp runs.
		HBaseball next = new HBaseball();
		assertTrue(GameCanvas.isSave);
		next.startApp();

		assertEquals(GameCanvas.PLAYING, GameCanvas.state);
		assertEquals(GameCanvas.VIEW_INFO, GameCanvas.playState);
		assertEquals(4, GameCanvas.curInning);
		assertEquals(GameCanvas.PLAYER, GameCanvas.attacker);
		assertEquals(3, GameCanvas.inningScore[2][GameCanvas.PLAYER]);
		assertArrayEquals(new int[] { 3, 2 }, GameCanvas.gameScore);
		assertEquals(5, GameCanvas.runnerInfo);
		assertEquals(1, GameCanvas.outCount);
		assertEquals(6, GameCanvas.curBatterNb);
		assertEquals(2, GameCanvas.ballCount);
		assertEquals(1, GameCanvas.strikeCount);
	}
}
