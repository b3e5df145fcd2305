package com.lanreza.meimeida.util.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * The app's HTTP calls. POST bodies are form-encoded UTF-8 (order and repeated names kept); the
 * login token goes raw in the Authorization header. Each call returns the response body, null on
 * an HTTP error status or another I/O error, and "CHECKNETWORK" when the server can't be reached.
 */
public class HttpUtil {

	private static final int TIMEOUT_MS = 15000;
	private static final String FORM = "application/x-www-form-urlencoded; charset=UTF-8";

	public static String readUrl(String url) {
		return request("GET", null, url, null, null);
	}

	public static String POST(String url, ArrayList<NameValuePair> params) throws IOException {
		return request("POST", null, url, FORM, formBody(params));
	}

	public static String POST(String authorization, String url, ArrayList<NameValuePair> params) throws IOException {
		return request("POST", authorization, url, FORM, formBody(params));
	}

	public static String POSTUrl(String url) {
		return request("POST", null, url, FORM, new byte[0]);
	}

	public static String POSTUrl(String authorization, String url) {
		return request("POST", authorization, url, FORM, new byte[0]);
	}

	static byte[] formBody(ArrayList<NameValuePair> params) throws IOException {
		StringBuilder body = new StringBuilder();
		for (NameValuePair pair : params) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		return body.toString().getBytes("UTF-8");
	}

	/** Sends the request; a null body sends none (GET). */
	static String request(String method, String authorization, String url, String contentType, byte[] body) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setRequestMethod(method);
			con.setConnectTimeout(TIMEOUT_MS);
			con.setReadTimeout(TIMEOUT_MS);
			if (authorization != null) {
				con.setRequestProperty("Authorization", authorization);
			}
			if (body != null) {
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", contentType);
				con.setFixedLengthStreamingMode(body.length);
				OutputStream out = con.getOutputStream();
				out.write(body);
				out.close();
			}
			if (con.getResponseCode() / 100 != 2) {
				return null;
			}
			return readBody(con.getInputStream());
		} catch (UnknownHostException | ConnectException | SocketTimeoutException e) {
			return "CHECKNETWORK";
		} catch (IOException e) {
			return null;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}

	static String readBody(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) != -1; ) {
			buf.write(chunk, 0, n);
		}
		in.close();
		return buf.toString("UTF-8");
	}
}
