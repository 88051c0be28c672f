package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.regex.Pattern;

import org.apache.commons.lang.UnhandledException;

/**
 * 字符串工具类
 */
public final class StringUtils {


    /**
     * null returns def; otherwise the bytes are decoded as UTF-8, and def is kept only if decoding
     * throws.
     */
    public static String decodeOrDefault(String def, byte[] msg) {
        if (msg == null) {
            return def;
        }
        String s = def;
        try {
            s = new String(msg, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // ignore
        }
        return s;
    }

    /**
     * The pattern that removes all javascript.
     */
    private static final Pattern SCRIPT_REMOVE_PATTERN = Pattern.compile(
            "<script[^>]*?>[\\s\\S]*?<\\/script>",
            Pattern.CASE_INSENSITIVE);
    /**
     * The pattern that removes all styles.
     */
    private static final Pattern STYLE_REMOVE_PATTERN = Pattern.compile(
            "<style[^>]*?>[\\s\\S]*?<\\/style>",
            Pattern.CASE_INSENSITIVE);

    private static final Pattern PLATFORM_EXTRACT_LINK_SOURCE_REGEX = Pattern.compile(
            "[?&]link_source=(.*?)(&|$)",
            Pattern.CASE_INSENSITIVE);


    /**
     * This method removes all scripts and styles from an HTML document
     * and also removes html tags.
     *
     * @param htmlString - The html containing the html.
     * @return The html with the all unwanted pieces replaced.
     */
    public static String stripHtml(final String htmlString) {
        // htmlString must be non-null. Scripts and styles are removed first with their bodies; the
        // generic tag pass alone would leave their text behind.
        String cleanHtml = htmlString;

        cleanHtml = SCRIPT_REMOVE_PATTERN.matcher(cleanHtml)
                .replaceAll("");
        cleanHtml = STYLE_REMOVE_PATTERN.matcher(cleanHtml)
                .replaceAll("");
        cleanHtml = cleanHtml.replaceAll("<[^>]+>", "");

        return cleanHtml.trim();
    }

    /** The link with a scheme, as links are compared: "forum.example/a" is "http://forum.example/a". */
    public static String normalizeUrl(String link) {
        if (link == null) return null;
        String trimmed = link.trim();
        return trimmed.contains("://") ? trimmed : "http://" + trimmed;
    }

    /**
     * 转码
     */
    public static String urlEncode(String in) {
        // null gives ""; encoding is form style, so spaces become "+".
        if (null == in) {
            return "";
        }
        try {
            return URLEncoder.encode(in, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return URLEncoder.encode(in);
        }

    }

    public static byte[] toUtf8Bytes(String msgStr) {
        // null and "" both give an empty array.
        if (isEmpty(msgStr)) {
            return "".getBytes();
        }
        byte[] bytes;
        try {
            bytes = msgStr.getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            bytes = msgStr.getBytes();
        }
        return bytes;
    }

    public static byte[] toBytesOrEmpty(String msgStr) {
        // Only null is special-cased; "" encodes to an empty array anyway.
        if (null == msgStr) {
            return new byte[0];
        }
        byte[] bytes;
        try {
            bytes = msgStr.getBytes("UTF-8");
        } catch (Exception e) {
            //UnsupportedEncodingException
            // ignore
            bytes = msgStr.getBytes();
        }
        return bytes;
    }

    /**
     * 返回Exception的栈信息
     */
    public static String stackTraceToString(Exception e) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        return writer.toString();
    }

    public static boolean isEmptyChars(CharSequence chs) {
        return (chs == null || chs.length() == 0);
    }

    /**
     * Check whether the input string is empty or not.
     *
     * @param input the string to be check
     */
    public static boolean isEmpty(String input) {
        return (input == null || input.length() == 0);
    }

    /**
     * Check whether the input string is not empty.
     *
     * @param input the string to be check
     */
    public static boolean isNotEmpty(String input) {
        return !isEmpty(input);
    }

    public static boolean notEmpty(String input) {
        return !isEmpty(input);
    }

    /**
     * Empty, or whitespace only.
     */
    public static boolean isBlank(String input) {
        return input == null || input.trim().length() == 0;
    }

    public static boolean isNotBlank(String input) {
        return !isBlank(input);
    }

    /**
     * Convert CRLF line breaks to LF.
     *
     * @param input the byte array to be convert
     */
    @Deprecated
    public static byte[] normalizeLineBreaks(byte[] input) {
        // Drops the CR of each CR LF pair and keeps the LF. For "a\r\nb", "a" is written at the
        // pair and prev moves past the CR; "\nb" is written after the loop, giving "a\nb".
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int prev = 0;
        int cur = 0;
        for (; cur < input.length - 1; cur++) {
            if (input[cur] == '\r' && input[cur + 1] == '\n') {
                out.write(input, prev, cur - prev);
                prev = cur + 1;
            }
        }
        out.write(input, prev, input.length - prev);
        return out.toByteArray();
    }

    /**
     * Elements are joined with an unescaped ",", so an element containing a comma comes back as
     * two elements from splitToList.
     */
    public static String join(Collection<String> strings) {
        if (androidx.room.m_2.G(strings))
            return "";
        StringBuilder result = new StringBuilder("");
        boolean isFirst = true;
        for (String s : strings) {
            if (isFirst)
                isFirst = false;
            else
                result.append(",");
            result.append(s);
        }
        return result.toString();
    }

    public static ArrayList<String> splitToList(String strings) {
        if (isEmpty(strings))
            return new ArrayList<>();
        // split drops trailing empty strings: "a,,b," yields [a, "", b] and "," yields an empty
        // array, hence the length check.
        String[] splitStrs = strings.split(",");
        ArrayList<String> list = new ArrayList<>();
        if (splitStrs != null && splitStrs.length != 0)
            Collections.addAll(list, splitStrs);
        return list;
    }

    public static final int ZERO = 0;

    /**
     * null returns null; if escaping throws, the input is returned unescaped.
     */
    public static String escapeXml(String content) {
        try {
            if (content == null) {
                content = null;
            } else {
                try {
                    StringWriter writer = new StringWriter((int) (content.length() * 1.5));
                    org.apache.commons.lang.StringEscapeUtils.escapeXml(writer, content);
                    content = writer.toString();
                } catch (IOException e) {
                    throw new UnhandledException(e);
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return content;
    }

    /**
     * Escapes quotes, backslashes and control characters for a quoted JSON or script string; null
     * returns null.
     */
    public static String escapeForJson(String content) {
        return org.apache.commons.lang.StringEscapeUtils.escapeJavaScript(content);
    }

    /**
     * True for text that parses as a URI with a scheme ("file:///a.jpg", "https://x/y").
     */
    public static boolean isUrl(String input) {
        if (isEmpty(input)) {
            return false;
        }
        try {
            return new java.net.URI(input.replace(" ", "%20")).getScheme() != null;
        } catch (java.net.URISyntaxException e) {
            return false;
        }
    }

    /**
     * True for a plain file system path ("/storage/a.jpg"), not a URI.
     */
    public static boolean isFilePath(String input) {
        return !isEmpty(input) && input.startsWith("/");
    }

}
