/*
 * Stand-in for the management console server, which can't be had here: it keeps each job's
 * status and counts its live signals, so that a running output can be paused, resumed or
 * cancelled with curl.
 */
package console;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * PUT on a job's path stores the body as its status, GET returns it (404 for a job never PUT);
 * POST on path/live counts a live signal, GET on path/live returns the count.
 */
public class ManagementConsole {

	private static final Map<String, String> statuses = new ConcurrentHashMap<>();
	private static final Map<String, Integer> liveSignals = new ConcurrentHashMap<>();

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", ManagementConsole::handle);
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		String answer = "";
		int code = 200;
		if (path.endsWith("/live")) {
			String job = path.substring(0, path.length() - "/live".length());
			if (method.equals("POST")) {
				liveSignals.merge(job, 1, Integer::sum);
			} else {
				answer = String.valueOf(liveSignals.getOrDefault(job, 0));
			}
		} else if (method.equals("PUT")) {
			statuses.put(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		} else if (statuses.containsKey(path)) {
			answer = statuses.get(path);
		} else {
			code = 404;
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		start(port);
		System.out.println("Management console stand-in on http://127.0.0.1:" + port + "/");
	}
}
