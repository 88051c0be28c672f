/*
 * Hosts PhotoSelectorFragment under a toolbar, passing the caller's intent options to it as
 * fragment arguments, and keeps the selection list in step with the fragment's select and deselect
 * callbacks. A pick ends the screen with RESULT_OK and the whole list under "select_result"; the
 * Up button ends it with RESULT_CANCELED.
 */
package com.syledor.tapatalkpro.photo_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.base2.BaseActivity;

import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;

public class PhotoSelectorActivity extends BaseActivity implements PhotoSelectorFragment.Callback2 {
    public ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Read from the intent and only forwarded to the fragment; onImageSelected here does not check
     * it.
     */
    public int maxSelectCount = 9;

    @Override
    public final void onImagePicked(String pickedPhoto) {
        Intent intent = new Intent();
        // The picked path is appended after any photos already selected, and the full list is
        // returned.
        selectedPhotos.add(pickedPhoto);
        intent.putStringArrayListExtra("select_result", selectedPhotos);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onImageDeselected(String pickedPhoto) {
        if (selectedPhotos.contains(pickedPhoto)) {
            selectedPhotos.remove(pickedPhoto);
        }
    }

    @Override
    public final void onImageSelected(String pickedPhoto) {
        // The contains check keeps each path at most once, so repeated select callbacks do not
        // grow the list.
        if (!selectedPhotos.contains(pickedPhoto)) {
            selectedPhotos.add(pickedPhoto);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mis_activity_default);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(com.melvodex.iap.R.string.choose_photo);
        }
        //init param
        Intent intent = getIntent();
        // Defaults when extras are missing: 9 photos, mode 1, camera shown, no video, no crop.
        maxSelectCount = intent.getIntExtra("max_select_count", 9);
        int selectCountMode = intent.getIntExtra("select_count_mode", 1);
        boolean showCamera = intent.getBooleanExtra("show_camera", true);
        // A default list is used only in mode 1; in other modes the selection starts empty.
        if (selectCountMode == 1 && intent.hasExtra("default_list")) {
            selectedPhotos = intent.getStringArrayListExtra("default_list");
        }
        boolean showVideo = intent.getBooleanExtra("show_video", false);
        boolean crop = intent.getBooleanExtra("crop", false);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, so adding it again would stack a second grid.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("max_select_count", maxSelectCount);
            bundle.putInt("select_count_mode", selectCountMode);
            bundle.putBoolean("show_camera", showCamera);
            bundle.putStringArrayList("default_list", selectedPhotos);
            bundle.putBoolean("show_video", showVideo);
            bundle.putBoolean("crop", crop);
            getSupportFragmentManager().beginTransaction().add(R.id.image_grid,
                    Fragment.instantiate(PhotoSelectorActivity.this, PhotoSelectorFragment.class.getName(), bundle)).commit();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up cancels without returning the selection.
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
