/*
 * Shows toasts from anywhere in the app. showToast(String) reuses one static Toast built on
 * app.config.AppConfig.instance and shows it on the calling thread, replacing the text of the
 * previous toast. The Context-based methods instead post a new Toast to the main looper, so they
 * can be called from background threads. Empty messages and null contexts or activities are
 * ignored, and the remaining overloads forward to these methods.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.base2.ForumActivity;

public final class ToastUtils{
    /**
     * Reused by showToast(String), so rapid messages update one toast instead of queuing several.
     */
    public static Toast lastToast;
    public static void showToast(String msg){
        if (StringUtils.isEmpty(msg)) {
            return;
        }

        if (lastToast == null) {
            lastToast = Toast.makeText(app.config.AppConfig.instance, msg, Toast.LENGTH_SHORT);
        }else {
            lastToast.setText(msg);
            lastToast.setDuration(Toast.LENGTH_SHORT);
        }
        lastToast.show();
    }

    /**
     * Posts to the main looper and swallows any exception thrown while creating or showing the
     * toast.
     */
    public static void showToastResId(final Activity activity, final int stringId) {
        if(activity == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(activity, stringId, Toast.LENGTH_LONG).show();
                }catch (Exception e){

                }
            }
        });
    }

    public static void showLongToast(final Context context, final String message) {
        // Returns early for an empty message or a null context.
        if (!StringUtils.isNotEmpty(message) || context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Decodes the bytes with the platform default charset before showing them as a long toast.
     */
    public static void showToastBytes(ForumActivity forumActivity, byte[] message) {
        if (message != null) {
            showLongToast(forumActivity, new String(message));
        }
    }

    public static void showShortToast(final Context context, final String message){
        if ((message == null || "".equals(message)) == false && context != null) {
            // Finishing activities are skipped, but the check happens at call time; the toast
            // itself is shown later, from the posted runnable.
            if (context instanceof Activity && ((Activity)context).isFinishing()) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(String msg) {
        showToast(msg);
    }

    public static void show(Context context, String msg) {
        showShortToast(context, msg);
    }

    public static void showToast(Context context, String msg) {
        showShortToast(context, msg);
    }

    /**
     * Resolves the string resource on the calling thread before posting, and a null context is
     * skipped.
     */
    public static void showToast(Context context, int stringId) {
        if (context != null) {
            showShortToast(context, context.getString(stringId));
        }
    }

    public static void showToastText(Context context, String message) {
        showShortToast(context, message);
    }

    public static void showToastRes(Context context, int stringId) {
        showToast(context, stringId);
    }

    public static void showToastById(Activity activity, int stringId) {
        showToastResId(activity, stringId);
    }
}
