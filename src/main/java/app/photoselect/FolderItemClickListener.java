/*
 * Handles a tap on a folder row in the photo picker's popup. It marks the row as selected, stores
 * the position in the fragment's arguments, and 100 ms later closes the popup and refills the
 * image grid. Row 0 reloads all images through the loader, and any other row shows that entry's
 * items.
 */
package app.photoselect;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.syledor.tapatalkpro.photo_selector.PhotoSelectorFragment;
import com.melvodex.iap.R;
import photo.selection.ImageEntry;

public final class FolderItemClickListener implements AdapterView.OnItemClickListener {
    public final PhotoSelectorFragment fragment;

    public FolderItemClickListener(PhotoSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// The list is redrawn only when the selection changes, so tapping the row that is already
    	// selected skips notifyDataSetChanged.
    	if(fragment.folderAdapter.selectedPosition != position){
    		fragment.folderAdapter.selectedPosition = position;
    		fragment.folderAdapter.notifyDataSetChanged();
    	}
		fragment.getArguments().putInt("id", position);
    	final Handler handler = new Handler();
    	handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
		        fragment.folderPopup.dismiss();
		        // Row 0 is the all-images choice: it restarts loader 0, and the camera tile
		        // follows shouldShowCamera().
		        if (position == 0) {
		            fragment.activity.getSupportLoaderManager().restartLoader(0, null, fragment.loaderCallbacks);
		            fragment.categoryButton.setText(R.string.mis_folder_all);
		            if (fragment.shouldShowCamera()) {
		                fragment.imageAdapter.setShowCamera(true);
		            } else {
		                fragment.imageAdapter.setShowCamera(false);
		            }
		        } else {
		            // A null entry leaves the grid and label unchanged, but the camera tile is
		            // still hidden.
		            ImageEntry entry = (ImageEntry)parent.getAdapter().getItem(position);
		            if (null != entry) {
		                fragment.imageAdapter.setImages(entry.items);
		                fragment.categoryButton.setText(entry.label);
		                // Reapplies earlier selections so photos that are already checked stay
		                // marked in the new folder's list.
		                if(fragment.selectedPaths!=null&&fragment.selectedPaths.size()>0){
		                	fragment.imageAdapter.selectPaths(fragment.selectedPaths);
		                }
		            }
		            fragment.imageAdapter.setShowCamera(false);
		        }
				fragment.gridView.smoothScrollToPosition(0);
			}
		}, 100);
    }
}
