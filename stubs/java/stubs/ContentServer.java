/*
 * Stand-in for the app's content server, which can't be had: a small HTTP server of the project's
 * own on loopback, answering each request of the app's protocol from the sample data in
 * stubs/data. Users, md5 passwords and sessions live in memory; books are zipped from their
 * folders, and encrypted ones by the book-file rule of BrideFenUtil. Payment is billing and is not
 * rebuilt: vcPay always answers Failure, and only a test's own call to markPaid marks a book paid.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class ContentServer {
	public static final int PORT = 18080;
	static final String CHANNEL_CODE = "zgjjzk";

	private static ContentServer running;

	private final File data;
	private final HttpServer server;
	private final Map<String, String[]> channels = new LinkedHashMap<>(); // n -> name, cover
	private final List<Map<String, String>> books = new ArrayList<>();
	private final Map<String, byte[]> zips = new ConcurrentHashMap<>();
	private final Map<String, String> passwords = new ConcurrentHashMap<>(); // user name -> md5
	private final Map<String, String> userIds = new ConcurrentHashMap<>(); // user name -> id
	private final Map<String, String> sessions = new ConcurrentHashMap<>(); // cookie -> user id
	private final Set<String> paid = ConcurrentHashMap.newKeySet(); // "userId/bookId"
	private final AtomicInteger nextId = new AtomicInteger(1);
	private volatile int wrongPassword = 411; // the code a login or switch with a wrong password gets

	/** Starts the server once per JVM on PORT and returns it. */
	public static synchronized ContentServer start() throws IOException {
		if (running == null) {
			running = new ContentServer(new File("stubs/data"));
		}
		return running;
	}

	private ContentServer(File data) throws IOException {
		this.data = data;
		for (String line : Files.readAllLines(new File(data, "channels.tsv").toPath())) {
			String[] f = line.split("\t");
			channels.put(f[0], new String[] { f[1], f[2] });
		}
		List<String> lines = Files.readAllLines(new File(data, "books.tsv").toPath());
		String[] header = lines.get(0).split("\t");
		for (String line : lines.subList(1, lines.size())) {
			String[] f = line.split("\t");
			Map<String, String> book = new HashMap<>();
			for (int i = 0; i < header.length; i++) {
				book.put(header[i], f[i]);
			}
			books.add(book);
		}
		for (String line : Files.readAllLines(new File(data, "users.tsv").toPath())) {
			String[] f = line.split("\t");
			passwords.put(f[0], f[1]);
			userIds.put(f[0], "U" + nextId.getAndIncrement());
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** A test's own purchase: the user's downloads of the book are paid from now on. */
	public void markPaid(String userId, String bookId) {
		paid.add(userId + "/" + bookId);
	}

	/** A test's own setting: from now on a wrong password is answered with the code, as some servers answer 412. */
	public void answerWrongPasswordsWith(int code) {
		wrongPassword = code;
	}

	private void handle(HttpExchange ex) throws IOException {
		if (!ex.getRequestURI().getPath().equals("/bridefen")) {
			// The site's pages, such as the help page the app shows.
			File page = new File(data, "web" + ex.getRequestURI().getPath());
			boolean found = page.getCanonicalPath().startsWith(new File(data, "web").getCanonicalPath()) && page.isFile();
			ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
			reply(ex, found ? 200 : 404, found ? Files.readAllBytes(page.toPath()) : new byte[0]);
			return;
		}
		Map<String, String> q = new HashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				q.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
			}
		}
		String cookie = ex.getRequestHeaders().getFirst("cookie");
		String user = cookie == null ? null : sessions.get(cookie);
		if (user == null) {
			user = ex.getRequestHeaders().getFirst("x-bridefen-userid");
		}
		String action = q.getOrDefault("action", "");
		String name = q.get("username");
		String password = q.get("password");
		switch (action) {
		case "preregister":
			user = "A" + nextId.getAndIncrement();
			session(ex, user);
			xml(ex, 200, "<user id=\"" + user + "\"/>");
			break;
		case "login":
		case "switchID":
			if (name == null) {
				// The anonymous login of a preregistered id; switchID needs a name.
				if (action.equals("login") && user != null && !user.isEmpty()) {
					session(ex, user);
					xml(ex, 200, "<user id=\"" + user + "\"/>");
				} else {
					reply(ex, 411, new byte[0]);
				}
			} else if (!passwords.containsKey(name)) {
				reply(ex, action.equals("login") ? 410 : 411, new byte[0]);
			} else if (!passwords.get(name).equals(password)) {
				reply(ex, wrongPassword, new byte[0]);
			} else {
				session(ex, userIds.get(name));
				xml(ex, 200, "<user id=\"" + userIds.get(name) + "\" name=\"" + name + "\"/>");
			}
			break;
		case "register":
			if (name == null || password == null) {
				reply(ex, 410, new byte[0]);
			} else if (passwords.containsKey(name)) {
				reply(ex, 413, new byte[0]);
			} else {
				passwords.put(name, password);
				userIds.put(name, "U" + nextId.getAndIncrement());
				session(ex, userIds.get(name));
				xml(ex, 200, "<user id=\"" + userIds.get(name) + "\" name=\"" + name + "\"/>");
			}
			break;
		case "setPassword":
			String account = nameOf(user);
			if (account == null || !passwords.get(account).equals(q.get("old"))) {
				reply(ex, 411, new byte[0]);
			} else {
				passwords.put(account, password);
				reply(ex, 200, new byte[0]);
			}
			break;
		case "channels":
			StringBuilder c = new StringBuilder("<channel code=\"" + CHANNEL_CODE + "\" name=\"root\" type=\"0\" parent=\"\">");
			// Each channel carries a child of another name, which the app's parser must step over.
			for (Map.Entry<String, String[]> e : channels.entrySet()) {
				c.append("<channel code=\"").append(CHANNEL_CODE).append('_').append(e.getKey())
						.append("\" name=\"").append(e.getValue()[0]).append("\" type=\"0\" parent=\"")
						.append(CHANNEL_CODE).append("\" cover=\"?action=cover&amp;name=")
						.append(e.getValue()[1]).append("\"><description>").append(e.getValue()[0])
						.append("</description></channel>");
			}
			xml(ex, 200, c.append("</channel>").toString());
			break;
		case "contents":
			contents(ex, q.get("code"), Integer.parseInt(q.get("start")), Integer.parseInt(q.get("size")));
			break;
		case "cover":
			File cover = new File(data, "covers/" + q.get("name") + ".png");
			if (!cover.getCanonicalPath().startsWith(new File(data, "covers").getCanonicalPath()) || !cover.isFile()) {
				reply(ex, 404, new byte[0]);
			} else {
				reply(ex, 200, Files.readAllBytes(cover.toPath()));
			}
			break;
		case "download":
			download(ex, user, book(q.get("id")));
			break;
		case "downloadReport":
			Map<String, String> book = book(q.get("id"));
			if (book == null) {
				reply(ex, 404, new byte[0]);
			} else if (book.get("key").equals("-")) {
				reply(ex, 200, new byte[0]);
			} else {
				reply(ex, 200, hex(aes(user, book.get("key"))).getBytes(StandardCharsets.US_ASCII));
			}
			break;
		case "vcPay":
			xml(ex, 200, "<bridefen><status result=\"Failure\" description=\"unpaid\"/></bridefen>");
			break;
		default:
			reply(ex, 405, new byte[0]);
		}
	}

	private String nameOf(String user) {
		for (Map.Entry<String, String> e : userIds.entrySet()) {
			if (e.getValue().equals(user)) {
				return e.getKey();
			}
		}
		return null;
	}

	private Map<String, String> book(String id) {
		for (Map<String, String> book : books) {
			if (book.get("id").equals(id)) {
				return book;
			}
		}
		return null;
	}

	private void session(HttpExchange ex, String user) {
		String cookie = "SID=" + Long.toHexString(Double.doubleToLongBits(Math.random()));
		sessions.put(cookie, user);
		ex.getResponseHeaders().add("Set-Cookie", cookie);
	}

	private void contents(HttpExchange ex, String code, int start, int size) throws IOException {
		if (!code.startsWith(CHANNEL_CODE + "_") || !channels.containsKey(code.substring(CHANNEL_CODE.length() + 1))) {
			reply(ex, 404, new byte[0]);
			return;
		}
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> book : books) {
			if ((CHANNEL_CODE + "_" + book.get("channel")).equals(code)) {
				list.add(book);
			}
		}
		int end = Math.min(list.size(), start + size);
		StringBuilder x = new StringBuilder("<contents channel=\"" + code + "\" total=\"" + list.size()
				+ "\" result=\"" + Math.max(0, end - start) + "\" start=\"" + start + "\">");
		for (Map<String, String> b : list.subList(Math.min(start, end), end)) {
			String cover = "?action=cover&amp;name=" + b.get("cover");
			x.append("<content id=\"").append(b.get("id")).append("\" name=\"").append(b.get("name"))
					.append("\" author=\"").append(b.get("author")).append("\" desc=\"").append(b.get("desc"))
					.append("\" cover=\"").append(cover).append("\" date=\"").append(b.get("date"))
					.append("\"><package id=\"").append(b.get("id")).append("\" name=\"").append(b.get("name"))
					.append("\" desc=\"").append(b.get("desc")).append("\" cover=\"").append(cover)
					.append("\" fee=\"").append(b.get("fee")).append("\" size=\"").append(zip(b).length)
					.append("\"/></content>");
		}
		xml(ex, 200, x.append("</contents>").toString());
	}

	private void download(HttpExchange ex, String user, Map<String, String> book) throws IOException {
		if (book == null) {
			reply(ex, 404, new byte[0]);
			return;
		}
		boolean unpaid = Float.parseFloat(book.get("fee")) != 0 && !paid.contains(user + "/" + book.get("id"));
		String range = ex.getRequestHeaders().getFirst("range");
		if (unpaid) {
			xml(ex, 402, "<purchases><purchase method=\"vcpay\" fee=\"" + book.get("fee") + "\" type=\"1\" id=\""
					+ book.get("id") + "\"><message>虚拟币支付 " + book.get("fee") + " 元</message><pay no=\"1\" unit=\""
					+ book.get("fee") + "\"/></purchase></purchases>");
		} else if (range == null) {
			reply(ex, 200, zip(book));
		} else {
			byte[] zip = zip(book);
			int from = Math.min(zip.length, Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1")));
			ex.getResponseHeaders().add("Content-Range",
					(from >= zip.length ? "bytes */" : "bytes " + from + "-" + (zip.length - 1) + "/") + zip.length);
			ex.sendResponseHeaders(206, zip.length - from == 0 ? -1 : zip.length - from);
			// Sent in twelve parts a quarter second apart, so that a download can be seen going
			// and paused.
			int part = Math.max(1, zip.length / 12);
			try (OutputStream out = ex.getResponseBody()) {
				for (int at = from; at < zip.length; at += part) {
					out.write(zip, at, Math.min(part, zip.length - at));
					out.flush();
					Thread.sleep(250);
				}
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
		}
	}

	/**
	 * The book's folder as a zip. A book with a key gets its files but content.opf encrypted as
	 * the reader expects, and an encryption.xml.
	 */
	private byte[] zip(Map<String, String> book) throws IOException {
		byte[] zip = zips.get(book.get("id"));
		if (zip == null) {
			File dir = new File(data, "books/" + book.get("folder"));
			byte[] key = book.get("key").equals("-") ? null : book.get("key").getBytes();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ZipOutputStream out = new ZipOutputStream(bytes)) {
				for (File f : dir.listFiles()) {
					byte[] content = Files.readAllBytes(f.toPath());
					String n = f.getName();
					if (key != null && !n.equals("content.opf")) {
						boolean text = n.endsWith(".xml") || n.endsWith(".txt") || n.endsWith(".html") || n.endsWith(".htm");
						int size = text ? content.length : Math.min(128, content.length);
						for (int i = 0; i < size; i++) {
							content[i] ^= key[i % key.length];
						}
					}
					out.putNextEntry(new ZipEntry(n));
					out.write(content);
				}
				if (key != null) {
					// Its presence marks the book as encrypted.
					out.putNextEntry(new ZipEntry("encryption.xml"));
					out.write("<encryption/>".getBytes(StandardCharsets.UTF_8));
				}
			}
			zip = bytes.toByteArray();
			zips.put(book.get("id"), zip);
		}
		return zip;
	}

	private static byte[] aes(String user, String key) {
		try {
			String k = user;
			while (k.length() < 16) {
				k += k;
			}
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k.substring(0, 16).getBytes(), "AES"));
			return cipher.doFinal(key.getBytes());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	private static void xml(HttpExchange ex, int code, String body) throws IOException {
		ex.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
		reply(ex, code, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body).getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
