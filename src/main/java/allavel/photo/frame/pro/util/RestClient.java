package allavel.photo.frame.pro.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET client. getResponse() gives the body of the last request, or null when it failed.
 */
public class RestClient {

	private String response;

	/**
	 * The url is given again to get(), as the tasks do.
	 */
	public RestClient(String url) {
	}

	public void get(String url) {
		// Cleared first so a failed request never leaves the previous body.
		response = null;
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Anything but 200 counts as a failed request.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// The body is read in 4 KB chunks until the end of the stream.
				byte[] buffer = new byte[4096];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				in.close();
				// Decoded as UTF-8 whatever charset the server declares.
				response = out.toString("UTF-8");
			}
		} catch (Exception e) {
			// Failures are only logged; callers see them as a null response.
			Logger.e(RestClient.class, "GET failed: " + url + " | " + e);
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	public String getResponse() {
		return response;
	}
}
