/*
 * Stand-in for the vendor's floating licence server (an outside server that cannot be had): it
 * listens on this machine and refuses every request with "REFUSED <reason>".
 * Start: java -cp target/classes LicenseServer.LicenseServerStandIn [port]   (default 5093)
 */
package LicenseServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class LicenseServerStandIn {

	/**
	 * Serves on 127.0.0.1 until the process ends.
	 *
	 * @param args  Optional port
	 * @throws IOException When the port cannot be opened
	 */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 5093;
		try (ServerSocket serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
			System.out.println("License server stand-in listening on 127.0.0.1:" + serverSocket.getLocalPort());
			serve(serverSocket);
		}
	}

	/**
	 * Accepts clients on a server socket, each in its own thread, until the socket is closed.
	 *
	 * @param serverSocket  The listening socket
	 */
	public static void serve(ServerSocket serverSocket) {
		while (!serverSocket.isClosed()) {
			try {
				Socket client = serverSocket.accept();
				new Thread(() -> answer(client)).start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private static void answer(Socket client) {
		try (Socket socket = client;
				BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
				PrintWriter writer = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8)) {
			String request;
			while ((request = reader.readLine()) != null) {
				String command = request.split(" ")[0];
				writer.println("REFUSED no license available for " + command);
			}
		} catch (IOException e) {
			// client gone
		}
	}
}
