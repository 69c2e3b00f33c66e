/*
 * Plays the first moments of a game with the computer at bat. The menu's Play key and three FIRE
 * presses lead to the pitcher's ready; the player then moves the pitcher and throws with a number
 * key followed by STAR, and a seeded Random fixes the computer's reply. The fielding test steers a
 * fielder by holding arrow keys while the game thread moves the ball.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

/** Jobs 6 to 8: a new game, the player pitching, and the player fielding a ball in play. */
public class PlayTest {

	@Test
	public void newGameOpensTheScoreboardAndSavesThatAGameIsOn() throws Exception {
		GameCanvas canvas = GameDriver.start();
		canvas.setState(GameCanvas.MENU);
		canvas.show();
		GameDriver.key(GameCanvas.KEY_NUM1);
		assertEquals(GameCanvas.PLAYING, GameCanvas.state);
		assertEquals(GameCanvas.OPENING, GameCanvas.playState);
		GameDriver.key(GameCanvas.KEY_FIRE);
		assertEquals(GameCanvas.VIEW_DISPLAY, GameCanvas.playState);
		// By the time the scoreboard shows, byte 0 of record 1 already marks a game as on.
		assertEquals(1, GameCanvas.rs.getRecord(1)[0]);
		GameDriver.key(GameCanvas.KEY_FIRE);
		assertEquals(GameCanvas.VIEW_INFO, GameCanvas.playState);
		GameDriver.key(GameCanvas.KEY_FIRE);
		assertEquals(GameCanvas.PITCHER_READY, GameCanvas.playState);
		assertEquals("the computer bats first", GameCanvas.COMPUTER, GameCanvas.attacker);
		assertEquals(0, GameCanvas.curInning);
	}

	@Test
	public void pitchMovesAimsAndCountsTheComputersSwingOrTake() throws Exception {
		GameDriver.newGame();
		// Each arrow press moves the pitcher 5 from the centre at 33.
		GameDriver.key(GameCanvas.KEY_RIGHT);
		assertEquals(38, GameCanvas.pitcherPosX);
		GameDriver.key(GameCanvas.KEY_LEFT);
		assertEquals(33, GameCanvas.pitcherPosX);
		GameCanvas.ran = new Random(1);
		GameDriver.key(GameCanvas.KEY_NUM5);
		GameDriver.key(GameCanvas.KEY_STAR);
		assertEquals(GameCanvas.PITCHING, GameCanvas.playState);
		GameDriver.waitForPlay(GameCanvas.PITCH_BALL);
		GameDriver.waitForPlay(GameCanvas.PITCHER_READY);
		assertEquals(1, GameCanvas.strikeCount);
		assertEquals(0, GameCanvas.ballCount);
		// Byte 0 of record 4 holds the strike count after the pitch.
		assertEquals("the count is saved", 1, GameCanvas.rs.getRecord(4)[0]);
	}

	@Test
	public void computerGroundsAPitchToTheFarCornerIntoPlay() throws Exception {
		GameDriver.newGame();
		GameDriver.key(GameCanvas.KEY_LEFT);
		// Seed 49, with the pitcher moved left and aimed with 4, is expected to give a ball hit to
		// the left, direction -1.
		GameCanvas.ran = new Random(49);
		GameDriver.key(GameCanvas.KEY_NUM4);
		GameDriver.key(GameCanvas.KEY_STAR);
		GameDriver.waitForPlay(GameCanvas.DEFENSE);
		assertEquals(GameCanvas.GeneralThread.HIT_SWING, GameCanvas.generalThread.hitBall);
		assertEquals("toward the corner it was pitched to", -1, GameDriver.threadInt("hitBallDirection"));
	}

	@Test
	public void fielderMovesCatchesAndThrowsToFirst() throws Exception {
		GameCanvas canvas = GameDriver.start();
		GameDriver.newGame();
		GameCanvas.ran = new Random(12);
		GameDriver.key(GameCanvas.KEY_NUM5);
		GameDriver.key(GameCanvas.KEY_STAR);
		GameDriver.waitForPlay(GameCanvas.DEFENSE);
		int fielder = GameDriver.threadInt("defenseNb");
		int startX = GameCanvas.defensePos[fielder][0], startY = GameCanvas.defensePos[fielder][1];
		// -100 means that no key is held.
		int held = -100;
		// Run the fielder at the ball, holding one key at a time, until he has it
		while (GameDriver.threadInt("defenseState") == GameCanvas.GeneralThread.FLY_ANI) {
			// The offsets 5 and 6 take the fielder's position to the point that is compared with
			// the ball; within 1 either way counts as on it.
			int dx = GameCanvas.defensePos[fielder][0] + 5 - GameCanvas.generalThread.ballPosX;
			int dy = GameCanvas.defensePos[fielder][1] + 6 - GameCanvas.generalThread.ballPosY;
			// x is closed first, then y, with one key at a time.
			int key = dx > 1 ? GameCanvas.KEY_LEFT : dx < -1 ? GameCanvas.KEY_RIGHT
					: dy > 1 ? GameCanvas.KEY_UP : dy < -1 ? GameCanvas.KEY_DOWN : -100;
			// The key is released and pressed only when it changes, so it stays held while the
			// game thread moves the fielder.
			if (key != held) {
				canvas.keyReleased(held);
				if (key != -100) canvas.keyPressed(key);
				held = key;
			}
			Thread.sleep(5);
		}
		canvas.keyReleased(held);
		assertEquals(GameCanvas.GeneralThread.DEFENSE_BALL, GameDriver.threadInt("defenseState"));
		assertTrue("the keys moved the fielder", GameCanvas.defensePos[fielder][0] != startX || GameCanvas.defensePos[fielder][1] != startY);
		GameDriver.key(GameCanvas.KEY_POUND);
		GameDriver.waitForPlay(GameCanvas.VIEW_INFO);
		// Exactly one of the two holds: the out, or bit 1 for a runner on first.
		assertEquals("the batter is out or safe at first", 1, GameCanvas.outCount + (GameCanvas.runnerInfo & 1));
		assertNotEquals(0, GameCanvas.curComBatterNb);
	}
}
