/*
 * start takes the shared lock, returns if the property is set, then builds one Api over a fresh
 * Store and binds HTTPS before HTTP, closing the HTTPS socket if the HTTP bind fails; both
 * listeners share one daemon thread pool, and the property is set only after both were started.
 * The key store is read from target/stub-tls/server.p12, which make-cert.sh is run to create when
 * missing, using the fixed password for both store and key.
 */
package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ServerSocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend (the *.example hosts), written from the app's calling code.
 * It listens on 127.0.0.1 port 443 (HTTPS, certificate from make-cert.sh) and port 80 (HTTP),
 * routes on the request path alone and keeps its state (members, upload sessions, baskets, cloud
 * albums, calendar and trade-card orders) in memory for the life of the JVM. Catalogue data comes
 * from the files in stubs/server/data. Started by tests and the start with {@link #start()}.
 */
public final class StubServer {

    static final String STARTED_PROPERTY = "stubserver.started";
    static final String KEY_PASSWORD = "stubpass";

    private StubServer() {
    }

    /**
     * Binds both ports once per JVM. Robolectric may load this class in several class loaders, so
     * the lock is an interned string and the flag a system property, both shared by all of them;
     * the first instance keeps serving and holds the state.
     */
    public static void start() {
        synchronized (STARTED_PROPERTY.intern()) {
            if (System.getProperty(STARTED_PROPERTY) != null) {
                return;
            }
            try {
                ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
                    private int count;

                    @Override
                    public synchronized Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "stubserver-" + (++count));
                        t.setDaemon(true);
                        return t;
                    }
                });
                Api api = new Api(new Store(), dataDir());
                ServerSocket https = Http.bind(sslContext().getServerSocketFactory(), 443);
                ServerSocket http;
                try {
                    http = Http.bind(ServerSocketFactory.getDefault(), 80);
                } catch (IOException e) {
                    https.close();
                    throw e;
                }
                new Http(https, executor, api::route).start();
                new Http(http, executor, api::route).start();
                System.setProperty(STARTED_PROPERTY, "true");
            } catch (Exception e) {
                throw new IllegalStateException("stub server could not start", e);
            }
        }
    }

    /** Runs the server on its own, e.g. for trying it with a browser or curl. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server on 127.0.0.1:443 and :80, data in " + dataDir());
        Thread.currentThread().join();
    }

    /**
     * The folder stubs/server. The system property stubserver.dir wins; else it is looked for
     * from the working directory (Maven runs in the project root) upwards.
     */
    public static File baseDir() {
        String dir = System.getProperty("stubserver.dir");
        if (dir != null) {
            return new File(dir);
        }
        File f = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (f != null) {
            File candidate = new File(f, "stubs/server");
            if (new File(candidate, "data").isDirectory()) {
                return candidate;
            }
            f = f.getParentFile();
        }
        return new File("stubs/server").getAbsoluteFile();
    }

    static File dataDir() {
        return new File(baseDir(), "data");
    }

    /** The project root: two levels above stubs/server. */
    static File projectDir() {
        return baseDir().getAbsoluteFile().getParentFile().getParentFile();
    }

    private static SSLContext sslContext() throws Exception {
        File p12 = new File(projectDir(), "target/stub-tls/server.p12");
        if (!p12.isFile()) {
            Process p = new ProcessBuilder("sh", new File(baseDir(), "make-cert.sh").getPath())
                    .directory(projectDir()).inheritIO().start();
            p.waitFor();
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(p12)) {
            ks.load(in, KEY_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEY_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** A reply: status, content type, body and an optional redirect target. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        String location;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply text(int status, String contentType, String body) {
            return new Reply(status, contentType, body.getBytes(StandardCharsets.UTF_8));
        }

        static Reply redirect(String location, String html) {
            Reply r = text(302, "text/html; charset=utf-8", html);
            r.location = location;
            return r;
        }
    }
}
