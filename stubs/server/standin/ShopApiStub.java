/* Stand-in for the shop's HTTP API, for tests and local runs: products from products.json, users, ratings, testimonials and orders kept in memory. */
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public final class ShopApiStub implements HttpHandler {
  private static final String[] SIGNUP = {"sname", "semail", "smobile", "spwd", "susertype", "suserstatus", "sregdate"};
  private static final String[] RATING = {"pid", "ratings", "name", "mobile", "ratedate"};
  private static final String[] TESTIMONIAL = {"pid", "mobile", "name", "testimonial", "designation", "testimonialdate"};
  private static final String[] ORDER = {"mop", "product_names", "product_purchases", "product_total_amount", "purchase_date",
      "user_email", "user_mobile", "user_name", "delivery_address", "delivery_landmark", "product_quantities", "product_prices"};
  private static final Map<String, String[]> NEED = new HashMap<>();
  static {
    NEED.put("/signup", SIGNUP);
    NEED.put("/login", new String[] {"semail", "spwd", "susertype"});
    NEED.put("/forgotpassword", new String[] {"semail"});
    NEED.put("/addproductrating", RATING);
    NEED.put("/addproducttestimonial", TESTIMONIAL);
    NEED.put("/postorders", ORDER);
    NEED.put("/getmyorders", new String[] {"user_email"});
    for (String k : new String[] {"/getproductratingsbyid", "/getaverageproductratingsbyid", "/getproducttestimonialsbyid"})
      NEED.put(k, new String[] {"product_id"});
  }
  private static volatile int failing;
  private final Map<String, Map<String, String>> users = new HashMap<>();
  private final Map<String, JsonObject> userRecords = new LinkedHashMap<>();
  private final Map<String, List<Map<String, String>>> ratings = new HashMap<>();
  private final Map<String, List<Map<String, String>>> testimonials = new HashMap<>();
  private final Map<String, List<Map<String, String>>> orders = new HashMap<>();

  /** For tests: every call then gets this HTTP status, or with -1 a connection closed unanswered; 0 serves again. */
  public static void setFailing(int status) {
    failing = status;
  }

  @Override
  public void handle(HttpExchange x) throws IOException {
    if (failing != 0) {
      if (failing > 0) Stubs.reply(x, failing, Stubs.msg(true, "Failing on purpose"));
      return;
    }
    String path = x.getRequestURI().getPath(), method = x.getRequestMethod();
    Object r = null;
    if ("GET".equals(method) && path.equals("/getproducts")) {
      r = Stubs.msg(false, products());
    } else if ("GET".equals(method) && path.startsWith("/images/") && image(x, path.substring(8))) {
      return;
    } else if ("POST".equals(method) && path.equals("/user.json")) {
      JsonObject o = Stubs.json(x);
      if (Stubs.blank(Stubs.str(o, "email"))) { Stubs.reply(x, 400, Stubs.msg(true, "Missing email")); return; }
      synchronized (this) {
        String id = "u" + (userRecords.size() + 1);
        userRecords.put(id, o);
        r = Collections.singletonMap("id", id);
      }
    } else if ("POST".equals(method)) {
      r = post(path, Stubs.multipart(x));
    }
    if (r == null) Stubs.reply(x, 404, Stubs.msg(true, "Not found: " + method + " " + path));
    else Stubs.reply(x, 200, r);
  }

  private synchronized Object post(String path, Map<String, String> p) {
    String[] need = NEED.get(path);
    if (need == null) return null;
    for (String k : need) if (!p.containsKey(k)) return Stubs.msg(true, "Missing " + k);
    String email = p.containsKey("semail") ? p.get("semail").trim().toLowerCase(Locale.ROOT) : "";
    Map<String, String> user = users.get(email);
    switch (path) {
      case "/signup":
        if (user != null) return Stubs.msg(true, "E-mail already registered");
        users.put(email, pick(p, SIGNUP));
        return Stubs.msg(false, "Registered successfully");
      case "/login":
        if (user == null || !user.get("spwd").equals(p.get("spwd")) || !user.get("susertype").equals(p.get("susertype")))
          return Stubs.msg(true, "Invalid e-mail, password or user type");
        Map<String, Object> m = Stubs.msg(false, "Login successful");
        for (String k : new String[] {"sname", "semail", "smobile"}) m.put(k, user.get(k));
        return m;
      case "/forgotpassword":
        return user == null ? Stubs.msg(true, "E-mail not registered") : Stubs.msg(false, "Password reset instructions sent to " + p.get("semail"));
      case "/addproductrating":
        list(ratings, p.get("pid")).add(pick(p, RATING));
        return Stubs.msg(false, "Rating added");
      case "/getproductratingsbyid":
        return Stubs.msg(false, new ArrayList<>(list(ratings, p.get("product_id"))));
      case "/getaverageproductratingsbyid":
        Map<String, Object> a = Stubs.msg(false, "Average rating");
        a.put("AvgRate", average(p.get("product_id")));
        return a;
      case "/addproducttestimonial":
        if (Stubs.blank(p.get("testimonial"))) return Stubs.msg(true, "Missing testimonial");
        list(testimonials, p.get("pid")).add(pick(p, TESTIMONIAL));
        return Stubs.msg(false, "Testimonial added");
      case "/getproducttestimonialsbyid":
        return Stubs.msg(false, new ArrayList<>(list(testimonials, p.get("product_id"))));
      case "/postorders":
        list(orders, p.get("user_email").trim().toLowerCase(Locale.ROOT)).add(pick(p, ORDER));
        return Stubs.msg(false, "Order placed");
      case "/getmyorders":
        return Stubs.msg(false, new ArrayList<>(list(orders, p.get("user_email").trim().toLowerCase(Locale.ROOT))));
      default:
        return null;
    }
  }

  private synchronized JsonArray products() throws IOException {
    InputStream in = ShopApiStub.class.getResourceAsStream("/products.json");
    if (in == null) throw new FileNotFoundException("/products.json not on the class path");
    JsonArray all;
    try (Reader rd = new InputStreamReader(in, StandardCharsets.UTF_8)) { all = Stubs.GSON.fromJson(rd, JsonArray.class); }
    for (JsonElement e : all) {
      JsonObject o = e.getAsJsonObject();
      if (!o.has("setselcted")) o.addProperty("setselcted", 0);
      o.addProperty("AvgRate", average(Stubs.str(o, "pid")));
    }
    return all;
  }

  private boolean image(HttpExchange x, String name) throws IOException {
    InputStream in = name.contains("/") || name.contains("..") ? null : ShopApiStub.class.getResourceAsStream("/images/" + name);
    if (in == null) return false;
    byte[] b;
    try (InputStream i = in) { b = Stubs.readAll(i); }
    x.getResponseHeaders().set("Content-Type", "image/png");
    x.sendResponseHeaders(200, b.length);
    x.getResponseBody().write(b);
    return true;
  }

  private synchronized float average(String pid) {
    float sum = 0;
    int n = 0;
    for (Map<String, String> r : list(ratings, pid)) {
      try { sum += Float.parseFloat(r.get("ratings").trim()); n++; } catch (NumberFormatException ignored) { }
    }
    return n == 0 ? 0 : sum / n;
  }

  private static List<Map<String, String>> list(Map<String, List<Map<String, String>>> m, String key) {
    return m.computeIfAbsent(key == null ? "" : key, k -> new ArrayList<>());
  }

  private static Map<String, String> pick(Map<String, String> p, String[] keys) {
    Map<String, String> m = new LinkedHashMap<>();
    for (String k : keys) m.put(k, p.get(k));
    return m;
  }
}
