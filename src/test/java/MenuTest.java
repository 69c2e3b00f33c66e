/*
 * Checks the menu screens through GameDriver.key on the one shared canvas. Each test first puts
 * the canvas back on the main menu, since state is static and carries over from other tests.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** Jobs 2 to 5: the main menu, Options, Team Info and Credits. */
public class MenuTest {

	GameCanvas canvas;

	@Before
	public void launch() throws Exception {
		// start launches the emulator only once and returns the same canvas after that.
		canvas = GameDriver.start();
	}

	private void menu() {
		canvas.setState(GameCanvas.MENU);
		canvas.show();
	}

	@Test
	public void menuHighlightWrapsAndFireChooses() {
		menu();
		// Four items, 0 to 3: UP from the first wraps to the last, and DOWN wraps back.
		GameDriver.key(GameCanvas.KEY_UP);
		assertEquals(3, GameCanvas.menuIndex);
		GameDriver.key(GameCanvas.KEY_DOWN);
		assertEquals(0, GameCanvas.menuIndex);
		GameDriver.key(GameCanvas.KEY_DOWN);
		GameDriver.key(GameCanvas.KEY_NUM5);
		assertEquals("5 is past the four items", GameCanvas.MENU, GameCanvas.state);
		// KEY_COML chooses the highlighted item, here index 1, which is Options.
		GameDriver.key(GameCanvas.KEY_COML);
		assertEquals(GameCanvas.OPTION, GameCanvas.state);
	}

	@Test
	public void optionsToggleSoundAndVibrationThenBack() {
		menu();
		// Number keys choose menu items directly; 2 is Options.
		GameDriver.key(GameCanvas.KEY_NUM2);
		assertEquals(GameCanvas.OPTION, GameCanvas.state);
		boolean sound = GameCanvas.isSoundOn;
		GameDriver.key(GameCanvas.KEY_FIRE);
		assertEquals(!sound, GameCanvas.isSoundOn);
		// Within Options, 2 toggles vibration; the assertions expect it to be off before this
		// press.
		GameDriver.key(GameCanvas.KEY_NUM2);
		assertTrue(GameCanvas.vibration);
		GameDriver.key(GameCanvas.KEY_NUM2);
		assertFalse(GameCanvas.vibration);
		GameDriver.key(GameCanvas.KEY_UP);
		assertEquals("UP wraps to Back", 2, GameCanvas.menuIndex);
		GameDriver.key(GameCanvas.KEY_FIRE);
		assertEquals(GameCanvas.MENU, GameCanvas.state);
	}

	@Test
	public void teamInfoShowsTheStoredRecordAndAnyKeyGoesBack() throws Exception {
		// Bytes 1 and 2 of record 1 hold the wins and losses that the canvas loaded.
		byte[] record = GameCanvas.rs.getRecord(1);
		assertEquals(record[1], GameCanvas.teamVictory);
		assertEquals(record[2], GameCanvas.teamDefeat);
		menu();
		GameDriver.key(GameCanvas.KEY_NUM3);
		assertEquals(GameCanvas.VIEW_TEAMINFO, GameCanvas.state);
		GameDriver.key(GameCanvas.KEY_STAR);
		assertEquals(GameCanvas.MENU, GameCanvas.state);
	}

	@Test
	public void creditsAndAnyKeyGoesBack() {
		menu();
		GameDriver.key(GameCanvas.KEY_NUM4);
		assertEquals(GameCanvas.VIEW_CREDIT, GameCanvas.state);
		GameDriver.key(GameCanvas.KEY_LEFT);
		assertEquals(GameCanvas.MENU, GameCanvas.state);
	}
}
