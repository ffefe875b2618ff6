/*
 * Runs the main window that steers a switched antenna through an XBee on a serial port. It draws
 * the direction on a compass panel, drives the XBee output pins, shows status, signal strength and
 * time of day, and saves settings to an init file. The constructor builds the widgets, reads the
 * init file, opens the saved port, starts a 2 s signal timer and a 1 s clock timer, and binds
 * rotate hot keys. A mouse click, a hot key or an antenna-type choice each follow the same path:
 * update the antenna, refresh the status bar, send the pin value, redraw, and save the new state.
 * The Save button applies pending dialog changes, and exitProgram saves the window geometry before
 * shutting the serial thread down.
 */
package GALNENEX;

import SerialProto.XBee.XBeeException;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.Painter;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * <p>
 * Title: Hi-z Antenna XBee Control for XBee Modules/
 * </p>
 * 
 * <p>
 * Description: This program provides software to control and operate a HI-Z
 * antenna via an XBee that is connected to the serial port of the PC.
 * </p>
 * 
 */
public class USBTxAntenna extends javax.swing.JFrame {
	/**
	 * One logger for the whole class. The timer callbacks log at INFO on every tick, so
	 * logging.properties decides how noisy a run is.
	 */
	private static final Logger logger = Logger.getLogger(USBTxAntenna.class.getName());
	/**
	 * Fixed prefix that setProgramTitle puts in front of the version number and, when one is set,
	 * the call sign.
	 */
	private static final String programTitle = "HI-Z USB Wireless";

	// Environment arguments
	private Antenna antenna;
	/**
	 * Draws the compass and antenna direction. The overridden paintComponent of graphicPanel hands
	 * all of its painting to this object, so it has to exist before the panel is first painted.
	 */
	private AntennaGraphics antennaGraphics;
	private IniFile iniFile;
	/**
	 * Every write to the XBee output pins and every RSSI read goes through this object. The
	 * constructor creates it before any step that sends pin values or opens the port.
	 */
	private XBeeSerialCom xBeeCom;

	/**
	 * Holds the selected serial port name and is given portListener, which opens a port when one
	 * is picked in the Serial menu.
	 */
	private SerialCommConf serialCommConf;

	// Graphics
	private Color statusPanelBackground;
	/**
	 * Wraps the five status text areas passed to its constructor. updateStatusBar and
	 * openSerialComPort write their text through it.
	 */
	private StatusBar statusBar;
	
	// Timer for Serial port checking and operational status
	private boolean enableProgressBar;
	private boolean progressBarBusy;
	private ActionListener rssiStatusBarActionPerformed;
	private javax.swing.Timer rssiStatusTimer;
	/**
	 * RSSI read on the last tick while the port is open. A value of zero or less counts as a tick
	 * with no data.
	 */
	private int rssiValue;
	/**
	 * Number of no-data ticks in a row while the port is open. A positive reading sets it back to
	 * 0, and so does a forced update of the bar.
	 */
	private int rssiZeroCt;
	/**
	 * With 5 here, the bar is cleared on the sixth no-data tick in a row, which is about 12
	 * seconds at the 2 s timer rate.
	 */
	private final int rssiMaxZeroCt = 5; // Number of Zero before clear display
	
	/**
	 * Single painter instance, registered as the progress bar foreground painter in the
	 * constructor. A call to setColor on it changes what later paints draw.
	 */
	private FillPainterProgressBar rssiProgressFillPainter = new FillPainterProgressBar(Color.GREEN);
	
	// Timer for time of day display
	private ActionListener timerTimeOfDayPerformed;
	/**
	 * Fires once a second. Besides the clock text, each tick redraws and toggles the blinker
	 * image.
	 */
	private javax.swing.Timer timeOfDay;
	
	private boolean enableGetConfiguration;
	private boolean getConfigurationBusy;
	
	private ActionListener updateOutputTimerActionPerformed;
	private javax.swing.Timer updateOutputsTimer;

	// Blinker
	private BlinkingImage blinkImage;

	// Time of day - store inifile config
	private boolean displayTimePending;
	/**
	 * Set by the GMT check box listener and read by Save, which turns them into displayTime and
	 * displayTimeInGMT. Save and Cancel both clear them.
	 */
	private boolean displayGMTpending;
	private boolean displayTime;
	/**
	 * True shows the clock in GMT, false in local time. It is read only when displayTime is true.
	 */
	private boolean displayTimeInGMT;
	
	/**
	 * State of the shadow-lines check box while the dialog is open. Save writes it to the init
	 * file only when it differs from shadowLines.
	 */
	private boolean shadowLinesPending;
	private boolean shadowLines;
	
	// Call Sign
	private String callSign;
	/**
	 * Direction offset in degrees. The config dialog limits its field to -360..360. The value is
	 * given to both antenna and antennaGraphics so the drawing and the reported direction agree.
	 */
	private int antennaOffset;

	// Versions
	final static ResourceBundle rb = ResourceBundle.getBundle("version");
	/**
	 * Filled from the VERS and BUILD keys of the version bundle. Used in the window title and in
	 * the about box text.
	 */
	private String versionNumber;
	private String buildNumber;
	
	// Hot keys for rotating the antenna
	private InitHotKeys initHotKeys;
	

	
	/**
	 * Creates new form USBTxAntenna
	 */
	public USBTxAntenna() {
		
		// Custom painter for the progress bar
		UIManager.put("ProgressBar[Enabled].foregroundPainter", rssiProgressFillPainter);
		
		// Panel background
		UIManager.put("Panel.background", new FillPainter(new Color(236, 233, 216)));
		// The UIManager painters above are put in place before any component exists, so the
		// widgets built here pick them up. initComponents ends with pack(), which gives the panels
		// real sizes that the next steps read.
		initComponents();

		// Create an init file to store environment configuration settings
		iniFile = new IniFile();
		
		// Reads logging.properties before the serial setup starts logging.
		loggerSetup();

		// Create blinker object
		blinkImage = new BlinkingImage(blinkerPane.getWidth(),
				blinkerPane.getHeight());

		// Create serial communications
		initGetSelectedComPort(); // Used to get the COM port selected.
		// initGetSelectedComPort has to run first, because portListener is handed to
		// SerialCommConf here. A null listener would leave port choices in the Serial menu without
		// effect.
		serialCommConf = new SerialCommConf(this, portListener);
		logger.log(Level.INFO, "Init, Serial Comm Port selected");

		// The init value 1 selects local control. Any other value, including 0, gives false.
		boolean localXBeeCom = (iniFile.getSerailXBeeLocal() == 1) ? true: false;  // 1 true, 0 false
		int localWriteDelay = iniFile.getSerailXBeeLocalWriteDelay();
		// Built before the status bar and antenna steps because initStatusBar and
		// openSerialComPort both call it.
		xBeeCom = new XBeeSerialCom(USBTxAntenna.this, localXBeeCom, localWriteDelay);
		System.out.println("Local XBee Control: " + localXBeeCom + " , delay: " + localWriteDelay);
		logger.log(Level.INFO, "Init, XB Serial Comm, local control: " + localXBeeCom);

		// Set status bar colors
		statusPanelBackground = new Color(236, 233, 216);
		// Same RGB value (236, 233, 216) as the Panel.background painter, so the status panel and
		// the RSSI label blend with the other panels.
		statusPanel.setBackground(statusPanelBackground);
		rssiTextField.setBackground(statusPanelBackground);

		
		// Create status bar
		statusBar = new StatusBar(usbStatus, directionStatus, directionAngleStatus, antTypeStatus, angOffsetStatus);
		
		// Create an antenna object
		antenna = new Antenna();
		
		// Create Antenna graphics object
		antennaGraphics = new AntennaGraphics(graphicPanel, antenna);
		
		// Set the screen center for graphics
		antenna.setScreenCenter(graphicPanel.getWidth(), graphicPanel.getHeight());
		
		// Set antenna type selected
		initAntennaType(iniFile.getAntType());

		// Small Direction ON/OFF
		antennaGraphics.setShowSmallDirection(iniFile.getShowSmallDirection() != 0 );

		
		// Shadow Lines ON/OFF
		shadowLines = iniFile.getDisplayShadowLines() != 0;
		// The same flag is kept in shadowLines so Save can compare it with the dialog's pending
		// value.
		antennaGraphics.setShadowLines(shadowLines);
		
		// getImageIcon shows a message and returns null when the image resource is missing, so the
		// frame can end up with no icon.
		setIconImage(getImageIcon());
		
		// Initial compass view
		initViewCheckBox(4); // View5

		// Creat RSSI timer - 2 second timmer
		initRssiTimer();

		// Get time of day Timmer 1 Second
		initStatusTimeOfDayTimer();

		// *************** USB *********
		// Open the serial port saved in the init file

		String serialPort = iniFile.getSerialPort();
		// An empty saved port means none was chosen, or the last open failed (openSerialComPort
		// then stores ""), so no open is tried at startup.
		if (!serialPort.isEmpty()) { // Looks like the init file has a com port
										// to open
			serialCommConf.setSelectedComPort(serialPort);
			// A failure here shows an error dialog before the window is visible and resets the
			// saved port to "".
			openSerialComPort(); // Ok go ahead and open the comm port.
		}
		// *************** USB *********

		// Get the call sign from the init file
		callSign = iniFile.getCallSign();
		// Replaced with an empty string so setProgramTitle and the equals check in Save never call
		// a method on null.
		if (callSign == null) {
			callSign = new String("");
		}
		
		System.out.println("This is version: " + getRbTok("VERS"));
		System.out.println("This is build: " + getRbTok("BUILD"));
		// getRbTok returns "" for a missing key, so a missing bundle entry gives a blank version
		// or build in the title and about box.
		buildNumber = getRbTok("BUILD");
		versionNumber = getRbTok("VERS");
		
		// Must come after callSign and versionNumber are set, because it builds the title from
		// both.
		setProgramTitle();
		
		// Offset is read once here. After this, only Save changes it, and it writes the new value
		// to the init file, the graphics and the antenna together.
		antennaOffset = iniFile.getDirectionOffset();
		antennaGraphics.setAntDirectionOffset(antennaOffset);
		antenna.setAntennaOffset(antennaOffset);
		
		// Bit mask of outputs held on. The config dialog's output check boxes show it and change
		// it.
		antenna.setForceIoBitsOnMask(iniFile.getForceIoBits());
		
		// Fetch antenna direction as left after turn off
		initStatusBar(iniFile.getAntDirection());

		// Esc on dialog for Config
		addEscapeListner(aboutDialog);
		// Esc hides each dialog. Both are modal, so hiding one returns control to the code that
		// opened it.
		addEscapeListner(configDialog);
		
		// Setup about box
		initAboutBoxPage();
		
		// Set window size and location
		initFrameSize();
	
		// Window Listner
		initWindowClosing();
	
		// Setup Hot Keys
		initHotKeys = new InitHotKeys();
		// Registers the cw and ccw actions on the frame's root pane. initKeyInputMap then binds
		// the chosen key pair to those action names.
		initHotKeys.initActionListner();
		initHotKeys.initKeyInputMap();
		
		
	}

