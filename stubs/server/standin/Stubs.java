/* Stand-in servers for tests and local runs: starts the shop API, payment gateway and e-mail stubs on 127.0.0.1, plus shared helpers. */
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.*;

/**
 * start() is synchronized and returns early once it has succeeded; it binds the three handlers on
 * ports 18080 to 18082 from a daemon thread, joins it, and throws unless all three servers are up.
 * Each handler exception becomes a 500 JSON reply built by msg and reply. Helpers read whole
 * bodies: JSON that is not an object becomes an empty object, and multipart fields are split on
 * the boundary, decoded as UTF-8, and only the first value for each name is kept.
 */
public final class Stubs {
  static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
  private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=(?:\"([^\"]+)\"|([^;\\s]+))");
  private static final Pattern NAME = Pattern.compile("(?im)^content-disposition:.*?[;\\s]name\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]+))");
  private static boolean started;

  private Stubs() {}

  public static synchronized void start() {
    if (started) return;
    List<HttpServer> up = new ArrayList<>();
    Thread t = new Thread(() -> {
      try {
        up.add(serve(18080, new ShopApiStub()));
        up.add(serve(18081, new PaymentGatewayStub()));
        up.add(serve(18082, new EmailStub()));
      } catch (IOException e) {
        for (HttpServer s : up) s.stop(0);
        up.clear();
        throw new UncheckedIOException(e);
      }
    });
    t.setDaemon(true);
    t.start();
    try { t.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    if (up.size() != 3) throw new IllegalStateException("stub servers failed to start (ports 18080-18082 in use?)");
    started = true;
  }

  public static void main(String[] a) throws InterruptedException {
    start();
    System.out.println("shop API        http://127.0.0.1:18080/\npayment gateway http://127.0.0.1:18081/\ne-mail service  http://127.0.0.1:18082/send");
    Thread.currentThread().join();
  }

  private static HttpServer serve(int port, HttpHandler h) throws IOException {
    HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    s.createContext("/", x -> {
      try {
        h.handle(x);
      } catch (Exception e) {
        try { reply(x, 500, msg(true, "Stub error: " + e)); } catch (Exception ignored) { }
      } finally {
        x.close();
      }
    });
    s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-" + port); t.setDaemon(true); return t; }));
    s.start();
    return s;
  }

  static byte[] body(HttpExchange x) throws IOException {
    return readAll(x.getRequestBody());
  }

  static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    byte[] b = new byte[8192];
    for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
    return o.toByteArray();
  }

  static Map<String, String> multipart(HttpExchange x) throws IOException {
    Map<String, String> m = new LinkedHashMap<>();
    String ct = x.getRequestHeaders().getFirst("Content-Type");
    String raw = new String(body(x), StandardCharsets.ISO_8859_1);
    Matcher bm = BOUNDARY.matcher(ct == null ? "" : ct);
    if (!bm.find()) return m;
    for (String part : raw.split(Pattern.quote("--" + (bm.group(1) != null ? bm.group(1) : bm.group(2))))) {
      String[] hb = part.split("\r?\n\r?\n", 2);
      Matcher nm = NAME.matcher(hb[0]);
      if (hb.length < 2 || !nm.find()) continue;
      String name = nm.group(1) != null ? nm.group(1) : nm.group(2);
      m.putIfAbsent(utf8(name), utf8(hb[1].replaceFirst("\r?\n$", "")));
    }
    return m;
  }

  private static String utf8(String latin1) {
    return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
  }

  static JsonObject json(HttpExchange x) throws IOException {
    try {
      JsonElement e = GSON.fromJson(new String(body(x), StandardCharsets.UTF_8), JsonElement.class);
      return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    } catch (JsonParseException e) {
      return new JsonObject();
    }
  }

  static String str(JsonObject o, String key) {
    JsonElement e = o.get(key);
    return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
  }

  static boolean blank(String s) {
    return s == null || s.trim().isEmpty();
  }

  static Map<String, Object> msg(boolean error, Object message) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("error", error);
    m.put("message", message);
    return m;
  }

  static void reply(HttpExchange x, int code, Object o) throws IOException {
    byte[] b = GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    x.sendResponseHeaders(code, b.length);
    try (OutputStream os = x.getResponseBody()) { os.write(b); }
  }
}
