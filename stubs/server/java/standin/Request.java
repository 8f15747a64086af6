// Stands in for the company's server for the app's tests and runs:
// one request, with its query, form and multipart fields looked up by name whatever the casing.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

final class Request {
    /** A file sent in a multipart field. */
    static final class Upload {
        final String fileName;
        final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** The path part only, also when the URI came in absolute form through the proxy setting. */
    final String path;
    /** The sign-in token the app sends as a header, or null. */
    final String token;
    private final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, Upload> files = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    Request(HttpExchange exchange) throws IOException {
        path = exchange.getRequestURI().getPath();
        token = exchange.getRequestHeaders().getFirst("token");
        readForm(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            readMultipart(body, "--" + attribute(type, "boundary"));
        } else if (body.length > 0) {
            readForm(new String(body, UTF_8));
        }
    }

    /** The field's value, or null when it was not sent. */
    String param(String name) {
        return params.get(name);
    }

    /** The field's value; a missing or empty field is refused with the message. */
    String need(String name, String message) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Fail(400, message);
        }
        return value.trim();
    }

    Upload file(String name) {
        return files.get(name);
    }

    /**
     * One page of the rows, as the app's lists read it: {"pageCount": number of rows in all,
     * "data": [rows of page pageStart (1-based; pageIndex also taken), pageSize rows a page]}.
     * Past the last page data is [].
     */
    JSONObject page(List<?> rows) {
        int page = number(params.containsKey("pageStart") ? "pageStart" : "pageIndex", 1);
        int size = number("pageSize", 10);
        int from = (int) Math.min((long) (page - 1) * size, rows.size());
        int to = Math.min(from + size, rows.size());
        JSONObject result = new JSONObject(true);
        result.put("pageCount", rows.size());
        result.put("data", new JSONArray(new ArrayList<Object>(rows.subList(from, to))));
        return result;
    }

    private int number(String name, int orElse) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            return orElse;
        }
        try {
            int n = Integer.parseInt(value.trim());
            if (n > 0) {
                return n;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Fail(400, "分页参数错误");
    }

    private void readForm(String form) {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, UTF_8), URLDecoder.decode(value, UTF_8));
        }
    }

    private void readMultipart(byte[] body, String delimiter) {
        // ISO-8859-1 keeps one char per byte, so indexes in the text are indexes in the body.
        String text = new String(body, ISO_8859_1);
        int at = text.indexOf(delimiter);
        while (at >= 0 && !text.startsWith("--", at + delimiter.length())) {
            int headStart = text.indexOf("\r\n", at) + 2;
            int headEnd = text.indexOf("\r\n\r\n", headStart);
            int next = text.indexOf("\r\n" + delimiter, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(text.substring(headStart, headEnd).getBytes(ISO_8859_1), UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName == null) {
                params.put(name, new String(content, UTF_8));
            } else {
                files.put(name, new Upload(fileName, content));
            }
            at = next + 2;
        }
    }

    private static String attribute(String header, String name) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + name + "=(?:\"([^\"]*)\"|([^;\\s]+))").matcher(header);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }
}
