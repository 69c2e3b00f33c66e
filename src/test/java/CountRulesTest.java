/*
 * Calls the count methods of GameCanvas directly on a fresh game, where the computer bats first,
 * and checks the outs, the batting order and the forced runners. The foul case goes through a live
 * pitch, and the called-pitch case goes through the thread's own ballDecide.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The count that jobs 7 and 9 rest on: strikes, balls, walks, fouls and the called pitch. */
public class CountRulesTest {

	@Test
	public void thirdStrikeIsAnOutAndTheNextBatterComesUp() throws Exception {
		GameDriver.newGame();
		// A full count, so the assertions also show that the strikeout clears the balls as well as
		// the strikes.
		GameCanvas.strikeCount = 2;
		GameCanvas.ballCount = 3;
		GameDriver.canvas.increaseStrike();
		assertEquals(1, GameCanvas.outCount);
		assertEquals(0, GameCanvas.strikeCount);
		assertEquals(0, GameCanvas.ballCount);
		assertEquals(1, GameCanvas.curComBatterNb);
		assertEquals(GameCanvas.VIEW_INFO, GameCanvas.playState);
	}

	@Test
	public void fourthBallWalksAndForcesOnlyRunnersBehind() throws Exception {
		GameDriver.newGame();
		// Runner on second only: the walk fills first, giving 3, and the runner on second stays
		// where he is.
		GameCanvas.runnerInfo = 2;
		GameCanvas.ballCount = 3;
		GameDriver.canvas.increaseBall();
		assertEquals("the runner on second is not forced", 3, GameCanvas.runnerInfo);
		assertEquals(0, GameCanvas.ballCount);
		assertEquals(0, GameCanvas.gameScore[GameCanvas.COMPUTER]);

		GameCanvas.runnerInfo = 7;
		GameCanvas.ballCount = 3;
		// Read first so that the check is on the change, not on an absolute value.
		int inningRuns = GameCanvas.inningScore[GameCanvas.curInning][GameCanvas.COMPUTER];
		GameDriver.canvas.increaseBall();
		assertEquals("bases loaded: a run is forced home", 1, GameCanvas.gameScore[GameCanvas.COMPUTER]);
		assertEquals("and counts in its inning", inningRuns + 1, GameCanvas.inningScore[GameCanvas.curInning][GameCanvas.COMPUTER]);
		assertEquals(7, GameCanvas.runnerInfo);
	}

	@Test
	public void foulWithTwoStrikesLeavesTheCount() throws Exception {
		GameDriver.toBatting(2);
		// With two strikes, a foul that counted would be strike three and an out.
		GameCanvas.strikeCount = 2;
		GameDriver.swing();
		GameDriver.waitForReady();
		assertEquals(GameCanvas.GeneralThread.FOUL, GameCanvas.generalThread.hitBall);
		assertEquals(2, GameCanvas.strikeCount);
		assertEquals(0, GameCanvas.outCount);
	}

	@Test
	public void pitchDownTheMiddleIsAStrikeAndOneFarOutsideABall() throws Exception {
		GameDriver.newGame();
		GameCanvas.GeneralThread thread = GameCanvas.generalThread;
		thread.setDirection(5);
		assertTrue(thread.ballDecide());
		GameCanvas.pitcherPosX = 38;
		thread.setDirection(3);
		assertFalse(thread.ballDecide());
		// Restores the centre position, since pitcherPosX is static and GameDriver.swing computes
		// its key from pitcherPosX - 33.
		GameCanvas.pitcherPosX = 33;
	}
}
