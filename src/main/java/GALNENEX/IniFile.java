/*
 * Keeps the application's settings in an INI file in the working directory, backed by the ini4j
 * Wini object held in the ini field. The constructor first calls iniFileExists, which creates the
 * file and writes the default sections when it is missing, and then opens and loads the file into
 * ini. After that, each get method reads one key from the in-memory sections and converts the
 * stored text to the requested type. Each put method changes one key and then rewrites the whole
 * file with store. Every get and put goes through ini, so the object must be constructed first.
 */
package GALNENEX;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.ini4j.Wini;

public class IniFile {

	private static final Logger logger = Logger.getLogger(IniFile.class.getName());
	/**
	 * This is a relative name, so java.io.File resolves it against the process working directory.
	 * The file therefore sits wherever the application is started from.
	 */
	private final String iniFileName = "Hi-Z USB.ini"; //Ini File Name 
	
	/**
	 * Becomes the header comment at the top of a newly created file.
	 */
	private final String iniFileComment = "This file is used to configure the Hi-Z USB Wireless application";
	private final String hizSection = "Hi-Z";
	private final String hizSectionComment = "Ini file version for Hi-Z USB application";
	private final String versionNumKey = "Version";
	/**
	 * The version is written once, when the file is created. No method here reads it back or
	 * changes it.
	 */
	private final String initVersionValue = "1.0";
	
	private final String windowSection = "Window";
	private final String windowSectionComment = "Size & position of Window";
	private final String windowSelectionScreenIdxKey = "ScreenIdx";
	private final String windowSelectionXsizeKey = "Xsize";
	private final String windowSelectionYsizeKey = "Ysize";
	private final String windowSelectionXposKey = "Xpos";
	private final String windowSelectionYposKey = "Ypos";
	/**
	 * One default shared by all five Window keys, so a new file has ScreenIdx, Xsize, Ysize, Xpos
	 * and Ypos all set to -1. The window getters return -1 until the matching put method has been
	 * called.
	 */
	private final String windowSelectionValue = "-1";	//Not set yet
	
	private final String CompassSection = "Compass";
	private final String CompassSectionComment = "Last Compass view selected";
	private final String CompassSelectionKey = "CompassSelection";
	private final String initCompassValue = "0";
	
	private final String antTypeSection = "Antenna";
	/**
	 * The comment text names antenna types, but the default written for Type is "0". getAntType
	 * returns whatever string was last stored by putAntType.
	 */
	private final String antTypeSectionComment = "Antenna Type: Possible values for type: ELM2, ELM3, ELM4, ELM8, ELM48";
	private final String antTypeSelectionKey = "Type";
	private final String antTypeValue = "0";
	private final String antDirectionKey = "Direction";
	private final String antDirectionValue = "0";
	private final String antDirectionOffsetSelectionKey = "Offset";
	private final String antDirectionOffsetValue = "0";
	private final String antShadowLineKey = "ShowShadowLine";
	private final String antShadowLineValue = "1";
	
	private final String antShowSmallDirectionKey = "ShowSmallDirection";
	private final String antShowSmallDirectionValue = "0";
	
	/**
	 * RotateKeys and ForceIoBits are not added to a new file by iniFileExists. They appear in the
	 * file only after putRotateKeys or putForceIoBits has been called.
	 */
	private final String antRotateKeysKey = "RotateKeys";
	private final String antRotateKeysValue = "0";

	private final String antForceIoBitsKey = "ForceIoBits";
	private final String antForceIoBitsValue = "0";
	
	
	private final String serialPortSection = "Serial";
	private final String serialPortSectionComment = "Serial Port Configuration";
	private final String serialPortPortKey = "ComPort";
	/**
	 * A new file holds an empty ComPort value, and getSerialPort returns that text as it is.
	 */
	private final String serialPortPortValue = "";  // no port selected
	private final String serialPortSpeedKey = "Speed";
	/**
	 * Stored as text and read back as an int by getSerailPortSpeed, for example "9600" gives 9600.
	 */
	private final String serialPortSpeedValue = "9600";  //Baud 9600
	
	private final String serialXBeeLocalControlKey = "XBeeLocalControl";
	private final String serialXBeeLocalValue= "0";  //no control
	private final String serialXBeeLocalWriteDelayKey = "XBeeLocalWriteDelay";
	private final String serialXBeeLocalWriteDelayValue = "100";
	
