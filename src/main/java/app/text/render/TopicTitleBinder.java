/*
 * Sets a topic title on a title view and prefixes polls with a poll icon built through
 * Html.fromHtml and PollIconImageGetter. Each ImageSpan that results is replaced by a
 * VerticalCenterImageSpan. Its draw method places the icon against the line's bottom and raises it
 * by the font descent when the text holds letters or digits.
 */
package app.text.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.melvodex.base.view.NewTitleTextView;
import com.melvodex.postlib.R;
import com.melvodex.postlib.model.Topic;

public final class TopicTitleBinder {

	public static void setPollTitle(NewTitleTextView textView, Topic topic) {
        if (topic.isHasPoll()) {
        	String sourceString;
        	try {
        		// The resource id goes into the img src as a decimal string, which
        		// PollIconImageGetter parses back. Two non-breaking spaces separate the icon from
        		// the title.
        		sourceString = "<img src='" + R.drawable.poll + "'/>&#160;&#160;"
            			+ topic.getTitle();
        	}catch (Exception e) {
        		sourceString = "\\u200F<img src='" + R.drawable.poll + "'/>&#160;&#160;"
            			+ topic.getTitle();
			}
            Spanned spannable = Html.fromHtml(sourceString, new PollIconImageGetter(textView, textView.getTextSize()), null);
            if (spannable instanceof SpannableStringBuilder) { // should always succeed
            	// Spans are collected first and then replaced, and each new span covers the old
            	// span's exact range.
            	ImageSpan[] spans = spannable.getSpans(0, spannable.length(), ImageSpan.class);
            	for (final ImageSpan span : spans) {
                    int start = spannable.getSpanStart(span);
                    int end = spannable.getSpanEnd(span);
                    Drawable d = span.getDrawable();
                    ((SpannableStringBuilder)spannable).setSpan(new VerticalCenterImageSpan(d), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    ((SpannableStringBuilder)spannable).removeSpan(span);
            	}
            }
            textView.setText(spannable);
        } else {
        	textView.setText(topic.getTitle());
        }
	}

	/**
	 * Keeps ALIGN_BASELINE as its alignment, but its draw method places the icon itself instead of
	 * using ImageSpan's own placement.
	 */
	public static final class VerticalCenterImageSpan extends ImageSpan {

        public VerticalCenterImageSpan(Drawable b) {
            super(b, DynamicDrawableSpan.ALIGN_BASELINE);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                float x, int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            // Starts with the drawable's bottom on the line's bottom. For example, a bottom of 60
            // and a bounds bottom of 20 give a translateY of 40.
            int translateY = bottom - b.getBounds().bottom;
            canvas.save();

            if(mVerticalAlignment == ALIGN_BASELINE) {
                boolean hasLiteral = false;
                for(int i=0; i<text.length(); i++) {
                    if(Character.isLetterOrDigit(text.charAt(i))) {
                        hasLiteral = true;
                        break;
                    }
                    
                }
                // If any character in the whole text is a letter or digit, the icon is raised by
                // the font descent less 2. A descent of 5 moves translateY from 40 to 37.
                if(hasLiteral) {
                    final float descent = paint.getFontMetricsInt().descent - 2;
                    translateY -= descent;
                }
            }

            // save and restore keep this translation from affecting later drawing on the shared
            // canvas.
            canvas.translate(x, translateY);
            b.draw(canvas);
            canvas.restore();
        }

    }
}
