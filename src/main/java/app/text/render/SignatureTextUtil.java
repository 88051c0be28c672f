package app.text.render;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SignatureTextUtil {
	/**
	 * Returns group 1 of the last match, or "" when nothing matches. The regex must define group
	 * 1.
	 */
	public static String lastRegexGroup(String regex, String text) {
		Pattern quotePattern = Pattern.compile(regex);
		Matcher matcher = quotePattern.matcher(text);
		String result = "";
		while (matcher.find()) {
			result = matcher.group(1);
		}
		return result;
	}

	/**
	 * Returns the first token of an attribute value after unescaping &quot; and &amp;, dropping
	 * one pair of matching quotes. For example, "John Doe" rest gives John Doe, 'abc' gives abc,
	 * and abc def gives abc. The input must not be null.
	 */
	public static String extractUserId(String objString) {
		String strFinal = "";
		objString = objString.replaceAll("&quot;", "\"").replaceAll("&amp;", "&");
		if (objString.contains(" ")) {
			 if(objString.startsWith("\""))
				strFinal = objString.split("\"")[1];
			else {
				String[] ss = objString.split(" ");
				if(ss[0].trim().endsWith("\"") && ss[0].trim().startsWith("\"")
                        || ss[0].trim().endsWith("'") && ss[0].trim().startsWith("'")) {
					strFinal = ss[0].substring(1, ss[0].length() - 1);
				} else {
					strFinal = ss[0];
				}
			}
		} else {
			if((objString.endsWith("\"") && objString.startsWith("\"")
                    || objString.endsWith("'") && objString.startsWith("'"))) {
				strFinal = objString.substring(1, objString.length() - 1);
			} else {
				strFinal = objString;
			}
		}
		return strFinal;
	}
}
