/*
 * Payment stand-in: a small local HTTP server that plays the payment providers for runs and tests,
 * as no real gateway can be reached here. It answers, each in that API's own reply format:
 *   .../auth and .../void     CardPointe (JSON)
 *   .../transact.dll          Authorize.Net AIM (pipe-delimited, or x_delim_char)
 *   .../transact.pl           eProcessingNetwork TDBE (quoted, comma-separated)
 *   .../transact.php          Direct Post API (name=value)
 * A charge is approved with a new transaction id and approval code, except that the card number
 * 4000000000000002 is declined. A missing field, or a void of a transaction it never approved,
 * gives a retry/error. A CardPointe profile "Y" returns a new profile id. State is kept in memory.
 * Start: java stubs/paymentstub/PaymentStandIn.java 8089
 */
package paymentstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PaymentStandIn {

    /** The card number that is always declined. */
    public static final String DECLINED_CARD = "4000000000000002";

    private static final Set<String> APPROVED = ConcurrentHashMap.newKeySet();
    private static final AtomicLong NEXT = new AtomicLong(1000000000L + System.currentTimeMillis() % 100000000L * 10);
    private static final Pattern JSON_PAIR = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Payment stand-in listening on http://localhost:" + server.getAddress().getPort());
    }

    /** Starts the stand-in on localhost; port 0 takes any free port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", PaymentStandIn::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String reply;
        if (path.endsWith("/auth")) reply = cardPointe(json(body), false);
        else if (path.endsWith("/void")) reply = cardPointe(json(body), true);
        else if (path.endsWith("/transact.dll")) reply = aim(form(body));
        else if (path.endsWith("/transact.pl")) reply = epn(form(body));
        else if (path.endsWith("/transact.php")) reply = directPost(form(body));
        else reply = null;
        byte[] out = (reply == null ? "Not found" : reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", path.endsWith("/auth") || path.endsWith("/void") ? "application/json" : "text/plain");
        ex.sendResponseHeaders(reply == null ? 404 : 200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /**
     * The common decision: null to approve, "" to decline, else the error text. A void must name
     * an approved transaction and takes it off the approved list.
     */
    private static String decide(Map<String, String> p, String card, String voidRef, String... required) {
        for (String name : required) {
            if (p.get(name) == null || p.get(name).isEmpty()) return "Missing " + name;
        }
        if (voidRef != null) return APPROVED.remove(p.get(voidRef)) ? null : "Transaction not found: " + p.get(voidRef);
        return DECLINED_CARD.equals(p.get(card)) ? "" : null;
    }

    private static String newId() {
        String id = String.valueOf(NEXT.incrementAndGet());
        APPROVED.add(id);
        return id;
    }

    /** An approval code made from the last six digits of a new transaction id. */
    private static String authCode(String id) {
        return id.substring(id.length() - 6);
    }

    private static String cardPointe(Map<String, String> p, boolean isVoid) {
        String profile = p.get("profile");
        boolean stored = profile != null && !profile.equals("Y");
        String result = isVoid ? decide(p, null, "retref", "merchid", "retref")
            : stored ? decide(p, null, null, "merchid", "amount")
            : decide(p, "account", null, "merchid", "amount", "account", "expiry");
        StringBuilder j = new StringBuilder("{\"merchid\":\"" + esc(p.get("merchid")) + "\",\"amount\":\"" + esc(p.get("amount")) + "\"");
        if (result == null) {
            String id = isVoid ? p.get("retref") : newId();
            j.append(",\"respstat\":\"A\",\"respcode\":\"00\",\"resptext\":\"Approval\",\"retref\":\"").append(id)
                .append("\",\"authcode\":\"").append(isVoid ? "REVERS" : authCode(id)).append("\"");
            if ("Y".equals(profile)) j.append(",\"profileid\":\"1").append(id).append("\"");
        } else if (result.isEmpty()) {
            j.append(",\"respstat\":\"C\",\"respcode\":\"05\",\"resptext\":\"Do not honor\",\"retref\":\"").append(NEXT.incrementAndGet()).append("\"");
        } else {
            j.append(",\"respstat\":\"B\",\"respcode\":\"PPS\",\"resptext\":\"").append(esc(result)).append("\"");
        }
        return j.append("}").toString();
    }

    private static String aim(Map<String, String> p) {
        boolean isVoid = "VOID".equals(p.get("x_type"));
        String result = isVoid ? decide(p, null, "x_trans_id", "x_login", "x_tran_key", "x_trans_id")
            : decide(p, "x_card_num", null, "x_login", "x_tran_key", "x_type", "x_amount", "x_card_num", "x_exp_date");
        String d = p.getOrDefault("x_delim_char", ",");
        String id = result == null ? (isVoid ? p.get("x_trans_id") : newId()) : "0";
        // 1 code, 2 subcode, 3 reason code, 4 reason text, 5 approval code, 6 AVS, 7 transaction id, 8 invoice
        String[] f = result == null ? new String[] {"1", "1", "1", "This transaction has been approved.", isVoid ? "" : authCode(id), "Y", id}
            : result.isEmpty() ? new String[] {"2", "1", "2", "This transaction has been declined.", "", "N", "0"}
            : new String[] {"3", "1", isVoid ? "16" : "33", result.replace(d, " ") + ".", "", "P", "0"};
        return String.join(d, f) + d + p.getOrDefault("x_invoice_num", "");
    }

    private static String epn(Map<String, String> p) {
        boolean isVoid = "Void".equals(p.get("TranType"));
        String result = isVoid ? decide(p, null, "TransID", "ePNAccount", "TransID")
            : decide(p, "CardNo", null, "ePNAccount", "TranType", "CardNo", "ExpMonth", "ExpYear", "Total");
        String id = result == null ? (isVoid ? p.get("TransID") : newId()) : "";
        String status = result == null ? (isVoid ? "YVOID" : "YAUTH/TKT " + authCode(id)) : result.isEmpty() ? "NDECLINED" : "U" + result;
        return q(status) + "," + q("AVS Match") + "," + q("CVV2 Match") + "," + q(p.getOrDefault("Inv", "")) + "," + q(id);
    }

    private static String directPost(Map<String, String> p) {
        boolean isVoid = "void".equals(p.get("type"));
        String result = isVoid ? decide(p, null, "transactionid", "username", "password", "transactionid")
            : decide(p, "ccnumber", null, "username", "password", "type", "ccnumber", "ccexp", "amount");
        String id = result == null ? (isVoid ? p.get("transactionid") : newId()) : "";
        return "response=" + (result == null ? "1" : result.isEmpty() ? "2" : "3")
            + "&responsetext=" + enc(result == null ? "SUCCESS" : result.isEmpty() ? "DECLINE" : result)
            + "&authcode=" + (result == null && !isVoid ? authCode(id) : "") + "&transactionid=" + id
            + "&avsresponse=&cvvresponse=&orderid=" + enc(p.getOrDefault("orderid", "")) + "&type=" + enc(p.getOrDefault("type", ""))
            + "&response_code=" + (result == null ? "100" : result.isEmpty() ? "200" : "300");
    }

    private static Map<String, String> form(String body) {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return p;
    }

    /** Reads the string members of a flat JSON object, which is all a CardPointe request holds. */
    private static Map<String, String> json(String body) {
        Map<String, String> p = new HashMap<>();
        Matcher m = JSON_PAIR.matcher(body);
        while (m.find()) {
            StringBuilder v = new StringBuilder();
            String s = m.group(2);
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c != '\\') { v.append(c); continue; }
                c = s.charAt(++i);
                if (c == 'u') { v.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
                else v.append(c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c);
            }
            p.put(m.group(1), v.toString());
        }
        return p;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static String q(String s) {
        return "\"" + s.replace("\"", "'") + "\"";
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
