/*
 * Drives an XBee radio module over a serial port, either with local AT commands or with remote AT
 * requests sent to a fixed 16-bit address. Public methods run on the caller's thread and only post
 * requests into the inner SerialCom runnable, whose worker thread, started by the constructor,
 * performs every port open, close, pin write and RSSI read. The two sides share flags and values
 * guarded by the SerialCom monitor: openXBeeComm and closeXBeeComm block until the worker reports
 * completion, while pin changes are queued and the caller returns at once. Set the next port with
 * newCommPortToBeOpened before asking for a close, because the close step compares it with the
 * current port.
 */
package GALNENEX;

import SerialProto.Util.ByteUtils;
import SerialProto.XBee.AtCommand;
import SerialProto.XBee.AtCommandResponse;
import SerialProto.XBee.RemoteAtRequest;
import SerialProto.XBee.RemoteAtResponse;
import SerialProto.XBee.XBee;
import SerialProto.XBee.XBeeAddress16;
import SerialProto.XBee.XBeeException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Handles communication with an XBee module on a serial port. The work is
 * done in a background thread.
 */
public class XBeeSerialCom {

    private static final Logger logger = Logger.getLogger(XBeeSerialCom.class.getName());

    private USBTxAntenna window = null;
    
    /**
     * Chooses local AT commands or remote requests for pin writes and for the setup sent right
     * after a port opens; fixed at construction.
     */
    private Boolean localConfigruation = true;
    
    //Default 100 for local
    private int localWriteDelay = 100;

    private  XBee xbee;
    private XBeeParamConfiguration xBeeConf;
    
    /**
     * Set by the worker after a successful open and cleared first thing on close; the pin and RSSI
     * methods do nothing while it is false, and setXBeeOutPins drops requests then.
     */
    private boolean xBeeOpen;
    private SerialCom serialCom;	
    private Thread serialComThread;
    /**
     * Updated by the worker once per loop pass and read by getXBeeSerialThreadAlive on another
     * thread to detect a stalled loop.
     */
    private long lastTimeThreadRan; 
    private final int threadAliveTimeoutValue = 10000; //10 seconds in millisecond
    
    
    /**
     * errorDIOsend and errorRSSI hold the retries used by the latest pin update or RSSI read (0 to
     * 3); the Count fields accumulate retries since run() last started, which resets all four.
     */
    private int errorDIOsend;
    private int errorDIOsendCount;
    private int errorRSSI;
    private int errorRSSIerrorCount;
    
    
    
   
    /**
     * Constructs an XBeeSerialCom object and starts its communication thread.
     *
     * @param window	Reference to the GUI view
     * @param XBeeLocalCom	true for local control, false for remote control
     * @param localWriteDelay	delay in milliseconds between local pin writes
     */
    public XBeeSerialCom(USBTxAntenna window,boolean XBeeLocalCom, int localWriteDelay) {
        this.window = window;
        localConfigruation = XBeeLocalCom;
	this.localWriteDelay = localWriteDelay;
        
        xBeeOpen = false;	// assume serial port to start closed 
        
        xbee = new XBee ();
        
        serialCom = new SerialCom();
        // The SerialCom object is kept apart from the Thread so getXBeeSerialThreadAlive can start
        // a new thread on the same object and its state.
        serialComThread= new Thread(serialCom,"XBeeSerialCom");
        
        // The worker starts at once with the port closed; until openXBeeComm succeeds its pin and
        // RSSI steps return early because they check xBeeOpen.
        serialComThread.start();
    }
    
    
   
    /**
     * SerialCom class does the XBee communication, 
     * runs in its own thread.
     */
    
    private class SerialCom implements Runnable         
    {
        /**
         * Loop intervals: each wait lasts at most one second, RSSI is polled every two seconds and
         * the pins are rewritten at least every five seconds.
         */
        private final int oneSecond = 1000;
        private final int twoSeconds = (2 * oneSecond );
        private final int fiveSeconds = ( 5 * oneSecond );
        
        
	/**
	 * Loop time stamp taken after each pass's requests; waitSomethingToDo measures from it, and
	 * the DIO and RSSI intervals compare it with lastDioUpdate and lastRssiUpdate.
	 */
	private long currentTime;
        private long lastDioUpdate;
        private long lastRssiUpdate;
    
        
	/**
	 * Latest pin bit set requested by the caller; a new request overwrites a pending one, so only
	 * the most recent value is written.
	 */
	private int dioValue;
	private boolean reqDioUpdate;
        
