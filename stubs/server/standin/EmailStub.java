/* Stand-in for the e-mail sending service, for tests and local runs: logs and records each mail instead of sending it. */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.*;
import java.io.IOException;
import java.util.*;

public final class EmailStub implements HttpHandler {
  private static final List<Map<String, String>> SENT = new ArrayList<>();

  public static List<Map<String, String>> sent() {
    synchronized (SENT) { return new ArrayList<>(SENT); }
  }

  @Override
  public void handle(HttpExchange x) throws IOException {
    if (!"POST".equals(x.getRequestMethod()) || !"/send".equals(x.getRequestURI().getPath())) {
      Stubs.reply(x, 404, Stubs.msg(true, "Not found")); return;
    }
    JsonObject o = Stubs.json(x);
    Map<String, String> mail = new LinkedHashMap<>();
    StringBuilder line = new StringBuilder("EMAIL");
    for (String k : new String[] {"from", "to", "subject", "text"}) {
      String v = Stubs.str(o, k);
      mail.put(k, v == null ? "" : v);
      line.append(' ').append(k).append('=').append(mail.get(k).replace("\r", "\\r").replace("\n", "\\n"));
    }
    if (Stubs.blank(mail.get("to")) || Stubs.blank(mail.get("text"))) { Stubs.reply(x, 400, Stubs.msg(true, "Missing recipient or text")); return; }
    System.out.println(line);
    synchronized (SENT) { SENT.add(Collections.unmodifiableMap(mail)); }
    Stubs.reply(x, 200, Stubs.msg(false, "Mail sent"));
  }
}
