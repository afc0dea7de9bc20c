// Stand-in for the vendor's support desk (a server that can't be had): it stores each POSTed ticket
// as a file in a folder and answers with the ticket's number.

package com.sysarex.support;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SupportDesk {

	private static final Logger Log = LoggerFactory.getLogger(SupportDesk.class);

	/** Settings: "port" (8081 by default) and "ticketsFolder" (user/tickets by default). */
	public static void main(String[] args) throws IOException {
		File folder = new File(System.getProperty("ticketsFolder", "user/tickets"));
		HttpServer server = start(Integer.parseInt(System.getProperty("port", "8081")), folder);
		Log.info("Support desk at http://127.0.0.1:" + server.getAddress().getPort() + "/, tickets in " + folder.getAbsolutePath());
	}

	/** Serves on 127.0.0.1 (port 0 takes a free one); requests are taken one at a time. */
	public static HttpServer start(int port, File folder) throws IOException {
		folder.mkdirs();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			if (exchange.getRequestMethod().equals("POST")) {
				int number = folder.list().length + 1;
				Files.write(new File(folder, "ticket-" + number + ".json").toPath(), exchange.getRequestBody().readAllBytes());
				byte[] answer = String.valueOf(number).getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, answer.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(answer);
				}
			} else {
				exchange.sendResponseHeaders(405, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}
}