        private int rssiValue;
        
	
        /**
         * Request flags are set by caller threads under this object's monitor and cleared by the
         * worker; the Complete flags are set by the worker, under the monitor, to release a caller
         * blocked in openXBeeRequest or closeXBeeRequest. somethingToDo cuts the worker's wait
         * short.
         */
        private boolean somethingToDo,isCancelled,
                openXBeeComRequest,openXBeeComplete,
                closeXBeeComRequest,closeXBeeComplete,
                
                errorOnXbeeOpen,errorOnXBeeClose;
 
        /**
         * Copy of the failure from the last open, rethrown on the caller's thread by openXBeeComm.
         */
        private XBeeException  xBeeOpenException;
          
        
        /**
         * myCommPort is the port handed to xbee.open; newCommPortToBeOpened is only compared with
         * it at close time to decide whether to pause before a reopen.
         */
        private String myCommPort;
        private String newCommPortToBeOpened; 
        
                
          
	 /** Requests the thread loop to end. */
	private void cancel() {
            
		// Only sets the flag: the loop sees it on its next check, after finishing its current wait
		// and any pin or RSSI work, and the thread is not interrupted.
		isCancelled = true; 	
	} // cancel()
        
       /**
         * Clears the RSSI value.
         */
        private void clearRSSI(){
            // The next poll, at most about two seconds later, replaces this 0 with a fresh
            // reading.
            rssiValue = 0;
        }
        
        private int getRSSI(){
            return rssiValue;
        }
        
        /**
     * Safely sets a new serial port to be opened by the thread.	 
     * @param newPort String representing COM port name
     */
    private synchronized void newCommPortToBeOpened(String newPort) {
        
        
           newCommPortToBeOpened = newPort;
           
         
    } // newPort()

        
       
        
        /**
         * Requests an update of the output pins. It immediately notifies
         * the thread to do something.
         */
        private synchronized void startXBeeOutPins(int pins) {
            
            dioValue = pins;
            reqDioUpdate = true;
            somethingToDo = true;
            
            // Wakes the worker if it is inside wait(timeToWait) in waitSomethingToDo, so the write
            // starts without waiting out the timeout.
            notify();
        } 
        
      
        /**
         * Requests the Xbee communication port to be opened and waits until the attempt is complete.
         */
        private synchronized void openXBeeRequest(String comPortId){
             
            myCommPort = comPortId;
            openXBeeComplete = false;
            openXBeeComRequest = true;
            
            somethingToDo = true;
            notify();
              
            
            // Loops on the flag rather than a single wait, so a wake-up for any other reason keeps
            // the caller waiting. An interrupt returns early, and openXBeeComm then reads whatever
            // errorOnXbeeOpen holds at that moment.
            while(!openXBeeComplete){
                try {
                    wait();
                } catch(InterruptedException ex) { 
                    return;
                }
            }
           
        }
        /**
         * Requests the Xbee communication port to be closed and waits until it is done.
         */
        private synchronized void closeXBeeRequest(){
            
            closeXBeeComRequest = true;
            closeXBeeComplete = false;
            
            somethingToDo = true;
            notify();
            
             // Same wait pattern as openXBeeRequest; an interrupt ends the wait early.
             while(!closeXBeeComplete){
                try {
                    wait();
                } catch(InterruptedException ex) { 
                    return;
                }
            }
            
            
        }
        
        private void openXBeeConnection(){
            
          errorOnXbeeOpen = false;
        
        
          try {
          // Opens at a fixed 9600 baud; on failure xBeeOpen stays false.
          xbee.open(myCommPort, 9600); 
          xBeeOpen = true;
        }
        catch (XBeeException e) { 
           
            // Kept so the waiting caller can rethrow it from its own thread.
            xBeeOpenException = new XBeeException(e);
            errorOnXbeeOpen = true;
            logger.log(Level.SEVERE,"Error on Open: ",e);
        }
        
        // Completion is signalled before the module setup below, so openXBeeComm can return while
        // the IR and IC commands and the settings read are still being sent; their results are
        // only logged.
        synchronized(this){
            openXBeeComplete = true;
            notify();
        }
        
         
         if(!errorOnXbeeOpen){
             
                if (localConfigruation){
                     setXBeeForLocalControl(); 
                }
                else{
                    setXbeeForRemoteControl();
                }
                getConfiguration();
                logger.info(showXBeeConfig());
             
            }
        
        // Cleared after setup so the loop does not open again on its next pass.
        openXBeeComRequest = false; 
        }
        
