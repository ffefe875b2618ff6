package GALNENEX;

import static GALNENEX.TestRadio.PORT;
import static GALNENEX.TestRadio.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import radio.XBeeRadio;

/** The main window under Xvfb, with the radio stand-in on its saved port. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class USBTxAntennaTest {

	/**
	 * Both fields are shared by every test and are set once in startWindow.
	 */
	private static XBeeRadio radio;
	private static USBTxAntenna window;

	@BeforeClass
	public static void startWindow() throws Exception {
		// The radio starts first so the pseudo-terminal link exists when the window opens its
		// saved port.
		radio = TestRadio.start();
		// The settings start from defaults apart from the three puts below.
		new File("Hi-Z USB.ini").delete();
		IniFile ini = new IniFile();
		ini.putSerialPort(PORT);
		ini.putSeralXBeeLocal(1);
		ini.putAntType("ELM8");
		// The window is built and shown on the EDT.
		SwingUtilities.invokeAndWait(() -> {
			window = new USBTxAntenna();
			window.setVisible(true);
		});
	}

	@AfterClass
	public static void stopWindow() throws Exception {
		// This is the same close sequence XBeeSerialComTest uses: clear the port to be opened,
		// close the port, end the thread.
		XBeeSerialCom com = field("xBeeCom");
		com.newCommPortToBeOpened("");
		com.closeXBeeComm();
		com.closeSerialComThread();
		SwingUtilities.invokeAndWait(window::dispose);
		// socat is stopped only after the window has let go of its end.
		radio.stop();
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(String name) throws Exception {
		// Reads a private field of the shared window by name. A wrong type only shows up as a
		// ClassCastException where the caller assigns the result.
		Field f = USBTxAntenna.class.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(window);
	}

	/** Chooses a menu item or button that opens a modal dialog, and waits for the dialog. */
	private static JDialog open(String item, String dialog) throws Exception {
		AbstractButton button = field(item);
		// invokeLater is used because showing a modal dialog blocks the EDT call until the dialog
		// closes, so invokeAndWait would hang the test thread.
		SwingUtilities.invokeLater(button::doClick);
		JDialog shown = field(dialog);
		waitFor(shown::isVisible);
		return shown;
	}

	/** Types into a field and moves the focus on, as Tab does. */
	private static void type(String name, String text) throws Exception {
		JFormattedTextField f = field(name);
		SwingUtilities.invokeAndWait(() -> {
			// Focus arrives asynchronously, so the helper waits for it before moving it on.
			// Leaving the field then lets it commit or revert the text.
			f.requestFocus();
			f.setText(text);
		});
		waitFor(f::isFocusOwner);
		SwingUtilities.invokeAndWait(f::transferFocus);
		waitFor(() -> !f.isFocusOwner());
		// The field commits or reverts its text while the EDT handles the focus change.
		SwingUtilities.invokeAndWait(() -> {});
	}

	private static void click(String name) throws Exception {
		AbstractButton button = field(name);
		// invokeAndWait returns only after the click's effects, so it is meant for buttons that
		// open no modal dialog.
		SwingUtilities.invokeAndWait(button::doClick);
	}

	private static int pin(int i) {
		// Gives the first byte of the local radio's D register: 5 means on and 4 means off.
		return radio.register(false, "D" + i)[0];
	}

	@Test
	public void aboutBoxShowsTheVersion() throws Exception {
		JDialog about = open("aboutMenu", "aboutDialog");
		assertTrue(((JTextComponent) field("versionInfoTextArea")).getText().contains("Version: 1.0"));
		// JEditorPane.setPage loads an HTML page on a thread of its own.
		JTextComponent page = field("aboutBoxTextPane");
		// waitFor is used here because of that asynchronous page load.
		waitFor(() -> page.getText().contains("XBee radio"));
		click("closeButton");
		assertTrue(!about.isVisible());
		assertTrue(window.getTitle(), window.getTitle().startsWith("HI-Z USB Wireless 1.0"));
	}

	@Test
	public void clicksAndHotKeysSteerTheRadio() throws Exception {
		// This status shows the port saved by startWindow was opened at start.
		assertEquals("USB: " + PORT, window.usbStatus.getText());
		JPanel compass = field("graphicPanel");
		// The click lands 100 pixels right of the centre of the largest square in the panel, which
		// is east. For ELM8 that heading has switch 0x04, so D2 goes to 5 and D0 to 4.
		int half = Math.min(compass.getWidth(), compass.getHeight()) / 2;
		SwingUtilities.invokeAndWait(() -> compass.dispatchEvent(new MouseEvent(compass,
				MouseEvent.MOUSE_CLICKED, 0, 0, half + 100, half, 1, false)));
		waitFor(() -> pin(2) == 5 && pin(0) == 4);
		assertEquals("Dir: E", window.directionStatus.getText());

		// The action bound to UP is run directly with a null event instead of sending a key press.
		// It is expected to step to 135, moving the on pin from D2 to D3 and writing the heading
		// to the ini at once.
		Object cw = window.getRootPane().getInputMap(JComponent.WHEN_FOCUSED)
				.get(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
		SwingUtilities.invokeAndWait(() -> window.getRootPane().getActionMap().get(cw).actionPerformed(null));
		waitFor(() -> pin(3) == 5 && pin(2) == 4);
		assertEquals(135, new IniFile().getAntDirection());
	}

	@Test
	public void configDialogSavesCancelsAndRefusesAnOffsetOutOfRange() throws Exception {
		JDialog config = open("configMenuItem", "configDialog");
		type("callSignFormattedTextField", "K1ABC     ");
		type("offsetFormattedTextField", "30");
		// Forcing bit 8 is expected to store 0x80 and to switch local pin D7 on.
		click("ioBit8CheckBox");
		click("saveButton");
		assertTrue(!config.isVisible());
		IniFile ini = new IniFile();
		assertEquals("K1ABC", ini.getCallSign().trim());
		assertEquals(30, ini.getDirectionOffset());
		assertEquals(0x80, ini.getForceIoBits());
		assertTrue(window.getTitle(), window.getTitle().endsWith("[K1ABC]"));
		waitFor(() -> pin(7) == 5);

		// The second round cancels, so the file must keep K1ABC and offset 30.
		open("configMenuItem", "configDialog");
		type("callSignFormattedTextField", "W9XYZ     ");
		type("offsetFormattedTextField", "-20");
		click("cancelButton");
		assertEquals("K1ABC", new IniFile().getCallSign().trim());
		assertEquals(30, new IniFile().getDirectionOffset());

		open("configMenuItem", "configDialog");
		// 400 is out of range, so on focus loss the field reverts to the saved 30, and saving
		// keeps 30.
		type("offsetFormattedTextField", "400");
		JTextComponent offset = field("offsetFormattedTextField");
		String[] shown = new String[1];
		SwingUtilities.invokeAndWait(() -> shown[0] = offset.getText());
		assertEquals("30", shown[0]);
		click("saveButton");
		assertEquals(30, new IniFile().getDirectionOffset());
	}

	@Test
	public void serialMenuOpensTheChosenPortAndSavesIt() throws Exception {
		// gnu.io lists only ports that no one holds open, so release the saved one first.
		((IniFile) field("iniFile")).putSerialPort("");
		// The port is closed so it is free to be listed.
		XBeeSerialCom com = field("xBeeCom");
		com.newCommPortToBeOpened("");
		com.closeXBeeComm();
		// Selecting the menu is expected to fill it with one item for each free port, with the
		// port name as the item's action command.
		SwingUtilities.invokeAndWait(() -> window.serialConfMenu.setSelected(true));
		AbstractButton port = null;
		for (Component c : window.serialConfMenu.getMenuComponents()) {
			if (PORT.equals(((AbstractButton) c).getActionCommand())) {
				port = (AbstractButton) c;
			}
		}
		SwingUtilities.invokeAndWait(port::doClick);
		assertEquals("USB: " + PORT, window.usbStatus.getText());
		assertEquals(PORT, new IniFile().getSerialPort());
		// The signal bar shows 100 - (DB - 23) * 1.3 every two seconds.
		radio.set(false, "DB", 0x30);
		JProgressBar signal = field("rssiProgressBar");
		// 0x30 is 48, so 100 - 25 * 1.3 = 67.5, which the bar is expected to show as 68. waitFor
		// spans the two-second refresh.
		waitFor(() -> signal.getValue() == 68);
	}
}
