/*
 * Lists the serial ports that RXTX's CommPortIdentifier reports and turns each one into a
 * radio-button item in the window's serial configuration menu. Every item is given the listener
 * passed to the constructor. The port named by setSelectedComPort is shown as selected the next
 * time searchForPorts rebuilds the menu.
 */
package GALNENEX;

import gnu.io.CommPortIdentifier;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JRadioButtonMenuItem;

public class SerialCommConf {
	
	private static final Logger logger = Logger.getLogger(SerialCommConf.class.getName());
	USBTxAntenna window = null;
	private Enumeration ports = null;
	/**
	 * Maps each port name found to its identifier. Entries are added by searchForPorts, and a
	 * later scan with the same name replaces the earlier entry.
	 */
	private HashMap portMap = new HashMap();
	private String portMenuSelected;
	ActionListener portListener;

	public SerialCommConf(USBTxAntenna window, ActionListener portListener) {	
		this.window = window;
		this.portListener = portListener;		
	}
	
	public void searchForPorts()
	{
		ports = CommPortIdentifier.getPortIdentifiers();
		// Clears the menu before adding items, so repeated scans do not show a port twice.
		window.serialConfMenu.removeAll();
		
		logger.log(Level.INFO, "Start looking for comm port");
		while (ports.hasMoreElements())
		{
			CommPortIdentifier curPort = (CommPortIdentifier)ports.nextElement();
			
			//get only serial ports
			if (curPort.getPortType() == CommPortIdentifier.PORT_SERIAL)
			{
				JRadioButtonMenuItem portMenu = new JRadioButtonMenuItem(curPort.getName());
				// The listener receives the port name as the action command, because the item text
				// and the command are the same.
				portMenu.setActionCommand (curPort.getName());
				portMenu.setEnabled(true);
				//Radio Buttons, add action listener
				portMenu.addActionListener(portListener);
				// Only the item whose name equals the stored selection is checked. When nothing is
				// stored, which is null, every item is left unchecked.
				if ((portMenuSelected != null) && portMenuSelected.equals(curPort.getName())) {
					portMenu.setSelected(true);
				}
				else {
					portMenu.setSelected(false);
				}
				window.serialConfMenu.add(portMenu);
				portMap.put(curPort.getName(), curPort);
			}
		}
	}

	public String getSelectedComPort() {
		return(portMenuSelected);
	}

	public void setSelectedComPort(String portMenuSelected) {
		this.portMenuSelected = portMenuSelected;
	}

	
	
}