        private void closeXBeeConnection(){
            
            xBeeOpen = false; //ensure we don't continue to send commands
           errorOnXBeeClose = false;
         
            try {  
                // xBeeOpen is already false whichever way this call ends; only
                // IllegalStateException is caught and logged.
                xbee.close();  
            }
            catch(IllegalStateException e) { 
                  errorOnXBeeClose = true;
                  logger.log(Level.SEVERE,"Error on Close: ",e);
           } 
         
    
           // RSSI reads 0 after a close; the public getRSSI returns -1 while the port is closed
           // anyway.
           clearRSSI();
    
           synchronized(this){
               closeXBeeComplete = true;
               notify();
            }
             
           closeXBeeComRequest = false;
        
           // Uses the port last given to newCommPortToBeOpened; with the same port the worker
           // pauses one second before handling anything else, including the reopen request.
           if(newCommPortToBeOpened.equals(myCommPort)){
                //closing and reopening the same port, pause before it is opened again
                try{
                    Thread.sleep(oneSecond);
                }
                catch (InterruptedException iEx){
                    
                }
           }
        }
	
    /** 
     * Thread loop: handles open and close requests, updates the output pins
     * and polls the RSSI value.
     */
    public void run() {
         // Counters and time stamps are reset each time a thread starts this runnable, including a
         // restart by getXBeeSerialThreadAlive.
         errorDIOsend = 0;
         errorDIOsendCount = 0;
         errorRSSI= 0;
         errorRSSIerrorCount = 0;
         
         currentTime = System.currentTimeMillis();
         lastDioUpdate = currentTime;
         lastRssiUpdate = currentTime;
        
         lastTimeThreadRan = currentTime;     
         
            // isCancelled is never cleared, so after closeSerialComThread a restarted thread
            // leaves this loop immediately.
            while (!isCancelled) {

               //Wait for something to do or 1 second passes
               try {  
                    // Returns after a wait of 250 to 1000 ms, or at once when a request is pending
                    // or a second has already passed.
                    waitSomethingToDo(currentTime);  
                    
               } 	
                catch (InterruptedException e) { 
                    // This branch runs only if waitSomethingToDo throws InterruptedException; the
                    // pin update here is the same retry loop as the one below.
                    if (isCancelled){
                        return; 
                    }
               

                   // Can only have one send command at a time
                   // send it if its been updated 
                   if (reqDioUpdate) {
                        reqDioUpdate = false;
                       
                        // Up to four attempts: the first call plus at most three retries, each
                        // retry counted in errorDIOsendCount.
                        int retryCt = 0;
                        
                        if (localConfigruation){
                            while(updateXBeeOutPins(dioValue) == 0  && retryCt < 3){
                                retryCt++;
                                errorDIOsendCount++;
                            }
                        }
                        else{
                             while(updateRemoteXBeeOutPins(dioValue) == 0  && retryCt < 3){
                             retryCt++;
                             errorDIOsendCount++;
                             }
                        }
                        errorDIOsend = retryCt;
                        lastDioUpdate = System.currentTimeMillis();
                    }
               } //end catch
               
               
            
                // Open and close are checked in this order each pass; if both are pending in one
                // pass, the port is opened and then closed.
                if(openXBeeComRequest){

                    openXBeeConnection();				
                }

                if(closeXBeeComRequest){

                    closeXBeeConnection();				
                }
                
              
                currentTime = System.currentTimeMillis();
                
                lastTimeThreadRan = currentTime;
                
                // Update section
            
                 
                // Can only have one send command at a time
                // send it if its been updated 
                if (currentTime - fiveSeconds  >= lastDioUpdate || reqDioUpdate ) {
                    reqDioUpdate = false;
                    
                    
                    
                     // Retry trace: if every call returns 0, calls one to three raise retryCt to
                     // 1, 2 and 3, and the fourth call ends the loop whatever its result, so
                     // errorDIOsend = 3. A first call that succeeds, or a closed port (which
                     // returns 1), gives 0.
                     int retryCt = 0;
                        
                        if (localConfigruation){
                            while(updateXBeeOutPins(dioValue) == 0  && retryCt < 3){
                                retryCt++;
                                errorDIOsendCount++;
                            }
                        }
                        else{
                             while(updateRemoteXBeeOutPins(dioValue) == 0  && retryCt < 3){
                             retryCt++;
                             errorDIOsendCount++;
                             }
                        }
                        errorDIOsend = retryCt;
                        lastDioUpdate = System.currentTimeMillis();
                }
               
                // check for RSSI updates every two seconds
                
                if (currentTime - twoSeconds >= lastRssiUpdate) {
                    
                    int retryCt = 0;
                    rssiValue = updateRSSI();
                    
                    while(rssiValue == -2 && retryCt < 3){
                         rssiValue = updateRSSI();
                         retryCt++;
                         errorRSSIerrorCount++;
                    }
                    errorRSSI = retryCt;
                  
                    // Stamped after the reads, so the next poll is due two seconds after this one
                    // finished.
                    lastRssiUpdate = System.currentTimeMillis();
                    
                }
            } // end while()

         
    } // run()
	
	
    /**
     * Waits until something is requested or the wait time passes.
     * */
    private synchronized void waitSomethingToDo(long cTime) throws InterruptedException {
        
        
        long timeToWait;
        long nowTime = System.currentTimeMillis();
        
        
        // Waits only when nothing is pending and under a second has passed since cTime. timeToWait
        // is the elapsed time clamped into 250..1000 ms: with cTime 100 ms ago the wait is 250 ms,
        // with 600 ms ago it is 600 ms, and with 1200 ms ago no wait happens.
        if(somethingToDo == false && nowTime - oneSecond <= cTime){

            timeToWait = nowTime - cTime;
            if(timeToWait > oneSecond){
                timeToWait = oneSecond; //Set max wait
            }

            if(timeToWait < 250){
                timeToWait = 250; //Set Min Wait
            }
            
            try{
                // A notify from startXBeeOutPins, openXBeeRequest or closeXBeeRequest ends the
                // wait early; an interrupt is caught here and not rethrown.
                wait(timeToWait);
            }
            catch (InterruptedException e){
                
            }
        }
       
       // Cleared while holding the monitor, so a request posted after this point sets it again and
       // skips the next wait.
       somethingToDo = false;

        
    } // waitSomethingToDo()
   
   }//Serial Com
    
