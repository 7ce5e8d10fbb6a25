/*
 * Exchanges HTTP requests with the management console at the job URL held in MCData: a GET reads
 * the job status, a PUT writes a status, and a POST to the URL plus "/live" signals that the job
 * is alive. All three go through send, which writes a UTF-8 body only when one is given. It
 * returns the response body as UTF-8 text and turns failures into RPEException.
 */
package com.ibm.rational.rpe.engine.core.mc;

import com.ibm.rational.rpe.api.docgen.mc.MCData;
import com.ibm.rational.rpe.common.utils.RPEException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP exchanges with the management console on the job's URL. A connection failure or an
 * answer other than 2xx is an RPEException.
 */
public class MCRequestDispatcher {

	public static String getJobStatus(MCData mcdata) throws RPEException {
		return send(mcdata.getJobURL(), "GET", null);
	}

	public static void updateJobStatus(MCData mcdata, String status) throws RPEException {
		send(mcdata.getJobURL(), "PUT", status);
	}

	public static void sendLiveSignal(MCData mcdata) throws RPEException {
		// The empty body is not null, so output is still enabled and the POST sends a zero-length
		// body.
		send(mcdata.getJobURL() + "/live", "POST", "");
	}

	private static String send(String url, String method, String body) throws RPEException {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			if (body != null) {
				connection.setDoOutput(true);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			int code = connection.getResponseCode();
			// Any code outside 200 to 299 fails; for example, a 404 gives the message "GET <url>
			// answered 404".
			if (code < 200 || code > 299) {
				throw new RPEException(method + " " + url + " answered " + code);
			}
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new RPEException(e);
		}
	}
}
