/*
 * Explains why the app needs a permission, at most once per prompt type unless forced. show() maps
 * promptType to a message, a preference key and, for location, a title. It then checks the
 * once-shown flag and builds the dialog. The positive listener opens app settings. The negative
 * listener reads preferenceKey and dialog from this object to record the prompt and cancel it.
 * Those fields must therefore be set before the dialog appears.
 */
package app.follow2;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.PreferenceManager;

import com.melvodex.iap.R;

import app.util.StringUtils;

public final class PermissionPromptDialog {

    public AlertDialog dialog;
    public final Context context;
    /**
     * Types 0 to 4 are handled; any other value falls to default and sets no message or key.
     */
    public int promptType = -1;
    public String preferenceKey = "";
    /**
     * Callers set this to bypass the once-only rule for one show. It is reset after the dialog
     * appears. An early return happens only when it is already false.
     */
    public boolean forceShow;

    public PermissionPromptDialog(Context context, int promptType) {
        this.context = context;
        this.promptType = promptType;
    }

    public final void show() {
        String title = null, message = "";
        switch (promptType) {
            case 0:
                message = context.getResources().getString(R.string.permission_tip_get_account);
                preferenceKey = "PermissionPromptDialog_get_accounts_prompt_ever_showed";
                break;
            case 1:
                message = context.getResources().getString(R.string.permission_tip_read_phone_state);
                preferenceKey = "PermissionPromptDialog_read_phone_state_prompt_ever_showed";
                break;
            case 2:
                message = context.getResources().getString(R.string.permission_tip_write_on_storage);
                preferenceKey = "PermissionPromptDialog_write_on_storage_prompt_ever_showed";
                break;
            // Reuses the get-account text but has its own key, so its once-shown flag is separate
            // from type 0.
            case 4:
                message = context.getResources().getString(R.string.permission_tip_get_account);
                preferenceKey = "PermissionPromptDialog_read_contacts_prompt_ever_showed";
                break;
            // The only type that sets a title.
            case 3:
                message = context.getResources().getString(R.string.permission_tip_access_location_byo);
                preferenceKey = "PermissionPromptDialog_access_location_prompt_ever_showed";
                title = context.getResources().getString(R.string.permission_tip_title_location);
                break;
            default:
                break;
        }

        // the storage prompt is shown every time, the others only once unless forced
        boolean everShowed = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(preferenceKey, false);
        // Example: type 0 already recorded and not forced returns here; type 2 with the same flag
        // still shows.
        if (everShowed && promptType != 2 && !forceShow)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.sure, new OpenAppSettingsListener(this));
        builder.setNegativeButton(R.string.no, new DismissPermissionListener(this));
        // Stored before show() so DismissPermissionListener can cancel this dialog.
        dialog = builder.create();

        if (!StringUtils.isEmpty(null))
            builder.setTitle(null);
        else if (!StringUtils.isEmpty(title))
            dialog.setTitle(title);
        dialog.show();
        // Cleared even when the user never answers, so the next show obeys the once-only flag.
        forceShow = false;
    }
}
