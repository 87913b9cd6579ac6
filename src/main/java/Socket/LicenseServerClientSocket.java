/*
 * The client of the floating licence server: one TCP connection, one request line out and one
 * answer line back. Requests are "REQUEST <host>", "COMMUTE <host> <days>" and "RELEASE <host>";
 * the server answers "LICENSE <Base64 licence text>" to lend a licence, or "REFUSED <reason>".
 */
package Socket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class LicenseServerClientSocket {

	private static final int TIMEOUT_MS = 5000;

	private static Socket socket;
	private static BufferedReader reader;
	private static PrintWriter writer;

	/**
	 * Connects to a licence server, closing any earlier connection.
	 *
	 * @param ipAddress     Address of the server
	 * @param port          Port of the server
	 * @throws IOException  When the server cannot be reached
	 */
	public static synchronized void connect(String ipAddress, int port) throws IOException {
		disconnect();
		Socket newSocket = new Socket();
		newSocket.connect(new InetSocketAddress(ipAddress, port), TIMEOUT_MS);
		newSocket.setSoTimeout(TIMEOUT_MS);
		socket = newSocket;
		reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
		writer = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
	}

	/**
	 * @return  true while a connection to the server is open
	 */
	public static synchronized boolean isConnected() {
		return socket != null && socket.isConnected() && !socket.isClosed();
	}

	/**
	 * Sends one request and waits for the server's answer.
	 *
	 * @param request       The request line
	 * @return              The answer line
	 * @throws IOException  When not connected, or the server closed the connection
	 */
	public static synchronized String sendRequest(String request) throws IOException {
		if (!isConnected()) {
			throw new IOException("Not connected to the license server");
		}
		writer.println(request);
		String answer = reader.readLine();
		if (answer == null) {
			disconnect();
			throw new IOException("The license server closed the connection");
		}
		return answer;
	}

	/**
	 * Closes the connection, if any.
	 */
	public static synchronized void disconnect() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				// closing anyway
			}
		}
		socket = null;
		reader = null;
		writer = null;
	}
}
