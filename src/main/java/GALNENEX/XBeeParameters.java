/*
 * Holds one set of XBee module settings and readings as plain fields: channel, PAN id, the two
 * destination address halves, own address, seven DIO settings, I/O sampling options, an input
 * address, RSSI and firmware version. Every value has a getter and setter that store and return it
 * unchanged, except the DIO pair, which is indexed and bounds-checked. XBeeConfiguration puts
 * every field back to INIT_VAL (-1).
 */
package GALNENEX;

import java.util.logging.Logger;

public class XBeeParameters {
    private static final Logger logger = Logger.getLogger(XBeeParameters.class.getName());
        
    /**
     * Value -1 that XBeeConfiguration writes into every setting and that getDio returns for an
     * index outside 0..DIO-1.
     */
    public static final int INIT_VAL = -1;
    private int ch;
    private int panID;
    private long destinationLo;
    private long destinationHi;
    private int myAddress;
    
    public static final int DIO = 7;
    /**
     * One slot per DIO index 0 to 6; DIO fixes the length, so getDio and setDio accept only those
     * indices.
     */
    private int dio[] = new int[DIO];
    
    
    private int pullUpEnabled,ioOutEnabled,sampleTX,changeDetect,sampleRate;
    
    private long ioInputAddr;
    
    private int rssi;
    private int firmVersion;   
    
    
    
    /**
     * Resets all fields, including each dio slot, to INIT_VAL. Being an ordinary method, it runs
     * only when called; a newly created object holds Java's zero defaults until then.
     */
    public void XBeeConfiguration(){
        
        ch = INIT_VAL; //CH
        panID = INIT_VAL; //ID
        destinationLo = INIT_VAL; //DL
        destinationHi = INIT_VAL; //DH
       
        myAddress = INIT_VAL; //MY Address
        
        for (int i = 0; i < dio.length ; i++){
            dio[i] = INIT_VAL;
        }
        
        pullUpEnabled = INIT_VAL;
        ioOutEnabled = INIT_VAL;
        sampleTX = INIT_VAL; //IT - Samples before TX 
        changeDetect = INIT_VAL; // IC 
        sampleRate = INIT_VAL;  //IR

        ioInputAddr = INIT_VAL;
        
        
        rssi = INIT_VAL;  //DB
        firmVersion = INIT_VAL; //VR
    }

    public int getCh() {
        return ch;
    }

    public void setCh(int ch) {
        this.ch = ch;
    }

    public int getPanId() {
        return panID;
    }

    public void setPanId(int panID) {
        this.panID = panID;
    }

    public long getDestinationLo() {
        return destinationLo;
    }

    public void setDestinationLo(long destinationLo) {
        this.destinationLo = destinationLo;
    }

    public long getDestinationHi() {
        return destinationHi;
    }

    public void setDestinationHi(long destinationHi) {
        this.destinationHi = destinationHi;
    }
    
    public int getMyAddress() {
        return myAddress;
    }

    public void setMyAddress(int myAddress) {
        this.myAddress = myAddress;
    }

    /**
     * Returns INIT_VAL for an out-of-range index instead of throwing; for example getDio(7) gives
     * -1 because valid indices stop at DIO - 1 = 6.
     */
    public int getDio(int idx) {
        if (idx >= 0 && idx < DIO) {
            return dio[idx];
        }
        
        return INIT_VAL;
    }

    /**
     * Note the argument order: value first, index second. An index outside 0..6 is ignored
     * silently and the array stays unchanged.
     */
    public void setDio(int dio,int idx) {
        if (idx >= 0 && idx < DIO) {
            this.dio[idx] = dio;
        }
    }
    
    public int getPullUpEnabled() {
        return pullUpEnabled;
    }

    public void setPullUpEnabled(int pullUpEnalbed) {
        this.pullUpEnabled = pullUpEnalbed;
    }

    public int getIoOutEnabled() {
        return ioOutEnabled;
    }

    public void setIoOutEnabled(int ioOutEnabled) {
        this.ioOutEnabled = ioOutEnabled;
    }

    public int getSampleTX() {
        return sampleTX;
    }

    public void setSampleTX(int sampleTX) {
        this.sampleTX = sampleTX;
    }

    public int getChangeDetect() {
        return changeDetect;
    }

    public void setChangeDetect(int changeDetect) {
        this.changeDetect = changeDetect;
    }
    
    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public long getIoInputAddr() {
        return ioInputAddr;
    }

    public void setIoInputAddr(long ioInputAddr) {
        this.ioInputAddr = ioInputAddr;
    }

    public int getRSSI() {
        return rssi;
    }

    public void setRSSI(int rssi) {
        this.rssi = rssi;
    }

    public int getFirmVersion() {
        return firmVersion;
    }

    public void setFirmVersion(int firmVersion) {
        this.firmVersion = firmVersion;
    }
    
    
}
