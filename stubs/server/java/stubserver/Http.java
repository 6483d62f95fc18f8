/*
 * Accepts loopback connections on a background executor task and serves each socket on its own
 * task, reading requests in a loop until the stream ends, the request asks to close, or the
 * connection sits idle for two minutes. Each request's method, target, headers and body become a
 * Req for the one Handler. Header names are lower-cased as they are read. The body is chunked,
 * sized by Content-Length, or empty when neither is given. A Throwable from the handler becomes a
 * 500 reply, and every reply is written with an explicit Content-Length.
 */
package stubserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import stubserver.StubServer.Reply;

/**
 * A small HTTP/1.1 server loop over a (plain or TLS) server socket: keep-alive, Content-Length
 * and chunked bodies, Expect: 100-continue, HEAD. The JDK's HttpServer is not used because it
 * refuses request lines with raw UTF-8 bytes, which java.net.HttpURLConnection sends for URLs
 * such as the app's font file names.
 */
final class Http {

    interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private final ServerSocket serverSocket;
    private final ExecutorService executor;
    private final Handler handler;

    Http(ServerSocket serverSocket, ExecutorService executor, Handler handler) {
        this.serverSocket = serverSocket;
        this.executor = executor;
        this.handler = handler;
    }

    static ServerSocket bind(javax.net.ServerSocketFactory factory, int port) throws IOException {
        return factory.createServerSocket(port, 50, InetAddress.getByAddress(new byte[]{127, 0, 0, 1}));
    }

    void start() {
        executor.execute(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket s = serverSocket.accept();
                    executor.execute(() -> serve(s));
                } catch (IOException e) {
                    if (!serverSocket.isClosed()) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(120_000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            while (true) {
                String requestLine = readLine(in);
                if (requestLine == null) {
                    return;
                }
                if (requestLine.isEmpty()) {
                    continue;
                }
                String[] parts = requestLine.split(" ");
                if (parts.length < 3) {
                    write(out, Reply.text(400, "text/plain", "bad request line"), false, false);
                    return;
                }
                Map<String, String> headers = new LinkedHashMap<>();
                String line;
                while ((line = readLine(in)) != null && !line.isEmpty()) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
                    }
                }
                if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                byte[] body = readBody(in, headers);
                String method = parts[0];
                String version = parts[parts.length - 1];
                String connection = headers.getOrDefault("connection", "");
                boolean keepAlive = version.equals("HTTP/1.1") ? !connection.equalsIgnoreCase("close")
                        : connection.equalsIgnoreCase("keep-alive");
                Reply reply;
                try {
                    Req req = new Req(method, parts[1], headers, body);
                    reply = handler.handle(req);
                } catch (Throwable t) {
                    t.printStackTrace();
                    reply = Reply.text(500, "text/plain", "stub server error: " + t);
                }
                write(out, reply, method.equals("HEAD"), keepAlive);
                if (!keepAlive) {
                    return;
                }
            }
        } catch (SocketTimeoutException ignored) {
            // idle keep-alive connection
        } catch (IOException ignored) {
            // the client went away or the TLS handshake failed
        }
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                String sizeLine = readLine(in);
                if (sizeLine == null) {
                    throw new IOException("unexpected end of chunked body");
                }
                int semi = sizeLine.indexOf(';');
                int size = Integer.parseInt((semi < 0 ? sizeLine : sizeLine.substring(0, semi)).trim(), 16);
                if (size == 0) {
                    String trailer;
                    while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
                        // trailers are ignored
                    }
                    return body.toByteArray();
                }
                body.write(readFully(in, size));
                readLine(in);
            }
        }
        String length = headers.get("content-length");
        return length == null ? new byte[0] : readFully(in, Integer.parseInt(length.trim()));
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(b, off, n - off);
            if (r < 0) {
                throw new IOException("unexpected end of body");
            }
            off += r;
        }
        return b;
    }

    /** One line without its CRLF, decoded as UTF-8; null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') {
                byte[] b = line.toByteArray();
                int len = b.length > 0 && b[b.length - 1] == '\r' ? b.length - 1 : b.length;
                return new String(b, 0, len, StandardCharsets.UTF_8);
            }
            line.write(c);
        }
        return line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8.name());
    }

    private static void write(OutputStream out, Reply reply, boolean head, boolean keepAlive) throws IOException {
        byte[] body = reply.body == null ? new byte[0] : reply.body;
        StringBuilder h = new StringBuilder();
        h.append("HTTP/1.1 ").append(reply.status).append(' ').append(reason(reply.status)).append("\r\n");
        if (reply.contentType != null) {
            h.append("Content-Type: ").append(reply.contentType).append("\r\n");
        }
        if (reply.location != null) {
            h.append("Location: ").append(reply.location).append("\r\n");
        }
        h.append("Content-Length: ").append(body.length).append("\r\n");
        h.append("Connection: ").append(keepAlive ? "keep-alive" : "close").append("\r\n\r\n");
        out.write(h.toString().getBytes(StandardCharsets.UTF_8));
        if (!head) {
            out.write(body);
        }
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 302: return "Found";
            case 400: return "Bad Request";
            case 404: return "Not Found";
            default: return status >= 500 ? "Internal Server Error" : "Status";
        }
    }
}
