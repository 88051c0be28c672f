/*
 * Hosts a grid picker for device images, and for videos when the "show_video" argument asks for
 * them. The grid is filled by the loader callbacks started in onActivityCreated, and a
 * ListPopupWindow backed by the folder adapter switches between folders. Arguments set the
 * selection mode, the selection limit, the camera and crop flags, and any preselected paths. In
 * mode 1, checkmark taps toggle entries in selectedPaths and in the adapter's selectedImages, and
 * the send menu item returns selectedImages to the activity; in mode 0, a checkmark tap is
 * reported through Callback2. A second menu item opens the system picker, resolves its result to a
 * file path and passes that path to PreviewImageActivity.
 */
package com.syledor.tapatalkpro.photo_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.loader.content.CursorLoader;
import androidx.room.m_2;

import account.session.UserPrefs;
import photoselector.FolderAdapter;
import photoselector.ImageGridAdapter;
import app.base2.BaseActivity;
import app.base2.BaseFragment;
import app.follow2.AppUtils;
import app.photoselect.FolderItemClickListener;
import photo.selection.ImageEntry;
import app.util.RequestParams;
import app.util.StringUtils;

import com.syledor.tapatalkpro.photo_selector.bean.Image;
import com.melvodex.iap.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Multi image selector Fragment
 */
public class PhotoSelectorFragment extends BaseFragment {

    /**
     * Passed as the model argument when a tapped grid item is opened in PreviewImageActivity.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Kept across recreation through onSaveInstanceState and onViewStateRestored under the key
     * "key_temp_file".
     */
    public File                 tempFile;
    public BaseActivity         activity;
    public TextView             categoryButton;
    public View                 footerView;
    public GridView             gridView;
    public ImageGridAdapter     imageAdapter;
    public FolderAdapter        folderAdapter;
    public MenuItem             sendMenuItem;
    /**
     * Paths of the selected items; it stays non-null because preselected paths replace it only
     * when they are non-empty.
     */
    public ArrayList<String>    selectedPaths           = new ArrayList<>();
    /**
     * Null means the argument has not been read yet; isShowVideo fills it on first use and returns
     * the cached value after that.
     */
    public Boolean              showVideo               = null;
    public boolean              cropEnabled             = false;

    public ListPopupWindow      folderPopup;

    public Callback2            callback;

    /**
     * Created once per fragment and reused by initLoader and by both restartLoader calls, so every
     * load reports back to this fragment.
     */
    public final MediaLoaderCallbacks loaderCallbacks = new MediaLoaderCallbacks(this);

    public boolean isShowVideo() {
        if (showVideo == null) {
            // With no arguments bundle this is true, while a bundle that lacks the key gives
            // false.
            showVideo = getArguments() == null || getArguments().getBoolean("show_video", false);
        }
        return showVideo;
    }

    public PhotoSelectorFragment() {}

    public int getSelectCountMode(){
        // With no arguments this is mode 1 (multi-select); a bundle without the key gives getInt's
        // default of 0, the single-pick mode.
        return getArguments() == null ? 1 : getArguments().getInt("select_count_mode");
    }

    public boolean shouldShowCamera(){
        // The camera cell is shown both when there are no arguments and when the key is absent.
        return getArguments() == null || getArguments().getBoolean("show_camera", true);
    }

    /**
     * Callback interface, Activity needs to implement this interface
     */
    public interface Callback2 {
        public void onImagePicked(String path);

        public void onImageDeselected(String path);