    /**
     * Destroys the Xbee serial communications thread
     */
    public void closeSerialComThread(){
            // Does not join or interrupt the thread; it stops after its current pass.
            serialCom.cancel();
    }
    
     /**
     * Sets the serial port that is to be opened next
     */
    public void newCommPortToBeOpened(String newPort){
            // Stored under the SerialCom monitor; the worker reads it at its next close.
            serialCom.newCommPortToBeOpened(newPort);
    }
    /**
     * Opens the XBee communication device for communication
     * 
     * @param commPort
     * @return
     * @throws XBeeException 
     */
    public int openXBeeComm(String commPort) throws XBeeException{
                 
         // Blocks until the worker has tried the open; module setup may still be running when this
         // returns.
         serialCom.openXBeeRequest(commPort);
         
         if(serialCom.errorOnXbeeOpen){
             
             // Rethrows the copy made on the worker thread; success always returns 1.
             throw (serialCom.xBeeOpenException);  
         }
         else{    
            return 1;
         }
    }
    
    /**
     * Closes the XBee communication device for communication
     * 
     * @return 
     */
    public int closeXBeeComm(){
        // Blocks until the worker has closed the port; always returns 1, even when the close
        // logged an error.
        serialCom.closeXBeeRequest();
        
        return 1;
    }
	
    public boolean getXBeeSerialThreadAlive(){
            // Sampled before any restart below, so the call that restarts a terminated thread
            // reports false.
            boolean threadIsAlive = serialComThread.isAlive();
            if (serialComThread.getState() == Thread.State.TERMINATED) {
                //handle restarting thread here 
               serialComThread = new Thread(serialCom,"XBeeSerialCom");
               serialComThread.start();
            }
           
            
            // Alive means the thread was running and its loop stamped lastTimeThreadRan under
            // 10000 ms ago; a loop held in one pass for longer reports false.
            if (threadIsAlive && (System.currentTimeMillis() - lastTimeThreadRan) < threadAliveTimeoutValue){
                 threadIsAlive = true;
            }
            else{
                threadIsAlive = false;
            }
            
            
            return threadIsAlive;
    }
    
    
    
