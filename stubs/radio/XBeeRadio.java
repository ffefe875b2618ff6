/*
 * Stand-in for the XBee radio, which is a device these machines do not have. It is not an XBee:
 * socat makes a pseudo-terminal pair, the program opens one end as its serial port and this
 * class answers API frames on the other. It holds the registers the program reads or writes for
 * the local radio and for the remote one at 16-bit address 0x1001, answers 0x08 with 0x88 and
 * 0x17 with 0x97, and prints each change of D0..D7.
 * Run: java radio.XBeeRadio [port the program opens, default /tmp/ttyXBee]
 */
package radio;

import SerialProto.XBee.XBee;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class XBeeRadio implements Runnable {

	private final String appPort;
	private final String radioPort;
	private final Map<String, int[]> local = registers();
	private final Map<String, int[]> remote = registers();
	private Process socat;
	private InputStream in;
	private OutputStream out;

	public XBeeRadio(String appPort) {
		this.appPort = appPort;
		this.radioPort = appPort + "-radio";
	}

	private static Map<String, int[]> registers() {
		Map<String, int[]> r = new HashMap<>();
		for (int i = 0; i < 8; i++) {
			r.put("D" + i, new int[] {4});
		}
		r.put("IR", new int[] {0, 0});
		r.put("IC", new int[] {0});
		r.put("MY", new int[] {0, 0});
		r.put("DB", new int[] {0x28});
		r.put("VR", new int[] {0x10, 0xE6});
		r.put("CH", new int[] {0x0C});
		r.put("ID", new int[] {0x33, 0x32});
		r.put("DL", new int[] {0, 0, 0, 0});
		r.put("DH", new int[] {0, 0, 0, 0});
		r.put("PR", new int[] {0xFF});
		r.put("IU", new int[] {1});
		r.put("IT", new int[] {1});
		r.put("IA", new int[] {0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF});
		return r;
	}

	/** Makes the pseudo-terminal pair and answers frames on a daemon thread. */
	public void start() throws IOException, InterruptedException {
		socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + appPort,
				"pty,raw,echo=0,link=" + radioPort).redirectErrorStream(true).start();
		for (int i = 0; i < 100 && !(new File(appPort).exists() && new File(radioPort).exists()); i++) {
			Thread.sleep(50);
		}
		in = new FileInputStream(radioPort);
		out = new FileOutputStream(radioPort);
		Thread t = new Thread(this, "XBeeRadio");
		t.setDaemon(true);
		t.start();
	}

	public void stop() {
		socat.destroy();
	}

	/** The value held in a register of the local radio, or of the remote one. */
	public synchronized int[] register(boolean remoteRadio, String cmd) {
		return (remoteRadio ? remote : local).get(cmd);
	}

	public synchronized void set(boolean remoteRadio, String cmd, int... value) {
		(remoteRadio ? remote : local).put(cmd, value);
	}

	public void run() {
		try {
			while (true) {
				int[] frame = XBee.decode(in, Long.MAX_VALUE);
				if (frame != null) {
					int[] answer = answer(frame);
					if (answer != null) {
						out.write(XBee.encode(answer));
						out.flush();
					}
				}
			}
		} catch (Exception e) {
			System.out.println("XBee radio stand-in stopped: " + e);
		}
	}

	/** The answer frame to a 0x08 or 0x17 frame; other frame types get none. */
	private synchronized int[] answer(int[] frame) {
		boolean remoteFrame = frame[0] == 0x17;
		if (frame[0] != 0x08 && !remoteFrame) {
			return null;
		}
		int cmdAt = remoteFrame ? 13 : 2;
		// A remote request to any other address than 0x1001 gets status 4, no response.
		if (remoteFrame && !(frame[10] == 0x10 && frame[11] == 0x01)) {
			return reply(frame, cmdAt, 4, new int[0]);
		}
		String cmd = "" + (char) frame[cmdAt] + (char) frame[cmdAt + 1];
		Map<String, int[]> regs = remoteFrame ? remote : local;
		if (!regs.containsKey(cmd)) {
			return reply(frame, cmdAt, 2, new int[0]);
		}
		int[] value = Arrays.copyOfRange(frame, cmdAt + 2, frame.length);
		if (value.length == 0) {
			return reply(frame, cmdAt, 0, regs.get(cmd));
		}
		if (cmd.matches("D[0-7]") && value[0] != regs.get(cmd)[0]) {
			regs.put(cmd, value);
			StringBuilder on = new StringBuilder();
			for (int i = 0; i < 8; i++) {
				on.append(regs.get("D" + i)[0] == 5 ? " D" + i : "");
			}
			System.out.println((remoteFrame ? "remote " : "local ") + cmd + " = " + value[0]
					+ ", outputs on:" + on);
		}
		regs.put(cmd, value);
		return reply(frame, cmdAt, 0, new int[0]);
	}

	/**
	 * Answer 0x88 or 0x97 with the same frame id; 0x97 also repeats the remote's addresses but
	 * has no options byte. Then the command, the status and the value.
	 */
	private static int[] reply(int[] frame, int cmdAt, int status, int[] value) {
		int head = cmdAt == 13 ? 12 : 2;
		int[] answer = new int[head + 3 + value.length];
		System.arraycopy(frame, 0, answer, 0, head);
		answer[0] = frame[0] | 0x80;
		answer[head] = frame[cmdAt];
		answer[head + 1] = frame[cmdAt + 1];
		answer[head + 2] = status;
		System.arraycopy(value, 0, answer, head + 3, value.length);
		return answer;
	}

	public static void main(String[] args) throws Exception {
		XBeeRadio radio = new XBeeRadio(args.length > 0 ? args[0] : "/tmp/ttyXBee");
		radio.start();
		System.out.println("XBee radio stand-in on " + radio.appPort);
		radio.socat.waitFor();
	}
}
