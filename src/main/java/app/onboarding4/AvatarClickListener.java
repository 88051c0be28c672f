/*
 * Click handler for the avatar on BindTidFragment: it logs an analytics action, then opens the
 * fragment's image picker only when the storage-permission check passes.
 */
package app.onboarding4;

import android.view.View;

import com.melvodex.base.analytics.MelvodexTracker;

import app.util.PermissionUtil;

public final class AvatarClickListener implements View.OnClickListener {
    public final BindTidFragment fragment;

    public AvatarClickListener(BindTidFragment forumLeaveCallback) {
        this.fragment = forumLeaveCallback;
    }

    @Override
    public final void onClick(View view) {
        MelvodexTracker.getInstance().sendEventValue("FB/G update view：Action", "ActionType", "Avatar");
        BindTidFragment forumLeaveCallback = this.fragment;
        // The fragment's activity is cast to AppCompatActivity for the check; when the check
        // returns false, the click ends here and the picker stays closed.
        if (PermissionUtil.checkStoragePermission(((androidx.appcompat.app.AppCompatActivity) forumLeaveCallback.getActivity()), forumLeaveCallback)) {
            forumLeaveCallback.showImagePicker();
        }
    }
}
