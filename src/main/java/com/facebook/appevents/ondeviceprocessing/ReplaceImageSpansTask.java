package com.facebook.appevents.ondeviceprocessing;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * A task the minifier placed here, posted to a view; the kind tells which owner's task it is
 * (2: an image loaded for a text view takes the place of the image spans whose source is its url).
 */
public final class ReplaceImageSpansTask implements Runnable {

    public final Object view;
    public final Object url;
    public final Object result;
    public final int kind;

    public ReplaceImageSpansTask(Object view, Object url, Object result, int kind) {
        this.view = view;
        this.url = url;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            TextView textView = (TextView) view;
            Drawable drawable = (Drawable) result;
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            SpannableString text = new SpannableString(textView.getText());
            for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
                if (url.equals(span.getSource())) {
                    int start = text.getSpanStart(span);
                    int end = text.getSpanEnd(span);
                    text.removeSpan(span);
                    text.setSpan(new ImageSpan(drawable, (String) url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            textView.setText(text);
        }
    }
}