        public void onImageSelected(String path);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be a BaseActivity, and activity must be assigned before
        // initLoader because onCreateLoader reads it.
        activity = (BaseActivity) getActivity();
        // Load the pictures and folders
        activity.getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 brings an image back as a serializable extra; in mode 1 it is wrapped in
        // a one-element list under the same key the send item uses, so the host reads both results
        // the same way.
        if(requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                if(data == null) return;
                final Image image = (Image)data.getSerializableExtra("image");
                Intent intent = new Intent();
                if(getSelectCountMode() ==  1) {
                    ArrayList<Image> resultList = new ArrayList<>();
                    // A null image produces an empty list rather than a list that holds null.
                    if(image != null) resultList.add(image);
                    intent.putExtra("multi_selected_images", resultList);
                }else{
                    intent.putExtra("image", image);
                }
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
        else if (requestCode == 120){
            // Request code 120 is the system picker started from the overflow menu; a cancelled
            // pick or a missing intent does nothing.
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                Cursor cursor = null;
                String path = "";
                String mimeType = null;

                try {
                    // Content from this one provider host is copied into the app's files
                    // directory, and the copy's path is used from then on.
                    if(uri.getHost() != null && uri.getHost().equals("com.google.android.apps.photos.contentprovider")){
                        String uriStr = uri.toString();
                        String fileName = uriStr.substring(uriStr.lastIndexOf("/"), uriStr.length());
                        File file = new File(activity.getFilesDir().getAbsolutePath(), fileName+".png");
                        InputStream in = null;
                        OutputStream out = null;
                        try {
                            file.createNewFile();
                            in = activity.getContentResolver().openInputStream(uri);
                            out = new FileOutputStream(file);
                            byte[] bs = new byte[1024];
                            int n = 0;
                            // The copy proceeds in chunks of 1024 bytes until read returns no more
                            // bytes.
                            while ((n = in.read(bs))>0)
                                out.write(bs, 0, n);
                        }finally {
                            in.close();
                            out.close();
                        }
                        Uri localUri=Uri.fromFile(file);
                        path =localUri.toString();
                        if (path.indexOf("file://")>-1){
                            path = path.replace("file://", "");
                        }else if(path.indexOf("content://")>-1){
                            Cursor contentCursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA,MediaStore.MediaColumns.MIME_TYPE}, null, null, null);
                            int index = contentCursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                            int indexMINE = contentCursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
                            if (contentCursor.moveToFirst()) {
                                path = contentCursor.getString(index);
                                mimeType = contentCursor.getString(indexMINE);
                            }
                        }
                    }else {
                        // Document IDs take the form "type:id"; the part after the colon is
                        // matched against the _ID of the video table for "video" documents and of
                        // the images table otherwise. A URI that is not a document URI throws,
                        // which leads to the CursorLoader fallback below.
                        String[] docParts = DocumentsContract.getDocumentId(uri).split(":");
                        String videoId = docParts[1];
                        Uri table = "video".equals(docParts[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        String[] proj = { MediaStore.Images.Media.DATA, MediaStore.MediaColumns.MIME_TYPE};
                        // The query matches the media row whose _ID equals the id from the
                        // document; when no row matches, path stays empty and mimeType stays null.
                        String sel = MediaStore.Images.Media._ID + "=?";
                        cursor = activity.getContentResolver().query(table, proj, sel, new String[]{videoId}, null);
                        int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        int indexMINE = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
                        if (cursor.moveToFirst()) {
                            path = cursor.getString(index);
                            mimeType = cursor.getString(indexMINE);
                        }
                    }
                }catch (Exception e){
                    // Any failure above ends up here, including a URI that is not a document, and
                    // the code then queries the returned URI itself for DATA and MIME_TYPE.
                    e.printStackTrace();
                    try {
                        if(cursor!=null && !cursor.isClosed()){
                            cursor.close();
                        }
                    }catch (Exception e2){
                        e2.printStackTrace();
                    }
                    String[] proj = { MediaStore.MediaColumns.DATA,MediaStore.MediaColumns.MIME_TYPE};
                    CursorLoader loader = new CursorLoader(activity, uri, proj, null, null, null);
                    try {
                        // loadInBackground runs the query synchronously on the current thread, so
                        // the cursor is ready to read on the next line.
                        cursor = loader.loadInBackground();
                        if (null != cursor) {
                            // The OrThrow variant throws when the DATA column is missing, which
                            // leaves path unchanged and goes to the inner catch.
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                            int indexMINE = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
                            if (cursor.moveToFirst()) {
                                path = cursor.getString(column_index);
                                mimeType = cursor.getString(indexMINE);
                            }
                        }
                    }catch (Exception e1){
                        e.printStackTrace();
                        try {
                            if(cursor!=null && !cursor.isClosed()){
                                cursor.close();
                            }
                        }catch (Exception e3){
                            e1.printStackTrace();
                        }
                    }
                }
                if(StringUtils.isEmpty(path)
                        && uri != null
                        && StringUtils.isUrl(uri.toString())
                        && uri.toString().startsWith("file://")){
                    path = uri.getPath();
                }
                Image image = new Image();
                image.setMimeType(mimeType);
                image.setPath(path);
                image.setLoadPath("file://"+path);
                PreviewImageActivity.start(this,image,0,cropEnabled);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context is used here, since activity is only set in onActivityCreated. A
            // host that does not implement Callback2 leaves callback null, and every use of
            // callback checks for null.
            callback = context instanceof Callback2 ? (Callback2) context : null;
        } catch (ClassCastException e) {
            throw new ClassCastException("The Activity must implement MultiImageSelectorFragment.Callback interface...");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.melvodex.volvocarsclub.R.layout.mis_fragment_multi_image, container, false);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState != null){
            tempFile = (File) savedInstanceState.getSerializable("key_temp_file");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This pairs with onViewStateRestored, which reads tempFile back under the same key.
        outState.putSerializable("key_temp_file", tempFile);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments crop is on, and a bundle without the key gives off; mode 1 then always
        // turns it off, so cropping applies only to single pick.
        cropEnabled = null==getArguments() || getArguments().getBoolean("crop",false);
        int selectModel = getSelectCountMode();
        if(selectModel == 1) {
            // Preselected paths take effect only in mode 1, and only when the list is non-empty.
            ArrayList<String> defaultList = getArguments() == null ? null : getArguments().getStringArrayList("default_list");
            if (defaultList != null && defaultList.size() > 0)
                this.selectedPaths = defaultList;
            cropEnabled = false;
        }
        footerView = view.findViewById(com.melvodex.volvocarsclub.R.id.footer);
        /** Initialization button */
        categoryButton = (TextView) view.findViewById(com.melvodex.volvocarsclub.R.id.category_btn);
        categoryButton.setText(R.string.mis_folder_all);
        categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is built on the first click and reused after that; folderAdapter
                // already exists by then because it is created at the end of onViewCreated.
                if (folderPopup == null) {
                    Point screenPoint = AppUtils.getScreenSize(activity);
                    int screenWidth = screenPoint.x;
                    // The popup height is 0.5625 of the screen height, so a 1920 px screen gives
                    // 1080 px; the width is the full screen width.
                    int screenHeight = (int) ((float) screenPoint.y * 0.5625f);
                    //create popup window
                    folderPopup = new ListPopupWindow(activity);
                    //the window background when back can close it
                    folderPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                    folderPopup.setAdapter(folderAdapter);
                    folderPopup.setContentWidth(screenWidth);
                    folderPopup.setWidth(screenWidth);
                    //set max height
                    if (screenHeight >= 0 || -2 == screenHeight || -1 == screenHeight)
                        folderPopup.setHeight(screenHeight);
                    else throw new IllegalArgumentException("Invalid height. Must be a positive value, MATCH_PARENT, or WRAP_CONTENT.");
                    // Anchoring to the footer places the popup relative to the footer, and modal
                    // mode makes outside touches dismiss it.
                    folderPopup.setAnchorView(footerView);
                    folderPopup.setModal(true);
                    folderPopup.setOnItemClickListener(new FolderItemClickListener(PhotoSelectorFragment.this));
                }
                if (folderPopup.isShowing()) {
                    folderPopup.dismiss();
                } else {
                    folderPopup.show();
                    int index = folderAdapter.selectedPosition;
                    // A selected position of 0 or 1 scrolls to row 0, and any higher n scrolls to
                    // row n - 1; for example, 3 scrolls to row 2.
                    index = index == 0 ? index : index - 1;
                    folderPopup.getListView().setSelection(index);
                }
            }
        });

        gridView = (GridView) view.findViewById(com.melvodex.volvocarsclub.R.id.grid);
        imageAdapter = new ImageGridAdapter(getActivity(), shouldShowCamera(), gridView);
                // selectModel is effectively final, which lets the item click listener below
                // capture it.
                imageAdapter.multiSelect = selectModel == 1;
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A tap whose item view carries the checkmark id goes to selection handling; any
                // other tap opens the preview at that position with the current crop flag.
                if(view.getId() == com.melvodex.volvocarsclub.R.id.checkmark){
                    /***multi choice ***/
                    final Image image = (Image) adapterView.getAdapter().getItem(position);
                    updatePickImageSelector(selectModel,image,position,adapterView);
                }else{
                    /*** preview ***/
                    int model = DEFAULT_INDEX;
                    PreviewImageActivity.start(PhotoSelectorFragment.this, imageAdapter.getItem(position),model,cropEnabled);
                }
            }
        });

        // Both adapters exist before onActivityCreated starts the loader, whose callbacks fill
        // them.
        this.folderAdapter = new FolderAdapter(getActivity());

    }

    /**
     * Toggles the selection of the image (or reports the pick in single mode) and refreshes its grid cell.
     */
    private void updatePickImageSelector(int selectModel,Image image,final int position, final AdapterView<?> adapterView) {
        if(image != null && selectModel == 1){
            boolean limitReached = false;
            // Selection is tracked twice: by path in selectedPaths and by Image in the adapter's
            // selectedImages. Both are toggled together unless the limit blocks an add.
            if (selectedPaths.contains(image.getPath())) {
                selectedPaths.remove(image.getPath());
                if (callback != null) {
                    callback.onImageDeselected(image.getPath());
                }
            } else {
                // The limit is 9 without arguments and 0 when the bundle lacks the key; an add is
                // refused when the count equals the limit, for example at 9 of 9, and then nothing
                // changes.
                int maxSelected = getArguments() == null ? 9 : getArguments().getInt("max_select_count");
                if(maxSelected == selectedPaths.size()) {
                    limitReached = true;
                } else {
                    selectedPaths.add(image.getPath());
                    if (callback != null) {
                        callback.onImageSelected(image.getPath());
                    }
                }
            }
            if (!limitReached) {
                List<Image> items = imageAdapter.selectedImages;
                if(items.contains(image)){
                    items.remove(image);
                }else{
                    items.add(image);
                }
            }
        }else if(image != null && selectModel == 0 ){
            if (callback != null) {
                callback.onImagePicked(image.getPath());
            }
        }
        // getChildAt takes an index among the visible rows, hence the subtraction; for example,
        // position 12 with first visible position 10 gives child 2, which getView rebinds in place
        // instead of refreshing the whole grid.
        View child = adapterView.getChildAt(position - gridView.getFirstVisiblePosition());
        imageAdapter.getView(position, child, adapterView);
        // The send title is refreshed on every path, including a refused add, so its count always
        // matches selectedPaths.
        updateSendButton();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(RequestParams event) {
        // An edit event removes the original image from both selection stores and reloads the
        // media; the params map must hold "origin_image".
        if ("eventname_edit_image".equalsIgnoreCase(event.getQuery())) {
            Image originImage = (Image) event.getParams().get("origin_image");
            Image editImage = (Image) event.getParams().get("edit_image");
            selectedPaths.remove(originImage.getPath());
            imageAdapter.selectedImages.remove(originImage);
            updateSendButton();
            activity.getSupportLoaderManager().restartLoader(0, null, loaderCallbacks);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs only after the popup has been built. The "id" argument picks the folder: 0
        // reloads all media and shows the camera cell as the arguments say, while any other index
        // n shows the items of albums[n - 1] with no camera cell.
        if (folderPopup != null) {
            int index = getArguments() == null ? 0 : getArguments().getInt("id", 0);
            folderPopup.setSelection(index);
            if (index == 0) {
                activity.getSupportLoaderManager().restartLoader(0, null, loaderCallbacks);
                categoryButton.setText(R.string.mis_folder_all);
                imageAdapter.setShowCamera(shouldShowCamera());
            } else {
                // albums is offset by one from the popup index because index 0 stands for all
                // media; for example, index 2 reads albums.get(1).
                ImageEntry folder = folderAdapter.albums.get(index - 1);
                if (folder != null) {
                    imageAdapter.setImages(folder.items);
                    categoryButton.setText(folder.label);
                    if (selectedPaths != null && selectedPaths.size() > 0) {
                        imageAdapter.selectPaths(selectedPaths);
                    }
                }
                imageAdapter.setShowCamera(false);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The popup is dismissed before the configuration change is handled.
        if(folderPopup !=null && folderPopup.isShowing()) folderPopup.dismiss();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The send item is added only in mode 1, and its title shows the current count as soon as
        // it is created.
        if(getSelectCountMode() ==  1) {
            sendMenuItem = menu.add(Menu.NONE, Menu.FIRST, 0, R.string.conversation_send_button);
            sendMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            updateSendButton();
        }
        // The two items are told apart by id: Menu.FIRST for send and Menu.NONE for the system
        // gallery item.
        menu.add(Menu.NONE, Menu.NONE, 0, R.string.using_sys_gallery).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case Menu.FIRST:
                if(m_2.G(imageAdapter.selectedImages)){
                    return true;
                }
                if(imageAdapter.selectedImages.size() > 1){
                    UserPrefs.getInstance().isAnyVip();
                }
                Intent intent = new Intent();
                // Selected images go back under "multi_selected_images", the same key used when a
                // preview result is returned in mode 1.
                intent.putExtra("multi_selected_images", imageAdapter.selectedImages);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            case Menu.NONE:
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                // Videos are offered only when isShowVideo is true, and the chooser's result comes
                // back to onActivityResult under request code 120.
                pickIntent.setType(isShowVideo() ? "image/*,video/*" : "image/*");
                try {
                    startActivityForResult(Intent.createChooser(pickIntent, null), 120);
                } catch (Exception e) {
                    // If the chooser cannot be started, a short toast is shown instead of letting
                    // the exception escape.
                    Toast.makeText(activity, getString(R.string.uploadattchment_nofileselection), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * SendButton updated state
     */
    public void updateSendButton() {
        // The item exists only after onCreateOptionsMenu runs in mode 1; the title reads the label
        // followed by count/limit, for example "(3/9)", with the limit defaulting to 9 when there
        // are no arguments.
        if(sendMenuItem != null)
            sendMenuItem.setTitle(getString(R.string.conversation_send_button)
                    + "(" + selectedPaths.size() + "/"
                    + (getArguments() == null ? 9 : getArguments().getInt("max_select_count")) + ")");
    }
}
