/*
 * Drives games to their end by setting the static inning, score and count fields of GameCanvas and
 * calling changeAttacker, increaseOut or gameEnd. It then checks the wins and losses, and record 1
 * of the record store, whose bytes the assertions read as a game-on flag, the wins and the losses.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 12: three outs change sides, the ninth inning ends the game, and the result is stored. */
public class GameEndTest {

	private static void waitForResult() throws Exception {
		// keyEnable is waited for as well, so that the FIRE key that follows is pressed only once
		// the result screen takes keys.
		GameDriver.waitFor("the result", () -> GameCanvas.state == GameCanvas.GAME_END && GameCanvas.keyEnable);
	}

	@Test
	public void strikeThreeInTheBottomOfTheNinthEndsTheGameAndStoresTheLoss() throws Exception {
		// Taken first, since the record store keeps the results of earlier tests in the same run.
		int wins = GameCanvas.teamVictory, losses = GameCanvas.teamDefeat;
		GameDriver.toBatting(0);
		// curInning 8 is the ninth, counting from 0. With the player one run behind, two outs and
		// two strikes, the test presses nothing and expects the seed-0 pitch to end the game.
		GameCanvas.curInning = 8;
		GameCanvas.gameScore[GameCanvas.COMPUTER] = 1;
		GameCanvas.outCount = 2;
		GameCanvas.strikeCount = 2;
		waitForResult();
		assertEquals(losses + 1, GameCanvas.teamDefeat);
		assertArrayEquals("no game on, the wins, one more loss", new byte[] { 0, (byte) wins, (byte) (losses + 1) }, GameCanvas.rs.getRecord(1));
		GameDriver.key(GameCanvas.KEY_FIRE);
		assertEquals(GameCanvas.INIT, GameCanvas.state);

		// A long first game, ended with a reliever of the other kind on the mound: the next game starts afresh
		GameCanvas.pitchingNb[GameCanvas.COMPUTER] = 41;
		GameCanvas.pitcherType = 1;
		// The high pitch count and pitcherType 1 set above are left over; the assertions below
		// expect neither to carry into the new game.
		GameDriver.newGame();
		assertEquals("the player's starter throws his own pitches", 0, GameCanvas.pitcherType);
		GameDriver.canvas.changeAttacker();
		assertEquals("the computer's starter stays after the first half-inning", 0, GameCanvas.curComPitcherNb);

		// Another launch reads the record for Team Info; its thread is not started, so the running one stays
		GameCanvas.GeneralThread running = GameCanvas.generalThread;
		// Zeroed so that the value read back can only come from the record.
		GameCanvas.teamDefeat = 0;
		new HBaseball();
		GameCanvas.generalThread = running;
		assertEquals(losses + 1, GameCanvas.teamDefeat);
	}

	@Test
	public void threeOutsChangeSidesAndTheInning() throws Exception {
		GameCanvas canvas = GameDriver.start();
		GameDriver.newGame();
		GameCanvas.runnerInfo = 5;
		GameCanvas.outCount = 2;
		canvas.increaseOut();
		assertEquals(GameCanvas.PLAYER, GameCanvas.attacker);
		assertEquals(0, GameCanvas.curInning);
		assertEquals(0, GameCanvas.outCount);
		assertEquals("the bases are cleared", 0, GameCanvas.runnerInfo);
		assertEquals(GameCanvas.VIEW_DISPLAY, GameCanvas.playState);
		GameCanvas.outCount = 2;
		canvas.increaseOut();
		assertEquals(GameCanvas.COMPUTER, GameCanvas.attacker);
		assertEquals(1, GameCanvas.curInning);
	}

	@Test
	public void leadAfterTheTopOfTheNinthWinsAndATieGoesByHits() throws Exception {
		GameCanvas canvas = GameDriver.start();
		GameDriver.newGame();
		int wins = GameCanvas.teamVictory, losses = GameCanvas.teamDefeat;
		// Player ahead 2 to 1 as the top of the ninth ends.
		GameCanvas.curInning = 8;
		GameCanvas.gameScore[GameCanvas.PLAYER] = 2;
		GameCanvas.gameScore[GameCanvas.COMPUTER] = 1;
		canvas.changeAttacker();
		waitForResult();
		assertEquals("the bottom of the ninth is not played", wins + 1, GameCanvas.teamVictory);

		// Tied at 2, with the player ahead in hits, 6 to 5.
		GameCanvas.gameScore[GameCanvas.COMPUTER] = 2;
		GameCanvas.hitScore[GameCanvas.PLAYER] = 6;
		GameCanvas.hitScore[GameCanvas.COMPUTER] = 5;
		canvas.gameEnd();
		assertEquals(wins + 2, GameCanvas.teamVictory);
		assertArrayEquals(new byte[] { 0, (byte) (wins + 2), (byte) losses }, GameCanvas.rs.getRecord(1));
	}
}
