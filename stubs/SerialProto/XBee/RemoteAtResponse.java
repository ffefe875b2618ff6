/*
 * Replacement written for this project: the answer to a remote AT command, API frame 0x97.
 * The 64-bit and 16-bit source addresses come before the command characters.
 */
package SerialProto.XBee;

public class RemoteAtResponse extends AtCommandResponse {

	RemoteAtResponse(int[] frame) {
		super(frame, 10);
	}
}