    /**
     * 
     * @return boolean true if the XBee device is open to accept communications
     */
    public boolean getXBeePortOpen(){
        return xBeeOpen;
    }

    /*
     * Clears the RSSI value
     */
    public void clearRSSI(){
        serialCom.clearRSSI();
    }
    
    public int getErrorDIOsend() {
        return errorDIOsend;
    }
    
    public int getErrorDIOsendCount() {
        return errorDIOsendCount;
    }

    public int getErrorRSSI() {
        return errorRSSI;
    }

    public int getErrorRSSIerrorCount() {
        return errorRSSIerrorCount;
    }

    
    /** Gets the current XBee version */
   private String getXBeeFirmwareVersion(){
       // Returns "" on an exception or a non-OK response.
       String retValue = "";
       AtCommandResponse vr;
       
       try {  
        vr = xbee.sendAtCommand(new AtCommand("VR")); 
       } 
       catch (XBeeException ex) {      
           logger.log(Level.SEVERE,"Get Firmware Version",ex);
           return retValue;
       } 
       
       
        if (vr.isOk()) { 
         logger.info("Firmware version is " + ByteUtils.toBase16(vr.getValue()));
         
         
         // Joins the first two values in hex without zero padding, so 0x10 and 0x05 give "105".
         retValue = Integer.toHexString(vr.getValue()[0]);
         
         
         retValue += Integer.toHexString(vr.getValue()[1]);
         retValue =  retValue.toUpperCase();
       } 
   
         
       
       return retValue; 
   } 
   
   /*Get MY Address */
   private String getMYaddress(){
       
        String retValue = "";
        AtCommandResponse vr;
        
        try {  
         vr = xbee.sendAtCommand(new AtCommand("MY")); 
        } 
        catch (XBeeException ex) {      
            logger.log(Level.SEVERE,"Get MY Address",ex);
            return retValue;
        } 
      
      
      if (vr.isOk()) { 
       logger.info("MY Address is " + ByteUtils.toBase16(vr.getValue()));
       
       
       // Same unpadded hex join as the firmware version: 0x00 and 0x01 give "01".
       retValue = Integer.toHexString(vr.getValue()[0]);
       
       
       retValue += Integer.toHexString(vr.getValue()[1]);
          retValue =  retValue.toUpperCase();
       
      } 
      
      
      return retValue; 
   }
   
    /** Sets the MY Address */
    private void setMYaddress(int myAddr){
        
        int[] sAddr = new int[2];
       
        
        // Splits into high and low byte: 4660 (0x1234) gives 18 (0x12) and 52 (0x34).
        sAddr[0] = myAddr/256;    
        sAddr[1] = myAddr&0xFF;
        
        
         try {  
            // A non-OK response is neither logged nor reported; only an exception logs a failure.
            AtCommandResponse ap = xbee.sendAtCommand(new AtCommand("MY", sAddr));
            
            if (ap.isOk()){
                logger.info("Set MY Address: Sucess  ");
            }
            
           
         } 
         catch (XBeeException ex) {
             logger.log(Level.SEVERE,"Set MY Address: Failed",ex); 
         }
         
        
    }
    
    
    /** Sets DIO state */
    private void setDioOn(boolean on){
        
        logger.info("setDioOn");
        
         try {  
             AtCommandResponse ap;
             if (on){
                 // Pin D7 only, using the same values 5 and 4 as the pin update methods.
                 ap = xbee.sendAtCommand(new AtCommand("D7",5));
             }
             else{
                 ap = xbee.sendAtCommand(new AtCommand("D7",4));
             }
             
             if (ap.isOk()){
                 if (on){
                     logger.info("Set DIO: ON");
                 }   
                 else{
                     logger.info("Set DIO: OFF");
                 }
             }
            
         } 
        catch (XBeeException ex) {
               logger.log(Level.SEVERE,"Set DIO: Failed",ex);
           
        }
    }
    
    /** 
     * Sets DIO state.  Set's the port to high for each bit that is high
     * @param pins   Bitset of the state of each of the ports for the the Xbee Module.
     */
    public void setXBeeOutPins(int pins) {
       // Dropped while the port is closed, so the value is not kept for a later open.
       if(xBeeOpen){
            serialCom.startXBeeOutPins(pins);
       }    
    }
    
