import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

/** Job 1: the phone starts the MIDlet on the title, a key the title lists opens the menu, and the canvas comes back after a call. */
public class LaunchTest {

	@Test
	public void launchShowsTitleAndAListedKeyOpensTheMenu() throws Exception {
		GameDriver.start();
		assertEquals(GameCanvas.INIT, GameCanvas.state);
		assertEquals("no game is on in a new record store", false, GameCanvas.isSave);
		// 'a' is not one of the keys the title lists, so the state stays INIT.
		GameDriver.key('a');
		assertEquals("a key the title does not list", GameCanvas.INIT, GameCanvas.state);
		GameDriver.key(GameCanvas.KEY_POUND);
		assertEquals(GameCanvas.MENU, GameCanvas.state);
		assertEquals(0, GameCanvas.menuIndex);
	}

	@Test
	public void canvasShownAgainAfterACallGoesOn() throws Exception {
		GameCanvas canvas = GameDriver.start();
		Display display = Display.getDisplay(GameDriver.midlet);
		// Another displayable takes the screen, as an incoming call would.
		display.setCurrent(new Form("Incoming call"));
		GameDriver.waitFor("the call to hide the canvas", () -> !canvas.isShown());
		// The display change is polled for, because isShown may change only after setCurrent
		// returns.
		display.setCurrent(canvas);
		GameDriver.waitFor("the canvas to show again", canvas::isShown);
	}
}
