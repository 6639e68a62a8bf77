/*
 * Replaces xUtils' HttpRequest.getResponseMessage under Robolectric. It reads the request's
 * private connection field by reflection and returns null while there is no connection. A null
 * reason phrase becomes an empty string, and any other phrase is URL-decoded as UTF-8.
 */
package com.valdeza.toefl;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The JVM's HttpURLConnection gives a null reason phrase for a status it has no phrase for (the server's 900
 * "session expired"), where Android's gives "": xUtils would then fail on decoding it instead of reporting the
 * status. With this shadow xUtils sees the status as it would on a device.
 */
@Implements(className = "org.xutils.http.request.HttpRequest", isInAndroidSdk = false)
public class AndroidHttpStatusShadow {
	@RealObject
	Object request;

	@Implementation
	public String getResponseMessage() throws IOException {
		HttpURLConnection connection = ReflectionHelpers.getField(request, "connection");
		if (connection == null) return null;
		String message = connection.getResponseMessage();
		// Decoding turns, for example, "Not+Found" into "Not Found".
		return message == null ? "" : URLDecoder.decode(message, "UTF-8");
	}
}
