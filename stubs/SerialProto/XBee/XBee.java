/*
 * Replacement written for this project: the SerialProto XBee library is not served by any
 * registry. It speaks XBee API mode (AP=1) over a gnu.io serial port: 0x7E, 16-bit length,
 * frame type, frame id, data, checksum 0xFF minus the low byte of the sum after the length.
 */
package SerialProto.XBee;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class XBee {

	private static final int AT_TIMEOUT = 5000;
	private SerialPort port;
	private InputStream in;
	private OutputStream out;
	private int frameId = 0;

	public XBee() {
	}

	public synchronized void open(String portName, int baudRate) throws XBeeException {
		try {
			port = (SerialPort) CommPortIdentifier.getPortIdentifier(portName).open("XBee", 2000);
			port.setSerialPortParams(baudRate, SerialPort.DATABITS_8, SerialPort.STOPBITS_1,
					SerialPort.PARITY_NONE);
			in = port.getInputStream();
			out = port.getOutputStream();
		} catch (Exception e) {
			if (port != null) {
				port.close();
				port = null;
			}
			throw new XBeeException("Can not open " + portName + ": " + e, e);
		}
	}

	public synchronized void close() {
		if (port == null) {
			throw new IllegalStateException("XBee is not open");
		}
		port.close();
		port = null;
	}

	public AtCommandResponse sendAtCommand(AtCommand command) throws XBeeException {
		return (AtCommandResponse) sendSynchronous(command, AT_TIMEOUT);
	}

	/** Sends one frame and waits for the answer that carries its frame id. */
	public synchronized XBeeResponse sendSynchronous(XBeeRequest request, int timeout)
			throws XBeeException {
		if (port == null) {
			throw new XBeeException("XBee is not open");
		}
		frameId = frameId % 255 + 1;
		int[] data = request.getFrameData();
		int[] frame = new int[data.length + 2];
		frame[0] = request.getApiId();
		frame[1] = frameId;
		System.arraycopy(data, 0, frame, 2, data.length);
		try {
			out.write(encode(frame));
			out.flush();
			long deadline = System.currentTimeMillis() + timeout;
			while (true) {
				int[] answer = decode(in, deadline);
				if (answer != null && answer.length > 2 && answer[1] == frameId && answer[0] == (request.getApiId() | 0x80)) {
					int[] body = java.util.Arrays.copyOfRange(answer, 2, answer.length);
					return answer[0] == 0x88 ? new AtCommandResponse(body, 0) : new RemoteAtResponse(body);
				}
			}
		} catch (IOException e) {
			throw new XBeeException("Serial error: " + e, e);
		}
	}

	/** Frame bytes from the frame type on, wrapped with start byte, length and checksum. */
	public static byte[] encode(int[] frame) {
		byte[] bytes = new byte[frame.length + 4];
		bytes[0] = 0x7E;
		bytes[1] = (byte) (frame.length >> 8);
		bytes[2] = (byte) frame.length;
		int sum = 0;
		for (int i = 0; i < frame.length; i++) {
			bytes[i + 3] = (byte) frame[i];
			sum += frame[i];
		}
		bytes[bytes.length - 1] = (byte) (0xFF - (sum & 0xFF));
		return bytes;
	}

	/**
	 * Reads one frame and returns its bytes from the frame type on, or null when its checksum is
	 * wrong. No frame before the deadline is an XBeeException.
	 */
	public static int[] decode(InputStream in, long deadline) throws IOException, XBeeException {
		while (read(in, deadline) != 0x7E) {
			// skip bytes between frames
		}
		int[] frame = new int[read(in, deadline) << 8 | read(in, deadline)];
		int sum = 0;
		for (int i = 0; i < frame.length; i++) {
			frame[i] = read(in, deadline);
			sum += frame[i];
		}
		sum += read(in, deadline);
		return (sum & 0xFF) == 0xFF ? frame : null;
	}

	private static int read(InputStream in, long deadline) throws IOException, XBeeException {
		while (in.available() <= 0) {
			if (System.currentTimeMillis() > deadline) {
				throw new XBeeException("No answer from the XBee in time");
			}
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new XBeeException("Interrupted while waiting for the XBee");
			}
		}
		return in.read();
	}
}
