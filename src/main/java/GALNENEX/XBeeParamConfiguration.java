/*
 * Reads an XBee radio's settings with AT commands and keeps them in an XBeeParameters object.
 * getXBeeConfig sends one query per setting and stores each decoded number. showXBeeConfig then
 * formats the stored values as upper-case hex lines, so it reflects only what the last
 * getXBeeConfig call read. Any command that fails, is rejected or returns an unexpected length is
 * stored as INIT_VAL.
 */
package GALNENEX;

import SerialProto.Util.ByteUtils;
import SerialProto.XBee.AtCommand;
import SerialProto.XBee.AtCommandResponse;
import SerialProto.XBee.XBee;
import SerialProto.XBee.XBeeException;

import java.util.logging.Level;
import java.util.logging.Logger;

public class XBeeParamConfiguration {
	
	/**
	 * Marks a value that could not be read. Integer.toHexString shows it as FFFFFFFF, and
	 * Long.toHexString shows it as sixteen F characters.
	 */
	public final static int INIT_VAL = -1;
	private static final Logger logger = Logger.getLogger(XBeeParamConfiguration.class.getName());
	XBee xbee;
	XBeeParameters parm; 
	
	public XBeeParamConfiguration(XBee xbee) {
		super();
		this.xbee = xbee;
		parm = new XBeeParameters();
	}

	/**
	 * Sends one AT command and decodes a reply of up to two bytes, most significant byte first. An
	 * exception, a reply that is not OK, an empty reply or a longer reply each give INIT_VAL.
	 */
	private int getXBeeParam (String cmd, String cmdTxt) {
		
		AtCommandResponse vr = null;
		try {
			vr = xbee.sendAtCommand(new AtCommand(cmd));
		} catch (XBeeException ex) {
			logger.log(Level.SEVERE, cmdTxt, ex);
			return (INIT_VAL);
		}
		
		if (vr.isOk()) {
	        logger.info(cmdTxt + ByteUtils.toBase16(vr.getValue()));
			int vl = vr.getValue().length;
			if (vl == 0) return (INIT_VAL);
			else if (vl == 1) {
				return (vr.getValue()[0]);
			}
			else if (vl == 2) {
				// The first byte is the high byte. For example, the bytes 0x12 and 0x34 give
				// 0x12*256+0x34 = 4660, which is 0x1234.
				return (vr.getValue()[0] *256 + vr.getValue()[1]);
			}
			else {
				return INIT_VAL;
			}
		}		

	    return (INIT_VAL);
  
	}
	
	/**
	 * Decodes replies of up to four bytes in the same way as getXBeeParam and returns the result
	 * as a long.
	 */
	private long getXBeeParamLong (String cmd, String cmdTxt) {
		
		AtCommandResponse vr = null;
		try {
			vr = xbee.sendAtCommand(new AtCommand(cmd));
		} catch (XBeeException ex) {
			logger.log(Level.SEVERE, cmdTxt, ex);
			return (INIT_VAL);
		}
		
		if (vr.isOk()) {
	        logger.info(cmdTxt + ByteUtils.toBase16(vr.getValue()));
			int vl = vr.getValue().length;
			// Unlike getXBeeParam, an empty reply gives 0 here. An eight-byte reply uses only its
			// last four bytes, so for example 00 00 00 00 00 00 01 02 gives 258. Any other length
			// gives INIT_VAL.
			if (vl == 0) return (0);
			else if (vl == 1) return (vr.getValue()[0]);
			else if (vl == 2) return (vr.getValue()[0] *256 + vr.getValue()[1]);
			else if (vl == 3) return (vr.getValue()[0] *256 * 256  + vr.getValue()[1] *256 + vr.getValue()[2]);
			else if (vl == 4) return (vr.getValue()[0] *256L * 256 * 256  + 
									  vr.getValue()[1] *256 * 256 + vr.getValue()[2] * 256 + vr.getValue()[3]);
			else if (vl == 8) return (vr.getValue()[4] *256L * 256 * 256  + 
									  vr.getValue()[5] *256 * 256 + vr.getValue()[6] * 256 + vr.getValue()[7]);
			else return INIT_VAL;
		}

	    return (INIT_VAL);
  
	}
	