    /** 
     * Sets DIO state.  Set's the port to high for each bit that is high
     * @param pins   Bitset of the state of each of the ports for the the Xbee Module.
     */
    private int updateXBeeOutPins(int pins) {
        
        Boolean passed = true;
        
        
        if(xBeeOpen){
            logger.info("setXBeeOutPins");
             
            
            boolean on;
            int pv = pins;
           
            AtCommandResponse ap;
            
            int i,pinCond;
            
             
            // Bit i of pins drives pin Di, lowest bit first; pins = 5 (binary 101) writes 5 to D0
            // and D2 and 4 to D1 and D3 to D7. Bits above bit 7 are ignored.
            for(i = 0; i < 8; i++){
                
                String cmd = "D" + i;
             
                pinCond = (pv & 0x1);
                
                
                if (pinCond != 0){
                    on = true;
                }
                else{
                    on = false;
                }
                
                
                try {
                    if (on){
                        ap = xbee.sendAtCommand(new AtCommand(cmd,5));
                    }
                    else{
                        ap = xbee.sendAtCommand(new AtCommand(cmd,4));  
                    }   

                    if (ap.isOk()){
                        if (on){
                            logger.info("Set DIO: " + cmd + " = ON");
                        }   
                        else{
                           logger.info("Set DIO: " + cmd + " = OFF");
                        }
                    }
                    else{
                       // A failed pin does not stop the loop; the remaining pins are still written
                       // and the method returns 0.
                       passed  = false; 
                    }

                } 
                catch (XBeeException ex) {
                    logger.log(Level.SEVERE,"Set DIO: Failed",ex);
                    passed = false;   
                }
                
                //Shift to move to next bit in memory
                pv = pv >>> 1;
                
                
                // Runs after every pin, so a full pass with the default 100 takes at least 800 ms
                // on the worker thread.
                if (localWriteDelay > 0) {
                    
                    try {
                        Thread.sleep(localWriteDelay);			// wait a bit between writes
                    } catch (InterruptedException ex) {
                        logger.info("Sleep Exception: " + ex);
                    }
			
                }
            }
        }
        
        // Also 1 when the port is closed, since nothing was attempted; the retry loops then make
        // no retries.
        return passed?1:0;
    }
    
    
     /** Writes the XBee commands that prepare the module for local control */
    public int setXBeeForLocalControl() {
        
                   
           try {  
                // Returns 0 only on an exception, and skips IC if IR throws; a non-OK response
                // still ends in 1.
                AtCommandResponse ap = xbee.sendAtCommand(new AtCommand("IR",128));  // sample rate
                if (ap.isOk()){
                     logger.info("Set Loca IR: Success  ");
                   
                 }
            } 
            catch (XBeeException ex) {
                logger.log(Level.SEVERE,"Set Local IR: Failed",ex);
                return 0;
            }

            try {  
                AtCommandResponse ap = xbee.sendAtCommand(new AtCommand("IC",255));  // change detection on D0 - D7

                if (ap.isOk()){
                    logger.info("Set Local IC: Success  ");
                }
            } 
            catch (XBeeException ex) {
                logger.log(Level.SEVERE,"Set Local IC: Failed",ex);
                return 0;
            }   
        
        return 1;
    }
    
    
     public int setXbeeForRemoteControl(){
         //for remote control IR set back to 0 
         try {  
            // Mirror of setXBeeForLocalControl with 0 for both commands and the same return rules.
            AtCommandResponse ap = xbee.sendAtCommand(new AtCommand("IR",0)); //IR 0 means it is not sampling
           
            if (ap.isOk()){
                 logger.info("Set Loca IR: Success  ");
               
             }
        } 
        catch (XBeeException ex) {
            logger.log(Level.SEVERE,"Set Local IR: Failed",ex);
            return 0;
        }
        
        try {  
            AtCommandResponse ap = xbee.sendAtCommand(new AtCommand("IC",0));  // IC0 to disable all
            
            if (ap.isOk()){
                logger.info("Set Local IC: Success  ");
            }
        } 
        catch (XBeeException ex) {
            logger.log(Level.SEVERE,"Set Local IC: Failed",ex);
            return 0;
        }   
         
        return 1;
     }
    /** Sets DIO state on the remote XBee */
    private int updateRemoteXBeeOutPins(int pins) {
        
        
         Boolean passed = true;
        
        
        if(xBeeOpen){
            logger.info("updateRemoteXBeeOutPins");
             
            
            
            int[] dioOn = {5};
            int[] dioOff = {4};
            
            boolean on;
            RemoteAtRequest request;
            // All remote writes go to this one fixed 16-bit address.
            XBeeAddress16 remoteAddress = new XBeeAddress16(0x10, 0x01);
            
            int pinCond;
            int pv = pins;
            
            String cmd;
            passed = true;
            
            AtCommandResponse.Status status = AtCommandResponse.Status.OK;
            
            for(int i = 0; i < 8; i++){
                
                cmd = "D" + i;
                
                pinCond = (pv & 0x1);
                
                
                if (pinCond != 0){
                    on = true;
                }
                else{
                    on = false;
                }
                
                
                if (on){
                     request = new RemoteAtRequest(remoteAddress, cmd,dioOn);
                 }
                 else{
                     request = new RemoteAtRequest(remoteAddress, cmd,dioOff);
                 }
                 
                 
                 try {  
                  // Each pin waits for its own response, with 10000 as the sendSynchronous
                  // timeout; unlike the local path there is no delay between writes.
                  RemoteAtResponse response = (RemoteAtResponse) xbee.sendSynchronous(request, 10000);
                 

                  if (response.isOk()){
                      if (on){
                           logger.info("Set Remote DIO: " + cmd + " = ON");
                      }   
                      else{
                         logger.info("Set Remote DIO: " + cmd + " = OFF");
                      }
                  }
                  else{
                      
                      // Only the status is logged; the loop goes on to the next pin and the method
                      // returns 0.
                      status = response.getStatus();
                      
                      if (status == AtCommandResponse.Status.ERROR){
                          logger.log(Level.SEVERE,"Response Remote DIO Error: Error");
                      }
                      else if (status ==  AtCommandResponse.Status.INVALID_COMMAND){
                          logger.log(Level.SEVERE,"Response Remote DIO Error: Invalid Command");
                      }
                      else if (status == AtCommandResponse.Status.INVALID_PARAMETER){
                          logger.log(Level.SEVERE,"Response Remote DIO Error: Invalid Parameter");
                      }
                      else if (status ==  AtCommandResponse.Status.NO_RESPONSE){
                          logger.log(Level.SEVERE,"Response Remote DIO Error: No Response");
                      } 
                      else{
                          logger.log(Level.SEVERE,"Response Remote DIO Error: Unknown Error");
                      } 
                       
                      passed = false; 
                  }
              } 
              catch (XBeeException ex) {
                logger.log(Level.SEVERE,"Set Remote DIO: Failed",ex);
              passed = false; 
            } 
                
                
                 pv = pv >>> 1;

             }
          }
        return passed?1:0;   
    }
    
