import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

/** Job 14: with the option on, the phone vibrates when the player's swing meets the ball. */
public class VibrationTest {

	int vibrations;

	/** Swings at a pitch that the bat meets (a foul) and counts the phone's vibrations meanwhile. */
	private int vibrationsOfAContactSwing(boolean option) throws Exception {
		GameDriver.start();
		// Kept so it can be restored, and so every other call can go to it.
		Device phone = DeviceFactory.getDevice();
		// MicroEmulator's default device has no motor: this one counts the calls and hands on the rest
		DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class[] { Device.class },
				(proxy, method, args) -> {
					if (method.getName().equals("vibrate")) vibrations++;
					// vibrate is passed on too, so the game gets the real device's answer.
					return method.invoke(phone, args);
				}));
		try {
			vibrations = 0;
			// Set before the game starts, since newGame leaves the option as it finds it.
			GameCanvas.vibration = option;
			// Seed 2 gives a swing that fouls the pitch off.
			GameDriver.toBatting(2);
			GameDriver.swing();
			GameDriver.waitForReady();
			assertEquals("the bat met the ball", GameCanvas.GeneralThread.FOUL, GameCanvas.generalThread.hitBall);
			return vibrations;
		} finally {
			// Restored even on failure, so later tests see the real device.
			DeviceFactory.setDevice(phone);
		}
	}

	@Test
	public void contactVibratesOnlyWithTheOptionOn() throws Exception {
		// Off first; the counter is reset on each call, so the two runs do not add up.
		assertEquals(0, vibrationsOfAContactSwing(false));
		assertTrue(vibrationsOfAContactSwing(true) > 0);
	}
}
