package GALNENEX;

import static GALNENEX.TestRadio.PORT;
import static GALNENEX.TestRadio.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import SerialProto.XBee.XBeeException;
import radio.XBeeRadio;

public class XBeeSerialComTest {

	private static XBeeRadio radio;

	@BeforeClass
	public static void startRadio() throws Exception {
		radio = TestRadio.start();
	}

	@AfterClass
	public static void stopRadio() {
		radio.stop();
	}

	/** The pins D0..D7 as the local or the remote radio holds them, 5 on and 4 off. */
	private static int pins(boolean remote) {
		int pins = 0;
		// D7 is shifted in first, so Di lands at bit i. For example, D0 and D2 at 5 give 0x05.
		for (int i = 7; i >= 0; i--) {
			pins = pins << 1 | (radio.register(remote, "D" + i)[0] == 5 ? 1 : 0);
		}
		return pins;
	}

	@Test
	public void localControlWritesPinsAndReadsRssi() throws Exception {
		// DB is set before opening, so the first RSSI read sees 0x33.
		radio.set(false, "DB", 0x33);
		XBeeSerialCom com = new XBeeSerialCom(null, true, 0);
		// 1 is the return value on a successful open.
		assertEquals(1, com.openXBeeComm(PORT));
		assertTrue(com.getXBeePortOpen());
		com.setXBeeOutPins(0x05);
		waitFor(() -> pins(false) == 0x05);
		// After a local open the local IC register is expected to read back as 0xFF.
		assertArrayEquals(new int[] {0xFF}, radio.register(false, "IC"));
		// The RSSI arrives in the background, so the test polls for it.
		waitFor(() -> com.getRSSI() == 0x33);
		assertEquals(0, com.getErrorDIOsend());
		// The port to be opened is cleared first, then the port is closed, then the thread is
		// ended last.
		com.newCommPortToBeOpened("");
		com.closeXBeeComm();
		assertFalse(com.getXBeePortOpen());
		// Once the port is closed, getRSSI reports -1.
		assertEquals(-1, com.getRSSI());
		com.closeSerialComThread();
	}

	@Test
	public void remoteControlWritesPinsOfTheRemoteRadio() throws Exception {
		XBeeSerialCom com = new XBeeSerialCom(null, false, 0);
		com.openXBeeComm(PORT);
		com.setXBeeOutPins(0x18);
		waitFor(() -> pins(true) == 0x18);
		assertArrayEquals(new int[] {0}, radio.register(false, "IC"));
		com.newCommPortToBeOpened("");
		com.closeXBeeComm();
		com.closeSerialComThread();
	}

	@Test
	public void settingsAreReadAndLoggedOnceThePortOpens() throws Exception {
		radio.set(false, "CH", 0x17);
		radio.set(false, "ID", 1, 2, 3);			// three bytes: not a value
		radio.set(false, "DL");						// empty: 0 for the long values
		radio.set(false, "DH", 0x80, 0, 0x12, 0x34);	// four bytes, unsigned
		radio.set(false, "IA", 0, 0, 0, 0, 0x80, 0, 1, 2);	// eight bytes: the last four count
		// The handler may run on another thread while the test thread streams the list, hence
		// CopyOnWriteArrayList.
		List<String> log = new CopyOnWriteArrayList<>();
		Handler handler = new Handler() {
			public void publish(LogRecord r) {
				log.add(r.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		};
		// The handler is attached before open so the settings message cannot be missed, and it is
		// removed afterwards so later tests add nothing.
		Logger.getLogger(XBeeSerialCom.class.getName()).addHandler(handler);
		XBeeSerialCom com = new XBeeSerialCom(null, true, 0);
		com.openXBeeComm(PORT);
		waitFor(() -> log.stream().anyMatch(m -> m.contains(":CH, Channel")));
		Logger.getLogger(XBeeSerialCom.class.getName()).removeHandler(handler);
		String shown = log.stream().filter(m -> m.contains(":CH, Channel")).findFirst().get();
		// CH 0x17 is expected as hex 17, and the three-byte ID as FFFFFFFF.
		assertTrue(shown, shown.startsWith("17 :CH, Channel"));
		assertTrue(shown, shown.contains("FFFFFFFF :ID,"));
		assertTrue(shown, shown.contains("\n0 :DL,"));
		// DH's four bytes are expected to read unsigned as 80001234, and IA's last four as
		// 80000102.
		assertTrue(shown, shown.contains("\n80001234 :DH,"));
		assertTrue(shown, shown.contains("\n80000102 :IA,"));
		com.newCommPortToBeOpened("");
		com.closeXBeeComm();
		com.closeSerialComThread();
	}

	@Test
	public void openingAMissingPortFails() {
		XBeeSerialCom com = new XBeeSerialCom(null, true, 0);
		try {
			// A path that does not exist is expected to throw XBeeException and leave the port
			// closed.
			com.openXBeeComm("/tmp/ttyNoSuchXBee");
			fail("opened a port that does not exist");
		} catch (XBeeException e) {
			assertFalse(com.getXBeePortOpen());
		}
		// The thread is ended even though no port was opened.
		com.closeSerialComThread();
	}
}
