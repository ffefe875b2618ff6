/*
 * Replacement written for this project: a local AT command, API frame 0x08.
 */
package SerialProto.XBee;

public class AtCommand extends XBeeRequest {

	private final int[] data;

	/** A query: the radio answers with the register's value. */
	public AtCommand(String cmd) {
		this(cmd, new int[0]);
	}

	public AtCommand(String cmd, int value) {
		this(cmd, new int[] {value});
	}

	public AtCommand(String cmd, int[] value) {
		data = command(cmd, value);
	}

	int getApiId() {
		return 0x08;
	}

	int[] getFrameData() {
		return data;
	}
}
