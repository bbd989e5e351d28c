package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One request to the stand-in server: its path, its parameters (query, form or multipart body, in
 * the order sent), uploaded files, a JSON body, and the session that the cookie names.
 */
final class Req {

    static final String COOKIE = "YYSESSION";
    /** Session token to uid; cleared by {@link StandInServer#reset()}. */
    static final Map<String, String> SESSIONS = new HashMap<>();

    final HttpExchange ex;
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, String> fileNames = new HashMap<>();
    String body = "";
    String setCookie;

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        // Requests through the proxy setting come with absolute URIs; getPath drops the host.
        path = ex.getRequestURI().getPath();
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] raw = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(raw, StandardCharsets.UTF_8));
        } else {
            body = new String(raw, StandardCharsets.UTF_8);
        }
    }

    String param(String name) {
        return params.get(name);
    }

    int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The logged-in account of this request's session cookie, or null. */
    JsonObject user() {
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String c : cookies.split(";\\s*")) {
            if (c.startsWith(COOKIE + "=")) {
                String uid = SESSIONS.get(c.substring(COOKIE.length() + 1));
                return uid == null ? null : Store.userById(uid);
            }
        }
        return null;
    }

    /** Starts a session for the account: the answer sets its cookie. */
    void login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(token, user.get("uid").getAsString());
        setCookie = COOKIE + "=" + token + "; Path=/";
    }

    /** Ends this request's session: the token is dropped and the answer clears the cookie. */
    void logout() {
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";\\s*")) {
                if (c.startsWith(COOKIE + "=")) {
                    SESSIONS.remove(c.substring(COOKIE.length() + 1));
                }
            }
        }
        setCookie = COOKIE + "=; Path=/; Max-Age=0";
    }

    private void parseForm(String s) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body; parts with a filename go to files, the others to params. */
    private void parseMultipart(byte[] raw, String boundary) {
        // ISO-8859-1 maps each byte to one char, so offsets found in the text are byte offsets.
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int at = text.indexOf(delim);
        while (at >= 0) {
            int start = at + delim.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int next = text.indexOf("\r\n" + delim, start);
            if (next < 0) {
                break;
            }
            String part = text.substring(start + 2, next);
            int split = part.indexOf("\r\n\r\n");
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (file != null) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                fileNames.put(name, file);
            } else if (name != null) {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) {
            return null;
        }
        i += key.length() + 4;
        return head.substring(i, head.indexOf('"', i));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
