/*
 * Writes labelled text into five text areas supplied by the caller: USB state, direction,
 * direction angle, antenna type and angle offset. The constructor shows the bare labels, with USB
 * shown as closed. Each setter then replaces one area's text with its fixed label followed by the
 * given value, and the two angle setters add a degree sign.
 */
package GALNENEX;

import java.util.logging.Logger;

import javax.swing.JTextArea;

public class StatusBar {

	private static final Logger logger = Logger.getLogger(StatusBar.class.getName());
	USBTxAntenna window;
	private JTextArea antTypeStatus;
	private JTextArea directionStatus;
	private JTextArea directionAngleStatus;
	private JTextArea usbStatus;
	private JTextArea angOffsetStatus;
	
	/**
	 * Unicode 00B0 is the degree sign, and it is appended after angle values.
	 */
	private final char degChar = 0x00B0;
	private final String antTxt = "Ant: ";
	private final String dirTxt = "Dir: ";
	private final String dirSelTxt = "Ang: ";
	private final String usbTxt = "USB: ";
	private final String usbClosedTxt = " Closed";
	private final String angOffsetTxt = "Offset: ";
	
	
	public StatusBar(JTextArea usbStatus, JTextArea directionStatus, JTextArea directionAngleStatus, JTextArea antTypeStatus,
			JTextArea angOffsetStatus) {
		this.usbStatus = usbStatus;
		this.directionStatus = directionStatus;
		this.directionAngleStatus = directionAngleStatus;
		this.antTypeStatus = antTypeStatus;
		this.angOffsetStatus = angOffsetStatus;
		
		// usbTxt ends with a space and usbClosedTxt starts with one, so the area reads "USB:
		// Closed" with two spaces.
		this.usbStatus.setText(usbTxt+usbClosedTxt);
		this.directionStatus.setText(dirTxt);
		this.directionAngleStatus.setText(dirSelTxt);
		this.antTypeStatus.setText(antTxt);
		this.angOffsetStatus.setText(angOffsetTxt);
	}
	
	public void setUSBStatus(String usbStatus) {
		this.usbStatus.setText(usbTxt + usbStatus);
	}

	public void setDirectionStatus(String dirStatus) {
		directionStatus.setText(dirTxt + dirStatus);
	}
	
	public void setDirectionAngleStatus(String dirAngStatus) {
		// Appending the char to the string adds the sign itself. For example, "45" shows as "Ang:
		// 45°".
		directionAngleStatus.setText(dirSelTxt + dirAngStatus + degChar);
	}
	
	public void setAntStatus(String antName ) {
		antTypeStatus.setText(antTxt + antName);
	}
	
	public void setAngOffsetStatus(String angOffset ) {
		angOffsetStatus.setText(angOffsetTxt + angOffset + degChar );
	}
	
	
	
}
