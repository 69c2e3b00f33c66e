/*
 * Drives the player at bat through GameDriver: a seeded Random fixes the computer's pitch, keys
 * are pressed on the live canvas, and the test waits on the static playState that the game thread
 * moves before it checks GameCanvas's static counters. runnerInfo here holds a bit per base: 1 is
 * first, 2 is second, 3 is first and second, 7 is all three.
 */
import static org.junit.Assert.assertEquals;

import java.util.Random;

import org.junit.Test;

/** Jobs 9 and 10: the player batting against the computer's pitches, and steals. */
public class BattingTest {

	@Test
	public void hitPutsTheBallInPlayAndTheComputerFields() throws Exception {
		GameDriver.toBatting(0);
		GameDriver.swing();
		GameDriver.waitForPlay(GameCanvas.DEFENSE);
		assertEquals(GameCanvas.GeneralThread.HIT_SWING, GameCanvas.generalThread.hitBall);
		GameDriver.waitForPlay(GameCanvas.VIEW_INFO);
		assertEquals("the batter is safe at first", 1, GameCanvas.runnerInfo);
		assertEquals(1, GameCanvas.hitScore[GameCanvas.PLAYER]);
		assertEquals("the next batter is up", 1, GameCanvas.curBatterNb);
	}

	/** With a runner on first, presses 0 during the computer's pitch and waits for the steal's result. */
	private static void stealSecond(long seed) throws Exception {
		GameDriver.toBatting(seed);
		GameCanvas.runnerInfo = 1;
		// 0 is pressed only once the pitch is in flight, since the steal is asked for during the
		// computer's pitch.
		GameDriver.waitForPlay(GameCanvas.PITCH_BALL);
		GameDriver.key(GameCanvas.KEY_NUM0);
		assertEquals(1, GameCanvas.stealRunner);
		GameDriver.waitForPlay(GameCanvas.STEAL);
		// Parks the game in VIEW_INFO so that no next pitch changes the counts before the caller
		// asserts.
		GameDriver.waitForReady();
	}

	@Test
	public void zeroDuringThePitchStealsSecond() throws Exception {
		stealSecond(5);
		assertEquals("safe at second", 2, GameCanvas.runnerInfo);
		assertEquals(0, GameCanvas.outCount);
	}

	@Test
	public void stealPicksTheLeadRunnerWithAnOpenBaseAhead() throws Exception {
		GameCanvas canvas = GameDriver.start();
		// Pairs of runnerInfo and the expected stealRunner: the lone runner on first goes, with
		// first and second filled the lead runner on second goes, and with the bases loaded nobody
		// can.
		int[][] runnersToStealer = { { 1, 1 }, { 3, 2 }, { 7, 0 } };
		for (int[] c : runnersToStealer) {
			// Cleared each time so that a value left by the previous case cannot pass this one.
			GameCanvas.stealRunner = 0;
			GameCanvas.runnerInfo = c[0];
			canvas.steal();
			assertEquals("runners " + c[0], c[1], GameCanvas.stealRunner);
		}
	}

	@Test
	public void runnerThrownOutStealingAndTheComputerSteals() throws Exception {
		stealSecond(1);
		assertEquals("the runner left first", 0, GameCanvas.runnerInfo);
		assertEquals(1, GameCanvas.outCount);

		// The computer's runner on first goes by himself while the player pitches
		GameDriver.newGame();
		GameCanvas.runnerInfo = 1;
		// Seed 23 is the one these assertions expect to send the computer's runner; NUM1 then STAR
		// throws the pitch.
		GameCanvas.ran = new Random(23);
		GameDriver.key(GameCanvas.KEY_NUM1);
		GameDriver.key(GameCanvas.KEY_STAR);
		GameDriver.waitForPlay(GameCanvas.STEAL);
		assertEquals(1, GameCanvas.stealRunner);
		GameDriver.waitForPlay(GameCanvas.PITCHER_READY);
		assertEquals(2, GameCanvas.runnerInfo);
	}
}
