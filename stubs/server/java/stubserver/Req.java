/*
 * The constructor drops a scheme and host from an absolute target, decodes the path keeping '+',
 * and fills params first from the query, then from a url-encoded body (also when no content type
 * is sent) or a multipart body, so a body value replaces a query value of the same key. Multipart
 * parsing splits on the boundary, strips the CRLF before each delimiter, and sorts parts by
 * whether a filename attribute is present; a part without a name or blank line is dropped, and a
 * later part replaces an earlier one of the same name.
 */
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the stub server: method, path, and the parameters from the query, a
 * url-encoded form or a multipart body (text parts go to params, file parts to files).
 */
final class Req {

    /** One file part of a multipart body. */
    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    final String method;
    final String path;
    final String rawBody;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, Part> files = new LinkedHashMap<>();

    /**
     * @param target  the request target as sent: path and query, possibly with raw UTF-8
     * @param headers header names in lower case
     */
    Req(String method, String target, Map<String, String> headers, byte[] body) {
        this.method = method;
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int slash = target.indexOf('/', target.indexOf("//") + 2);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int q = target.indexOf('?');
        path = decodePath(q < 0 ? target : target.substring(0, q));
        parseUrlEncoded(q < 0 ? null : target.substring(q + 1));

        rawBody = new String(body, StandardCharsets.UTF_8);
        String ct = headers.get("content-type");
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
            parseMultipart(body, boundary(ct));
        } else if (body.length > 0 && (ct == null || ct.toLowerCase().contains("x-www-form-urlencoded"))) {
            parseUrlEncoded(rawBody);
        }
    }

    /** Percent-decodes a path as UTF-8; unlike a query, '+' stays '+'. */
    private static String decodePath(String raw) {
        return decode(raw.replace("+", "%2B"));
    }

    /** The value of a parameter, "" when absent. */
    String p(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    private void parseUrlEncoded(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String boundary(String contentType) {
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase().startsWith("boundary=")) {
                String b = piece.substring("boundary=".length());
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() >= 2) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        return "";
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipCrlf(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            }
            readPart(Arrays.copyOfRange(body, start, end));
            pos = next;
        }
    }

    private void readPart(byte[] part) {
        int headerEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (headerEnd < 0) {
            return;
        }
        String headers = new String(part, 0, headerEnd, StandardCharsets.UTF_8);
        byte[] data = Arrays.copyOfRange(part, headerEnd + 4, part.length);
        String name = null;
        String filename = null;
        String type = null;
        for (String line : headers.split("\r\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                name = attribute(line, "name");
                filename = attribute(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring("content-type:".length()).trim();
            }
        }
        if (name == null) {
            return;
        }
        if (filename == null) {
            params.put(name, new String(data, StandardCharsets.UTF_8));
        } else {
            Part p = new Part();
            p.name = name;
            p.filename = filename;
            p.contentType = type;
            p.data = data;
            files.put(name, p);
        }
    }

    private static String attribute(String header, String attr) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(attr + "=")) {
                String v = piece.substring(attr.length() + 1);
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int skipCrlf(byte[] b, int i) {
        if (i + 1 < b.length && b[i] == '\r' && b[i + 1] == '\n') {
            return i + 2;
        }
        return i;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
