/* Stand-in for the card payment gateway (a billing service), for tests and local runs: every payment is UNPAID unless a test in this JVM calls setPaying(true). */
package standin;

import com.sun.net.httpserver.*;
import java.io.IOException;
import java.util.*;

public final class PaymentGatewayStub implements HttpHandler {
  private static final String[] FIELDS = {"MID", "TID", "ReturnUrl", "MobileNumber", "Amount", "PaymentDesc", "PaymentID"};
  private static volatile boolean paying;

  public static void setPaying(boolean paying) {
    PaymentGatewayStub.paying = paying;
  }

  @Override
  public void handle(HttpExchange x) throws IOException {
    if (!"POST".equals(x.getRequestMethod())) { Stubs.reply(x, 405, status("FAILED", "Use POST")); return; }
    Map<String, String> in = new HashMap<>();
    for (Map.Entry<String, String> e : Stubs.multipart(x).entrySet()) in.putIfAbsent(e.getKey().trim().toLowerCase(Locale.ROOT), e.getValue());
    for (String f : FIELDS) {
      if (Stubs.blank(in.get(f.toLowerCase(Locale.ROOT)))) { Stubs.reply(x, 400, status("FAILED", "Missing " + f)); return; }
    }
    if (!paying) { Stubs.reply(x, 401, status("UNPAID", "Payment was not completed.")); return; }
    Map<String, Object> m = status("SUCCESS", "Payment successful");
    m.put("PaymentID", in.get("paymentid"));
    m.put("Amount", in.get("amount"));
    Stubs.reply(x, 200, m);
  }

  private static Map<String, Object> status(String status, String message) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("status", status);
    m.put("message", message);
    return m;
  }
}
