/*
 * Stand-in for the PC program that the app remote-controls. That program commands a Windows PC,
 * so it is not rebuilt here: this one prints each datagram that the phone sends, as
 * "pc: <name> <data>", and gives the answers that the app waits for. Nothing else.
 *
 * java -cp target/classes stubs/PcServer.java [port]
 */
import com.bravovex.win8controllerfree.AllMessageTypes;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class PcServer {
	static ByteOrder phoneOrder = ByteOrder.LITTLE_ENDIAN;

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 1234;
		DatagramSocket socket = new DatagramSocket(port);
		System.out.println("pc: stand-in for the PC program, listening on UDP port " + port);
		int level = 50;
		boolean on = true;
		byte[] buffer = new byte[2048];
		while (true) {
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			socket.receive(packet);
			int type = buffer[0];
			byte[] data = Arrays.copyOfRange(buffer, 1, packet.getLength());
			System.out.println("pc: " + Name(AllMessageTypes.OutgoingUDPMessages.class, type) + " " + Decode(type, data));

			byte[] answer = null;
			switch (type) {
				case AllMessageTypes.OutgoingUDPMessages.ConnectToServer:
					answer = new byte[] { AllMessageTypes.IncomingUDPMessages.CONNECTION_ESTABLISHED, 0 };
					break;
				case AllMessageTypes.OutgoingUDPMessages.AutoConnectRequest:
					answer = new byte[] { AllMessageTypes.IncomingUDPMessages.AUTOCONNECT_RETURN, 0 };
					break;
				case AllMessageTypes.OutgoingUDPMessages.ShowCharmsBar:
					answer = new byte[] { AllMessageTypes.IncomingUDPMessages.SHOWCHARMSBAR, 0 };
					break;
				case AllMessageTypes.OutgoingUDPMessages.SetVolumeLevel: level = data[0]; break;
				case AllMessageTypes.OutgoingUDPMessages.VolumeButtonUp: level = Math.min(100, level + 2); break;
				case AllMessageTypes.OutgoingUDPMessages.VolumeButtonDown: level = Math.max(0, level - 2); break;
				case AllMessageTypes.OutgoingUDPMessages.SetVolumeOn: on = true; break;
				case AllMessageTypes.OutgoingUDPMessages.SetVolumeOff: on = false; break;
				case AllMessageTypes.OutgoingUDPMessages.RequestSoundLevel:
					byte[] text = String.valueOf(on ? level : 0).getBytes(StandardCharsets.UTF_8);
					answer = new byte[text.length + 1];
					answer[0] = AllMessageTypes.IncomingUDPMessages.SOUNDLEVEL;
					System.arraycopy(text, 0, answer, 1, text.length);
					break;
				default: break;
			}
			if (answer != null)
				socket.send(new DatagramPacket(answer, answer.length, packet.getAddress(), port));
		}
	}

	/** The first field of the class that has this value. */
	static String Name(Class<?> constants, int value) throws Exception {
		for (Field f : constants.getFields())
			if (f.getByte(null) == value)
				return f.getName();
		return String.valueOf(value);
	}

	static String Decode(int type, byte[] data) throws Exception {
		ByteBuffer b = ByteBuffer.wrap(data).order(phoneOrder);
		switch (type) {
			case AllMessageTypes.OutgoingUDPMessages.ConnectToServer:
			case AllMessageTypes.OutgoingUDPMessages.AutoConnectRequest:
				// The first byte tells the phone's byte order, three more follow, then its name.
				phoneOrder = data[0] == 1 ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
				return (data[0] == 1 ? "big-endian " : "little-endian ") + new String(data, 4, data.length - 4, StandardCharsets.UTF_8);
			case AllMessageTypes.OutgoingUDPMessages.MouseMove:
				return b.getInt() + " " + b.getInt();
			case AllMessageTypes.OutgoingUDPMessages.MouseScroll:
				return b.getInt() + " " + b.getInt() + (b.get() == 1 ? " ctrl" : "");
			case AllMessageTypes.OutgoingUDPMessages.ExtraKeyboardKey:
				return "key " + data[0];
			case AllMessageTypes.OutgoingUDPMessages.SetVolumeLevel:
				return String.valueOf(data[0]);
			case AllMessageTypes.OutgoingUDPMessages.AppCommand:
				return Name(AllMessageTypes.Apps.class, data[0]) + " " + Name(AllMessageTypes.AppCommandMessages.class, data[1]);
			default:
				// One 0 byte says nothing; anything else is text (typed text, a tile's title).
				return data.length == 1 && data[0] == 0 ? "" : new String(data, StandardCharsets.UTF_8);
		}
	}
}
