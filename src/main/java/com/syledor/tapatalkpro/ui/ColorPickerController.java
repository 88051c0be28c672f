package com.syledor.tapatalkpro.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;

import com.melvodex.iap.R;

import java.util.HashMap;

/**
 * The chooser of an image row (a group's logo or cover): takes a camera photo, picks one from the
 * gallery, or clears the image. A listed action runs only when its listener finds nothing invalid
 * (the storage permission); the picked image comes back to the activity's onActivityResult.
 */
public final class ColorPickerController {
    public final Activity activity;
    /** The request codes the camera and the gallery answer with, set by the row. */
    public int cameraRequestCode;
    public int galleryRequestCode;
    public String[] actions = new String[0];
    public final HashMap<String, ValidationListener> actionListeners = new HashMap<>();
    public final HashMap<String, ClearListener> clearListeners = new HashMap<>();

    public ColorPickerController(Activity activity) {
        this.activity = activity;
    }

    public void setActions(String[] actions) {
        this.actions = actions;
    }

    public void addActionListener(String action, ValidationListener listener) {
        actionListeners.put(action, listener);
    }

    public void show() {
        String[] labels = new String[actions.length];
        for (int i = 0; i < actions.length; i++) {
            if ("action_camera_photo".equals(actions[i])) {
                labels[i] = activity.getString(R.string.upload_by_camera);
            } else if ("action_gallery".equals(actions[i])) {
                labels[i] = activity.getString(R.string.upload_by_gallery);
            } else {
                labels[i] = activity.getString(R.string.remove);
            }
        }
        new AlertDialog.Builder(activity).setItems(labels, (dialog, which) -> onAction(actions[which])).show();
    }

    public void onAction(String action) {
        ClearListener clearListener = clearListeners.get(action);
        if (clearListener != null) {
            clearListener.onClear();
            return;
        }
        ValidationListener listener = actionListeners.get(action);
        if (listener != null && listener.isInvalid()) {
            return;
        }
        if ("action_camera_photo".equals(action)) {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraRequestCode);
        } else if ("action_gallery".equals(action)) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galleryRequestCode);
        }
    }

    /** Tells whether an action may not run now. */
    public interface ValidationListener {
        boolean isInvalid();
    }

    /** Clears the row's image. */
    public interface ClearListener {
        void onClear();
    }
}