	private final String timeSection = "Time";
	/**
	 * The time key uses the codes given here: 0 for no time, 1 for local and 2 for GMT.
	 */
	private final String timeSectionComment = "Enable display of time, 0=No time, 1= Local, 2 = GMT";
	private final String timeSelectionKey = "TimeEnabled";
	private final String initTimeValue = "0"; // no time
	
	private final String callSignSection= "CallSignSection";
	private final String callSignSectionComment = "Operator Call Sign";
	private final String callSignSelectionKey = "CallSign";
	private final String initCallSignValue = "";
	

	/**
	 * The single in-memory copy of the file that all getters and put methods share. Changes made
	 * through put methods are in memory before store runs, so they stay visible to getters even if
	 * the write fails.
	 */
	private Wini ini;
	
    public IniFile() {
		
		// iniFileExists must run before the file is opened, because on first run it creates the
		// file and fills in the defaults. When it returns false, the constructor stops here
		// without opening the file.
		if (!iniFileExists()) return;
		
		try {
			// Binding the Wini to the file also sets the file that the later load and store calls
			// use.
			ini = new Wini(new File(iniFileName));
		} catch (IOException ex) {
			Logger.getLogger(IniFile.class.getName()).log(Level.SEVERE, null, ex);
		}
		
		try {
			// Reads the sections from the bound file into memory, so that the getters see what is
			// on disk, including defaults just written by iniFileExists.
			ini.load();
		} catch (IOException ex) {
			Logger.getLogger(IniFile.class.getName()).log(Level.SEVERE, null, ex);
		}
			
	}
	
	/*
	 * Return false if cannot be created
	 */
	private boolean  iniFileExists () {
		
		// Returns true when the file already exists, without opening it. An existing file is left
		// as it is, so defaults added below never reach a file that was created earlier. Returns
		// false only when a new file cannot be created or written. When createNewFile fails with an
		// error, the defaults below are still set, in memory alone.
		File inOutFile = new File(iniFileName);
		if (!inOutFile.exists()) {
			//Try to create file
			try {
				// createNewFile returns false when the file already exists at that moment, and
				// that case is treated as a failure here.
				if (!inOutFile.createNewFile()) return false;
			} catch (IOException ex) {
				Logger.getLogger(IniFile.class.getName()).log(Level.SEVERE, null, ex);
			}
			//Newly created file need to set ini parameters
			ini = new Wini();
			ini.setFile(inOutFile);
			// The sections below are put in memory first and reach the disk only with the single
			// store call at the end.
			ini.setComment(iniFileComment);		
	
			
	//First section is HI-z Section
	//Comment this section
			ini.putComment(hizSection, hizSectionComment);
			// Each putComment names a section before any key is put into it. The text is saved as
			// that section's comment when store runs.
			ini.put(hizSection, versionNumKey, initVersionValue);
			
			//Second section is Screen location
			ini.putComment(windowSection, windowSectionComment);
			ini.put(windowSection, windowSelectionScreenIdxKey  , windowSelectionValue);
			ini.put(windowSection, windowSelectionXsizeKey, windowSelectionValue);
			ini.put(windowSection, windowSelectionYsizeKey, windowSelectionValue);
			ini.put(windowSection, windowSelectionXposKey, windowSelectionValue);
			ini.put(windowSection, windowSelectionYposKey, windowSelectionValue);

			
			//Next section is Compass
			//Comment this section
			ini.putComment(CompassSection, CompassSectionComment );
			// The compass view starts at 0, which getCompass returns as an int.
			ini.put(CompassSection, CompassSelectionKey, initCompassValue);
			
			//Next section is Antenna
			//Comment this section
			ini.putComment(antTypeSection, antTypeSectionComment);
			ini.put(antTypeSection, antTypeSelectionKey, antTypeValue);
			ini.put(antTypeSection, antDirectionKey, antDirectionValue);
			ini.put(antTypeSection, antDirectionOffsetSelectionKey, antDirectionOffsetValue);
			ini.put(antTypeSection, antShadowLineKey, antShadowLineValue);
			// Type, Direction, Offset, ShowShadowLine and ShowSmallDirection are the Antenna keys
			// written here. ShowShadowLine defaults to 1 and the others to 0.
			ini.put(antTypeSection, antShowSmallDirectionKey, antShowSmallDirectionValue);
			
			//Next section is Serial Configuration
			//Comment this section
			ini.putComment(serialPortSection, serialPortSectionComment);
			ini.put(serialPortSection, serialPortPortKey, serialPortPortValue);
			ini.put(serialPortSection, serialPortSpeedKey, serialPortSpeedValue);
			ini.put(serialPortSection, serialXBeeLocalControlKey, serialXBeeLocalValue);
			// The serial section gets the port, speed, XBee local control flag and the XBee write
			// delay, which defaults to 100.
			ini.put(serialPortSection, serialXBeeLocalWriteDelayKey, serialXBeeLocalWriteDelayValue);
			
			//Next section is Time
			//Comment this section
			ini.putComment(timeSection, timeSectionComment);
			ini.put(timeSection, timeSelectionKey, initTimeValue);
			
			//Next section is Call Sign
			//Comment this section
			ini.putComment(callSignSection, callSignSectionComment);
			// The call sign starts as an empty string.
			ini.put(callSignSection, callSignSelectionKey, initCallSignValue);
			
			try {
				// Writes every section put above to the file in one step.
				ini.store();
			} catch (IOException ex) {
				Logger.getLogger(IniFile.class.getName()).log(Level.SEVERE, null, ex);
				return false;
			}
			
		}
		
		return true;	
	}
		
