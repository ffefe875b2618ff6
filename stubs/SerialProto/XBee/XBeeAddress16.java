/*
 * Replacement written for this project: a 16-bit network address, high byte first.
 */
package SerialProto.XBee;

public class XBeeAddress16 {

	final int msb;
	final int lsb;

	public XBeeAddress16(int msb, int lsb) {
		this.msb = msb;
		this.lsb = lsb;
	}
}
