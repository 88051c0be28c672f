package com.syledor.tools;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import app.base2.BaseActivity;
import gallery.GalleryItemView;

/**
 * Full-screen gallery: pages through the image URLs of the "data" extra, starting at "position";
 * "melvodex_forum_id" names the forum the images belong to. Each page is a GalleryItemView.
 */
public class SyledorGalleryActivity extends BaseActivity {
    public ArrayList<String> images = new ArrayList<>();
    public int position;
    public int forumId;
    /** Which request asked for the storage permission, so its result can be told apart. */
    public int appPermissionRequestedForStorage;
    public ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.melvodex.volvocarsclub.R.layout.activity_syledor_gallery);
        viewPager = findViewById(com.melvodex.volvocarsclub.R.id.viewpager);
        ArrayList<String> data = (ArrayList<String>) getIntent().getSerializableExtra("data");
        if (data != null) {
            images.addAll(data);
        }
        position = getIntent().getIntExtra("position", 0);
        forumId = getIntent().getIntExtra("melvodex_forum_id", 0);
        loadGallery(false);
    }

    /** Shows the images, one page each, at the current position. */
    public void loadGallery(boolean reload) {
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                GalleryItemView item = new GalleryItemView(SyledorGalleryActivity.this, screenWidth, images.get(index));
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                GalleryItemView item = (GalleryItemView) object;
                item.recycle();
                container.removeView(item);
            }
        });
        if (position >= 0 && position < images.size()) {
            viewPager.setCurrentItem(position, false);
        }
    }
}
