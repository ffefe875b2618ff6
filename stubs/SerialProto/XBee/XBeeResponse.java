/*
 * Replacement written for this project: base of the frames returned by XBee.sendSynchronous.
 */
package SerialProto.XBee;

public abstract class XBeeResponse {
}
