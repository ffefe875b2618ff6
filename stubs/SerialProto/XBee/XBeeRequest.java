/*
 * Replacement written for this project: base of the frames sent by XBee.sendSynchronous.
 */
package SerialProto.XBee;

public abstract class XBeeRequest {

	/** API frame type byte, for example 0x08 for a local AT command. */
	abstract int getApiId();

	/** Frame data after the frame id: the bytes between the id and the checksum. */
	abstract int[] getFrameData();

	/** Two ASCII characters of an AT command followed by its parameter bytes. */
	static int[] command(String cmd, int[] value) {
		int[] data = new int[2 + value.length];
		data[0] = cmd.charAt(0);
		data[1] = cmd.charAt(1);
		System.arraycopy(value, 0, data, 2, value.length);
		return data;
	}
}
