/*
 * Stand-in for the app's backend (POST /Function.ashx), which can't be had.
 * A small working replacement: it takes the form field "str" = Base64(DES("method=X&k=v...")), does the
 * method's work on an in-memory H2 database filled from a plain seed file, and answers Base64(DES(text)).
 * It also serves the files its data names (images, media, ebooks, the update APK) from stubs/server/files
 * under /files/, and the policy pages in stubs/server/files/SystemManage under /SystemManage/.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class FunctionServer {

    /** The key text the app hands to its native key library; under the native stand-in it is used as given. */
    static final String KEY_TEXT = "ejefdcdfdienejeb";

    public interface Method {
        String call(Map<String, String> p) throws Exception;
    }

    private static final AtomicInteger DB_COUNT = new AtomicInteger();

    final Connection db;
    final Path files;
    /** Files the app uploads (photos, recordings): a temporary folder, served under /files/upload/. */
    private final Path uploads = Files.createTempDirectory("istudy-upload");
    private final HttpServer http;
    private final Map<String, Method> methods = new HashMap<>();

    public FunctionServer(int port, Path seed, Path files) throws Exception {
        this.files = files;
        db = DriverManager.getConnection("jdbc:h2:mem:istudy" + DB_COUNT.incrementAndGet() + ";MODE=LEGACY");
        try (java.sql.Statement st = db.createStatement()) {
            st.execute("RUNSCRIPT FROM '" + seed.toAbsolutePath().toString().replace("'", "''") + "' CHARSET 'UTF-8'");
        }
        Methods.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/Function.ashx", this::function);
        http.createContext("/files/", this::file);
        http.createContext("/KeCheng.html", ex -> StudyMethods.page(this, ex));
        http.createContext("/SystemManage/TeacherBlogs.htm", ex -> InteractiveMethods.page(this, ex));
        http.createContext("/SystemManage/", this::file);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** The address the app is pointed at through the system property istudy.server. */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        try {
            db.close();
        } catch (SQLException ignored) {
        }
    }

    /** An absolute URL for a path of the data: "/files/x" becomes this server's address plus the path. */
    String fileUrl(String path) {
        return path.startsWith("/") ? address() + path : path;
    }

    /** Keeps an uploaded file and gives its "/files/upload/.." path. */
    String upload(String name, byte[] data) throws IOException {
        Files.write(uploads.resolve(name), data);
        return "/files/upload/" + name;
    }

    void register(String name, Method m) {
        methods.put(name, m);
    }

    private synchronized String dispatch(String plain) throws Exception {
        Map<String, String> p = params(plain);
        Method m = methods.get(p.get("method"));
        if (m == null) {
            throw new IllegalArgumentException("unknown method " + p.get("method"));
        }
        String out = m.call(p);
        return out == null ? "" : out;
    }

    private void function(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            Map<String, String> form = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            body = encrypt(dispatch(decrypt(form.get("str"))));
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e.getMessage());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String name = URLDecoder.decode(path.substring(path.startsWith("/files/") ? "/files/".length() : 1), "UTF-8");
        Path dir = name.startsWith("upload/") ? uploads : files;
        Path f = dir.resolve(name.startsWith("upload/") ? name.substring(7) : name).normalize();
        if (!f.startsWith(dir) || !Files.isRegularFile(f)) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, Files.size(f));
        try (OutputStream os = ex.getResponseBody()) {
            Files.copy(f, os);
        }
    }

    // ---- envelope ----

    static String encrypt(String text) throws Exception {
        Cipher c = Cipher.getInstance("DES");
        c.init(Cipher.ENCRYPT_MODE, key());
        return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String sealed) throws Exception {
        Cipher c = Cipher.getInstance("DES");
        c.init(Cipher.DECRYPT_MODE, key());
        return new String(c.doFinal(Base64.getMimeDecoder().decode(sealed)), StandardCharsets.UTF_8);
    }

    private static javax.crypto.SecretKey key() throws Exception {
        return SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY_TEXT.getBytes(StandardCharsets.UTF_8)));
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String part : body.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return m;
    }

    /**
     * Splits the app's unescaped "k=v&k=v" text. A segment that doesn't start with a name and "=" belongs to the
     * previous value (user text may hold "&"); names are looked up case-insensitively.
     */
    static Map<String, String> params(String plain) {
        Map<String, String> m = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        String last = null;
        for (String part : plain.split("&", -1)) {
            int eq = part.indexOf('=');
            String name = eq > 0 ? part.substring(0, eq) : part;
            if (last != null && (eq <= 0 || !name.matches("[A-Za-z_][A-Za-z0-9_]*") || m.containsKey(name))) {
                m.put(last, m.get(last) + "&" + part);
                continue;
            }
            last = name;
            m.put(name, eq > 0 ? part.substring(eq + 1) : "");
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    // ---- data ----

    public List<Map<String, String>> rows(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, args); ResultSet rs = ps.executeQuery()) {
            List<Map<String, String>> list = new ArrayList<>();
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    String v = rs.getString(i);
                    row.put(md.getColumnLabel(i), v == null ? "" : v);
                }
                list.add(row);
            }
            return list;
        }
    }

    /** The first column of the first row, or null. */
    public String value(String sql, Object... args) throws SQLException {
        List<Map<String, String>> r = rows(sql, args);
        return r.isEmpty() ? null : r.get(0).values().iterator().next();
    }

    public int update(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, args)) {
            return ps.executeUpdate();
        }
    }

    private PreparedStatement prepare(String sql, Object... args) throws SQLException {
        PreparedStatement ps = db.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) {
            ps.setObject(i + 1, args[i]);
        }
        return ps;
    }

    // ---- replies ----

    /** {"key":[{row},...]} with every value a string. */
    static String json(String key, List<Map<String, String>> rows) {
        StringBuilder sb = new StringBuilder("{").append(quote(key)).append(":[");
        for (int i = 0; i < rows.size(); i++) {
            sb.append(i == 0 ? "{" : ",{");
            int j = 0;
            for (Map.Entry<String, String> e : rows.get(i).entrySet()) {
                sb.append(j++ == 0 ? "" : ",").append(quote(e.getKey())).append(':').append(quote(e.getValue()));
            }
            sb.append('}');
        }
        return sb.append("]}").toString();
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }

    /** Text for an HTML page or a single-quoted attribute: & < > ' escaped. */
    static String html(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }

    /** Answers with an HTML page. */
    static void page(HttpExchange ex, String html) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Starts the server: [port] [seed file]; defaults 18080 and stubs/server/seed.sql. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.sql");
        FunctionServer s = new FunctionServer(port, seed, Paths.get("stubs/server/files").toAbsolutePath());
        System.out.println("istudy backend replacement at " + s.address());
    }
}
