/*
 * Replacement written for this project: an AT command for a remote radio, API frame 0x17,
 * addressed by its 16-bit address and applied at once.
 */
package SerialProto.XBee;

public class RemoteAtRequest extends XBeeRequest {

	private final int[] data;

	public RemoteAtRequest(XBeeAddress16 remoteAddress, String cmd, int[] value) {
		int[] command = command(cmd, value);
		// 64-bit destination 0x000000000000FFFF means "use the 16-bit address"; option 0x02
		// applies the change on the remote radio.
		int[] head = {0, 0, 0, 0, 0, 0, 0xFF, 0xFF, remoteAddress.msb, remoteAddress.lsb, 0x02};
		data = new int[head.length + command.length];
		System.arraycopy(head, 0, data, 0, head.length);
		System.arraycopy(command, 0, data, head.length, command.length);
	}

	int getApiId() {
		return 0x17;
	}

	int[] getFrameData() {
		return data;
	}
}
