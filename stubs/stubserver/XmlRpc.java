// Stand-in for the real servers: XML-RPC methodCall reader and methodResponse writer.
package stubserver;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads a methodCall into a method name and a list of Java values (Integer, Boolean, String,
 * Double, byte[] for base64, Date, LinkedHashMap for struct, ArrayList for array) and writes
 * values back as a methodResponse. byte[] values are written as base64, which is how the app
 * expects most texts.
 */
public final class XmlRpc {

    /**
     * Turns a posted XML-RPC methodCall body into its method name and parameter values, and builds
     * methodResponse, fault and methodCall documents as strings. parseCall walks the DOM through
     * child and children, which look only at direct element children, so nested tags of the same
     * name are not picked up. value reads a parameter and write emits one, each recursing through
     * struct and array. A value element with no type element inside is read as its plain text. No
     * instance state is shared between calls.
     */
    public final String method;
    public final List<Object> params;

    private XmlRpc(String method, List<Object> params) {
        this.method = method;
        this.params = params;
    }

    public static XmlRpc parseCall(byte[] body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setExpandEntityReferences(false);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        Element root = doc.getDocumentElement();
        Element name = child(root, "methodName");
        List<Object> params = new ArrayList<>();
        Element ps = child(root, "params");
        if (ps != null) {
            for (Element p : children(ps, "param")) params.add(value(child(p, "value")));
        }
        return new XmlRpc(name == null ? "" : name.getTextContent().trim(), params);
    }

    private static Object value(Element v) {
        if (v == null) return null;
        List<Element> typed = children(v, null);
        if (typed.isEmpty()) return v.getTextContent();
        Element t = typed.get(0);
        String text = t.getTextContent();
        switch (t.getTagName()) {
            case "i4": case "int": return Integer.valueOf(text.trim());
            case "i8": return Long.valueOf(text.trim());
            case "boolean": return "1".equals(text.trim()) || "true".equalsIgnoreCase(text.trim());
            case "double": return Double.valueOf(text.trim());
            case "base64": return Base64.getMimeDecoder().decode(text.trim());
            case "dateTime.iso8601": return parseDate(text.trim());
            case "nil": return null;
            case "struct": {
                Map<String, Object> map = new LinkedHashMap<>();
                for (Element m : children(t, "member")) {
                    map.put(child(m, "name").getTextContent(), value(child(m, "value")));
                }
                return map;
            }
            case "array": {
                List<Object> list = new ArrayList<>();
                Element data = child(t, "data");
                if (data != null) for (Element e : children(data, "value")) list.add(value(e));
                return list;
            }
            default: return text;
        }
    }

    private static Object parseDate(String s) {
        for (String pattern : new String[] {"yyyyMMdd'T'HH:mm:ssXXX", "yyyyMMdd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ssXXX"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern);
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
                return f.parse(s);
            } catch (Exception ignored) {
            }
        }
        return s;
    }

    private static Element child(Element parent, String tag) {
        List<Element> list = children(parent, tag);
        return list.isEmpty() ? null : list.get(0);
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (tag == null || tag.equals(((Element) n).getTagName()))) {
                list.add((Element) n);
            }
        }
        return list;
    }

    public static String response(Object value) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<methodResponse><params><param>");
        write(sb, value);
        return sb.append("</param></params></methodResponse>\n").toString();
    }

    public static String fault(int code, String message) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("faultCode", code);
        f.put("faultString", message);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<methodResponse><fault>");
        write(sb, f);
        return sb.append("</fault></methodResponse>\n").toString();
    }

    public static String call(String method, Object... params) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\"?>\n<methodCall><methodName>").append(method).append("</methodName><params>");
        for (Object p : params) {
            sb.append("<param>");
            write(sb, p);
            sb.append("</param>");
        }
        return sb.append("</params></methodCall>\n").toString();
    }

    private static void write(StringBuilder sb, Object v) {
        sb.append("<value>");
        if (v == null) {
            // null is written as an empty string, so a reader gets "" back rather than the nil
            // that value() turns into null.
            sb.append("<string></string>");
        } else if (v instanceof Boolean) {
            sb.append("<boolean>").append((Boolean) v ? 1 : 0).append("</boolean>");
        } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
            sb.append("<int>").append(v).append("</int>");
        } else if (v instanceof Long) {
            long n = (Long) v;
            // A long that fits in 32 bits goes out as int. A larger one, such as 5000000000, goes
            // out as a string, because no i8 tag is ever written.
            if (n == (int) n) sb.append("<int>").append(n).append("</int>");
            else sb.append("<string>").append(n).append("</string>");
        } else if (v instanceof Number) {
            sb.append("<double>").append(((Number) v).doubleValue()).append("</double>");
        } else if (v instanceof byte[]) {
            sb.append("<base64>").append(Base64.getEncoder().encodeToString((byte[]) v)).append("</base64>");
        } else if (v instanceof Date) {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd'T'HH:mm:ss+00:00");
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            sb.append("<dateTime.iso8601>").append(f.format((Date) v)).append("</dateTime.iso8601>");
        } else if (v instanceof Map) {
            sb.append("<struct>");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                sb.append("<member><name>").append(escape(String.valueOf(e.getKey()))).append("</name>");
                write(sb, e.getValue());
                sb.append("</member>");
            }
            sb.append("</struct>");
        } else if (v instanceof List || v instanceof Object[]) {
            List<?> list = v instanceof List ? (List<?>) v : Arrays.asList((Object[]) v);
            sb.append("<array><data>");
            for (Object o : list) write(sb, o);
            sb.append("</data></array>");
        } else {
            sb.append("<string>").append(escape(v.toString())).append("</string>");
        }
        sb.append("</value>");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static byte[] bytes(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }
}
