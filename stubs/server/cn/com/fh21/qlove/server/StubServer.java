/*
 * Stand-in for the app's backend over HTTP: com.sun.net.httpserver on 127.0.0.1 port 80, routing by
 * the Host header and the path. The API hosts (passport, social, widget, wallet, ask, with or without
 * ".dev.") reach Backend's endpoints; the m and cms hosts serve the web pages polling hands out; any
 * host serves uploaded files (/upload/...), the topic pictures (/static/topic/ID.png) and the update
 * file of checkupdate (/download/...).
 * stubs/hosts maps every host the app names to 127.0.0.1 (surefire: -Djdk.net.hosts.file=stubs/hosts);
 * -Dstub.address=127.0.0.N with a hosts file naming that address lets separate test runs work at once.
 *
 * Tests: StubServer.start() (once per JVM; later calls return the same Backend), StubServer.backend()
 * for the state, StubServer.lastCaptcha(mobile) for the code sent to a phone, StubServer.reset() for a
 * fresh state, StubServer.invoke(saltkey, path, key, value, ...) to act as another client.
 */
package cn.com.fh21.qlove.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StubServer {

    /** The running HttpServer is kept here, a JDK type, so a second class loader (another Robolectric sandbox) reuses the port. */
    private static final String KEY = "qlove.stub.server";
    private static volatile Backend backend;
    private static final String ADDRESS = System.getProperty("stub.address", "127.0.0.1");

    private StubServer() {
    }

    /** Starts the server once per JVM and returns its state. */
    public static synchronized Backend start() {
        if (backend != null) return backend;
        backend = new Backend();
        try {
            HttpServer server = (HttpServer) System.getProperties().get(KEY);
            if (server == null) {
                server = HttpServer.create(new InetSocketAddress(ADDRESS, 80), 64);
                server.setExecutor(Executors.newFixedThreadPool(8, r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                System.getProperties().put(KEY, server);
            } else {
                server.removeContext("/");
            }
            server.createContext("/", StubServer::handle);
        } catch (IOException e) {
            backend = null;
            throw new IllegalStateException("stub server cannot listen on " + ADDRESS + ":80", e);
        }
        return backend;
    }

    public static synchronized Backend backend() {
        return start();
    }

    /** Drops all state: a fresh Backend with only the seeds. */
    public static synchronized Backend reset() {
        start();
        backend = new Backend();
        return backend;
    }

    public static synchronized void stop() {
        HttpServer server = (HttpServer) System.getProperties().remove(KEY);
        if (server != null) server.stop(0);
        backend = null;
    }

    /** The last captcha sent to the phone number, or null. */
    public static String lastCaptcha(String mobile) {
        Backend b = backend();
        synchronized (b) {
            return b.lastCaptcha.get(mobile);
        }
    }

    /** Calls an endpoint ("/app/NAME") in-process as the client holding saltkey would; returns the JSON body. */
    public static String invoke(String saltkey, String path, String... keyValues) {
        Map<String, String> p = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) p.put(keyValues[i], keyValues[i + 1]);
        p.put("saltkey", saltkey == null ? "0" : saltkey);
        Map<String, Object> out = backend().call(path, p, null, Backend.SERVICE.getOrDefault(path, "social") + ".dev.sample.example");
        return out == null ? null : Backend.Json.write(out);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server listening on " + ADDRESS + ":80");
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            String path = ex.getRequestURI().getPath();
            Backend b = backend;
            if (path.startsWith("/upload/")) {
                Backend.Upload up;
                synchronized (b) {
                    up = b.uploads.get(path);
                }
                if (up == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, up.contentType, up.bytes);
                return;
            }
            if (path.matches("/static/topic/\\d+\\.png")) {
                int id = Integer.parseInt(path.replaceAll("\\D", ""));
                send(ex, 200, "image/png", png(0x4A90D9 + id * 0x203010, 120, 120));
                return;
            }
            if (path.startsWith("/download/")) {
                byte[] file;
                String version;
                synchronized (b) {
                    file = b.releaseFile;
                    version = b.releaseVersion;
                }
                if (!path.equals("/download/qlove-" + version + ".apk")) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, "application/vnd.android.package-archive", file);
                return;
            }
            String service = host.split("\\.")[0];
            if (service.equals("m") || service.equals("cms")) {
                String page = page(service, path, ex.getRequestURI().getQuery());
                if (page == null) send(ex, 404, "text/html; charset=utf-8", "<h1>404</h1>".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!service.equals(Backend.SERVICE.get(path))) {
                send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, Backend.Upload> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) parseMultipart(body, type, params, files);
            else if (body.length > 0) parseForm(new String(body, StandardCharsets.UTF_8), params);
            Map<String, Object> out = b.call(path, params, files, host);
            send(ex, 200, "application/json; charset=utf-8", Backend.Json.write(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** application/x-www-form-urlencoded (also the query string), UTF-8. */
    private static void parseForm(String raw, Map<String, String> params) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts into params (UTF-8 unless the part names a charset), file parts into files. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params, Map<String, Backend.Upload> files) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4, dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            String name = headerParam(headers, "name"), filename = headerParam(headers, "filename");
            String partType = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) partType = line.substring(13).trim();
            }
            if (name != null && filename != null) {
                Backend.Upload up = new Backend.Upload();
                up.name = filename;
                up.contentType = partType;
                up.bytes = data;
                files.put(name, up);
            } else if (name != null) {
                Charset cs = StandardCharsets.UTF_8;
                String csName = partType == null ? null : headerParam(partType, "charset");
                if (csName != null && Charset.isSupported(csName)) cs = Charset.forName(csName);
                params.put(name, new String(data, cs));
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)(?:^|[;\\s])" + key + "=(\"([^\"]*)\"|[^;\\s]+)").matcher(headers);
        if (!m.find()) return null;
        return m.group(2) != null ? m.group(2) : m.group(1);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- pages and files ----

    /** The web pages whose URLs polling hands out (and the knowledge pages of the cms host). */
    private static String page(String service, String path, String query) {
        String title, text;
        if (service.equals("cms") && path.equals("/knowledge/default")) {
            title = "知识";
            text = "<p>知识库</p>";
        } else if (service.equals("cms") && path.matches("/knowledge/\\w+")) {
            title = "知识详情";
            text = "<p>第 " + path.substring(11) + " 篇</p>";
        } else if (service.equals("m") && path.equals("/help/xingqu/about")) {
            String v = query == null ? "" : query.replaceFirst("^.*\\bv=([^&]*).*$", "$1");
            title = "关于杏趣";
            text = "<p>版本 " + v.replace("<", "") + "</p>";
        } else if (service.equals("m") && path.equals("/help/xingqu/integral")) {
            title = "杏仁获取";
            text = "<p>每日签到、发布动态、评论都可获得杏仁。</p>";
        } else if (service.equals("m") && path.equals("/help/xingqu/agreement")) {
            title = "杏趣协议";
            text = "<p>使用本应用即表示同意本协议。</p>";
        } else if (service.equals("m") && path.equals("/help/xingqu/guide")) {
            title = "玩转杏趣";
            text = "<p>发布动态、关注话题、私信好友。</p>";
        } else if (service.equals("m") && path.equals("/ask")) {
            title = "咨询";
            text = "<p><a href=\"/ask/question\">我要提问</a></p>";
        } else if (service.equals("m") && path.equals("/ask/question")) {
            title = "提问";
            text = "<form><textarea name=\"q\"></textarea></form>";
        } else {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + text + "</body></html>";
    }

    /** A solid PNG. */
    static byte[] png(int rgb, int width, int height) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) img.setRGB(x, y, rgb & 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The file checkupdate offers: an archive naming its version and release notes. */
    static byte[] releaseFile(String version, String mark) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("release.txt"));
            zip.write(("version " + version + "\n" + mark + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
