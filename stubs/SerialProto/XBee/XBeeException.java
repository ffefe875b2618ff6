/*
 * Replacement written for this project: the SerialProto XBee library is not served by any
 * registry. Raised when a port cannot be opened or a frame gets no answer in time.
 */
package SerialProto.XBee;

public class XBeeException extends Exception {

	private static final long serialVersionUID = 1L;

	public XBeeException(String message) {
		super(message);
	}

	public XBeeException(String message, Throwable cause) {
		super(message, cause);
	}

	/** Wraps an exception caught on another thread so the caller can rethrow it. */
	public XBeeException(XBeeException e) {
		super(e.getMessage(), e);
	}
}
