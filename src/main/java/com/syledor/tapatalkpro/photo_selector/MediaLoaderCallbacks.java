/*
 * Connects the media loader to PhotoSelectorFragment. onCreateLoader builds a MediaFolderLoader
 * from the fragment's activity and video flag. onLoadFinished puts the result map's "images" list
 * into the grid adapter and its "folders" list into the folder adapter. It then applies the
 * fragment's saved paths again, so the selection survives each reload. A null result leaves both
 * adapters untouched, and onLoaderReset does nothing.
 */
package com.syledor.tapatalkpro.photo_selector;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import photoselector.FolderAdapter;
import media.folders.MediaFolderLoader;
import photo.selection.ImageEntry;

import com.syledor.tapatalkpro.photo_selector.bean.Image;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MediaLoaderCallbacks implements LoaderManager.LoaderCallbacks<HashMap<String, ArrayList>> {

    public final PhotoSelectorFragment fragment;

    public MediaLoaderCallbacks(PhotoSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Loader<HashMap<String, ArrayList>> onCreateLoader(int id, Bundle args) {
        // fragment.activity is assigned in onActivityCreated just before initLoader is called, so
        // it is already set when the loader is created here.
        return  new MediaFolderLoader(fragment.activity, fragment.isShowVideo());
    }

    @Override
    public void onLoadFinished(Loader<HashMap<String, ArrayList>> loader, HashMap<String, ArrayList> data) {
        if(null != data){
            ArrayList<Image> images = data.get("images");
            fragment.imageAdapter.setImages(images);
            // This runs after setImages, so the saved paths are matched against the list that was
            // just loaded; a null or empty selection skips it.
            if(fragment.selectedPaths !=null && fragment.selectedPaths.size()>0){
                fragment.imageAdapter.selectPaths(fragment.selectedPaths);
            }
            //folder data
            List<ImageEntry> folders = data.get("folders");
            FolderAdapter folderAdapter = fragment.folderAdapter;
            if(null != folders){
                folderAdapter.setData(folders);
            }else{
                // A result without a folder list clears the old entries rather than keeping them;
                // in both cases the adapter is then told to redraw.
                folderAdapter.clear();
            }
            folderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader<HashMap<String, ArrayList>> loader) {
    }

}
