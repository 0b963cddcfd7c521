/*
 * Stand-in for the app's servers: the stream feed, the SOAP device service
 * FCMSRV.asmx, the REST service (*.php) and its images. Runs in-process as the
 * JVM's HTTP proxy, so requests arrive with absolute URIs and are served by path.
 */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

public class StubServer {
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    public final List<Map<String, String>> devices = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<String, byte[]>());
    /** Names (a file, a *.php or FCMSRV.asmx) that answer 503, as a service that is down. */
    public final Set<String> unavailable = Collections.synchronizedSet(new HashSet<String>());
    private HttpServer http;

    private StubServer() { }

    public static StubServer start() throws IOException {
        final StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.http.createContext("/", ex -> s.handle(ex));
        s.http.setExecutor(Executors.newCachedThreadPool());
        s.http.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + s.http.getAddress().getPort());
        return s;
    }

    public void stop() {
        http.stop(0);
        ((ExecutorService) http.getExecutor()).shutdown();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1);
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            if (unavailable.contains(name)) { send(ex, 503, "text/plain", "Service Unavailable".getBytes("UTF-8")); return; }
            if (name.endsWith(".asmx")) { soap(ex, body.toByteArray()); return; }
            requests.add(path);
            if (name.endsWith(".php")) { rest(ex, name, body.toString("UTF-8")); return; }
            byte[] b = files.get(name);
            Path p = Paths.get("stubs/data", name);
            if (b == null && !name.isEmpty() && Files.isRegularFile(p)) b = Files.readAllBytes(p);
            send(ex, 200, name.endsWith(".xml") ? "text/xml" : name.endsWith(".png") ? "image/png" : "application/octet-stream", b);
        } catch (Exception e) {
            send(ex, 500, "text/plain", ("" + e).getBytes("UTF-8"));
        } finally {
            ex.close();
        }
    }

    private void soap(HttpExchange ex, byte[] body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        List<Element> call = children(doc.getElementsByTagNameNS("*", "Body").item(0));
        String m = call.isEmpty() ? "" : call.get(0).getLocalName(), out = "false";
        requests.add(m);
        Map<String, String> p = new HashMap<String, String>();
        for (Element e : call.isEmpty() ? call : children(call.get(0))) p.put(e.getLocalName(), e.getTextContent());
        try {
            synchronized (devices) {
                whole(p.get("AppId"));
                if (m.equals("GetIMEINoInfo")) {
                    List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                    for (Map<String, String> r : devices) if (Objects.equals(r.get("IMEINo"), p.get("IMEINo"))) rows.add(r);
                    out = new Gson().toJson(rows);
                } else if (m.equals("InsertUser")) {
                    Map<String, String> r = new LinkedHashMap<String, String>();
                    r.put("UserId", out = "" + (devices.size() + 1));
                    r.put("UName", p.get("Uname"));
                    for (String k : new String[] {"Password", "IMEINo", "MobileNo", "FCMId"}) r.put(k, p.get(k));
                    devices.add(r);
                } else if (m.equals("UpdateFCMId") || m.equals("UpdateMobileNo")) {
                    String id = "" + whole(p.get("UserId")), key = m.substring(6);
                    for (Map<String, String> r : devices)
                        if (Objects.equals(r.get("IMEINo"), p.get("IMEINo")) && id.equals(r.get("UserId"))) {
                            r.put(key, p.get(key));
                            out = "true";
                        }
                } else throw new IllegalArgumentException("Unknown method: " + m);
            }
        } catch (IllegalArgumentException e) {
            envelope(ex, 500, "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + (e instanceof NumberFormatException
                    ? "Input string was not in a correct format." : e.getMessage()) + "</faultstring><detail /></soap:Fault>");
            return;
        }
        envelope(ex, 200, "<" + m + "Response xmlns=\"http://soap-service.example/\"><" + m + "Result>"
                + out.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + m + "Result></" + m + "Response>");
    }

    private void rest(HttpExchange ex, String name, String body) throws IOException {
        JsonObject api;
        try (Reader r = new InputStreamReader(new FileInputStream("stubs/data/api.json"), "UTF-8")) {
            api = new Gson().fromJson(r, JsonObject.class);
        }
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) form.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        String out = files.containsKey(name) ? new String(files.get(name), "UTF-8")
                : name.startsWith("view_") && api.has(name) ? api.get(name).toString() : null;
        if (name.equals("speaker_video.php")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : api.getAsJsonObject(name).getAsJsonArray("speaker_video"))
                if (e.getAsJsonObject().get("sid").getAsString().equals(form.get("sid"))) list.add(e);
            out = "{\"speaker_video\":" + list + "}";
        } else if (name.equals("add_feedback.php")) {
            feedback.add(form);
            out = "{\"success\":1,\"message\":\"Feedback received\"}";
        }
        send(ex, 200, "application/json; charset=utf-8", out == null ? null : out.getBytes("UTF-8"));
    }

    private static int whole(String s) { return Integer.parseInt(s == null ? "" : s.trim()); }

    private static List<Element> children(Node n) {
        List<Element> l = new ArrayList<Element>();
        for (Node c = n == null ? null : n.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof Element) l.add((Element) c);
        return l;
    }

    private static void envelope(HttpExchange ex, int code, String inner) throws IOException {
        send(ex, code, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap="
                + "\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + inner + "</soap:Body></soap:Envelope>").getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(b == null ? 404 : code, b == null || b.length == 0 ? -1 : b.length);
        if (b != null) ex.getResponseBody().write(b);
    }
}