	// Listner on dial box to close when Esc is hit
	private static void addEscapeListner(final JDialog dialog) {
		// Hides the dialog rather than disposing it, so the same dialog instance is shown again
		// next time.
		AbstractAction escListner = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dialog.setVisible(false);
			}
		};

		// This string is only a lookup key. It has to match between the input map entry and the
		// action map entry below.
		String dispatchWindowClosingActionMapKey = "com.spodding.tackline.dispatch:WINDOW_CLOSING";

		KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		JRootPane root = dialog.getRootPane();

		// WHEN_IN_FOCUSED_WINDOW lets Esc work whichever component inside the dialog has the
		// focus.
		root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				escapeStroke, dispatchWindowClosingActionMapKey);
		root.getActionMap().put(dispatchWindowClosingActionMapKey, escListner);
	}
	
	// Set hot keys - arrow keys or Page Up/Down keys
	public class InitHotKeys {
		
		/**
		 * Index of the chosen key pair, in the same order as the rotate key combo box.
		 * initKeyInputMap reads it from the init file, clamps it and stores it here.
		 */
		private int rotateKeysIndex;
		
		// Action Listner string - CW and CCW
		private String cw = "cw";
		/**
		 * Action names shared by the action map in initActionListner and the input map in
		 * initKeyInputMap.
		 */
		private String ccw = "ccw";
		
		// Array of key's - good for 9 configurations of key's
		private int[] keyStrokes = { 
				KeyEvent.VK_UP, KeyEvent.VK_DOWN, 					// Arrow keys
				KeyEvent.VK_RIGHT, KeyEvent.VK_LEFT,
				KeyEvent.VK_PAGE_UP, KeyEvent.VK_PAGE_DOWN,			// Page Up and down keys
				KeyEvent.VK_F1, 									// F1 through F12 keys, odd number is up(CW)
				KeyEvent.VK_F2, KeyEvent.VK_F3, KeyEvent.VK_F4,		// Even number down(CCW)
				KeyEvent.VK_F5, KeyEvent.VK_F6, KeyEvent.VK_F7,
				KeyEvent.VK_F8, KeyEvent.VK_F9, KeyEvent.VK_F10,
				KeyEvent.VK_F11, KeyEvent.VK_F12 }; 
		
		// Create hot key action map
		public void initActionListner() {
	
		// Hot Key Action Listner
			AbstractAction cwListner = new AbstractAction() {
				// Each press turns the antenna one step clockwise. It then refreshes the status
				// bar, sends the new switch value to the XBee pins, redraws the direction and
				// saves it to the init file.
				@Override
				public void actionPerformed(ActionEvent e) {
					// The rotation step size is decided inside Antenna. This handler only chooses
					// the direction.
					antenna.rotateDirection(Antenna.RotateDirection.ClockWise);
					updateStatusBar();
					xBeeCom.setXBeeOutPins(antenna.getArraySwitchValue());
					antennaGraphics.antennaDirection(graphicPanel, antenna.getAntennaDirectionSelected());
					iniFile.putAntDirection(antenna.getAntennaDirectionSelected());
				}
			};

			// Hot Key Action Listner
			AbstractAction ccwListner = new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Same sequence as the clockwise action, counter-clockwise. The direction is
					// saved so a restart restores it through initStatusBar.
					antenna.rotateDirection(Antenna.RotateDirection.CounterClockWise);
					updateStatusBar();
					xBeeCom.setXBeeOutPins(antenna.getArraySwitchValue());
					antennaGraphics.antennaDirection(graphicPanel, antenna.getAntennaDirectionSelected());
					iniFile.putAntDirection(antenna.getAntennaDirectionSelected());
				}
			};
			
            // graphicPanel sits in the frame, so this is the frame's root pane. The actions stay
            // registered for the life of the window.
            JRootPane root = graphicPanel.getRootPane();
            
			root.getActionMap().put(cw, cwListner);
			root.getActionMap().put(ccw, ccwListner);		
		}		
		
		// Create hot key input map based on init file
		public void initKeyInputMap() {

			// Remove existing
            JRootPane root = graphicPanel.getRootPane();
            // Every candidate key is unbound first. When Save calls this again, only the newly
            // chosen pair stays bound and the old pair stops rotating.
            for (int c=0; c<keyStrokes.length; c++) {
            	root.getInputMap(JComponent.WHEN_FOCUSED).remove(KeyStroke.getKeyStroke(keyStrokes[c], 0));
            }
            // A saved index outside the combo box's range is replaced by 0 (arrow up/down) and
            // written back, so the init file holds a valid value.
            rotateKeysIndex = iniFile.getRotateKeys();
			if ( rotateKeysIndex < 0 || rotateKeysIndex >= rotateKeyComboBox.getItemCount() ) {
				rotateKeysIndex = 0;
				iniFile.putRotateKeys(rotateKeysIndex);
			}
			
			// Update comboBox
			rotateKeyComboBox.setSelectedIndex(rotateKeysIndex);
			
            // Each case binds a neighbouring pair from keyStrokes, clockwise first. For example,
            // index 3 binds keyStrokes[6] (F1) to cw and keyStrokes[7] (F2) to ccw.
            switch (rotateKeysIndex) {
            case 0: 	// Arrow Up/Down
            	root.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keyStrokes[0], 0), cw);
            	root.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keyStrokes[1], 0), ccw);
            	break;
            case 1: 	// Arrow Right/Left
            	root.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keyStrokes[2], 0), cw);
            	root.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keyStrokes[3], 0), ccw);
            	break;

            case 2: 	// Page Up/Down
            	root.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keyStrokes[4], 0), cw);
            	root.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keyStrokes[5], 0), ccw);
                break;

            case 3: 	// F1/F2
            	root.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keyStrokes[6], 0), cw);
            	root.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keyStrokes[7], 0), ccw);            	
            	break;

            case 4: 	// F3/F4
            	root.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keyStrokes[8], 0), cw);
            	root.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keyStrokes[9], 0), ccw);            	
            	break;

            case 5: 	// F5/F6
            	root.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keyStrokes[10], 0), cw);
            	root.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keyStrokes[11], 0), ccw);            	
            	break;

            case 6: 	// F7/F8
            	root.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keyStrokes[12], 0), cw);
            	root.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keyStrokes[13], 0), ccw);            	
            	break;

            case 7: 	// F9/F10
            	root.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keyStrokes[14], 0), cw);
            	root.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keyStrokes[15], 0), ccw);            	
            	break;

            case 8: 	// F11/F12
            	root.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keyStrokes[16], 0), cw);
            	root.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keyStrokes[17], 0), ccw);            	
            	break;

            case 9:
            	root.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keyStrokes[18], 0), cw);
            	root.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keyStrokes[19], 0), ccw);
            	break;

            default:	// Arrow Up/Down
                root.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keyStrokes[0], 0), cw);
            	root.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keyStrokes[1], 0), ccw);
                break;
            }
           		
		}
	}
	
	// Close listner
	private void initWindowClosing() {
		
		// Closing the window from its title bar goes through exitProgram, so size, position and
		// the serial thread are handled the same way as File > Exit.
		addWindowListener(new WindowAdapter() {
			
			@Override
			public void windowClosing(WindowEvent e) {
				exitProgram();
			}			
		});
	}
	
	/**
	 * Restores the window size and position saved by exitProgram, falling back to the packed size
	 * and a centred position.
	 */
	private void initFrameSize() {
			
		
		getPreferredSize();
		int xSize;
		int ySize;
		iniFile.getWindowScreenIdx();
		xSize = iniFile.getWindowSizeX();
		ySize = iniFile.getWindowSizeY();
		int xPos = iniFile.getWindowPositionX();
		int yPos = iniFile.getWindowPositionY();
		
		// Both stored sizes must be over 200 pixels. For example, 150 x 600 is ignored and the
		// size from pack() stays.
		if (ySize > 200 && xSize > 200) {
			// Only use stored sizes that are large enough
			setSize(new Dimension(xSize, ySize));
		}
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// -1, -1 means no position has been saved. A stored x of 2500 on a 1920-pixel-wide screen
		// is also treated as off screen, and the window is centred instead.
		if ((yPos == -1 && xPos == -1) || (xPos >  screenSize.width) || (yPos > screenSize.height)) {
			// Position not set or off screen
			setLocationRelativeTo(null);	// Center it
			
		} else {
			setLocation(xPos, yPos);
		}
	
	}
	
	
	/**
	 * Retrieve a token from the configuration file version.properties
	 * 
	 * @param propToken
	 *            referencing the token
	 * @return the token value
	 */
	public final static String getRbTok(String propToken) {
		String msg = "";
		try {
			// rb is loaded once, when the class is initialised. A missing key leaves msg at "" and
			// prints a note to stderr instead of throwing.
			msg = rb.getString(propToken);
		} catch (MissingResourceException e) {
			System.err.println("Token ".concat(propToken).concat(
					" not in Propertyfile !"));
		}
		return msg;
	}
	
	/**
	 * Fills the about dialog: version text, an HTML page from the class path, and a link handler.
	 * It must run after versionNumber and buildNumber are read.
	 */
	private void initAboutBoxPage() {
		logger.info("Init AboutBox Page: Start");		
		
		versionInfoTextArea.setText("  Hi-Z USB Wireless\n" +   
				"     Version: " + versionNumber + "\n" +
				"     Build: " + buildNumber);
		aboutBoxTextPane.setEditable(false);
		// Uses an HTML editor kit so setPage renders About.html as HTML rather than plain text.
		aboutBoxTextPane.setEditorKit(JEditorPane.createEditorKitForContentType("text/html"));
		final String page = "About.html";
		// A relative resource name, so About.html is looked up next to this class in the GALNENEX
		// package.
		URL pageURL = USBTxAntenna.class.getResource(page);
		try {
			// A load failure is only logged. The dialog still opens, without the page.
			aboutBoxTextPane.setPage(pageURL);
		} catch (IOException e1) {
			logger.severe(new StringBuilder().append("Init AboutBox Page: Failed, ").append(pageURL.toString()).append("\n").
			append(" Error: ").append(e1.getMessage()).toString());
		}
		
		// Open activated links in the desktop browser
		aboutBoxTextPane.addHyperlinkListener(new HyperlinkListener() {
			@Override
			public void hyperlinkUpdate(final HyperlinkEvent e) {
				// Only ACTIVATED (a click) opens a link. Hovering fires ENTERED and EXITED, which
				// are ignored.
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					// Desktop support varies by platform. Where it is missing, the click is only
					// logged.
					if (Desktop.isDesktopSupported()) {
						try {
							Desktop.getDesktop().browse(e.getURL().toURI());
							
						} catch (final IOException e1) {
							logger.severe("Hyperlink Listner: Exception = IOException, " + e1.getMessage());
						} catch (final URISyntaxException e1) {
							logger.severe("Hyperlink Listner: Exception = URISyntaxException, " + e1.getMessage());
						}
					} else {
						logger.severe("Init AboutBox Page: Desktop does not support Browser");
					}
				}
			}
		});
		
}	
	/**
	 * Solid fill painter for surfaces
	 * 
	 */
	class FillPainter implements Painter<JComponent> {
	    /**
	     * Fixed at construction. One instance fills every panel through the Panel.background
	     * UIManager key.
	     */
	    private final Color color;

	    public FillPainter(Color c) {
	        color = c;
	    }

	    @Override
	    public void paint(Graphics2D g, JComponent object, int width, int height) {
	        // Fills width-1 by height-1 pixels, so the last column and row are left unpainted.
	        g.setColor(color);
	        g.fillRect(0, 0, width - 1, height - 1);
	    }
	}
	
	/**
	 * Translucent fill painter for the progress bar
	 * 
	 */
	class FillPainterProgressBar implements Painter<JComponent> {
	    /**
	     * Not final, so setColor can change the bar color after the painter is registered.
	     */
	    private Color color;

	    FillPainterProgressBar(Color c) {
	        color = c;
	    }
	    
	    /**
	     * The change shows on the next repaint of any component painted by this shared instance.
	     */
	    public void setColor (Color color) {
	    	this.color = color;
	    }
	    
        /**
         * SRC_OVER with the given alpha blends the fill over what is already drawn rather than
         * replacing it.
         */
        private AlphaComposite makeComposite(float alpha) {
            return(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
          }

	    @Override
	    public void paint(Graphics2D g, JComponent object, int width, int height) {

	    	 // save the current composite
	        Composite originalComposite = g.getComposite();
	      
	        // set the composite to draw the rectangle with 40% transparency
	        g.setComposite(makeComposite(0.40f));
	        
	        // draw composite object
	        g.setColor(color);
	        // With alpha 0.40, each pixel becomes 0.40 of the fill color plus 0.60 of the pixel
	        // beneath. The saved composite is put back afterwards so later painting with this
	        // Graphics2D is not translucent.
	        g.fillRect(0, 0, width - 1, height - 1);
	                
	        // restore composite
	        g.setComposite(originalComposite);
	    }	    
	}
		
	/**
	 * Loads logging settings from logging.properties in the working directory.
	 */
	private void loggerSetup() {
		
		FileInputStream fis;
		try {
			fis = new FileInputStream("logging.properties");
			// Any IOException, including a missing file, is swallowed by the catch below, and the
			// default logging setup stays in effect.
			LogManager.getLogManager().readConfiguration(fis);
			logger.info("Logging file loaded");
			fis.close();
		} catch (IOException e) {
		}
		
			

	}
	
	private void setProgramTitle() {
		// The call sign field holds ten positions padded with the placeholder character, so the
		// length test counts the padding and trim() removes it. For "AB" the title is the prefix,
		// the version, and "  [AB]".
		if (!callSign.isEmpty() && callSign.length() >= 2) { // Call sign defined
			setTitle(this.programTitle + " " + versionNumber + "  [" + callSign.trim() + "]");
		} else {	// Call sign not defined
			setTitle(this.programTitle + " " + versionNumber);
		}
	}
	
	
	/**
	 * Copies antenna name, direction text and angle into the status bar. Every path that changes
	 * direction, type or offset calls it.
	 */
	private void updateStatusBar() {
		logger.log(Level.INFO, "updateStatusBar");
		statusBar.setAntStatus(antenna.getAntennaName());
		statusBar.setDirectionStatus(antenna.getAntennaAdjustedDirection());
		statusBar.setDirectionAngleStatus(Integer.toString(antenna.getAdjustedAntennaDirection()));
		// With no offset the offset field and its scroll pane are hidden, so the status row shows
		// one field fewer.
		if (antenna.isAntennOffsetZero()) {
			statusBar.setAngOffsetStatus("");
			angOffsetStatus.setVisible(false);
			angOffsetPanel.setVisible(false);
		} else {
			angOffsetPanel.setVisible(true);
			angOffsetStatus.setVisible(true);
			statusBar.setAngOffsetStatus(Integer.toString(antenna.getAntennaOffset()));
		}
	}
	
	// rssi timer
	private void initRssiTimer() {
		// Sets up the periodic signal-strength and link-health check.
		logger.log(Level.INFO, "initRssiTimer");
		// Update every 2 seconds (2000 Ms)
		
		enableProgressBar = false;
		progressBarBusy = false;
		
		rssiStatusBarActionPerformed = new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				rssiStatusTimerBarPerformed();
			};
		};
		
		// A Swing timer runs its listener on the event thread, so rssiStatusTimerBarPerformed can
		// update components directly.
		rssiStatusTimer = new javax.swing.Timer(2000, rssiStatusBarActionPerformed);
		// The first check comes 2 s after startup, after the constructor has already tried to open
		// the saved port.
		rssiStatusTimer.setInitialDelay(2000);
		rssiStatusTimer.start();		
		
	}
	
	
	public void rssiStatusTimerBarPerformed() {
				
		// With no open port the blinker is set to error and the bar to 0. The no-data counter is
		// left alone.
		if (!xBeeCom.getXBeePortOpen()) {
			blinkImage.setError(true);
			blinkImage.setGoodSerialCom(false); // Turn off 
			
			rssiProgressBar.setValue(0);
			rssiProgressBar.repaint();
			
		} else { // Done when serial port is open
			
			logger.log(Level.INFO, "Status timer for RSSI");
			
			// One read per tick. The same value decides both the link-health flag and the bar
			// update below.
			rssiValue = xBeeCom.getRSSI();
			boolean xBeeAlive = xBeeCom.getXBeeSerialThreadAlive();
			int xBeeErrorCt = xBeeCom.getErrorDIOsend();
			// The link counts as good only when all three hold: RSSI not negative, serial thread
			// alive, and no pin-send errors.
			if  (rssiValue >= 0 && xBeeAlive && xBeeErrorCt == 0) {
				blinkImage.setGoodSerialCom(true);
			} else {
				blinkImage.setGoodSerialCom(false);
			}

			// Adjust for length of data, 0 or less indicates no data came in
			if ( rssiValue <= 0 ) {
				// Counts ticks in a row with no data, so short dropouts leave the bar showing the
				// last reading.
				rssiZeroCt++;
			} else {
				rssiZeroCt = 0;
			}
			// Update when data came in or after too many zero readings
			if ( rssiValue > 0 || rssiZeroCt > this.rssiMaxZeroCt ) {
				// The counter restarts after each update, so a long dropout clears the bar again
				// only after another six empty ticks.
				rssiZeroCt = 0; // set it to 0

				int locRssi;
				// Update rssi Text box
				if ( rssiValue > 0 ) {
					// Scale RSSI for the progress bar
					locRssi = (((rssiValue - 23) * 130) / 100) - 100 ;
					// Lower raw readings give a longer bar. For example, 40 gives (17*130)/100 =
					// 22, then 22-100 = -78, so 78. 23 gives 100, and 100 gives 0. Integer
					// division truncates toward zero.
					locRssi = Math.abs(locRssi);
				} else {
					locRssi = 0;
				}
				
				// JProgressBar's default range is 0..100, and its model holds any larger value at
				// 100.
				rssiProgressBar.setValue(locRssi);
				rssiProgressBar.repaint();
			}

		}
	}
			
			// Get time of day - Timmer
	private void initStatusTimeOfDayTimer() {
		logger.log(Level.INFO, "initStatusTimeOfDayTimer");
		
		// 1 means local time and 2 means GMT. Any other value falls back to local time, so
		// displayTime is true after this method in every case.
		int iniTimeConfig = iniFile.getDisplayTime();
		displayTimePending = false;
		displayGMTpending = false;
		if ( iniTimeConfig == 1) { // Local
			displayTime = true;
			displayTimeInGMT = false;
		} else if ( iniTimeConfig == 2) {  // GMT
			displayTime = true;
			displayTimeInGMT = true;
		} else {	// Default to local time
			displayTime = true;
			displayTimeInGMT = false;
		}
		
		
		timerTimeOfDayPerformed = new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				timerDisplayTimeOfDay();
			};
		};
		
		// Fires every second on the event thread and is never stopped in the code shown. It also
		// drives the blinker.
		timeOfDay = new javax.swing.Timer(1000, timerTimeOfDayPerformed);
		timeOfDay.setInitialDelay(1000);
		timeOfDay.start();			
	}
	
	/**
	 * Writes the clock text and then advances the blinker, once per timer tick.
	 */
	private void timerDisplayTimeOfDay() {
		logger.log(Level.INFO, "timerDisplayTimfOfDay");
	    // "H" is the 0-23 hour without padding. 09:05:07 shows as "9:05:07".
	    DateFormat df = new SimpleDateFormat("H:mm:ss");		// Local Time
		DateFormat dfGMT = new SimpleDateFormat("H:mm:ss");		// GMT, H is 24hr clock
		// Only this formatter gets the GMT time zone. df uses the JVM default zone.
		dfGMT.setTimeZone(TimeZone.getTimeZone("GMT"));
		Date startDate;
		startDate = new Date();
		if (displayTime) { // Time allowed to display
			if (displayTimeInGMT) {	// Display time as GMT - Zulu Time	
				
				currentTimeStatus.setText(dfGMT.format(startDate) + " GMT");
			} else {
				currentTimeStatus.setText(df.format(startDate));
			}
		} else {
			currentTimeStatus.setText("");	// Blank string
		}
		// Drawn every tick, because updateBlinker paints straight onto the pane and Swing does not
		// keep those pixels.
		updateBlinker();
		blinkImage.blink();	
		
	}

	/**
	 * Draws the blinker image centred in the blinker pane.
	 * 
	 */	
	protected void updateBlinker() {
		// Centres the blinker image in blinkerPane.
		Image bi = blinkImage.getBlinkImage();
		
		// Offsets split the spare space evenly. A 16 x 13 pane with a 10 x 10 image gives offsets
		// 3 and 1.
		int widthOffset = (blinkerPane.getWidth() - bi.getWidth(null))/2;
		int heightOffset = (blinkerPane.getHeight() - bi.getHeight(null))/2;
		
		// Painting through getGraphics is not kept. Any repaint of the pane wipes it until the
		// next clock tick.
		Graphics g = blinkerPane.getGraphics();
		g.drawImage(bi, widthOffset, heightOffset, null);		
}

	/**
	 * Creates the status bar at the bottom of the frame.
	 * 
	 */
	protected void createStatusBar() {
		// Builds a lowered-bevel status strip with one left-aligned label.
		logger.log(Level.INFO, "createStatusBar");
		JPanel statusPanel = new JPanel();
		statusPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
		// BorderLayout holds one component per region, so this panel takes the SOUTH slot that
		// initComponents gives statusPanel.
		getContentPane().add(statusPanel, BorderLayout.SOUTH);
		statusPanel.setPreferredSize(new Dimension(getContentPane().getWidth(),
				16));
		statusPanel.setLayout(new BoxLayout(statusPanel, BoxLayout.X_AXIS));
		JLabel statusLabel = new JLabel("status");
		statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
		statusPanel.add(statusLabel);
		getContentPane().setVisible(true);
}


	// Configure the antenna type and the antenna menu items
	protected void initAntennaType(String antType) {
		// Configures the antenna from a type name and sets the radio items' labels and action
		// commands.
		logger.log(Level.INFO, "initAntennaType");

		int index;
		// The name is turned into a type value before configuration. The same name then marks the
		// matching radio item.
		antenna.config(antenna.valueOfAntennaType(antType));
		antennaTypeSelected(antType);
		// Loops over antennaMenu's items by position. Positions 0 to 5 match the six radio items
		// in the order initComponents adds them.
		for (index=0; index < antennaMenu.getItemCount(); index++ ) {
			switch (index) {
			case 0:
				// The action command set here is what updateAntennaConfig later reads from the
				// event and turns back into an antenna type.
				elm2ConfRadioButtonMenuItem.setText(antenna.txtNameOfAntennaType(antenna.nameOfAntennaType(index)));
				elm2ConfRadioButtonMenuItem.setActionCommand(antenna.getAntennaTypeValue(index));
				break;
			case 1:
				elm23ConfRadioButtonMenuItem.setText(antenna.txtNameOfAntennaType(antenna.nameOfAntennaType(index)));
				elm23ConfRadioButtonMenuItem.setActionCommand(antenna.getAntennaTypeValue(index));
				break;
			case 2:
				elm3ConfRadioButtonMenuItem.setText(antenna.txtNameOfAntennaType(antenna.nameOfAntennaType(index)));
				elm3ConfRadioButtonMenuItem.setActionCommand(antenna.getAntennaTypeValue(index));
				break;
			case 3:
				elm4ConfRadioButtonMenuItem.setText(antenna.txtNameOfAntennaType(antenna.nameOfAntennaType(index)));
				elm4ConfRadioButtonMenuItem.setActionCommand(antenna.getAntennaTypeValue(index));
				break;
			case 4:
				elm8ConfRadioButtonMenuItem.setText(antenna.txtNameOfAntennaType(antenna.nameOfAntennaType(index)));
				elm8ConfRadioButtonMenuItem.setActionCommand(antenna.getAntennaTypeValue(index));
				break;
			case 5:
				elm48ConfRadioButtonMenuItem.setText(antenna.txtNameOfAntennaType(antenna.nameOfAntennaType(index)));
				elm48ConfRadioButtonMenuItem.setActionCommand(antenna.getAntennaTypeValue(index));
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Selects the radio item whose menu position equals the type's index and clears all the
	 * others.
	 */
	protected void antennaTypeSelected(String antType) {		

		int index;
		int antVal; 
		// The name is passed through valueOfAntennaType twice, ending as an int index that the
		// loop compares with each menu position.
		antVal = antenna.valueOfAntennaType(antenna.valueOfAntennaType(antType));

		// Each item is set explicitly, so exactly the item at antVal is selected, or none if
		// antVal is outside 0..5.
		for (index=0; index < antennaMenu.getItemCount(); index++ ) {
			switch (index) {
			case 0:
				if (index == antVal) {
					elm2ConfRadioButtonMenuItem.setSelected(true);
				} else {
					elm2ConfRadioButtonMenuItem.setSelected(false);
				}
				break;
			case 1:
				if (index == antVal) {
					elm23ConfRadioButtonMenuItem.setSelected(true);
				} else {
					elm23ConfRadioButtonMenuItem.setSelected(false);
				}
				break;
			case 2:
				if (index == antVal) {
					elm3ConfRadioButtonMenuItem.setSelected(true);
				} else {
					elm3ConfRadioButtonMenuItem.setSelected(false);
				}
				break;
			case 3:
				if (index == antVal) {
					elm4ConfRadioButtonMenuItem.setSelected(true);
				} else {
					elm4ConfRadioButtonMenuItem.setSelected(false);
				}
				break;
			case 4:
				if (index == antVal) {
					elm8ConfRadioButtonMenuItem.setSelected(true);
				} else {
					elm8ConfRadioButtonMenuItem.setSelected(false);
				}
				break;
			case 5:
				if (index == antVal) {
					elm48ConfRadioButtonMenuItem.setSelected(true);
				} else {
					elm48ConfRadioButtonMenuItem.setSelected(false);
				}
				break;
			default:
				break;
			}
		}
		
	}
	
	/**
	 * Handles all six antenna radio items. Their action commands (set in initAntennaType) carry
	 * the type.
	 */
	protected void updateAntennaConfig(ActionEvent evt) {
		// The command is the type value that initAntennaType set on the item, not the menu label.
		String actCmd = evt.getActionCommand();
		antennaTypeSelected(actCmd);
		antenna.config(antenna.valueOfAntennaType(actCmd));
		updateStatusBar();
		xBeeCom.setXBeeOutPins(antenna.getArraySwitchValue());
		antennaGraphics.antennaDirection(graphicPanel, antenna.getAntennaDirectionSelected());
		// Saves the configured type's name so initAntennaType restores it at the next start.
		iniFile.putAntType(antenna.nameOfAntennaType());
	}
	
	/**
	 * Draws the compass image straight onto graphicPanel through getGraphics. The drawing lasts
	 * only until the panel's next repaint.
	 */
	protected void testGetImageIcon () {		
		URL imgURL = USBTxAntenna.class.getResource("images/Rose_Compass.jpg");
		if (imgURL != null) {
			// Window icon
			Image background = Toolkit.getDefaultToolkit().createImage(imgURL);				
			// Paint menu bar Background
			Graphics gp = graphicPanel.getGraphics();
			gp.drawImage(background, 0, 0, null);
		}
	}
	
	/**
	 * Loads the window icon image.
	 * 
	 * @return the actual icon image
	 */
	protected Image getImageIcon() {
		// The resource name is relative to this class's package. If the lookup fails, a message
		// dialog is shown and null is returned.
		URL imgURL = USBTxAntenna.class.getResource("Images/hi-z.jpg");
		if (imgURL != null) {
			return (new ImageIcon(imgURL).getImage());
		} else {
			JOptionPane.showMessageDialog(this, "getImageIcon: bad URL; ");
			return null;
		}
	}
	
	/**
	 * Static variant with no dialog. A missing resource just returns null.
	 */
	protected static Image getImageCompass() {
		URL imgURL = USBTxAntenna.class.getResource("images/Rose_Compass.jpg");
		if (imgURL != null) {
			return (new ImageIcon(imgURL).getImage());
		} else {
			return null;
		}
	}
	
	
	/**
	 * Shared shutdown path for the window close button and File > Exit.
	 */
	protected void exitProgram() {
		
		// Save screen size and location in init file.
		Point screenLoc = this.getLocationOnScreen();
		// getLocationOnScreen requires the frame to be showing. Both callers run while the window
		// is on screen.
		Dimension currentSize = this.getSize();
		
		iniFile.putWindowSizeX(currentSize.width);
		iniFile.putWindowSizeY(currentSize.height);
		iniFile.putWindowPositionX(screenLoc.x);
		iniFile.putWindowPositionY(screenLoc.y);
		
		// The serial thread is closed before the JVM exits, so the port is released by the program
		// itself.
		xBeeCom.closeSerialComThread();
		setVisible(false); // you can't see me!
		dispose(); // Destroy the JFrame object
		// Ends the JVM, so nothing after this call in the same handler runs.
		System.exit(0);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed"
	// desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// Each widget is created before any layout refers to it. The dialogs are built here but
		// stay hidden until their menu items are chosen.
		aboutDialog = new javax.swing.JDialog();
		aboutLable = new javax.swing.JLabel();
		closeButton = new javax.swing.JButton();
		jScrollPane2 = new javax.swing.JScrollPane();
		aboutBoxTextPane = new javax.swing.JTextPane();
		jScrollPane3 = new javax.swing.JScrollPane();
		versionInfoTextArea = new javax.swing.JTextArea();
		configDialog = new javax.swing.JDialog();
		saveButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();
		jSeparator1 = new javax.swing.JSeparator();
		callSignLabel = new javax.swing.JLabel();
		offsetLabel = new javax.swing.JLabel();
		gerneralConfLabel = new javax.swing.JLabel();
		gmtCheckBox = new javax.swing.JCheckBox();
		callSignFormattedTextField = new javax.swing.JFormattedTextField();
		offsetFormattedTextField = new javax.swing.JFormattedTextField();
		showShadowLinesCheckBox = new javax.swing.JCheckBox();
		rotateKeyComboBox = new javax.swing.JComboBox<>();
		RotateKeyLabel = new javax.swing.JLabel();
		ioConfPanel = new javax.swing.JPanel();
		ioBit1CheckBox = new javax.swing.JCheckBox();
		ioBit2CheckBox = new javax.swing.JCheckBox();
		ioBit3CheckBox = new javax.swing.JCheckBox();
		ioBit4CheckBox = new javax.swing.JCheckBox();
		ioBit5CheckBox = new javax.swing.JCheckBox();
		ioBit6CheckBox = new javax.swing.JCheckBox();
		ioBit7CheckBox = new javax.swing.JCheckBox();
		ioBit8CheckBox = new javax.swing.JCheckBox();
		jScrollPane1 = new javax.swing.JScrollPane();
		jTextArea1 = new javax.swing.JTextArea();
		jMenuItem1 = new javax.swing.JMenuItem();
		// Anonymous subclass. All panel painting is handed to antennaGraphics, which is assigned
		// in the constructor after initComponents returns.
		graphicPanel = new javax.swing.JPanel() {
			// code for paiting the canvas
			public void paintComponent(Graphics g) {
				// Runs on every Swing repaint, unlike the getGraphics drawing elsewhere, so this
				// is what keeps the compass on screen.
				antennaGraphics.paintCompus(g);
			}
		};
	
		statusPanel = new javax.swing.JPanel();
		statusPanel1 = new javax.swing.JScrollPane();
		usbStatus = new javax.swing.JTextArea();
		statusPanel2 = new javax.swing.JScrollPane();
		directionStatus = new javax.swing.JTextArea();
		statusPanel4 = new javax.swing.JScrollPane();
		directionAngleStatus = new javax.swing.JTextArea();
		statusPanel3 = new javax.swing.JScrollPane();
		antTypeStatus = new javax.swing.JTextArea();
		rssiTextField = new javax.swing.JTextField();
		rssiProgressBar = new javax.swing.JProgressBar();
		currentTimePanel = new javax.swing.JScrollPane();
		currentTimeStatus = new javax.swing.JTextArea();
		jSeparator2 = new javax.swing.JSeparator();
		blinkerPane = new javax.swing.JScrollPane();
		comField = new javax.swing.JTextField();
		angOffsetPanel = new javax.swing.JScrollPane();
		angOffsetStatus = new javax.swing.JTextArea();
		menuBar = new javax.swing.JMenuBar();
		fileManu = new javax.swing.JMenu();
		exitMenuItem = new javax.swing.JMenuItem();
		CompassMenu = new javax.swing.JMenu();
		viewCheckBoxMenuItem1 = new javax.swing.JCheckBoxMenuItem();
		viewCheckBoxMenuItem2 = new javax.swing.JCheckBoxMenuItem();
		viewCheckBoxMenuItem3 = new javax.swing.JCheckBoxMenuItem();
		viewCheckBoxMenuItem4 = new javax.swing.JCheckBoxMenuItem();
		viewCheckBoxMenuItem5 = new javax.swing.JCheckBoxMenuItem();
		configMenu = new javax.swing.JMenu();
		serialConfMenu = new javax.swing.JMenu();
		antennaMenu = new javax.swing.JMenu();
		elm2ConfRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
		elm23ConfRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
		elm3ConfRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
		elm4ConfRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
		elm8ConfRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
		elm48ConfRadioButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
		configMenuItem = new javax.swing.JMenuItem();
		helpMenu = new javax.swing.JMenu();
		aboutMenu = new javax.swing.JMenuItem();

		// Both dialogs are modal and always on top. setVisible(true) blocks its caller until the
		// dialog is hidden.
		aboutDialog
				.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		aboutDialog.setTitle("About");
		aboutDialog.setAlwaysOnTop(true);
		aboutDialog.setModal(true);
		aboutDialog.setResizable(false);

		aboutLable.setBackground(new java.awt.Color(255, 255, 255));
		aboutLable.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		// Absolute class-path name, unlike the relative names used by getImageIcon and
		// getImageCompass.
		aboutLable.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/GALNENEX/Images/IMG_1501n.jpg"))); // NOI18N

		closeButton.setText("Close");
		closeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				closeButtonActionPerformed(evt);
			}
		});

		jScrollPane2
				.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane2
				.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

		aboutBoxTextPane.setEditable(false);
		aboutBoxTextPane.setContentType("text/html");
		aboutBoxTextPane.setFont(new java.awt.Font("Tahoma", 0, 12));
		aboutBoxTextPane.setToolTipText("");
		aboutBoxTextPane.setAutoscrolls(false);
		jScrollPane2.setViewportView(aboutBoxTextPane);

		jScrollPane3
				.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane3.setToolTipText("");
		jScrollPane3
				.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

		versionInfoTextArea.setEditable(false);
		versionInfoTextArea.setColumns(20);
		versionInfoTextArea.setFont(new java.awt.Font("Tahoma", 0, 13));
		versionInfoTextArea.setRows(5);
		// initAboutBoxPage later replaces this text with the real version and build.
		versionInfoTextArea.setText("Hi-Z USB Wireless\nVersion: 1.0.0\nBuild: 9999");
		versionInfoTextArea.setAutoscrolls(false);
		versionInfoTextArea.setBorder(new javax.swing.border.SoftBevelBorder(
				javax.swing.border.BevelBorder.RAISED));
		jScrollPane3.setViewportView(versionInfoTextArea);

		javax.swing.GroupLayout aboutDialogLayout = new javax.swing.GroupLayout(
				aboutDialog.getContentPane());
		aboutDialog.getContentPane().setLayout(aboutDialogLayout);
		aboutDialogLayout
				.setHorizontalGroup(aboutDialogLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(
								jScrollPane2,
								javax.swing.GroupLayout.Alignment.TRAILING,
								javax.swing.GroupLayout.PREFERRED_SIZE, 441,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGroup(
								javax.swing.GroupLayout.Alignment.TRAILING,
								aboutDialogLayout
										.createSequentialGroup()
										.addComponent(closeButton)
										.addGap(192, 192, 192))
						.addGroup(
								aboutDialogLayout
										.createSequentialGroup()
										.addGap(52, 52, 52)
										.addComponent(
												aboutLable,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												337,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addContainerGap())
						.addGroup(
								javax.swing.GroupLayout.Alignment.TRAILING,
								aboutDialogLayout
										.createSequentialGroup()
										.addComponent(
												jScrollPane3,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												126,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGap(152, 152, 152)));
		aboutDialogLayout
				.setVerticalGroup(aboutDialogLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								javax.swing.GroupLayout.Alignment.TRAILING,
								aboutDialogLayout
										.createSequentialGroup()
										.addComponent(
												aboutLable,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												134,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
												jScrollPane3,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												56, Short.MAX_VALUE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(
												jScrollPane2,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												317,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGap(18, 18, 18)
										.addComponent(closeButton)
										.addGap(4, 4, 4)));

		aboutDialog.getAccessibleContext().setAccessibleParent(aboutMenu);

		configDialog
				.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		configDialog.setTitle("Configuration");
		configDialog.setAlwaysOnTop(true);
		configDialog.setModal(true);
		configDialog.setResizable(false);

		saveButton.setText("Save");
		saveButton.setToolTipText("Save configuration settings");
		// Tab order runs save, cancel, call sign, offset. The GMT check box also hands focus on to
		// save.
		saveButton.setNextFocusableComponent(cancelButton);
		saveButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				saveButtonActionPerformed(evt);
			}
		});

		cancelButton.setText("Cancel");
		cancelButton.setNextFocusableComponent(callSignFormattedTextField);
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		callSignLabel.setText("Call Sign");

		offsetLabel.setText("Offset from North (-360..360)");
		offsetLabel.setToolTipText("");

		gerneralConfLabel.setBackground(new java.awt.Color(255, 255, 255));
		gerneralConfLabel
				.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		gerneralConfLabel.setText("General Configuration");
		gerneralConfLabel.setToolTipText("");
		gerneralConfLabel.setBorder(javax.swing.BorderFactory
				.createLineBorder(new java.awt.Color(0, 0, 0)));
		gerneralConfLabel
				.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

		gmtCheckBox.setText("Display GMT time");
		gmtCheckBox.setToolTipText("Display GMT time in status bar");
		gmtCheckBox.setNextFocusableComponent(saveButton);
		gmtCheckBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				gmtCheckBoxItemStateChanged(evt);
			}
		});

		callSignFormattedTextField.setColumns(10);
		try {
			// '*' in a MaskFormatter accepts any character, so the field holds exactly ten
			// positions. Unfilled ones keep the placeholder, and setProgramTitle trims it.
			callSignFormattedTextField
					.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(
							new javax.swing.text.MaskFormatter("**********")));
		} catch (java.text.ParseException ex) {
			ex.printStackTrace();
		}
		callSignFormattedTextField.setToolTipText("Enter your call sign");
		callSignFormattedTextField.setName(""); // NOI18N
		callSignFormattedTextField.setNextFocusableComponent(offsetFormattedTextField);
		callSignFormattedTextField
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						callSignFormattedTextFieldActionPerformed(evt);
					}
				});

		// First formatter for the offset field. configMenuItemActionPerformed swaps in a bounded
		// integer formatter every time the dialog opens.
		offsetFormattedTextField
				.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(
						new javax.swing.text.NumberFormatter(new java.text.DecimalFormat(""))));
		offsetFormattedTextField
				.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		offsetFormattedTextField
				.setToolTipText("Offset from North indegrees (0..360)");
		offsetFormattedTextField
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						offsetFormattedTextFieldActionPerformed(evt);
					}
				});

		// Fires for every property change on the field. The handler only looks at events whose
		// source is this field.
		offsetFormattedTextField
				.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
					public void propertyChange(
							java.beans.PropertyChangeEvent evt) {
						offsetFormattedTextFieldPropertyChange(evt);
					}
				});

		showShadowLinesCheckBox.setText("Show Shadow Lines");
		showShadowLinesCheckBox.setToolTipText("Show Shadow Lines on Compas");
		showShadowLinesCheckBox
				.addItemListener(new java.awt.event.ItemListener() {
					public void itemStateChanged(java.awt.event.ItemEvent evt) {
						showShadowLinesCheckBoxItemStateChanged(evt);
					}
				});

		// The order of these nine entries is the index that initKeyInputMap switches on and that
		// Save stores.
		rotateKeyComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Arrow up/down",
						"Arrow right/left",
						"Page up/down",
						"F1/F2",
						"F3/F4",
						"F5/F6",
						"F7/F8",
						"F9/F10",
						"F11/F12"}));
		rotateKeyComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				rotateKeyComboBoxActionPerformed(evt);
			}
		});

		RotateKeyLabel.setText("Rotate Hot Keys");

		// Holds eight output check boxes. Bit n-1 of the mask belongs to "Output n".
		ioConfPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Output Bit Configuration"));

		ioBit1CheckBox.setText("Output 1");
		// Every output box starts disabled. enableIoCheckBoxs enables those allowed by the
		// antenna's mask each time the dialog opens.
		ioBit1CheckBox.setEnabled(false);

		ioBit2CheckBox.setText("Output 2");
		ioBit2CheckBox.setEnabled(false);

		ioBit3CheckBox.setText("Output 3");
		ioBit3CheckBox.setEnabled(false);

		ioBit4CheckBox.setText("Output 4");
		ioBit4CheckBox.setEnabled(false);

		ioBit5CheckBox.setText("Output 5");
		ioBit5CheckBox.setEnabled(false);

		ioBit6CheckBox.setText("Output 6");
		ioBit6CheckBox.setEnabled(false);

		ioBit7CheckBox.setText("Output 7");
		ioBit7CheckBox.setEnabled(false);

		ioBit8CheckBox.setText("Output 8");
		ioBit8CheckBox.setEnabled(false);

		javax.swing.GroupLayout ioConfPanelLayout = new javax.swing.GroupLayout(ioConfPanel);
		ioConfPanel.setLayout(ioConfPanelLayout);
		// Two columns: outputs 1 to 4 on the left and 5 to 8 on the right. The vertical group
		// pairs 1/5, 2/6, 3/7 and 4/8 in rows.
		ioConfPanelLayout.setHorizontalGroup(
			ioConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(ioConfPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(ioConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(ioBit1CheckBox)
					.addComponent(ioBit3CheckBox)
					.addComponent(ioBit4CheckBox)
					.addComponent(ioBit2CheckBox))
				.addGap(41, 41, 41)
				.addGroup(ioConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(ioBit8CheckBox)
					.addComponent(ioBit7CheckBox)
					.addComponent(ioBit6CheckBox)
					.addComponent(ioBit5CheckBox))
				.addContainerGap(42, Short.MAX_VALUE))
		);
		ioConfPanelLayout.setVerticalGroup(
			ioConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(ioConfPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(ioConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(ioBit1CheckBox)
					.addComponent(ioBit5CheckBox))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(ioConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(ioBit2CheckBox)
					.addComponent(ioBit6CheckBox))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(ioConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(ioBit3CheckBox)
					.addComponent(ioBit7CheckBox))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 1, Short.MAX_VALUE)
				.addGroup(ioConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(ioBit8CheckBox)
					.addComponent(ioBit4CheckBox))
				.addContainerGap())
		);

		javax.swing.GroupLayout configDialogLayout = new javax.swing.GroupLayout(
				configDialog.getContentPane());
		configDialog.getContentPane().setLayout(configDialogLayout);
		configDialogLayout
				.setHorizontalGroup(configDialogLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								configDialogLayout
										.createSequentialGroup()
										.addContainerGap(
												javax.swing.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addComponent(saveButton)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(cancelButton).addGap(24,
												24, 24))
						.addComponent(jSeparator1)
						.addGroup(
								configDialogLayout
										.createSequentialGroup()
										.addGroup(
												configDialogLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(
																configDialogLayout
																		.createSequentialGroup()
																		.addGap(61,
																				61,
																				61)
																		.addGroup(
																				configDialogLayout
																						.createParallelGroup(
																								javax.swing.GroupLayout.Alignment.LEADING,
																								false)
																						.addComponent(
																								callSignFormattedTextField,
																								javax.swing.GroupLayout.DEFAULT_SIZE,
																								85,
																								Short.MAX_VALUE)
																						.addComponent(
																								offsetFormattedTextField))
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addGroup(
																				configDialogLayout
																						.createParallelGroup(
																								javax.swing.GroupLayout.Alignment.LEADING)
																						.addComponent(
																								callSignLabel,
																								javax.swing.GroupLayout.PREFERRED_SIZE,
																								48,
																								javax.swing.GroupLayout.PREFERRED_SIZE)
																						.addComponent(
																								offsetLabel,
																								javax.swing.GroupLayout.PREFERRED_SIZE,
																								154,
																								javax.swing.GroupLayout.PREFERRED_SIZE)))
														.addGroup(
																configDialogLayout
																		.createSequentialGroup()
																		.addGap(128,
																				128,
																				128)
																		.addGroup(
																				configDialogLayout
																						.createParallelGroup(
																								javax.swing.GroupLayout.Alignment.LEADING)
																						.addComponent(
																								gmtCheckBox)
																						.addComponent(
																								showShadowLinesCheckBox)))
														.addGroup(
																configDialogLayout
																		.createSequentialGroup()
																		.addGap(27,
																				27,
																				27)
																		.addGroup(
																				configDialogLayout
																						.createParallelGroup(
																								javax.swing.GroupLayout.Alignment.LEADING)
																						.addGroup(
																								configDialogLayout
																										.createSequentialGroup()
																										.addGap(14,
																												14,
																												14)
																										.addComponent(
																												rotateKeyComboBox,
																												javax.swing.GroupLayout.PREFERRED_SIZE,
																												javax.swing.GroupLayout.DEFAULT_SIZE,
																												javax.swing.GroupLayout.PREFERRED_SIZE)
																										.addPreferredGap(
																												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
																										.addComponent(
																												RotateKeyLabel,
																												javax.swing.GroupLayout.PREFERRED_SIZE,
																												95,
																												javax.swing.GroupLayout.PREFERRED_SIZE))
																						.addComponent(
																								gerneralConfLabel,
																								javax.swing.GroupLayout.PREFERRED_SIZE,
																								334,
																								javax.swing.GroupLayout.PREFERRED_SIZE)))
														.addGroup(
																configDialogLayout
																		.createSequentialGroup()
																		.addGap(49,
																				49,
																				49)
																		.addComponent(
																				ioConfPanel,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				javax.swing.GroupLayout.PREFERRED_SIZE)))
										.addContainerGap(39, Short.MAX_VALUE)));
		configDialogLayout
				.setVerticalGroup(configDialogLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								javax.swing.GroupLayout.Alignment.TRAILING,
								configDialogLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(
												gerneralConfLabel,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGap(18, 18, 18)
										.addGroup(
												configDialogLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(
																callSignLabel)
														.addComponent(
																callSignFormattedTextField,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addGap(18, 18, 18)
										.addGroup(
												configDialogLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(
																offsetLabel)
														.addComponent(
																offsetFormattedTextField,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addGap(18, 18, 18)
										.addComponent(gmtCheckBox)
										.addGap(18, 18, 18)
										.addComponent(showShadowLinesCheckBox)
										.addGap(18, 18, 18)
										.addGroup(configDialogLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
											.addComponent(rotateKeyComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
											.addComponent(RotateKeyLabel))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 28, Short.MAX_VALUE)
										.addComponent(ioConfPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGap(26, 26, 26)
										.addComponent(
												jSeparator1,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												10,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												configDialogLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(saveButton)
														.addComponent(
																cancelButton))
										.addContainerGap()));

		jTextArea1.setColumns(20);
		jTextArea1.setRows(5);
		jScrollPane1.setViewportView(jTextArea1);

		jMenuItem1.setText("jMenuItem1");

		// The windowClosing listener runs before this default action, and exitProgram ends the JVM
		// itself.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setTitle("HI-Z USB Wireless");

		graphicPanel.setBackground(new java.awt.Color(255, 255, 255));
		// Minimum, preferred and maximum are all 500 x 500, so the compass keeps its size when the
		// frame is resized.
		graphicPanel.setMaximumSize(new java.awt.Dimension(500, 500));
		graphicPanel.setMinimumSize(new java.awt.Dimension(500, 500));
		graphicPanel.setPreferredSize(new java.awt.Dimension(500, 500));
		// A click sets the antenna direction from the click position, but only while the serial
		// port is open.
		graphicPanel.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				graphicPanelMouseClicked(evt);
			}
		});

		javax.swing.GroupLayout graphicPanelLayout = new javax.swing.GroupLayout(
				graphicPanel);
		graphicPanel.setLayout(graphicPanelLayout);
		graphicPanelLayout.setHorizontalGroup(graphicPanelLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 500, Short.MAX_VALUE));
		graphicPanelLayout.setVerticalGroup(graphicPanelLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 500, Short.MAX_VALUE));

		// The compass takes the centre region, with the status panel below it at SOUTH.
		getContentPane().add(graphicPanel, java.awt.BorderLayout.CENTER);

		statusPanel.setBorder(javax.swing.BorderFactory
				.createLineBorder(new java.awt.Color(0, 84, 227)));
		statusPanel.setForeground(new java.awt.Color(51, 51, 255));
		statusPanel.setFocusable(false);
		statusPanel.setMaximumSize(new java.awt.Dimension(32767, 48));
		statusPanel.setMinimumSize(new java.awt.Dimension(0, 48));
		statusPanel.setName(""); // NOI18N
		statusPanel.setPreferredSize(new java.awt.Dimension(500, 48));
		statusPanel.setVerifyInputWhenFocusTarget(false);

		statusPanel1.setBorder(null);
		statusPanel1
				.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		statusPanel1
				.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		statusPanel1.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		statusPanel1.setEnabled(false);
		statusPanel1.setHorizontalScrollBar(null);
		statusPanel1.setMaximumSize(new java.awt.Dimension(70, 16));
		statusPanel1.setMinimumSize(new java.awt.Dimension(4, 16));
		statusPanel1.setOpaque(false);
		statusPanel1.setPreferredSize(new java.awt.Dimension(120, 16));
		statusPanel1.setRequestFocusEnabled(false);
		statusPanel1.setWheelScrollingEnabled(false);

		usbStatus.setEditable(false);
		usbStatus.setBackground(new java.awt.Color(236, 233, 216));
		usbStatus.setColumns(10);
		usbStatus.setFont(new java.awt.Font("Times New Roman", 0, 14));
		usbStatus.setRows(1);
		// Start-up text. openSerialComPort replaces it through statusBar with the port name,
		// "Closed" or "Err Open".
		usbStatus.setText("USB: off");
		usbStatus.setToolTipText("USB Status");
		usbStatus.setAlignmentX(0.0F);
		usbStatus.setAlignmentY(0.0F);
		usbStatus.setAutoscrolls(false);
		usbStatus.setBorder(null);
		usbStatus.setMaximumSize(new java.awt.Dimension(120, 14));
		usbStatus.setMinimumSize(new java.awt.Dimension(49, 14));
		usbStatus.setName("");
		usbStatus.setRequestFocusEnabled(false);
		usbStatus.setVerifyInputWhenFocusTarget(false);
		statusPanel1.setViewportView(usbStatus);

		statusPanel2.setBorder(null);
		statusPanel2
				.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		statusPanel2
				.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		statusPanel2.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		statusPanel2.setEnabled(false);
		statusPanel2.setHorizontalScrollBar(null);
		statusPanel2.setMaximumSize(new java.awt.Dimension(80, 16));
		statusPanel2.setPreferredSize(new java.awt.Dimension(80, 16));
		statusPanel2.setRequestFocusEnabled(false);
		statusPanel2.setWheelScrollingEnabled(false);

		directionStatus.setEditable(false);
		directionStatus.setBackground(new java.awt.Color(236, 233, 216));
		directionStatus.setColumns(20);
		directionStatus.setFont(new java.awt.Font("Times New Roman", 0, 14));
		directionStatus.setRows(1);
		directionStatus.setText("Dir: ?");
		directionStatus.setToolTipText("Direction Status");
		directionStatus.setAutoscrolls(false);
		directionStatus.setBorder(null);
		directionStatus.setMaximumSize(new java.awt.Dimension(2147483647, 14));
		directionStatus.setMinimumSize(new java.awt.Dimension(31, 14));
		directionStatus.setPreferredSize(new java.awt.Dimension(220, 14));
		statusPanel2.setViewportView(directionStatus);

		statusPanel4.setBorder(null);
		statusPanel4
				.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		statusPanel4
				.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		statusPanel4.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		statusPanel4.setEnabled(false);
		statusPanel4.setHorizontalScrollBar(null);
		statusPanel4.setMaximumSize(new java.awt.Dimension(80, 16));
		statusPanel4.setName(""); // NOI18N
		statusPanel4.setPreferredSize(new java.awt.Dimension(80, 16));
		statusPanel4.setWheelScrollingEnabled(false);

		directionAngleStatus.setEditable(false);
		directionAngleStatus.setBackground(new java.awt.Color(236, 233, 216));
		directionAngleStatus.setColumns(20);
		directionAngleStatus.setFont(new java.awt.Font("Times New Roman", 0, 14));
		directionAngleStatus.setRows(1);
		directionAngleStatus.setText("Dir: ?");
		directionAngleStatus.setToolTipText("Direction Angle");
		directionAngleStatus.setAutoscrolls(false);
		directionAngleStatus.setBorder(null);
		directionAngleStatus.setMaximumSize(new java.awt.Dimension(2147483647, 14));
		directionAngleStatus.setMinimumSize(new java.awt.Dimension(31, 14));
		directionAngleStatus.setName(""); // NOI18N
		directionAngleStatus.setPreferredSize(new java.awt.Dimension(220, 14));
		statusPanel4.setViewportView(directionAngleStatus);

		statusPanel3.setBorder(null);
		statusPanel3
				.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		statusPanel3
				.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		statusPanel3.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		statusPanel3.setEnabled(false);
		statusPanel3.setHorizontalScrollBar(null);
		statusPanel3.setMaximumSize(new java.awt.Dimension(168, 16));
		statusPanel3.setPreferredSize(new java.awt.Dimension(100, 16));
		statusPanel3.setRequestFocusEnabled(false);
		statusPanel3.setWheelScrollingEnabled(false);

		antTypeStatus.setEditable(false);
		antTypeStatus.setBackground(new java.awt.Color(236, 233, 216));
		antTypeStatus.setColumns(20);
		antTypeStatus.setFont(new java.awt.Font("Times New Roman", 0, 14));
		antTypeStatus.setRows(1);
		antTypeStatus.setText("Ant: ???");
		antTypeStatus.setToolTipText("Antenna Type");
		antTypeStatus.setAutoscrolls(false);
		antTypeStatus.setBorder(null);
		antTypeStatus
				.setMaximumSize(new java.awt.Dimension(2147483647, 14));
		antTypeStatus.setMinimumSize(new java.awt.Dimension(45, 14));
		antTypeStatus.setPreferredSize(new java.awt.Dimension(220, 14));
		antTypeStatus.setSelectionEnd(6);
		antTypeStatus.setSelectionStart(6);
		statusPanel3.setViewportView(antTypeStatus);
		antTypeStatus.getAccessibleContext().setAccessibleName("");

		rssiTextField.setEditable(false);
		rssiTextField.setFont(new java.awt.Font("Times New Roman", 0, 14));
		rssiTextField.setText("Rcv Sig");
		rssiTextField.setAutoscrolls(false);
		rssiTextField.setBorder(null);
		rssiTextField.setDisabledTextColor(new java.awt.Color(236, 233, 216));
		rssiTextField.setRequestFocusEnabled(false);
		rssiTextField.setVerifyInputWhenFocusTarget(false);

		rssiProgressBar.setFont(new java.awt.Font("Tahoma", 0, 12));
		rssiProgressBar.setStringPainted(true);
		rssiProgressBar.setVerifyInputWhenFocusTarget(false);

		currentTimePanel.setBorder(null);
		currentTimePanel
				.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		currentTimePanel
				.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		currentTimePanel.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		currentTimePanel.setEnabled(false);
		currentTimePanel.setHorizontalScrollBar(null);
		currentTimePanel.setMaximumSize(new java.awt.Dimension(168, 26));
		currentTimePanel.setPreferredSize(new java.awt.Dimension(100, 16));
		currentTimePanel.setRequestFocusEnabled(false);
		currentTimePanel.setWheelScrollingEnabled(false);

		currentTimeStatus.setEditable(false);
		currentTimeStatus.setBackground(new java.awt.Color(236, 233, 216));
		currentTimeStatus.setColumns(20);
		currentTimeStatus
				.setFont(new java.awt.Font("Times New Roman", 0, 14));
		currentTimeStatus.setRows(1);
		currentTimeStatus.setText("1142");
		currentTimeStatus
				.setToolTipText("<p><b>Current Time</b>, configure as Local Time or GMT</p>");
		currentTimeStatus.setAutoscrolls(false);
		currentTimeStatus.setBorder(null);
		currentTimeStatus.setFocusable(false);
		currentTimeStatus
				.setMaximumSize(new java.awt.Dimension(2147483647, 15));
		currentTimeStatus.setMinimumSize(new java.awt.Dimension(28, 15));
		currentTimeStatus.setName("");
		currentTimeStatus.setPreferredSize(new java.awt.Dimension(220, 15));
		currentTimeStatus.setRequestFocusEnabled(false);
		currentTimeStatus.setSelectionEnd(8);
		currentTimeStatus.setSelectionStart(8);
		currentTimeStatus.setVerifyInputWhenFocusTarget(false);
		currentTimePanel.setViewportView(currentTimeStatus);

		jSeparator2.setMaximumSize(new java.awt.Dimension(32767, 1));
		jSeparator2.setMinimumSize(new java.awt.Dimension(50, 1));
		jSeparator2.setPreferredSize(new java.awt.Dimension(500, 1));
		jSeparator2.setRequestFocusEnabled(false);
		jSeparator2.setVerifyInputWhenFocusTarget(false);

		// The status layout gives this pane 16 x 13 pixels. updateBlinker centres the image in
		// whatever size it ends up with.
		blinkerPane.setMaximumSize(new java.awt.Dimension(25, 25));
		blinkerPane.setPreferredSize(new java.awt.Dimension(25, 25));
		blinkerPane.setWheelScrollingEnabled(false);

		comField.setEditable(false);
		comField.setFont(new java.awt.Font("Times New Roman", 0, 14));
		comField.setText("Com");
		comField.setBorder(null);

		angOffsetPanel.setBorder(null);
		angOffsetPanel
				.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		angOffsetPanel
				.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		angOffsetPanel.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		angOffsetPanel.setHorizontalScrollBar(null);
		angOffsetPanel.setMaximumSize(new java.awt.Dimension(168, 26));
		angOffsetPanel.setPreferredSize(new java.awt.Dimension(100, 16));
		angOffsetPanel.setRequestFocusEnabled(false);
		angOffsetPanel.setWheelScrollingEnabled(false);

		angOffsetStatus.setEditable(false);
		angOffsetStatus.setBackground(new java.awt.Color(236, 233, 216));
		angOffsetStatus.setColumns(20);
		angOffsetStatus
				.setFont(new java.awt.Font("Times New Roman", 0, 14));
		angOffsetStatus.setRows(1);
		angOffsetStatus.setText("Offset: 0 ???");
		angOffsetStatus
				.setToolTipText("<p><b>Offset from ture North</b></p>");
		angOffsetStatus.setAutoscrolls(false);
		angOffsetStatus.setBorder(null);
		angOffsetStatus.setFocusable(false);
		angOffsetStatus
				.setMaximumSize(new java.awt.Dimension(2147483647, 15));
		angOffsetStatus.setMinimumSize(new java.awt.Dimension(28, 15));
		angOffsetStatus.setName("");
		angOffsetStatus.setPreferredSize(new java.awt.Dimension(220, 15));
		angOffsetStatus.setRequestFocusEnabled(false);
		angOffsetStatus.setVerifyInputWhenFocusTarget(false);
		angOffsetPanel.setViewportView(angOffsetStatus);

		javax.swing.GroupLayout statusPanelLayout = new javax.swing.GroupLayout(
				statusPanel);
		statusPanel.setLayout(statusPanelLayout);
		// Two rows split by jSeparator2. The top row holds USB, direction, angle and antenna type.
		// The bottom row holds the RSSI label and bar, the com label, the blinker, the time and
		// the offset.
		statusPanelLayout
				.setHorizontalGroup(statusPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(
								jSeparator2,
								javax.swing.GroupLayout.PREFERRED_SIZE, 0,
								Short.MAX_VALUE)
						.addGroup(
								statusPanelLayout
										.createSequentialGroup()
										.addGap(10, 10, 10)
										.addGroup(
												statusPanelLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(
																statusPanelLayout
																		.createSequentialGroup()
																		.addComponent(statusPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 102,	javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addGap(18,18, 18)
																		.addComponent(statusPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, 72,	javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addGap(10,	10, 10)
																		.addComponent(statusPanel4,	javax.swing.GroupLayout.PREFERRED_SIZE, 72,	javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addGap(10,	10, 10)
																		.addComponent(statusPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, 100,	javax.swing.GroupLayout.PREFERRED_SIZE))
														.addGroup(statusPanelLayout	.createSequentialGroup()
																		.addComponent(rssiTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 45, javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
																		.addComponent(rssiProgressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 132, javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addGap(12, 12, 12)
																		.addComponent(comField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addGap(4, 4, 4)
																		.addComponent(blinkerPane, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addGap(36, 36, 36)
																		.addComponent(currentTimePanel,	javax.swing.GroupLayout.DEFAULT_SIZE,	javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(angOffsetPanel,	javax.swing.GroupLayout.DEFAULT_SIZE,	javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
										.addContainerGap(-1, Short.MAX_VALUE)));
		// Vertically the top row sits 3 pixels from the border. The blinker sits 3 pixels lower
		// than the other bottom-row items.
		statusPanelLayout.setVerticalGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(statusPanelLayout	.createSequentialGroup()
										.addGap(3, 3, 3)
										.addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(statusPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,	javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(statusPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(statusPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(statusPanel3,	javax.swing.GroupLayout.PREFERRED_SIZE, 19,	javax.swing.GroupLayout.PREFERRED_SIZE))
										.addGap(2, 2, 2)
										.addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE,javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGap(3, 3, 3)
										.addGroup(statusPanelLayout	.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(statusPanelLayout	.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
																		.addComponent(rssiTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addComponent(rssiProgressBar,	javax.swing.GroupLayout.PREFERRED_SIZE,	15,	javax.swing.GroupLayout.PREFERRED_SIZE))
														.addComponent(comField,	javax.swing.GroupLayout.PREFERRED_SIZE,	javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
														.addGroup(statusPanelLayout	.createSequentialGroup()
																.addGap(3, 3, 3)
																.addComponent(blinkerPane, javax.swing.GroupLayout.PREFERRED_SIZE,13, javax.swing.GroupLayout.PREFERRED_SIZE))
														.addGroup(statusPanelLayout	.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(angOffsetPanel,javax.swing.GroupLayout.PREFERRED_SIZE,javax.swing.GroupLayout.DEFAULT_SIZE,javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addComponent(currentTimePanel,javax.swing.GroupLayout.PREFERRED_SIZE,javax.swing.GroupLayout.DEFAULT_SIZE,javax.swing.GroupLayout.PREFERRED_SIZE)))
										.addGap(1, 1, 1)));

		// Fixed 48-pixel-tall strip at the bottom of the frame.
		getContentPane().add(statusPanel, java.awt.BorderLayout.SOUTH);

		menuBar.setAlignmentX(0.7F);
		menuBar.setAutoscrolls(true);

		fileManu.setMnemonic('F');
		fileManu.setText("File");

		// Alt+X runs File > Exit and goes through exitProgram.
		exitMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
				java.awt.event.KeyEvent.VK_X,
				java.awt.event.InputEvent.ALT_MASK));
		exitMenuItem.setText("Exit");
		exitMenuItem.setToolTipText("");
		exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				exitMenuItemActionPerformed(evt);
			}
		});
		fileManu.add(exitMenuItem);

		menuBar.add(fileManu);

		CompassMenu.setContentAreaFilled(false);
		// The compass menu and all of its view items are disabled, so the view stays at index 4,
		// set by the constructor.
		CompassMenu.setEnabled(false);
		CompassMenu.setFocusable(false);

		viewCheckBoxMenuItem1.setText("View 1");
		viewCheckBoxMenuItem1.setToolTipText("");
		viewCheckBoxMenuItem1.setEnabled(false);
		viewCheckBoxMenuItem1
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						viewCheckBoxMenuItem1ActionPerformed(evt);
					}
				});
		CompassMenu.add(viewCheckBoxMenuItem1);

		viewCheckBoxMenuItem2.setText("View2");
		viewCheckBoxMenuItem2.setEnabled(false);
		viewCheckBoxMenuItem2
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						viewCheckBoxMenuItem2ActionPerformed(evt);
					}
				});
		CompassMenu.add(viewCheckBoxMenuItem2);

		viewCheckBoxMenuItem3.setText("View3");
		viewCheckBoxMenuItem3.setEnabled(false);
		viewCheckBoxMenuItem3
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						viewCheckBoxMenuItem3ActionPerformed(evt);
					}
				});
		CompassMenu.add(viewCheckBoxMenuItem3);

		viewCheckBoxMenuItem4.setText("View4");
		viewCheckBoxMenuItem4.setToolTipText("");
		viewCheckBoxMenuItem4.setEnabled(false);
		viewCheckBoxMenuItem4
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						viewCheckBoxMenuItem4ActionPerformed(evt);
					}
				});
		CompassMenu.add(viewCheckBoxMenuItem4);

		viewCheckBoxMenuItem5.setText("View5");
		viewCheckBoxMenuItem5.setToolTipText("");
		viewCheckBoxMenuItem5.setEnabled(false);
		viewCheckBoxMenuItem5
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						viewCheckBoxMenuItem5ActionPerformed(evt);
					}
				});
		CompassMenu.add(viewCheckBoxMenuItem5);

		menuBar.add(CompassMenu);

		configMenu.setMnemonic('C');
		configMenu.setText("Config");
		configMenu.setToolTipText("Configure Antenna type");

		serialConfMenu.setMnemonic('S');
		serialConfMenu.setText("Serial");
		// Only menuSelected acts. Each time the Serial menu opens, the port list is searched
		// again.
		serialConfMenu.addMenuListener(new javax.swing.event.MenuListener() {
			public void menuCanceled(javax.swing.event.MenuEvent evt) {
			}

			public void menuDeselected(javax.swing.event.MenuEvent evt) {
			}

			public void menuSelected(javax.swing.event.MenuEvent evt) {
				serialConfMenuMenuSelected(evt);
			}
		});
		configMenu.add(serialConfMenu);

		antennaMenu.setMnemonic('A');
		antennaMenu.setText("Antenna");
		antennaMenu.setToolTipText("Configure Antenna type");

		elm2ConfRadioButtonMenuItem.setText("Hi-Z 2");
		elm2ConfRadioButtonMenuItem.setToolTipText("Hi-Z 2 Antenna");
		elm2ConfRadioButtonMenuItem
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						elm2ConfRadioButtonMenuItemActionPerformed(evt);
					}
				});
		antennaMenu.add(elm2ConfRadioButtonMenuItem);

		elm23ConfRadioButtonMenuItem.setText("Hi-Z 2-3");
		elm23ConfRadioButtonMenuItem.setToolTipText("Hi-Z 2-3 Antenna");
		elm23ConfRadioButtonMenuItem
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						elm23ConfRadioButtonMenuItemActionPerformed(evt);
					}
				});
		antennaMenu.add(elm23ConfRadioButtonMenuItem);

		elm3ConfRadioButtonMenuItem.setText("Hi-Z 3");
		elm3ConfRadioButtonMenuItem.setToolTipText("Hi-Z 3 Antenna");
		elm3ConfRadioButtonMenuItem
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						elm3ConfRadioButtonMenuItemActionPerformed(evt);
					}
				});
		antennaMenu.add(elm3ConfRadioButtonMenuItem);

		elm4ConfRadioButtonMenuItem.setText("Hi-Z 4");
		elm4ConfRadioButtonMenuItem.setToolTipText("Hi-Z 4 Antenna");
		elm4ConfRadioButtonMenuItem
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						elm4ConfRadioButtonMenuItemActionPerformed(evt);
					}
				});
		antennaMenu.add(elm4ConfRadioButtonMenuItem);

		elm8ConfRadioButtonMenuItem.setText("Hi-Z 8");
		elm8ConfRadioButtonMenuItem.setToolTipText("Hi-Z 8 Antenna");
		elm8ConfRadioButtonMenuItem
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						elm8ConfRadioButtonMenuItemActionPerformed(evt);
					}
				});
		antennaMenu.add(elm8ConfRadioButtonMenuItem);

		elm48ConfRadioButtonMenuItem.setText("Hi-Z 4-8 Pro");
		elm48ConfRadioButtonMenuItem.setToolTipText("Hi-Z 4-8 Pro");
		elm48ConfRadioButtonMenuItem
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						elm48ConfRadioButtonMenuItemActionPerformed(evt);
					}
				});
		antennaMenu.add(elm48ConfRadioButtonMenuItem);

		configMenu.add(antennaMenu);

		// Alt+C opens the configuration dialog.
		configMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
				java.awt.event.KeyEvent.VK_C,
				java.awt.event.InputEvent.ALT_MASK));
		configMenuItem.setMnemonic('C');
		configMenuItem.setText("Config");
		configMenuItem
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						configMenuItemActionPerformed(evt);
					}
				});
		configMenu.add(configMenuItem);

		menuBar.add(configMenu);

		helpMenu.setMnemonic('H');
		helpMenu.setText("Help");

		// Alt+A opens the about dialog.
		aboutMenu.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
				java.awt.event.KeyEvent.VK_A,
				java.awt.event.InputEvent.ALT_MASK));
		aboutMenu.setText("About");
		aboutMenu.setToolTipText("About Box");
		aboutMenu.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				aboutMenuActionPerformed(evt);
			}
		});
		helpMenu.add(aboutMenu);

		menuBar.add(helpMenu);

		setJMenuBar(menuBar);

		// Sizes every component from its preferred size. The constructor reads those sizes right
		// after this, for the blinker and the screen centre.
		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Shows the about dialog at the frame's top-left corner.
	 */
	private void aboutMenuActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_aboutMenuActionPerformed
		
		// Align window with parent.
		Point screenLoc = this.getLocationOnScreen();
		aboutDialog.setLocation(screenLoc.x, screenLoc.y);
		aboutDialog.setIconImage(getImageIcon());
		
		aboutDialog.pack();
		// Modal, so this call returns only when Close, Esc or the window's close button hides or
		// disposes the dialog.
		aboutDialog.setVisible(true); // Modal dialog, blocks until closed
		
	}// GEN-LAST:event_aboutMenuActionPerformed

	
	private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_exitMenuItemActionPerformed
		exitProgram();
	}// GEN-LAST:event_exitMenuItemActionPerformed

	
	/**
	 * Restores the saved direction. The status bar, the pins and the drawing are all updated from
	 * the restored state.
	 */
	private void initStatusBar(int dir) {
		logger.log(Level.INFO, "initStatusBar");
		// The direction must be set before updateStatusBar and getArraySwitchValue, since both
		// read the antenna state.
		antenna.setAntennaDirectionSelected(dir); // Restore saved direction
		updateStatusBar();
		xBeeCom.setXBeeOutPins(antenna.getArraySwitchValue());
		antennaGraphics.antennaDirection(graphicPanel, dir);
	}
	
	private void initViewCheckBox(int view) {
		logger.log(Level.INFO, "initViewCheckBox");
		viewCheckBoxAction(view);
	}
	
	/**
	 * Selects compass view checkBoxNum (0 to 4), clears the other view items and repaints the
	 * compass.
	 */
	private void viewCheckBoxAction(int checkBoxNum) {
		logger.log(Level.INFO, "viewCheckBoxAction");
		int box = 0;
		// Loops over CompassMenu's five items by position. Only the item equal to checkBoxNum is
		// selected and repainted.
		for(;box<CompassMenu.getItemCount();box++) {
			switch (box) {
			case 0:
				if (checkBoxNum == box) {
					viewCheckBoxMenuItem1.setSelected(true);
					antennaGraphics.selectCompusType("images/Compass_Rose-400.jpg");				
					antennaGraphics.paintCompus(graphicPanel);
					// Only view 0 saves itself here. The menu handlers save the choice themselves
					// before calling this method.
					iniFile.putCompass(box); // Set the init file to this compass
				}
				else {
					viewCheckBoxMenuItem1.setSelected(false);
				}
				break;
			case 1:
				if (checkBoxNum == box) {
					viewCheckBoxMenuItem2.setSelected(true);
					antennaGraphics.selectCompusType("images/golden-compass-400.png");
					antennaGraphics.paintCompus(graphicPanel);
				}
				else {
					viewCheckBoxMenuItem2.setSelected(false);
				}
				break;
			case 2:
				if (checkBoxNum == box) {
					viewCheckBoxMenuItem3.setSelected(true);
					antennaGraphics.selectCompusType("images/Compass_T_E-400.png");				
					antennaGraphics.paintCompus(graphicPanel);
				}
				else {
					viewCheckBoxMenuItem3.setSelected(false);
				}
				break;
			case 3:
				if (checkBoxNum == box) {
					viewCheckBoxMenuItem4.setSelected(true);
					antennaGraphics.selectCompusType("images/Compass-400.gif");
					antennaGraphics.paintCompus(graphicPanel);
				}
				else {
					viewCheckBoxMenuItem4.setSelected(false);
				}
				break;
			case 4:
				if (checkBoxNum == box) {
					viewCheckBoxMenuItem5.setSelected(true);
					// View 4 builds its graphic from the panel instead of loading an image file as
					// views 0 to 3 do.
					antennaGraphics.buildGraphic(graphicPanel);		// Create Mega Graphic, Not using Compass selector
					antennaGraphics.paintCompus(graphicPanel);
					antenna.setScreenCenter(graphicPanel.getWidth(), graphicPanel.getWidth());
				}
				else {
					viewCheckBoxMenuItem5.setSelected(false);
				}
				break;
			default:
				break;

			}
		}
	}
	
	// Used to listen for the serial port selection
	public void initGetSelectedComPort() {

		// Reads serialCommConf when an event fires, so the field being null while this listener is
		// created does no harm.
		portListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The action command of the chosen Serial menu entry is the port name.
				serialCommConf.setSelectedComPort(e.getActionCommand());
				logger.log(Level.INFO,
						"Comm port found: " + e.getActionCommand());

				// Open the com port selected.
				openSerialComPort();
			}
		};
	}
	
	// Open com port with com selector and open it
	public void openSerialComPort() {

		// Opens the port selected in serialCommConf. An already open port is closed first, and a
		// failed open resets the saved selection.
		String xBeeComPort = serialCommConf.getSelectedComPort();
		if ((xBeeComPort != null) && (!xBeeComPort.equals(""))) {
			// Closing first keeps only one port open. The status bar shows "Closed" until the new
			// open succeeds or fails.
			if (xBeeCom.getXBeePortOpen()) { // Close open port if it is
											// already opened
				xBeeCom.newCommPortToBeOpened(xBeeComPort);

				// Close port to be sure...!
				xBeeCom.closeXBeeComm();
				statusBar.setUSBStatus("Closed");
				
			}

			try { // Now open the port selected
				// Throws XBeeException on failure, which skips the success steps and runs the
				// reset path below.
				xBeeCom.openXBeeComm(xBeeComPort);
				statusBar.setUSBStatus(xBeeComPort);
				logger.info("Com Port is Open: " + xBeeComPort);
				// Saved only after a successful open, so the next start reopens this port.
				iniFile.putSerialPort(xBeeComPort);
				blinkImage.setError(false);
				// The current antenna state is sent right after opening, so the outputs match the
				// display.
				xBeeCom.setXBeeOutPins(antenna.getArraySwitchValue());	// Update antenna display
			} catch (XBeeException ex) {
				statusBar.setUSBStatus("Err Open");
				// An empty saved port makes the constructor skip the open at the next start.
				iniFile.putSerialPort(""); // Make sure that it can not open.
				blinkImage.setError(true);
				ex.toString();
				ExceptionUtils.getRootCause(ex);
				// The message of the deepest cause usually names the real port error. If it is
				// null, a generic message is shown instead.
				String rootExceptionMsg = ExceptionUtils.getRootCauseMessage(ex);
				logger.log(Level.SEVERE, "Can not Open Com Port", ex);
				if (rootExceptionMsg != null) {
					JOptionPane.showMessageDialog(this,
							"Can not Open Com Port: \n" + rootExceptionMsg,
							"Error: XBee Com Port", JOptionPane.ERROR_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(this, "Can not Open Com Port",
							"Error: XBee Com Port", JOptionPane.ERROR_MESSAGE);
				}
				// Reset so that a new com port can be selected
				xBeeCom.newCommPortToBeOpened("");
				// Clears the pending port name, closes the port and drops the selection, so
				// choosing a port again starts from a clean state.
				xBeeCom.closeXBeeComm();
				serialCommConf.setSelectedComPort("");
				xBeeCom.clearRSSI();
			}

		} else {
			// Reached when no port name is set, for example after a failed open cleared the
			// selection.
			JOptionPane.showMessageDialog(this, "XBee Comm Port not Selected",
					"Error: XBee Com Port", JOptionPane.ERROR_MESSAGE);
			logger.info("No com port selected");
			blinkImage.setError(true);
			xBeeCom.clearRSSI();
			iniFile.putSerialPort("");
			serialCommConf.setSelectedComPort("");

		}
	}		
	
	/**
	 * Enables output box n only when bit n-1 of the inverted antenna mask is set, and ticks it
	 * when the same bit is set in the forced-on mask.
	 */
	private void enableIoCheckBoxs() {
		
		// The inverted mask makes bits that are clear in getIoBitMask() enable boxes. A mask of
		// 0x0F enables outputs 5 to 8 only.
		int ioBitMask = ~antenna.getIoBitMask();
		int forcedOnBits = antenna.getForceIoBitsOnMask();
		
		// A disabled box is also unticked, so getEnalbedIoCheckBoxs never counts it.
		if ((ioBitMask & 0x01) != 0) {
			ioBit1CheckBox.setEnabled(true);
			if ((forcedOnBits & 0x01) != 0) {
				ioBit1CheckBox.setSelected(true);
			} else {
				ioBit1CheckBox.setSelected(false);
			}
		} else {
			ioBit1CheckBox.setSelected(false);
			ioBit1CheckBox.setEnabled(false);
		}
		
		if ((ioBitMask & 0x02) != 0) {
			ioBit2CheckBox.setEnabled(true);
			if ((forcedOnBits & 0x02) != 0) {
				ioBit2CheckBox.setSelected(true);
			} else {
				ioBit2CheckBox.setSelected(false);
			}
		} else {
			ioBit2CheckBox.setSelected(false);
			ioBit2CheckBox.setEnabled(false);
		}
		
		if ((ioBitMask & 0x04) != 0) {
			ioBit3CheckBox.setEnabled(true);
			if ((forcedOnBits & 0x04) != 0) {
				ioBit3CheckBox.setSelected(true);
			} else {
				ioBit3CheckBox.setSelected(false);
			}
		} else {
			ioBit3CheckBox.setSelected(false);
			ioBit3CheckBox.setEnabled(false);
		}
		
		if ((ioBitMask & 0x08) != 0) {
			ioBit4CheckBox.setEnabled(true);
			if ((forcedOnBits & 0x08) != 0) {
				ioBit4CheckBox.setSelected(true);
			} else {
				ioBit4CheckBox.setSelected(false);
			}
		} else {
			ioBit4CheckBox.setSelected(false);
			ioBit4CheckBox.setEnabled(false);
		}	
		
		if ((ioBitMask & 0x10) != 0) {
			ioBit5CheckBox.setEnabled(true);
			if ((forcedOnBits & 0x10) != 0) {
				ioBit5CheckBox.setSelected(true);
			} else {
				ioBit5CheckBox.setSelected(false);
			}
		} else {
			ioBit5CheckBox.setSelected(false);
			ioBit5CheckBox.setEnabled(false);
		}
		
		if ((ioBitMask & 0x20) != 0) {
			ioBit6CheckBox.setEnabled(true);
			if ((forcedOnBits & 0x20) != 0) {
				ioBit6CheckBox.setSelected(true);
			} else {
				ioBit6CheckBox.setSelected(false);
			}
		} else {
			ioBit6CheckBox.setSelected(false);
			ioBit6CheckBox.setEnabled(false);
		}
		
		if ((ioBitMask & 0x40) != 0) {
			ioBit7CheckBox.setEnabled(true);			
			if ((forcedOnBits & 0x40) != 0) {
				ioBit7CheckBox.setSelected(true);
			} else {
				ioBit7CheckBox.setSelected(false);
			}
		} else {
			ioBit7CheckBox.setSelected(false);
			ioBit7CheckBox.setEnabled(false);
		}
		
		if ((ioBitMask & 0x80) != 0) {
			ioBit8CheckBox.setEnabled(true);
			if ((forcedOnBits & 0x80) != 0) {
				ioBit8CheckBox.setSelected(true);
			} else {
				ioBit8CheckBox.setSelected(false);
			}
		} else {
			ioBit8CheckBox.setSelected(false);
			ioBit8CheckBox.setEnabled(false);
		}
	
	}

	/**
	 * Builds the forced-on mask from the check boxes.
	 */
	private int getEnalbedIoCheckBoxs() {
		
		// Adds each bit value for a box that is both enabled and ticked. Outputs 1 and 3 ticked
		// give 0x01 + 0x04 = 0x05.
		int enabledCheckBoxs = 0;
				
		if (ioBit1CheckBox.isEnabled()) {
			if (ioBit1CheckBox.isSelected()) { enabledCheckBoxs += 0x01; }
		}
		if (ioBit2CheckBox.isEnabled()) {
			if (ioBit2CheckBox.isSelected()) { enabledCheckBoxs += 0x02; }
		}
		if (ioBit3CheckBox.isEnabled()) {
			if (ioBit3CheckBox.isSelected()) { enabledCheckBoxs += 0x04; }
		}
		if (ioBit4CheckBox.isEnabled()) {
			if (ioBit4CheckBox.isSelected()) { enabledCheckBoxs += 0x08; }
		}
		if (ioBit5CheckBox.isEnabled()) {
			if (ioBit5CheckBox.isSelected()) { enabledCheckBoxs += 0x10; }
		}
		if (ioBit6CheckBox.isEnabled()) {
			if (ioBit6CheckBox.isSelected()) { enabledCheckBoxs += 0x20; }
		}
		if (ioBit7CheckBox.isEnabled()) {
			if (ioBit7CheckBox.isSelected()) { enabledCheckBoxs += 0x40; }
		}
		if (ioBit8CheckBox.isEnabled()) {
			if (ioBit8CheckBox.isSelected()) { enabledCheckBoxs += 0x80; }
		}
		
		return (enabledCheckBoxs);
	}
	
	
	/**
	 * Refreshes the Serial menu's port entries. It runs each time that menu opens.
	 */
	private void serialConfigureMenu() {
		logger.log(Level.INFO, "serialConfigureMenu");
				
		// This routine configures the serial menu items
		serialCommConf.searchForPorts();
		
	}

	/**
	 * Each view handler saves its index before calling viewCheckBoxAction, so the init file
	 * records the last chosen view.
	 */
	private void viewCheckBoxMenuItem1ActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_viewCheckBoxMenuItem1ActionPerformed
		iniFile.putCompass(0);
		viewCheckBoxAction(0);
	}// GEN-LAST:event_viewCheckBoxMenuItem1ActionPerformed

	private void viewCheckBoxMenuItem2ActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_viewCheckBoxMenuItem2ActionPerformed
		iniFile.putCompass(1);
		viewCheckBoxAction(1);
	}// GEN-LAST:event_viewCheckBoxMenuItem2ActionPerformed

	private void viewCheckBoxMenuItem3ActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_viewCheckBoxMenuItem3ActionPerformed
		iniFile.putCompass(2);
		viewCheckBoxAction(2);
	}// GEN-LAST:event_viewCheckBoxMenuItem3ActionPerformed

	private void viewCheckBoxMenuItem4ActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_viewCheckBoxMenuItem4ActionPerformed
		iniFile.putCompass(3);
		viewCheckBoxAction(3);
	}// GEN-LAST:event_viewCheckBoxMenuItem4ActionPerformed

	/**
	 * All six antenna items share updateAntennaConfig. Their action commands tell them apart.
	 */
	private void elm2ConfRadioButtonMenuItemActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_elm2ConfRadioButtonMenuItemActionPerformed
		updateAntennaConfig(evt);
	}// GEN-LAST:event_elm2ConfRadioButtonMenuItemActionPerformed

	private void elm3ConfRadioButtonMenuItemActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_elm3ConfRadioButtonMenuItemActionPerformed
		updateAntennaConfig(evt);
	}// GEN-LAST:event_elm3ConfRadioButtonMenuItemActionPerformed

	private void elm4ConfRadioButtonMenuItemActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_elm4ConfRadioButtonMenuItemActionPerformed
		updateAntennaConfig(evt);
	}// GEN-LAST:event_elm4ConfRadioButtonMenuItemActionPerformed

	private void elm8ConfRadioButtonMenuItemActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_elm8ConfRadioButtonMenuItemActionPerformed
		updateAntennaConfig(evt);
	}// GEN-LAST:event_elm8ConfRadioButtonMenuItemActionPerformed

	private void elm48ConfRadioButtonMenuItemActionPerformed(
			java.awt.event.ActionEvent evt) {
		updateAntennaConfig(evt);
	}

	/**
	 * Turns a click on the compass into an antenna direction. Then, like the hot keys, it updates
	 * the status bar, the pins, the drawing and the saved direction.
	 */
	private void graphicPanelMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_graphicPanelMouseClicked

		// Clicks are ignored while no port is open, so the display never shows a direction that
		// was not sent.
		if (xBeeCom.getXBeePortOpen()) {
			
			// The smaller panel side is used for both dimensions, so a 500 x 450 panel is treated
			// as 450 x 450.
			int perfDm = Math.min(graphicPanel.getWidth(), graphicPanel.getHeight());
			antenna.setScreenCenter(perfDm, perfDm);
			antenna.setAntennaDirection(evt.getX(), evt.getY());		
			updateStatusBar();
			xBeeCom.setXBeeOutPins(antenna.getArraySwitchValue());
			antennaGraphics.antennaDirection(graphicPanel, antenna.getAntennaDirectionSelected());
			iniFile.putAntDirection(antenna.getAntennaDirectionSelected());
		}
		
	}// GEN-LAST:event_graphicPanelMouseClicked

	private void viewCheckBoxMenuItem5ActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_viewCheckBoxMenuItem5ActionPerformed
		iniFile.putCompass(4);
		viewCheckBoxAction(4);
	}// GEN-LAST:event_viewCheckBoxMenuItem5ActionPerformed

	private void serialConfMenuMenuSelected(javax.swing.event.MenuEvent evt) {// GEN-FIRST:event_serialConfMenuMenuSelected
		serialConfigureMenu();
	}// GEN-LAST:event_serialConfMenuMenuSelected

	/**
	 * Applies the config dialog: time display, shadow lines, call sign, hot keys, offset and
	 * forced outputs, then hides the dialog.
	 */
	private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_saveButtonActionPerformed
		
		// Nothing is written unless the GMT box fired its listener since the dialog opened.
		if (displayTimePending || displayGMTpending )  {		// Update GMT or Local Time
			// Both flags set means the GMT box was ticked: init value 2. Only displayTimePending
			// set means it was unticked: init value 1.
			if (displayTimePending && displayGMTpending) { // Display both means GMT
				iniFile.putDisplayTime(2);
				// Update local variables
				displayTime = true;		//Display time
				displayTimeInGMT = true;
				
			} else if (displayTimePending) {
				iniFile.putDisplayTime(1);
				displayTime = true;
				displayTimeInGMT = false;
			} else {
				iniFile.putDisplayTime(0);
				displayTime = false;
				displayTimeInGMT = false;
			}
			displayTimePending = false;     // Clear for the next time around
			displayGMTpending = false;		
		}
		
		// Update shadow lines display
		if (shadowLines != shadowLinesPending) {
			// Stored as 1 or 0, the same form the constructor tests with != 0.
			iniFile.putDisplayShadowLines(shadowLinesPending ? 1 : 0);
			shadowLines = shadowLinesPending;
			antennaGraphics.setShadowLines(shadowLines);
			antennaGraphics.paintCompus(graphicPanel);
		}
		
		// Update Call Sign if Changed
		if (callSignFormattedTextField.getValue() != null) {
			// The formatter's value includes the padding, so the equals check also sees trailing
			// placeholder characters.
			String locCallSign = (String) callSignFormattedTextField.getValue();
			if (!callSign.equals(locCallSign)) {
				callSign = locCallSign;
				// save to Call Sign Init file
				iniFile.putCallSign(callSign);
				setProgramTitle();
			}
		}
		
		// Out-of-range selections fall back to 0, matching the clamp in initKeyInputMap.
		int selectItem = rotateKeyComboBox.getSelectedIndex();
		if ( selectItem < 0 || selectItem >= rotateKeyComboBox.getItemCount()) {
			selectItem = 0;
		}
		iniFile.putRotateKeys(selectItem);
		// Rebinds at once, so the new keys work without a restart.
		initHotKeys.initKeyInputMap();
				
		// Compares as text. The offset is parsed and pushed to graphics and antenna only when the
		// field's text differs from the current value.
		if (!Integer.toString(antennaOffset).equals(offsetFormattedTextField.getText())) {
			antennaOffset = Integer.valueOf(offsetFormattedTextField.getText());
			iniFile.putDirectionOffset(antennaOffset);
			antennaGraphics.setAntDirectionOffset(antennaOffset);
			antenna.setAntennaOffset(antennaOffset);
			antennaGraphics.paintCompus(graphicPanel);
		}
		
		// Force On Bits
		int enabledCheckBoxs = getEnalbedIoCheckBoxs();
		// Outputs are rewritten only when the mask changed, and the pin value sent then includes
		// the forced-on bits.
		if (enabledCheckBoxs != antenna.getForceIoBitsOnMask()) {
			antenna.setForceIoBitsOnMask(enabledCheckBoxs);
			iniFile.putForceIoBits(enabledCheckBoxs);
			xBeeCom.setXBeeOutPins(antenna.getArraySwitchValue());	// Update outputs with the forced on bits
		}
		
		// Refreshed so a changed offset shows, or hides, the offset field.
		updateStatusBar();		// Status bar update
		// Hiding the modal dialog returns control to configMenuItemActionPerformed.
		configDialog.setVisible(false);  // Turn off visibility
		
	}// GEN-LAST:event_saveButtonActionPerformed

	/**
	 * Drops pending time changes. Shadow-line and other field edits are simply not saved.
	 */
	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cancelButtonActionPerformed
		displayTimePending = false;
		displayGMTpending = false;
		configDialog.setVisible(false);  // Turn off visibility
	}// GEN-LAST:event_cancelButtonActionPerformed

	/**
	 * Any change of the GMT box marks the time setting pending. The new state decides GMT or
	 * local.
	 */
	private void gmtCheckBoxItemStateChanged(java.awt.event.ItemEvent evt) {// GEN-FIRST:event_gmtCheckBoxItemStateChanged
		displayTimePending = true;
		if (evt.getStateChange() == ItemEvent.SELECTED) {	
			displayGMTpending = true;
		} else {
			displayGMTpending = false;
		}
	}// GEN-LAST:event_gmtCheckBoxItemStateChanged

	private void offsetFormattedTextFieldActionPerformed(
			java.awt.event.ActionEvent evt) {
		
	}

	private void callSignFormattedTextFieldActionPerformed(
			java.awt.event.ActionEvent evt) {
	}

	private void offsetFormattedTextFieldPropertyChange(
			java.beans.PropertyChangeEvent evt) {
		Object source = evt.getSource();
		if (source == offsetFormattedTextField) {
			Integer locOffset = (Integer) offsetFormattedTextField.getValue();
			if (locOffset != null)	{ // Have a value, make sure it is valid
				if (locOffset <= 360 && locOffset >= -360) {
					locOffset = 999;
				} else {
					locOffset = 0;
				}
			}

		}
	}

	private void elm23ConfRadioButtonMenuItemActionPerformed(
			java.awt.event.ActionEvent evt) {
		updateAntennaConfig(evt);
	}

	/**
	 * Records the box state. Save compares it with shadowLines to decide whether to write and
	 * repaint.
	 */
	private void showShadowLinesCheckBoxItemStateChanged(
			java.awt.event.ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED) {	
			shadowLinesPending = true;
		} else {
			shadowLinesPending = false;
		}
	}

	/**
	 * Loads current settings into the config dialog and shows it modally next to the frame.
	 */
	private void configMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		// Setup configure dialog box.

		// Reset the dialog to the current settings
		gmtCheckBox.setSelected(displayTimeInGMT);
		// setSelected fires the item listener only when the state changes, so this may set
		// shadowLinesPending.
		showShadowLinesCheckBox.setSelected((iniFile.getDisplayShadowLines() != 0));
		gerneralConfLabel.setBackground(Color.WHITE);
		
		// Shows the current call sign. Save compares the field's value with callSign.
		callSignFormattedTextField.setValue(new String(callSign)); // Current
																	// configuration

		// Setup integer offsetFormatedTextField bounds
		NumberFormat format = NumberFormat.getInstance();
		// Integer-only formatter limited to -360..360. A keystroke that makes the text invalid is
		// not committed.
		NumberFormatter formatter = new NumberFormatter(format);
		formatter.setValueClass(Integer.class);
		formatter.setMinimum(-360);
		formatter.setMaximum(360);
		// Commit the value on each valid keystroke instead of on focus lost
		formatter.setCommitsOnValidEdit(true);
		// A new formatter factory every time the dialog opens, replacing the initial one.
		offsetFormattedTextField
				.setFormatterFactory(new DefaultFormatterFactory(formatter));
		// Shows the current offset. Save compares the field text with this value as a string.
		offsetFormattedTextField.setValue(new Integer(antennaOffset));
		
		// Setup output configuration check boxes
		enableIoCheckBoxs();
		
		// Align window with parent.
		Point screenLoc = this.getLocationOnScreen();
		// The dialog opens at the frame's top-left corner.
		configDialog.setLocation(screenLoc.x, screenLoc.y);

		configDialog.setIconImage(getImageIcon());
		configDialog.pack();
		// Blocks until Save, Cancel, Esc or the close button ends the dialog.
		configDialog.setVisible(true); // Modal dialog, blocks until closed
		
	}

	/**
	 * Only hides the about dialog, so it can be shown again without rebuilding.
	 */
	private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_closeButtonActionPerformed
		aboutDialog.setVisible(false);
	}// GEN-LAST:event_closeButtonActionPerformed

	private void rotateKeyComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
    }

	/**
	 * Set by initGetSelectedComPort before the constructor hands it to SerialCommConf.
	 */
	private ActionListener portListener;

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[]) {

		/*
		 * Set the Nimbus look and feel
		 */
		// <editor-fold defaultstate="collapsed"
		// desc=" Look and feel setting code (optional) ">
		/*
		 * If Nimbus is not available, stay with the default look and feel.
		 */
		try {
			// Looks for Nimbus. The progress bar painter key put into UIManager in the constructor
			// is read by Nimbus.
			for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager
					.getInstalledLookAndFeels()) {
				if ("Nimbus".equals(info.getName())) {
					javax.swing.UIManager.setLookAndFeel(info.getClassName());
					break;
				}
			}
		} catch (ClassNotFoundException ex) {
			java.util.logging.Logger.getLogger(USBTxAntenna.class.getName()).log(
					java.util.logging.Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			java.util.logging.Logger.getLogger(USBTxAntenna.class.getName()).log(
					java.util.logging.Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			java.util.logging.Logger.getLogger(USBTxAntenna.class.getName()).log(
					java.util.logging.Level.SEVERE, null, ex);
		} catch (javax.swing.UnsupportedLookAndFeelException ex) {
			java.util.logging.Logger.getLogger(USBTxAntenna.class.getName()).log(
					java.util.logging.Level.SEVERE, null, ex);
		}
		// Use Windows Classic when it is installed
		for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager
				.getInstalledLookAndFeels()) {
			// If Windows Classic is installed, it is set after Nimbus and so replaces it.
			if ("Windows Classic".equals(info.getName())) {
				try {
					javax.swing.UIManager.setLookAndFeel(info.getClassName());
				} catch (ClassNotFoundException ex) {
					java.util.logging.Logger.getLogger(USBTxAntenna.class
							.getName()).log(java.util.logging.Level.SEVERE,
							null, ex);
				} catch (InstantiationException ex) {
					java.util.logging.Logger.getLogger(USBTxAntenna.class
							.getName()).log(java.util.logging.Level.SEVERE,
							null, ex);
				} catch (IllegalAccessException ex) {
					java.util.logging.Logger.getLogger(USBTxAntenna.class
							.getName()).log(java.util.logging.Level.SEVERE,
							null, ex);
				} catch (javax.swing.UnsupportedLookAndFeelException ex) {
					java.util.logging.Logger.getLogger(USBTxAntenna.class
							.getName()).log(java.util.logging.Level.SEVERE,
							null, ex);
				}
			}
		}
		// </editor-fold>

		/*
		 * Create and display the form
		 */
		java.awt.EventQueue.invokeLater(new Runnable() {
			// The frame is built and shown on the event thread, so the constructor and its timers
			// all run there.
			public void run() {
				new USBTxAntenna().setVisible(true);
			}
		});

	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JLabel RotateKeyLabel;
	private javax.swing.JTextPane aboutBoxTextPane;
    private javax.swing.JDialog aboutDialog;
    private javax.swing.JLabel aboutLable;
    private javax.swing.JMenuItem aboutMenu;
    private javax.swing.JScrollPane angOffsetPanel;
    public javax.swing.JTextArea angOffsetStatus;
    public javax.swing.JTextArea antTypeStatus;
    private javax.swing.JMenu antennaMenu;
    private javax.swing.JScrollPane blinkerPane;
    private javax.swing.JFormattedTextField callSignFormattedTextField;
    private javax.swing.JLabel callSignLabel;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton closeButton;
    private javax.swing.JTextField comField;
    private javax.swing.JMenu CompassMenu;
    private javax.swing.JDialog configDialog;
    private javax.swing.JMenu configMenu;
    private javax.swing.JMenuItem configMenuItem;
    private javax.swing.JScrollPane currentTimePanel;
    public javax.swing.JTextArea currentTimeStatus;
    public javax.swing.JTextArea directionAngleStatus;
    public javax.swing.JTextArea directionStatus;
    private javax.swing.JRadioButtonMenuItem elm23ConfRadioButtonMenuItem;
    private javax.swing.JRadioButtonMenuItem elm2ConfRadioButtonMenuItem;
    private javax.swing.JRadioButtonMenuItem elm3ConfRadioButtonMenuItem;
    private javax.swing.JRadioButtonMenuItem elm48ConfRadioButtonMenuItem;
    private javax.swing.JRadioButtonMenuItem elm4ConfRadioButtonMenuItem;
    private javax.swing.JRadioButtonMenuItem elm8ConfRadioButtonMenuItem;
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JMenu fileManu;
    private javax.swing.JLabel gerneralConfLabel;
    private javax.swing.JCheckBox gmtCheckBox;
    private javax.swing.JPanel graphicPanel;
    private javax.swing.JMenu helpMenu;
	/**
	 * ioBit1 to ioBit8 match mask bits 0x01 to 0x80 in enableIoCheckBoxs and
	 * getEnalbedIoCheckBoxs.
	 */
	private javax.swing.JCheckBox ioBit1CheckBox;
	private javax.swing.JCheckBox ioBit2CheckBox;
	private javax.swing.JCheckBox ioBit3CheckBox;
	private javax.swing.JCheckBox ioBit4CheckBox;
	private javax.swing.JCheckBox ioBit5CheckBox;
	private javax.swing.JCheckBox ioBit6CheckBox;
	private javax.swing.JCheckBox ioBit7CheckBox;
	private javax.swing.JCheckBox ioBit8CheckBox;
	private javax.swing.JPanel ioConfPanel;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JTextArea jTextArea1;
 
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JFormattedTextField offsetFormattedTextField;
    private javax.swing.JLabel offsetLabel;
	/**
	 * Nine entries. The selected index is saved as the rotate key setting and drives
	 * initKeyInputMap.
	 */
	private javax.swing.JComboBox<String> rotateKeyComboBox;
    private javax.swing.JProgressBar rssiProgressBar;
    private javax.swing.JTextField rssiTextField;
    private javax.swing.JButton saveButton;
    public javax.swing.JMenu serialConfMenu;
    private javax.swing.JCheckBox showShadowLinesCheckBox;
    private javax.swing.JPanel statusPanel;
    private javax.swing.JScrollPane statusPanel1;
    private javax.swing.JScrollPane statusPanel2;
    private javax.swing.JScrollPane statusPanel3;
    private javax.swing.JScrollPane statusPanel4;
    public javax.swing.JTextArea usbStatus;
    private javax.swing.JTextArea versionInfoTextArea;
    private javax.swing.JCheckBoxMenuItem viewCheckBoxMenuItem1;
    private javax.swing.JCheckBoxMenuItem viewCheckBoxMenuItem2;
    private javax.swing.JCheckBoxMenuItem viewCheckBoxMenuItem3;
    private javax.swing.JCheckBoxMenuItem viewCheckBoxMenuItem4;
    private javax.swing.JCheckBoxMenuItem viewCheckBoxMenuItem5;
    // End of variables declaration

}
