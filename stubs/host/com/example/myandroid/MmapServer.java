// Stand-in for the two outside services that CellTracker asks: the cell position service behind
// mmapUrl (POST /glm/mmap, read by queryMmap) and the page behind fetchExternalIp (GET /ip.php).
// It binds 127.0.0.1:80; stubs/hosts makes the JVM resolve www.google.com and ipcheck.example
// to 127.0.0.1, so the app's own URLs reach it. The cells it knows are in stubs/cells.csv.
package com.example.myandroid;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class MmapServer {
	/** status answered for a cell that the table lacks */
	static final int UNKNOWN_CELL = 1;

	/**
	 * Starts the server once per JVM. Robolectric loads this class anew in each of its sandboxes,
	 * so a system property, not a static field, tells that it runs.
	 */
	public static synchronized void start() throws IOException {
		if (System.getProperty("mmap.server") != null) {
			return;
		}
		final Map<String, int[]> cells = new HashMap<String, int[]>();
		for (String line : Files.readAllLines(Paths.get("stubs/cells.csv"))) {
			if (!line.startsWith("#")) {
				String[] f = line.split(",");
				cells.put(f[0] + ":" + f[1] + ":" + f[2] + ":" + f[3], new int[] {
						Integer.parseInt(f[4]), Integer.parseInt(f[5]), Integer.parseInt(f[6]) });
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/glm/mmap", exchange -> reply(exchange, lookUp(exchange, cells)));
		server.createContext("/ip.php", exchange -> {
			// While the system property ip.hold is set, the page waits, for ten seconds at most.
			for (int i = 0; i < 1000 && System.getProperty("ip.hold") != null; i++) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					break;
				}
			}
			reply(exchange, exchange.getRemoteAddress().getAddress().getHostAddress().getBytes("UTF-8"));
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.setProperty("mmap.server", "127.0.0.1:80");
	}

	/** Reads a request in the order queryMmap writes it and answers the way it reads. */
	private static byte[] lookUp(HttpExchange exchange, Map<String, int[]> cells) throws IOException {
		DataInputStream request = new DataInputStream(exchange.getRequestBody());
		short version = request.readShort();
		request.readLong();
		for (int i = 0; i < 4; i++) {
			request.readUTF();
		}
		byte clientType = request.readByte();
		request.readInt();
		request.readInt();
		request.readInt(); // mode
		request.readUTF();
		int cellId = request.readInt();
		int areaCode = request.readInt();
		int networkCode = request.readInt();
		int countryCode = request.readInt();
		request.readInt();
		request.readInt();

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream response = new DataOutputStream(bytes);
		response.writeShort(version);
		response.writeByte(clientType);
		int[] cell = cells.get(countryCode + ":" + networkCode + ":" + areaCode + ":" + cellId);
		if (cell == null) {
			response.writeInt(UNKNOWN_CELL);
		} else {
			response.writeInt(0);
			response.writeInt(cell[0]);
			response.writeInt(cell[1]);
			response.writeInt(cell[2]);
			response.writeInt(0);
			response.writeUTF("");
		}
		return bytes.toByteArray();
	}

	private static void reply(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
