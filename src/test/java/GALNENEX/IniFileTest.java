/*
 * Tests IniFile against the real "Hi-Z USB.ini" in the working directory. The first test deletes
 * that file so the constructor has to create it with defaults. It then stores settings through the
 * put methods and reads them back through a second instance, which shows that each put reaches the
 * file without a separate save. The second test runs main in a child JVM whose working directory
 * is /sys, where the file cannot be made. It expects the defaults, and a value put afterwards, to
 * stay readable from memory.
 */
package GALNENEX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class IniFileTest {

	@Test
	public void newFileHasDefaultsAndStoredSettingsReadBack() {
		File file = new File("Hi-Z USB.ini");
		// The delete result is ignored, so the test runs the same whether or not a file was there.
		file.delete();
		IniFile ini = new IniFile();
		assertTrue(file.exists());
		assertEquals("", ini.getSerialPort());
		assertEquals(9600, ini.getSerailPortSpeed());
		assertEquals(100, ini.getSerailXBeeLocalWriteDelay());
		assertEquals("0", ini.getAntType());
		assertEquals(1, ini.getDisplayShadowLines());
		assertEquals(-1, ini.getWindowSizeX());
		assertEquals(0, ini.getRotateKeys());

		ini.putSerialPort("/dev/ttyUSB0");
		ini.putAntType("ELM48");
		ini.putAntDirection(135);
		ini.putDirectionOffset(-30);
		ini.putRotateKeys(3);
		ini.putForceIoBits(0x80);

		// A new instance reads only the file, so these values prove the puts were written through.
		// The speed, never put, is still the default 9600.
		IniFile reopened = new IniFile();
		assertEquals("/dev/ttyUSB0", reopened.getSerialPort());
		assertEquals("ELM48", reopened.getAntType());
		assertEquals(135, reopened.getAntDirection());
		assertEquals(-30, reopened.getDirectionOffset());
		assertEquals(3, reopened.getRotateKeys());
		assertEquals(0x80, reopened.getForceIoBits());
		assertEquals(9600, reopened.getSerailPortSpeed());
	}

	@Test
	public void aFileThatCannotBeMadeLeavesTheDefaultsInMemory() throws Exception {
		// Nobody, root included, may create a file in /sys.
		Process run = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), IniFileTest.class.getName())
				.directory(new File("/sys")).redirectErrorStream(true).start();
		// All output is read before waitFor, so the child cannot stall on a full pipe. Because
		// stderr is merged in, a failure message carries its stack trace.
		String out = new String(run.getInputStream().readAllBytes());
		assertEquals(out, 0, run.waitFor());
		// The check uses endsWith because any stderr lines land before the printed line.
		assertTrue(out, out.endsWith("9600 -1 /dev/ttyUSB0\n"));
	}

	/** Runs in the working directory that the test above gives it. */
	public static void main(String[] args) {
		// In /sys this constructor cannot create the file, yet the parent expects exit code 0 and
		// the line "9600 -1 /dev/ttyUSB0".
		IniFile ini = new IniFile();
		ini.putSerialPort("/dev/ttyUSB0");
		System.out.println(ini.getSerailPortSpeed() + " " + ini.getWindowSizeX() + " " + ini.getSerialPort());
	}
}
