/*
 * One class serves three callback interfaces plus a plain method, with a variant index and two
 * stored operands that each entry point reads differently. accept routes a VAST ParseResult to one
 * of three parser helpers, invoke forwards an analytics event to a listener, and call_2 turns a
 * cached image path into a file ready for sharing. The index matters only in accept and invoke;
 * call_2 treats the operands as an Activity and an ImageSize.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.applovin.exoplayer2.am;
import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.core.models.enums.RatingType;
import com.syledor.tapatalkpro.activity.forum.newtopic.GifSearchPresenter;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.IconClicksParser;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import app.util.DebugLog;
import app.util.FileUtils;
import app.config.AppConfig;
import image.ImageSize;
import rx.Emitter;
import rx.functions.Action1;
import cache.CacheDirectories;

public final class j0_2 implements com.applovin.exoplayer2.l.ListenerSet.Event, Action1, NonNullConsumer {

    public final int kind;

    public final Object first;

    public final Object second;

    public j0_2(int type, Object first, Object second) {
        this.kind = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object result) {

        int type = this.kind;
        Object second = this.second;
        Object first = this.first;
        // Indices 3 and 4 pick the companion and icon-click parsers; any other value goes to
        // LinearParser, so the operand types must match the index.
        switch (type) {
            case 3:
                CompanionParser.c((Companion.Builder) first, (List) second, (ParseResult) result);
                return;
            case 4:
                IconClicksParser.b((List) first, (List) second, (ParseResult) result);
                return;
            default:
                LinearParser.c((Linear.Builder) first, (List) second, (ParseResult) result);
                return;
        }
    }

    @Override // rx.functions.Action1
    public final void call(Object value) {
        GifSearchPresenter presenter = (GifSearchPresenter) this.first;
        Emitter emitter = (Emitter) value;
        final MediaType gif = MediaType.gif;
        final RatingType r = RatingType.r;
        throw null;
    }

    @Override // com.applovin.exoplayer2.l.ListenerSet.Event
    public final void invoke(Object listener) {

        int type = this.kind;
        Object second = this.second;
        Object first = this.first;
        // Index 0 treats the second operand as an Exception; every other index treats it as am.
        switch (type) {
            case 0:
                a_2.o((AnalyticsListener.EventTime) first, (Exception) second, (AnalyticsListener) listener);
                return;
            default:
                a_2.k((AnalyticsListener.EventTime) first, (am) second, (AnalyticsListener) listener);
                return;
        }
    }

    // Returns a GIF as is, otherwise a cached, orientation-corrected JPEG copy of the image at the given path.
    public final Object call_2(Object value) {
        String str = (String) value;
        Activity activity = (Activity) this.first;
        ImageSize compressOptions = (ImageSize) this.second;
        File file = FileUtils.getDiskCacheFile(activity, str);
        // A missing cache entry or absent file gives null rather than an exception, so callers
        // must handle null.
        if (file == null || !file.exists()) {
            return null;
        }
        // GIFs skip decoding and re-encoding and are returned as the cached file itself; decoding
        // into a Bitmap would keep only one frame.
        if ("image/gif".equals(FileUtils.getMimeType(file))) {
            return file;
        }
        // The name comes from the path's hashCode, so the same path maps to the same output file;
        // a path whose hashCode is 42 gives the prefix followed by 42_compressed.jpeg, with the
        // prefix chosen by AppConfig's rebranded flag.
        File file2 = new File(CacheDirectories.shared.getDirectory(activity, "sharing_images"),
                (AppConfig.instance.rebranded ? "Example Forum" : "forum_share_") + str.hashCode()
                        + "_compressed.jpeg");
        // An existing output file is returned without being read again, so after one successful
        // write later calls for the same path reuse it.
        if (!file2.exists()) {
            try {
                // createNewFile returns false when the file already exists, and null is returned
                // in that case.
                if (!file2.createNewFile()) {
                    return null;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The sample size from ImageSize downsamples during decode; a value of 2 halves
                // width and height and so quarters the pixel count.
                options.inSampleSize = compressOptions.sampleSize;
                // EXIF data is read from the source file because the decoded Bitmap carries no
                // orientation.
                FileUtils.ExifInfo userAgentPreference = FileUtils.readExifInfo(file);
                Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(file), null, options);
                // Without this delete the empty file just created would be found by the exists
                // check next time and returned as if it were a valid image.
                if (bitmap == null) {
                    file2.delete();
                    return null;
                }
                Matrix matrix = new Matrix();
                if (userAgentPreference.mirrored) {
                    // Mirrored images are flipped horizontally before any rotation is applied.
                    matrix.postScale(-1.0f, 1.0f);
                }
                // Rotation is appended after the flip, so a mirrored image tagged 90 degrees is
                // flipped first and then turned; 0 degrees skips the rotate.
                int i = userAgentPreference.rotationDegrees;
                if (i != 0) {
                    matrix.postRotate((float) i);
                }
                // With filtering on, the matrix is applied to a new bitmap; for 90 or 270 degrees
                // its width and height come out swapped.
                Bitmap bitmapTrans = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // Quality 100 keeps JPEG loss minimal, so any size reduction comes from the sample
                // size.
                bitmapTrans.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(file2));
                try {
                    bitmap.recycle();
                } catch (Exception e2) {
                    DebugLog.logError(e2);
                }
                try {
                    bitmapTrans.recycle();
                } catch (Exception e3) {
                    DebugLog.logError(e3);
                }
            } catch (Exception e4) {
                // Any failure while creating, decoding or writing removes the partial output so a
                // later call does not find a half-written file.
                DebugLog.logError(e4);
                file2.delete();
                return null;
            }
        }
        return file2;
    }
}
