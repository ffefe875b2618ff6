/*
 * Replacement written for this project: formats bytes for the log.
 */
package SerialProto.Util;

public class ByteUtils {

	/** Each value as 0x followed by two hex digits, separated by commas. */
	public static String toBase16(int[] values) {
		StringBuilder sb = new StringBuilder();
		for (int v : values) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(String.format("0x%02X", v & 0xFF));
		}
		return sb.toString();
	}
}
