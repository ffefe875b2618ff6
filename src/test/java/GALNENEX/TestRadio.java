package GALNENEX;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import radio.XBeeRadio;

/** Starts the radio stand-in on the port that the test run names, and waits for what it shows. */
class TestRadio {

	static final String PORT = System.getProperty("gnu.io.rxtx.SerialPorts");

	static XBeeRadio start() throws Exception {
		XBeeRadio radio = new XBeeRadio(PORT);
		radio.start();
		return radio;
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(done.getAsBoolean());
	}
}
