/*
 * Serves three roles, chosen by constructor: a StringBuffer with a date formatter,
 * case-insensitive keyword highlighting in a TextView, and a Glide ResourceEncoder that saves a
 * BitmapDrawable by delegating its Bitmap to a BitmapEncoder. Each method casts the fields to the
 * types its own constructor stored, so calling it on an instance built by another constructor
 * throws ClassCastException.
 */
package app.crashlytics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.base2.ForumActivity;
import app.util.BackgroundUtil;

// Fields hold different types depending on the constructor used.
public final class ReplyUserHelper implements ResourceEncoder {
    public final Object pattern;
    public final Object context;

    public ReplyUserHelper() {
        this.pattern = new StringBuffer();
        // The formatter uses the device's default locale.
        this.context = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZZZZZ", Locale.getDefault());
    }

    public ReplyUserHelper(Context context, String content) {
        this.context = context;
        // Flag 2 is Pattern.CASE_INSENSITIVE; content is compiled as a regex, so its special
        // characters are not matched literally.
        this.pattern = Pattern.compile(content, 2);
    }

    public void highlightMatches(TextView textView, CharSequence itemName) {
        Context context = (Context) this.context;
        // Outside a ForumActivity the TextView is left untouched, not even set to the plain text.
        if (context instanceof ForumActivity) {
            SpannableString spannable = new SpannableString(itemName);
            Matcher matcher = ((Pattern) this.pattern).matcher(itemName);
            while (matcher.find()) {
                // Each match gets its own span; 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted
                // at a match's edges is not colored.
                spannable.setSpan(new ForegroundColorSpan(BackgroundUtil.getOrangeColor((ForumActivity) context)), matcher.start(), matcher.end(), 33);
            }
            textView.setText(spannable);
        }
    }

    public void clearBuffer() {
        if (((StringBuffer) this.pattern).length() > 0) {
            ((StringBuffer) this.pattern).setLength(0);
        }
    }

    public ReplyUserHelper(BitmapPool bitmapPool, BitmapEncoder encoder) {
        this.context = bitmapPool;
        this.pattern = encoder;
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        // Expects a Resource holding a BitmapDrawable; its Bitmap is rewrapped with the stored
        // pool for the delegate encoder.
        Bitmap bitmap = ((BitmapDrawable) ((Resource) data).get()).getBitmap();
        return ((ResourceEncoder) pattern).encode(new BitmapResource(bitmap, (BitmapPool) context), file, options);
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        return ((ResourceEncoder) pattern).getEncodeStrategy(options);
    }
}
