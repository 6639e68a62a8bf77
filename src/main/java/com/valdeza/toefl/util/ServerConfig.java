package com.valdeza.toefl.util;

/**
 * 服务器地址设置：系统属性 toefl.server（如 http://127.0.0.1:8080）设置时，代码里写的服务器地址改指向它，
 * 未设置时地址不变。
 */
public class ServerConfig {
	private static final String[] HOSTS = {"www.service.example", "www.exam-files.example", "files.example",
			"www.files.example", "www.toeflprep.example", "media.example", "www.app-server.example"};

	public static String url(String url) {
		String server = System.getProperty("toefl.server");
		int start = url == null ? -1 : url.indexOf("://");
		if (server == null || server.length() == 0 || start < 0) {
			return url;
		}
		int end = url.indexOf('/', start + 3);
		if (end < 0) {
			end = url.length();
		}
		String host = url.substring(start + 3, end);
		if (host.indexOf(':') >= 0) {
			host = host.substring(0, host.indexOf(':'));
		}
		for (String h : HOSTS) {
			if (h.equals(host)) {
				// The server's trailing slash is trimmed because the kept part starts with its own
				// slash.
				return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + url.substring(end);
			}
		}
		return url;
	}
}
