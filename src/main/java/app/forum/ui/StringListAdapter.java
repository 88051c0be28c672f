/*
 * Supplies the rows of an action menu in which each row is keyed by a string action name. The
 * constructor seeds the keys from a type string, and addCameraOptions and addPostOptions append
 * more keys. ActionViewHolder.populate turns each key into a label and an optional left icon,
 * based on the current theme.
 */
package app.forum.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.base2.ForumActivity;
import app.follow2.ThemeUtil;
import app.util.DimenUtils;

import com.syledor.tapatalkpro.MelvodexApp;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;

public final class StringListAdapter extends BaseAdapter {
    public final Activity activity;
    /**
     * Keys appear in insertion order. The add methods only append, so calling one twice adds
     * duplicate rows.
     */
    public final ArrayList<String> items = new ArrayList<>();

    /**
     * The type picks the starting keys. An unknown or null type leaves the list empty, since
     * equals is called on the literals. The camera entry is added only when the device reports a
     * camera. A null activity falls back to the application instance's package manager.
     */
    public StringListAdapter(ForumActivity forumActivity, String type) {
        this.activity = forumActivity;
        if ("type_gallery_and_camera".equals(type)) {
            items.add("action_gallery");
            if ((forumActivity == null ? MelvodexApp.instance : forumActivity).getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                items.add("action_camera");
            }
        } else if ("type_bbcode".equals(type)) {
            items.add("action_bbcode_image");
            items.add("action_bbcode_url");
            items.add("action_bbcode_code");
        } else if ("type_upload_image".equals(type)) {
            items.add("action_uploadimage_as_image");
            items.add("action_uploadimage_as_file");
        }
    }

    /**
     * Nothing is added on a device without a camera. With a camera and withVideo true, two keys
     * are added: photo, then video.
     */
    public final void addCameraOptions(boolean withVideo) {
        if((activity == null ? MelvodexApp.instance : activity).getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
            items.add("action_camera_photo");
            if (withVideo) {
                items.add("action_camera_video");
            }
        }
    }
    