    /**
     * 
     * @return int the RSSI value obtained or -1 if the Xbee is not connected
     */
    public int getRSSI(){
        if(xBeeOpen){
            // Latest value stored by the worker: a reading, -2 if the last poll still failed after
            // its retries, or 0 after clearRSSI.
            return serialCom.getRSSI();
        }
        else{
            return -1;
        }
    }
    
    /** 
     * Gets the RSSI received signal.
     * @return the RSSI value, -2 on a failed read or -1 if the Xbee is not connected
     */
    private int updateRSSI() {
        if(xBeeOpen){
            logger.info("updateRSSI");
            AtCommandResponse vr;

            try {  
             vr = xbee.sendAtCommand(new AtCommand("DB")); 
            } 
            catch (XBeeException ex) {      
                logger.log(Level.SEVERE,"Get RSSI",ex);
                return -2;
            } 


           if (vr.isOk()) { 
            logger.info("Get RSSI " + ByteUtils.toBase16(vr.getValue()));

            // Only the first returned value is used as the RSSI.
            return vr.getValue()[0];
           } 
           return -2;
        }
         
        return -1;
    }
    
    /** 
     * Gets settings from the Xbee module.
     */
    private void getConfiguration(){
        
        // The parameter reader is created once, on the first call made while the port is open,
        // then reused.
        if (xBeeOpen && xBeeConf == null){
               xBeeConf = new XBeeParamConfiguration(xbee); 
        }
           
        xBeeConf.getXBeeConfig();
       
    }

    
     private String showXBeeConfig(){

         return xBeeConf.showXBeeConfig();
        
    }
    
}
