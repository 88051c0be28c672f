/*
 * Turns plain text into clickable links: old click spans are removed, and web urls, emails and
 * postal addresses are gathered as LinkMatch ranges. The ranges are sorted and pruned of overlaps,
 * and each remaining range gets a MyClickSpan.
 */
package com.syledor.tapatalkpro.link;

import android.text.SpannableString;
import android.util.Patterns;
import android.webkit.WebView;

import app.base2.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


public final class LinkifyUtils {
	public static final class EmptyClickListener {
	}

	/**
	 * Used only as a flag: passing it to collectMatches turns on the check that skips matches
	 * right after an '@', while null turns it off.
	 */
	public static final EmptyClickListener EMPTY_LISTENER = new EmptyClickListener();
	public static final void linkify(SpannableString spannableString,
			BaseActivity activity, String to, int color) {
		int length = spannableString.length();
		MyClickSpan[] clickSpans = spannableString.getSpans(0,
				length, MyClickSpan.class);
		int count = clickSpans.length - 1;
		// Existing click spans are removed first so linkifying the same text again does not stack
		// spans.
		for (length = 0; length <= count; length++) {
			spannableString.removeSpan(clickSpans[length]);
		}
		SpannableString spannable = spannableString;
		ArrayList<LinkMatch> matches = new ArrayList<LinkMatch>();
		collectMatches(matches, spannable, Patterns.WEB_URL, new String[]{
				"http://", "https://", "rtsp://"
		}, EMPTY_LISTENER);
		// Emails are matched without the '@' filter and get mailto: prefixed.
		collectMatches(matches, spannable, Patterns.EMAIL_ADDRESS,
				new String[]{"mailto:"
				}, null);
		String remainingText = spannableString.toString();
		length = 0;
		try {
			while (true) {
				// Each found address is cut off the front of the string, so length tracks how far
				// into the original text remainingText now starts.
				String findAddress = WebView.findAddress(remainingText);
				if (findAddress == null) {
					break;
				}
				int indexOf = remainingText.indexOf(findAddress);
				if (indexOf < 0) {
					break;
				}
				LinkMatch spanRange = new LinkMatch();
				// For example, if remainingText starts at offset 10 and the address is 5 chars at
				// index 3, the range is 13 to 18 and 8 chars are cut.
				int length2 = findAddress.length() + indexOf;
				spanRange.start = length + indexOf;
				length += length2;
				spanRange.end = length;
				remainingText = remainingText.substring(length2);
				String url;
				try {
					url = URLEncoder.encode(findAddress, "UTF-8");
				} catch (UnsupportedEncodingException ignored) {
					// An address that fails to encode is skipped, though the offset has already
					// moved past it.
					continue;
				}
				spanRange.url = "geo:0,0?q=" + url;
				matches.add(spanRange);
			}
		} catch (UnsupportedOperationException ignored) {
		}
		// After sorting by start, with longer ranges first on ties, only neighbours need
		// comparing.
		Collections.sort(matches, new SpanRangeComparator());
		count = matches.size() - 1;
		length = 0;
		// Drop overlapping matches, keeping the longer one
		while (length < count) {
			LinkMatch spanRangeA = matches.get(length);
			LinkMatch spanRangeB = matches.get(length + 1);
			int removeIndex = -1;
			// When B starts inside A, B is dropped if it ends inside A; otherwise the shorter one
			// goes, e.g. A 0-6 and B 4-12 drop A, and equal lengths keep both. After a removal the
			// index stays, so the new neighbour is checked.
			if (spanRangeA.start <= spanRangeB.start
					&& spanRangeA.end > spanRangeB.start) {
				if (spanRangeB.end <= spanRangeA.end) {
					removeIndex = length + 1;
				} else if (spanRangeA.end - spanRangeA.start > spanRangeB.end
						- spanRangeB.start) {
					removeIndex = length + 1;
				} else if (spanRangeA.end - spanRangeA.start < spanRangeB.end
						- spanRangeB.start) {
					removeIndex = length;
				}
				if (removeIndex != -1) {
					matches.remove(removeIndex);
					count--;
					continue;
				}
			}
			length++;
		}
		Iterator<?> matchData = matches.iterator();
		while (matchData.hasNext()) {
			LinkMatch span = (LinkMatch) matchData.next();
			String url = span.url;
			spannableString.setSpan(new MyClickSpan(url, activity, to, color),
					span.start, span.end, 33);
		}
	}

	public static final void collectMatches(ArrayList<LinkMatch> matches,
			SpannableString spannableString, Pattern patter,
			String[] defaultSchemes, EmptyClickListener filter) {
		Matcher m = patter.matcher(spannableString);
		while (true) {
			if (!m.find()) {
				break;
			}
			int start = m.start();
			int end = m.end();
			if (filter != null) {
				// Skip matches that directly follow an '@'
				if (start != 0 && spannableString.charAt(start - 1) == '@') {
					continue;
				}
			}
			boolean hasScheme = false;
			String url = m.group(0);
			int index = 0;
			for (String defaultUrl : defaultSchemes) {
				if (url.regionMatches(true, 0, defaultUrl, 0, defaultUrl
						.length())) {
					hasScheme = true;
					defaultUrl = defaultSchemes[index];
					if (!url.regionMatches(false, 0, defaultUrl, 0, defaultUrl
							.length())) {
						url = defaultSchemes[index]
								+ url.substring(defaultSchemes[index].length());
					}
					break;
				}
				index++;
			}
			if (!hasScheme) {
				url = defaultSchemes[0] + url;
			}
			LinkMatch spanRange = new LinkMatch();
			spanRange.url = url;
			spanRange.start = start;
			spanRange.end = end;
			matches.add(spanRange);
		}
	}
}
