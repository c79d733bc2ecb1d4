// Stand-in for the app's backend (not served here): a small HTTP server on 127.0.0.1 that answers
// the paths NetUtils requests (ad switches, news list, update info) with JSON data files, read from
// the classpath folder /backend/ or from a data directory given to the constructor.
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {

    /**
     * Request path (without the leading "/") to data file name.
     */
    private static final Map<String, String> FILES = new HashMap<>();

    static {
        FILES.put("api/adset", "adset.json");
        FILES.put("api/news", "news.json");
        FILES.put("api/update/bill", "update.json");
        FILES.put("api/update/xiaomi", "update.json");
    }

    private final File dataDir;
    private final HttpServer server;

    /**
     * @param port           port on 127.0.0.1, 0 for any free port
     * @param dataDirOrNull  folder holding the data files, or null for the classpath folder /backend/
     */
    public BackendServer(int port, File dataDirOrNull) throws IOException {
        this.dataDir = dataDirOrNull;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    public void start() {
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        String name = FILES.get(path);
        byte[] body = name == null ? null : read(name);
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * The data file's bytes, or null when it does not exist.
     */
    private byte[] read(String name) throws IOException {
        InputStream in;
        if (dataDir != null) {
            File file = new File(dataDir, name);
            if (!file.isFile()) {
                return null;
            }
            in = new FileInputStream(file);
        } else {
            in = BackendServer.class.getResourceAsStream("/backend/" + name);
            if (in == null) {
                return null;
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Serves the classpath data on 127.0.0.1 at port args[0] (default 8765) until killed.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        BackendServer backendServer = new BackendServer(port, null);
        backendServer.start();
        System.out.println("BackendServer serving on " + backendServer.getBaseUrl());
    }
}
