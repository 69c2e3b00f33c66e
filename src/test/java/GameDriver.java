import java.lang.reflect.Field;
import java.util.Random;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the real MIDlet in MicroEmulator's headless mode and presses the phone's keys on its canvas. */
public class GameDriver {

	static HBaseball midlet;
	static GameCanvas canvas;

	interface Condition { boolean holds() throws Exception; }

	static GameCanvas start() throws Exception {
		// The emulator is started once per JVM, so every test shares this canvas and all of
		// GameCanvas's statics.
		if (canvas != null) return canvas;
		// The system class loader lets the tests and the MIDlet share the same GameCanvas statics.
		// The in-memory record store makes each run start with no saved game.
		Thread emulator = new Thread(() -> Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory", "HBaseball" }));
		// A daemon thread, so the emulator does not keep the JVM alive after the tests.
		emulator.setDaemon(true);
		emulator.start();
		waitFor("the MIDlet to show its canvas", () -> {
			midlet = (HBaseball) MIDletBridge.getCurrentMIDlet();
			return midlet != null && Display.getDisplay(midlet).getCurrent() instanceof GameCanvas;
		});
		return canvas = (GameCanvas) Display.getDisplay(midlet).getCurrent();
	}

	static void waitFor(String what, Condition c) throws Exception {
		// A 30-second limit makes a state that never comes fail the test instead of hanging it.
		long end = System.currentTimeMillis() + 30000;
		while (!c.holds()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			// A state that comes and goes between two polls is missed, and the wait then times
			// out.
			Thread.sleep(2);
		}
	}

	static void waitForPlay(int playState) throws Exception {
		waitFor("playState " + playState, () -> GameCanvas.playState == playState);
	}

	/** Waits for the pitcher's ready after a pitch, then holds the game as between batters, so that no pitch starts by itself. */
	static void waitForReady() throws Exception {
		waitForPlay(GameCanvas.PITCHER_READY);
		GameCanvas.playState = GameCanvas.VIEW_INFO;
	}

	static void key(int key) {
		// Both calls run on the test thread, so the key's effect is visible as soon as this method
		// returns.
		canvas.keyPressed(key);
		canvas.keyReleased(key);
	}

	/** A private counter of the GeneralThread, such as moveBallCount or defenseState. */
	static int threadInt(String name) throws Exception {
		Field f = GameCanvas.GeneralThread.class.getDeclaredField(name);
		// The counters are private to GameCanvas.GeneralThread.
		f.setAccessible(true);
		return f.getInt(GameCanvas.generalThread);
	}

	/** From the main menu: Play, then past the opening, the scoreboard and the player info to the pitcher's ready. */
	static void newGame() throws Exception {
		start();
		// the counts and runners of an earlier test's game, zero as on a new launch
		GameCanvas.ballCount = GameCanvas.strikeCount = GameCanvas.outCount = GameCanvas.runnerInfo = 0;
		canvas.setState(GameCanvas.MENU);
		canvas.show();
		key(GameCanvas.KEY_NUM1);
		key(GameCanvas.KEY_FIRE);
		key(GameCanvas.KEY_FIRE);
		key(GameCanvas.KEY_FIRE);
		waitForPlay(GameCanvas.PITCHER_READY);
	}

	/** The sides change as after three outs; the computer, with a seeded Random, pitches to the player. */
	static void toBatting(long seed) throws Exception {
		newGame();
		// Ends the computer's half as three outs would, so the player bats.
		canvas.changeAttacker();
		key(GameCanvas.KEY_FIRE);
		// The seed goes in just before the last FIRE, so draws made on the earlier keys do not
		// shift the pitch's sequence.
		GameCanvas.ran = new Random(seed);
		key(GameCanvas.KEY_FIRE);
	}

	/** Waits for the computer's pitch to come over the plate and swings with the key that meets it. */
	static void swing() throws Exception {
		waitFor("the pitch over the plate", () -> GameCanvas.playState == GameCanvas.PITCH_BALL && threadInt("moveBallCount") == 17);
		GameCanvas.GeneralThread t = GameCanvas.generalThread;
		// For example, with the pitcher at 38 and horizon 0 this gives 2 + 1 + 0 = 3.
		int horizonIdx = 2 + (GameCanvas.pitcherPosX - 33) / 5 + t.horizon;
		// Keys come in rows of three per pitchBallType. The column is horizonIdx - 1 kept within 0
		// to 2, so 3 above with type 0 presses '3'.
		key('1' + t.pitchBallType * 3 + Math.max(0, Math.min(2, horizonIdx - 1)));
	}
}
