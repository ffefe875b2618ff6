/*
 * Replacement written for this project: the answer to a local AT command, API frame 0x88.
 */
package SerialProto.XBee;

import java.util.Arrays;

public class AtCommandResponse extends XBeeResponse {

	/** Command status byte of the answer, in the order of its values 0 to 4. */
	public enum Status {
		OK, ERROR, INVALID_COMMAND, INVALID_PARAMETER, NO_RESPONSE
	}

	private final Status status;
	private final int[] value;

	/** frame holds the bytes after the frame id; cmdAt is where the two command characters start. */
	AtCommandResponse(int[] frame, int cmdAt) {
		int code = frame[cmdAt + 2];
		status = code < Status.values().length ? Status.values()[code] : Status.ERROR;
		value = Arrays.copyOfRange(frame, cmdAt + 3, frame.length);
	}

	public boolean isOk() {
		return status == Status.OK;
	}

	public Status getStatus() {
		return status;
	}

	public int[] getValue() {
		return value;
	}
}
