// Stand-in for the host platform (SQUANT): its licence info and its HTTP client.

package com.sysarex.lib;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

public class L88OaFjjon {

	/** The licence info. The stand-in has no licence server: it always answers unlicensed. */
	public static class V571hfnsHw {
		public String eHvc2JguAd() {
			return "Unlicensed";
		}
	}

	/** GET of the URL when data is empty, else POST of data. Returns the body, or null when the server can't be reached. */
	public static class KIozbup0X4 implements Callable<String> {

		private final String url;
		private final String data;

		public KIozbup0X4(String url, String data) {
			this.url = url;
			this.data = data;
		}

		@Override
		public String call() {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				if (!data.isEmpty()) {
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					try (OutputStream out = connection.getOutputStream()) {
						out.write(data.getBytes(StandardCharsets.UTF_8));
					}
				}
				try (InputStream in = connection.getInputStream()) {
					return new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
			} catch (IOException e) {
				return null;
			}
		}
	}
}
