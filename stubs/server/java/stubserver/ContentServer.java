package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's content server, which can't be had here. It serves, on 127.0.0.1, the
 * paths the app asks for, from the data files in stubs/server/data:
 * <ul>
 * <li>/sms/admin/learnlang_process.php?action=CategoryData&amp;NLId=N&amp;ELId=E&amp;Layout=L:
 * a JSON object whose NativeLang, EngLang and NativeLayout hold langN.json, langE.json and
 * layoutL.json, or the literal null where there is no such file;</li>
 * <li>/sms/admin/LearnLangAud/Arb.zip: the audio package, one clip for each FileName of the
 * Arabic data (language 6);</li>
 * <li>/sms/admin/LearnLangAud/Arb/NAME: that clip alone.</li>
 * </ul>
 * Anything else is 404. The clips are short silent WAV files made here. The app's own URLs reach
 * it through the JVM's proxy settings: http:// as a plain proxy on the port start() returns, https:// through a
 * CONNECT tunnel on tunnelPort() to the same answers over TLS, with a certificate for the app's
 * download hosts made at start that clientSocketFactory() trusts. securePaths lists the paths
 * answered over TLS.
 */
public class ContentServer {
    private static final String ADMIN = "/sms/admin/";
    private static final String AUDIO = ADMIN + "LearnLangAud/Arb/";
    private static final int ARABIC = 6;

    private static final char[] PASSWORD = "stand-in".toCharArray();
    private static SSLContext tls;

    private final File dataDir;
    private HttpServer server;
    private HttpsServer secureServer;
    private ServerSocket tunnel;
    public final List<String> securePaths = Collections.synchronizedList(new ArrayList<>());

    public ContentServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on free ports of 127.0.0.1 and returns the plain proxy's. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        secureServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        secureServer.setHttpsConfigurator(new HttpsConfigurator(tls()));
        secureServer.createContext("/", this::handle);
        secureServer.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(this::acceptTunnels);
        return server.getAddress().getPort();
    }

    public int tunnelPort() {
        return tunnel.getLocalPort();
    }

    /** Sockets that trust the stand-in's certificate. */
    public SSLSocketFactory clientSocketFactory() throws IOException {
        return tls().getSocketFactory();
    }

    public void stop() {
        server.stop(0);
        secureServer.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
    }

    /** A key pair for the app's download hosts made once with the JDK's keytool, trusted by itself. */
    private static synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            File store = File.createTempFile("stand-in", ".p12");
            store.delete();
            try {
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                        "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12",
                        "-storepass", new String(PASSWORD), "-alias", "server", "-keyalg", "RSA",
                        "-dname", "CN=downloads.example", "-ext",
                        "SAN=dns:downloads.example,dns:appserver.example,dns:northwindapps.example", "-validity", "30")
                        .redirectErrorStream(true).start();
                keytool.getInputStream().readAllBytes();
                keytool.waitFor();
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(store)) {
                    keys.load(in, PASSWORD);
                }
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
                keyManagers.init(keys, PASSWORD);
                TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX");
                trustManagers.init(keys);
                SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
                context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
                tls = context;
            } catch (GeneralSecurityException | InterruptedException e) {
                throw new IOException(e);
            } finally {
                store.delete();
            }
        }
        return tls;
    }

    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                daemon(() -> openTunnel(client));
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** Answers a CONNECT, then joins the client to the TLS server. */
    private void openTunnel(Socket client) {
        try (Socket c = client; Socket upstream = new Socket(InetAddress.getLoopbackAddress(),
                secureServer.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            int ends = 0;
            while (ends < 4) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                ends = (b == '\r' || b == '\n') ? ends + 1 : 0;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread toServer = daemon(() -> pipe(in, upstream));
            pipe(upstream.getInputStream(), c);
            toServer.join();
        } catch (IOException | InterruptedException ignored) {
        }
    }

    private static Thread daemon(Runnable work) {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    private static void pipe(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (exchange instanceof HttpsExchange) {
            securePaths.add(path);
        }
        byte[] body = null;
        String type = "application/octet-stream";
        if (path.equals(ADMIN + "learnlang_process.php")) {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if ("CategoryData".equals(query.get("action"))) {
                body = ("{\"NativeLang\":" + data("lang" + query.get("NLId"))
                        + ",\"EngLang\":" + data("lang" + query.get("ELId"))
                        + ",\"NativeLayout\":" + data("layout" + query.get("Layout")) + "}")
                        .getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
        } else if (path.equals(ADMIN + "LearnLangAud/Arb.zip")) {
            body = audioPackage();
        } else if (path.startsWith(AUDIO) && audioNames().contains(path.substring(AUDIO.length()))) {
            body = silentClip();
            type = "audio/wav";
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return values;
    }

    /** The JSON text of NAME.json, or null when there is no such file. */
    private String data(String name) throws IOException {
        File file = new File(dataDir, name + ".json");
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim() : "null";
    }

    private List<String> audioNames() throws IOException {
        List<String> names = new ArrayList<>();
        Matcher matcher = Pattern.compile("\"FileName\"\\s*:\\s*\"([^\"]+)\"").matcher(data("lang" + ARABIC));
        while (matcher.find()) {
            names.add(matcher.group(1));
        }
        return names;
    }

    private byte[] audioPackage() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : audioNames()) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(silentClip());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** Half a second of silence: 8 kHz, mono, 8-bit PCM WAV. */
    static byte[] silentClip() {
        int samples = 4000;
        byte[] wav = new byte[44 + samples];
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        Arrays.fill(wav, 44, wav.length, (byte) 0x80);
        return wav;
    }
}