	/**
	 * Follows the pattern shared by all the put methods. The value is stored under its key in
	 * memory, and then store rewrites the whole file. A write failure is only logged, and the new
	 * value stays in memory.
	 */
	public void putCompass (int view) {
		ini.put(CompassSection, CompassSelectionKey, view);	
		try {
			ini.store();
		} catch (IOException ex) {
			Logger.getLogger(IniFile.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	public int getCompass () {
		// ini4j converts the stored text to an int, so the file text "0" comes back as 0.
		return (ini.get(CompassSection, CompassSelectionKey, int.class));	
	}
	
	public void putAntType (String antType) {
		ini.put(antTypeSection, antTypeSelectionKey, antType);	
		try {
			ini.store();
		} catch (IOException ex) {
			Logger.getLogger(IniFile.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	public String getAntType () {
		// Reads back the raw text of Type, which is "0" in a new file.
		return (ini.get(antTypeSection, antTypeSelectionKey,String.class));	
	}
	
	public void putAntDirection (int dir) {
		ini.put(antTypeSection, antDirectionKey, dir);	
		try {
			ini.store();
		} catch (IOException ex) {
			Logger.getLogger(IniFile.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	public int getAntDirection () {
		return (ini.get(antTypeSection, antDirectionKey,int.class));	
	}
	
	public String getSerialPort () {
		// The port name is returned as text, which is empty until putSerialPort stores a name.
		return (ini.get(serialPortSection, serialPortPortKey,String.class));	
	}
	
	public void putSerialPort (String port) {
		ini.put(serialPortSection, serialPortPortKey, port);	
		try {
			ini.store();
		} catch (IOException ex) {
			Logger.getLogger(IniFile.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	public int getSerailPortSpeed () {
		return (ini.get(serialPortSection, serialPortSpeedKey, int.class));	
	}
	
	public void putSeralPortSpeed (int speed) {
		ini.put(serialPortSection, serialPortSpeedKey, speed);	
		try {
			ini.store();
		} catch (IOException ex) {
			Logger.getLogger(IniFile.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	public int getSerailXBeeLocal () {
		return (ini.get(serialPortSection, serialXBeeLocalControlKey, int.class));	
	}
	
	/**
	 * The argument is written under the XBeeLocalControl key, whose default of 0 is marked as no
	 * control.
	 */
	public void putSeralXBeeLocal (int remote) {
		ini.put(serialPortSection, serialXBeeLocalControlKey, remote);	
		try {
			ini.store();
		} catch (IOException ex) {
			Logger.getLogger(IniFile.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	public int getSerailXBeeLocalWriteDelay () {
		// In a new file this key holds 100, so the method returns 100 until
		// putSeralXBeeLocalWriteDelay changes it.
		return (ini.get(serialPortSection, serialXBeeLocalWriteDelayKey, int.class));	
	}
	
	public void putSeralXBeeLocalWriteDelay (int delay) {
		ini.put(serialPortSection, serialXBeeLocalWriteDelayKey, delay);	
		try {
			ini.store();
		} catch (IOException ex) {
			Logger.getLogger(IniFile.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	
	public int getDisplayTime () {
		// Returns the time display code, using the values listed in the Time section comment.
		return (ini.get(timeSection, timeSelectionKey, int.class));	
	}
	
	public void putDisplayTime (int timeValue) {
		ini.put(timeSection, timeSelectionKey, timeValue);
		try {
			ini.store();
		} catch (IOException ex) {
			Logger.getLogger(IniFile.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	public int getDirectionOffset () {
		// Reads the Offset key of the Antenna section, which is 0 in a new file.
		return (ini.get(antTypeSection, antDirectionOffsetSelectionKey, int.class));	
	}
	
	public void putDirectionOffset (int directionOffset) {
		ini.put(antTypeSection , antDirectionOffsetSelectionKey, directionOffset);
		try {
			ini.store();
		} catch (IOException ex) {
			Logger.getLogger(IniFile.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	public int getDisplayShadowLines	 () {
		// In a new file this key holds 1, while the other Antenna flags start at 0.
		return (ini.get(antTypeSection, antShadowLineKey, int.class));	
	}
	
	public void putDisplayShadowLines (int show) {
		ini.put(antTypeSection, antShadowLineKey, show);
		try {
			ini.store();
		} catch (IOException ex) {
			Logger.getLogger(IniFile.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	public int getShowSmallDirection () {
		return (ini.get(antTypeSection, antShowSmallDirectionKey, int.class));	
	}
	
	public void putShowSmallDirection (int show) {
		ini.put(antTypeSection, antShowSmallDirectionKey, show);
		try {
			ini.store();
		} catch (IOException ex) {
			Logger.getLogger(IniFile.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	public String getCallSign () {
		return (ini.get(callSignSection, callSignSelectionKey, String.class));	
	}
	
	public void putCallSign (String callSign) {
		ini.put(callSignSection, callSignSelectionKey, callSign);	
		try {
			ini.store();
		} catch (IOException ex) {
			Logger.getLogger(IniFile.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	public int getRotateKeys () {
		// Reads a key that iniFileExists does not add to a new file, so it holds a value only
		// after putRotateKeys has been called.
		return (ini.get(antTypeSection, antRotateKeysKey, int.class));	
	}
	
	public void putRotateKeys (int keySelect) {
		ini.put(antTypeSection, antRotateKeysKey, keySelect);
		try {
			ini.store();
		} catch (IOException ex) {
			Logger.getLogger(IniFile.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	public int getForceIoBits () {
		// Like RotateKeys, this key holds a value only after putForceIoBits has been called.
		return (ini.get(antTypeSection, antForceIoBitsKey, int.class));	
	}
	
	public void putForceIoBits (int forceBits) {
		ini.put(antTypeSection, antForceIoBitsKey, forceBits);
		try {
			ini.store();
		} catch (IOException ex) {
			Logger.getLogger(IniFile.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	public int getWindowSizeX () {
		// Window sizes and positions start at -1, as set in iniFileExists, and hold real values
		// only after the matching put method runs.
		return (ini.get(windowSection, windowSelectionXsizeKey, int.class));	
	}
	
	public void putWindowSizeX (int show) {
		ini.put(windowSection, windowSelectionXsizeKey, show);
		try {
			ini.store();
		} catch (IOException ex) {
			Logger.getLogger(IniFile.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	public int getWindowSizeY () {
		return (ini.get(windowSection, windowSelectionYsizeKey, int.class));	
	}
	
	public void putWindowSizeY (int show) {
		ini.put(windowSection, windowSelectionYsizeKey, show);
		try {
			ini.store();
		} catch (IOException ex) {
			Logger.getLogger(IniFile.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	public int getWindowPositionX () {
		return (ini.get(windowSection, windowSelectionXposKey, int.class));	
	}
	
	public void putWindowPositionX (int show) {
		ini.put(windowSection, windowSelectionXposKey, show);
		try {
			ini.store();
		} catch (IOException ex) {
			Logger.getLogger(IniFile.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	public int getWindowPositionY () {
		return (ini.get(windowSection, windowSelectionYposKey, int.class));	
	}
	
	public void putWindowPositionY (int show) {
		ini.put(windowSection, windowSelectionYposKey, show);
		try {
			ini.store();
		} catch (IOException ex) {
			Logger.getLogger(IniFile.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	public int getWindowScreenIdx () {
		// Returns -1 in a new file, the same default shared by all Window keys.
		return (ini.get(windowSection, windowSelectionScreenIdxKey, int.class));	
	}
	
	public void putWindowScreenIdx (int idx) {
		ini.put(windowSection, windowSelectionScreenIdxKey, idx);
		try {
			ini.store();
		} catch (IOException ex) {
			Logger.getLogger(IniFile.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
}