	private void getSBeeIOconfig() {
		// Queries D0 to D6 and stores each result at the matching index of the parameters object.
		for (int i = 0; i < XBeeParameters.DIO; i ++) {
			String cmd = "D"+i;
			parm.setDio(getXBeeParam(cmd, "Digital IO:" + cmd), i);
		}
	}
		
	public void getXBeeConfig () {
		
		logger.info("Start getXBeeConfig");
		// Each setting costs one round trip to the radio, in the fixed order shown.
		parm.setCh(getXBeeParam("CH", "Channel"));		
		parm.setPanId(getXBeeParam("ID", "PAN ID"));
		parm.setDestinationLo(getXBeeParamLong("DL", "Destination Low Address"));
		parm.setDestinationHi(getXBeeParamLong("DH", "Destination High Address"));
		parm.setMyAddress(getXBeeParam("MY", "MY Address"));
		getSBeeIOconfig();
		parm.setPullUpEnabled(getXBeeParam("PR", "Pull-up Enabled"));
		parm.setIoOutEnabled(getXBeeParam("IU", "IO Out Enabled"));
		parm.setSampleTX(getXBeeParam("IT", "Sample for TX"));
		parm.setChangeDetect(getXBeeParam("IC", "Change detect"));
		parm.setSampleRate(getXBeeParam("IR", "Sample rate"));
		parm.setIoInputAddr(getXBeeParamLong("IA", "IO Address"));
		parm.setRSSI(getXBeeParam("DB", "DB Recive signal"));
		parm.setFirmVersion(getXBeeParam("VR", "Firmware Version"));
		logger.info("End getXBeeConfig");
	}
		
	public void setXBeeConfig () {
		logger.info("Start setXBeeConfig");
	}
	
	public String showXBeeConfig() {
		logger.info("Start show XBee Configuration");
		StringBuilder sb = new StringBuilder("");
		String sc = Integer.toHexString(parm.getCh());
		sb.append(sc.toUpperCase() + " :CH, Channel \n");
		sc = Integer.toHexString(parm.getPanId());
		sb.append(sc.toUpperCase() + " :ID, PAN ID \n");
		sc = Long.toHexString(parm.getDestinationLo());
		sb.append(sc.toUpperCase() + " :DL, Destination Low \n");
		sc = Long.toHexString(parm.getDestinationHi());
		sb.append(sc.toUpperCase() + " :DH, Destination High \n");
		sc = Integer.toHexString(parm.getMyAddress());
		sb.append(sc.toUpperCase() + " :MY, My Address \n");
		sc = Integer.toHexString(parm.getPullUpEnabled());
		sb.append(sc.toUpperCase() + " :PR, Pull-up Enabled \n");
		sc = Integer.toHexString(parm.getIoOutEnabled());
		sb.append(sc.toUpperCase() + " :IU, IO Out Enabled \n");
		sc = Integer.toHexString(parm.getSampleTX());
		sb.append(sc.toUpperCase() + " :IT, Sample for TX \n");
		sc = Integer.toHexString(parm.getChangeDetect());
		sb.append(sc.toUpperCase() + " :IC, Change detect \n");
		sc = Integer.toHexString(parm.getSampleRate());
		sb.append(sc.toUpperCase() + " :IR, Sample rate  \n");
		sc = Long.toHexString(parm.getIoInputAddr());
		sb.append(sc.toUpperCase() + " :IA, IO Address \n");
		sc = Integer.toHexString(parm.getRSSI());
		sb.append(sc.toUpperCase() + " :DB, Receive Signal \n");
		sc = Integer.toHexString(parm.getFirmVersion());
		sb.append(sc.toUpperCase() + " :VR, Firmware Version \n");
		// The digital IO lines are listed last, D0 to D6, in the same order used to read them.
		for (int i = 0; i < XBeeParameters.DIO; i ++) {
			String cmd = "D"+i;
			sc = Integer.toHexString(parm.getDio(i));
			sb.append(sc.toUpperCase() + " :" + cmd + ", Digital IO \n");
		}
		
		logger.info("Start show XBee Configuration");
		return (sb.toString());
	}
	
}