    /**
     * This always appends three keys: preview, then remove-inline or insert-inline depending on
     * the flag, then delete.
     */
    public final void addPostOptions(boolean hasInlineAttachment) {
        items.add("action_preview");
        if (hasInlineAttachment) {
            items.add("action_remove_inline");
        } else {
            items.add("action_insert_inline");
        }
        items.add("action_delete");
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final String getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ActionViewHolder vh;
        if(convertView == null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.forummenuitem, parent , false);
            vh = new ActionViewHolder((TextView) convertView);
            convertView.setTag(vh);
        } else {
            vh = (ActionViewHolder) convertView.getTag();
        }
        String item = items.get(position);
        vh.populate(item);
        return convertView;
    }

    public final class ActionViewHolder {
        public final TextView label;

        public ActionViewHolder(TextView label) {
            this.label = label;
        }

        void populate(String actionKey) {
            // Keys are matched ignoring case. Each branch sets the label text and a light or dark
            // icon resource chosen by ThemeUtil.
            String text;
            int dark;
            if ("action_camera".equalsIgnoreCase(actionKey)) {
                text = activity.getString(com.melvodex.iap.R.string.upload_by_camera);
                dark = ThemeUtil.selectByTheme(activity, R.drawable.camera_photo, R.drawable.camera_photo_dark);
            } else if ("action_camera_photo".equalsIgnoreCase(actionKey)) {
                text = activity.getString(com.melvodex.iap.R.string.upload_by_camera_photo);
                dark = ThemeUtil.selectByTheme(activity, R.drawable.camera_photo, R.drawable.camera_photo_dark);
            } else if ("action_camera_video".equalsIgnoreCase(actionKey)) {
                text = activity.getString(com.melvodex.iap.R.string.upload_by_camera_video);
                dark = ThemeUtil.selectByTheme(activity, R.drawable.camera_video, R.drawable.camera_video_dark);
            } else if ("action_gallery".equalsIgnoreCase(actionKey)) {
                text = activity.getString(com.melvodex.iap.R.string.upload_by_gallery);
                dark = ThemeUtil.selectByTheme(activity, R.drawable.gallery, R.drawable.gallery_dark);
            } else if ("action_remove".equalsIgnoreCase(actionKey)) {
                text = activity.getString(com.melvodex.iap.R.string.remove);
                dark = ThemeUtil.selectByTheme(activity, R.drawable.bubble_delete, R.drawable.bubble_delete_dark);
            } else if ("action_attach".equalsIgnoreCase(actionKey)) {
                text = activity.getString(com.melvodex.iap.R.string.attachment);
                dark = ThemeUtil.selectByTheme(activity, R.drawable.newtopic_footbar_attachment, R.drawable.newtopic_footbar_attachment_dark);
            } else if ("action_bbcode_image".equalsIgnoreCase(actionKey)) {
                // BBCode rows show literal tag text and clear all drawables. Their padding is 10
                // raw pixels, not converted from dp.
                text = " [IMG]";
                this.label.setCompoundDrawablePadding(10);
                this.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                dark = 0;
            } else if ("action_bbcode_url".equalsIgnoreCase(actionKey)) {
                text = " [URL]";
                this.label.setCompoundDrawablePadding(10);
                this.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                dark = 0;
            } else if ("action_bbcode_code".equalsIgnoreCase(actionKey)) {
                text = " [CODE]";
                this.label.setCompoundDrawablePadding(10);
                this.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                dark = 0;
            } else if ("action_uploadimage_as_image".equalsIgnoreCase(actionKey)) {
                text = activity.getString(com.melvodex.iap.R.string.optimized);
                dark = ThemeUtil.selectByTheme(activity, R.drawable.asimageicon, R.drawable.asimageicon_dark);
            } else if ("action_uploadimage_as_file".equalsIgnoreCase(actionKey)) {
                text = activity.getString(com.melvodex.iap.R.string.original_size);
                dark = ThemeUtil.selectByTheme(activity, R.drawable.asfileicon, R.drawable.asfileicon_dark);
            } else if ("action_insert_inline".equalsIgnoreCase(actionKey)) {
                text = activity.getString(com.melvodex.iap.R.string.insert_inline);
                dark = ThemeUtil.selectByTheme(activity, R.drawable.asimageicon, R.drawable.asimageicon_dark);
            } else if ("action_remove_inline".equalsIgnoreCase(actionKey)) {
                text = activity.getString(com.melvodex.iap.R.string.remove_inline);
                dark = ThemeUtil.selectByTheme(activity, R.drawable.remove_inline, R.drawable.remove_inline_dark);
            } else if ("action_preview".equalsIgnoreCase(actionKey)) {
                text = activity.getString(com.melvodex.iap.R.string.settings_showcontentpreview);
                dark = ThemeUtil.selectByTheme(activity, R.drawable.preview_image, R.drawable.preview_image_dark);
            } else if ("action_delete".equalsIgnoreCase(actionKey)) {
                text = activity.getString(com.melvodex.iap.R.string.forumnavigateactivity_dlg_item_delete);
                dark = ThemeUtil.selectByTheme(activity, R.drawable.bubble_delete, R.drawable.bubble_delete_dark);
            } else if ("action_gif".equalsIgnoreCase(actionKey)) {
                text = "Gif";
                dark = ThemeUtil.selectByTheme(activity, R.drawable.gif, R.drawable.gif_dark);
            } else {
                // An unknown key gets empty text and no icon. Any drawable a recycled view already
                // had is left in place, because nothing is cleared.
                text = "";
                dark = 0;
            }
            this.label.setText(text);
            // Only rows with an icon get the left drawable, with 10dp of padding converted to
            // pixels.
            if (dark != 0) {
                this.label.setCompoundDrawablePadding(DimenUtils.dpToPx(activity, 10f));
                this.label.setCompoundDrawablesWithIntrinsicBounds(dark, 0, 0, 0);
            }
        }
    }
}
