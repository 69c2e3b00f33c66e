import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 1: the phone starts the MIDlet on the title, and a key the title lists opens the menu. */
public class LaunchTest {

	@Test
	public void launchShowsTitleAndAListedKeyOpensTheMenu() throws Exception {
		GameDriver.start();
		assertEquals(GameCanvas.INIT, GameCanvas.state);
		assertEquals("no game is on in a new record store", false, GameCanvas.isSave);
		GameDriver.key('a');
		assertEquals("a key the title does not list", GameCanvas.INIT, GameCanvas.state);
		GameDriver.key(GameCanvas.KEY_POUND);
		assertEquals(GameCanvas.MENU, GameCanvas.state);
		assertEquals(0, GameCanvas.menuIndex);
	}
}
