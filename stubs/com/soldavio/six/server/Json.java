// Stand-in for the app's backend (see SixServer): the JSON it writes (maps, lists, strings, numbers,
// booleans, null) and the flat JSON objects it reads (the token's {"uid":..,"device":..,"token":..}).
package com.soldavio.six.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    private Json() {
    }

    /** An ordered object from key, value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String write(Object o) {
        StringBuilder sb = new StringBuilder();
        write(o, sb);
        return sb.toString();
    }

    private static void write(Object o, StringBuilder sb) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                string(String.valueOf(e.getKey()), sb);
                sb.append(':');
                write(e.getValue(), sb);
            }
            sb.append('}');
        } else if (o instanceof List) {
            sb.append('[');
            boolean first = true;
            for (Object v : (List<?>) o) {
                if (!first) sb.append(',');
                first = false;
                write(v, sb);
            }
            sb.append(']');
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else {
            string(o.toString(), sb);
        }
    }

    private static void string(String s, StringBuilder sb) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        sb.append('"');
    }

    /** Reads one flat object whose values are strings, numbers, booleans or null; null if malformed. */
    static Map<String, String> readFlat(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        int[] p = {skip(s, 0)};
        if (p[0] >= s.length() || s.charAt(p[0]) != '{') return null;
        p[0] = skip(s, p[0] + 1);
        while (p[0] < s.length() && s.charAt(p[0]) != '}') {
            String key = str(s, p);
            p[0] = skip(s, p[0]);
            if (key == null || p[0] >= s.length() || s.charAt(p[0]) != ':') return null;
            p[0] = skip(s, p[0] + 1);
            String value;
            if (p[0] < s.length() && s.charAt(p[0]) == '"') {
                value = str(s, p);
            } else {
                int end = p[0];
                while (end < s.length() && ",}".indexOf(s.charAt(end)) < 0) end++;
                value = s.substring(p[0], end).trim();
                if (value.equals("null")) value = null;
                p[0] = end;
            }
            m.put(key, value);
            p[0] = skip(s, p[0]);
            if (p[0] < s.length() && s.charAt(p[0]) == ',') p[0] = skip(s, p[0] + 1);
        }
        return m;
    }

    private static int skip(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        return i;
    }

    private static String str(String s, int[] p) {
        if (p[0] >= s.length() || s.charAt(p[0]) != '"') return null;
        StringBuilder sb = new StringBuilder();
        int i = p[0] + 1;
        while (i < s.length() && s.charAt(i) != '"') {
            char c = s.charAt(i++);
            if (c == '\\' && i < s.length()) {
                char e = s.charAt(i++);
                if (e == 'u' && i + 4 <= s.length()) {
                    sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                    i += 4;
                } else {
                    sb.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
                }
            } else {
                sb.append(c);
            }
        }
        p[0] = i + 1;
        return sb.toString();
    }
}
