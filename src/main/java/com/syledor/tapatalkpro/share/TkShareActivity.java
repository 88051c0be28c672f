/*
 * Takes text or images that another app shares in, copies them into the shared DraftStore, and
 * shows two tabbed pages to choose from. onCreate sets the layout and toolbar and then calls init.
 * init clears the draft, fills it from the intent, and builds the pages for a logged-in user; a
 * logged-out user is sent to ObEntryActivity instead. The pager is set up at once, or after
 * storage permission is granted in onRequestPermissionsResult. Back and home always clear the
 * draft, onDestroy clears it only when it is still empty, and onStart finishes the activity
 * whenever it is empty.
 */
package com.syledor.tapatalkpro.share;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.syledor.tapatalkpro.activity.forum.newtopic.UploadFileInfo;
import com.syledor.tapatalkpro.directory.onboarding.ObEntryActivity;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.volvocarsclub.R;

import app.base2.BaseActivity;

import teldara.DraftStore;
import teldara.TeldaRaFragment;
import teldara.PeopleListFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import account.session.UserPrefs;

import app.follow2.PermissionPromptDialog;
import app.follow2.ThemeUtil;

import app.util.PermissionUtil;
import app.util.StringUtils;

import media.FilePathResolver;

public class TkShareActivity extends BaseActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public String trackEventValue;
    /**
     * Pages in tab order. They are built in init only for a logged-in user, so setupViewPager must
     * not run before that.
     */
    public ArrayList<Fragment> fragments;

    /**
     * Adapter over a fixed fragment list. super(fm, 0) selects the adapter's user-visible-hint
     * behaviour constant.
     */
    public final class TabPagerAdapter extends FragmentStatePagerAdapter {
        public final List<Fragment> fragments;
        public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm, 0);
            this.fragments = fragments;
        }

        @Override
        public final Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // Titles are tied to position, so they match the order in which init adds the
            // fragments: PeopleListFragment at 0 and TeldaRaFragment at 1. Any other index falls
            // back to the default title.
            if(position == 0){
                return getString(com.melvodex.iap.R.string.uppercase_people);
            }else if(position == 1){
                return getString(com.melvodex.iap.R.string.uppercase_groups);
            }
            return super.getPageTitle(position);
        }

    }

    public final void setupViewPager() {
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tabPagerAdapter);
        // The limit equals the page count, so with two pages both stay created while the user
        // moves between tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
        // Moves the pager to the tapped tab's position. Unselect and reselect do nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public final void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public final void init() {
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tablayout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // Scroll plus enter-always: the toolbar scrolls away with the content and comes back on
        // any scroll toward it.
        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        toolbar.setLayoutParams(layoutParams);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setTitle(getString(com.melvodex.iap.R.string.share_image_buttom));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
        }

        // Removes leftovers from an earlier share before this intent's content is copied in.
        DraftStore.getInstance().clear();

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        trackEventValue = intent.getStringExtra("trackevent_value");
        DraftStore.getInstance().trackEventValue =trackEventValue;


        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                DraftStore draftStore = DraftStore.getInstance();
                String sharedText_value = intent.getStringExtra(Intent.EXTRA_TEXT);
                draftStore.isEmpty = false;
                draftStore.values.put("text", sharedText_value);
            } else if (type.startsWith("image/")) {
                Uri sharedImg_uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                // The resolved info is stored next to the raw Uri. When its path is a plain file
                // path, its Uri is replaced by a file Uri built from that path; otherwise it keeps
                // what the resolver set.
                UploadFileInfo uploadFileInfo = FilePathResolver.resolveFileInfo(this,sharedImg_uri);
                if(StringUtils.isFilePath(uploadFileInfo.getPath())){
                    uploadFileInfo.setUri(Uri.fromFile(new File(uploadFileInfo.getPath())));
                }

                DraftStore draftStore = DraftStore.getInstance();
                draftStore.isEmpty = false;
                draftStore.values.put("img_url", sharedImg_uri);
                DraftStore infoStore = DraftStore.getInstance();
                infoStore.isEmpty = false;
                // image_file_info holds a single UploadFileInfo here but an ArrayList in the
                // multiple-image branch, so readers must handle both shapes.
                infoStore.values.put("image_file_info",uploadFileInfo);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            if (type.startsWith("image/") && intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM) != null) {
                ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                ArrayList<Object> uploadFileInfos = new ArrayList<>();
                // imageUris is not null here; without an EXTRA_STREAM list the draft stays empty.
                for (Uri uri : imageUris) {
                    UploadFileInfo uploadFileInfo = FilePathResolver.resolveFileInfo(this,uri);
                    if(StringUtils.isFilePath(uploadFileInfo.getPath())){
                        uploadFileInfo.setUri(Uri.fromFile(new File(uploadFileInfo.getPath())));
                    }
                    uploadFileInfos.add(uploadFileInfo);
                }
                DraftStore draftStore = DraftStore.getInstance();
                draftStore.isEmpty = false;
                // Stored under img_urls, not img_url. The file infos are in the same order as
                // imageUris.
                draftStore.values.put("img_urls", imageUris);
                DraftStore infoStore = DraftStore.getInstance();
                infoStore.isEmpty = false;
                infoStore.values.put("image_file_info",uploadFileInfos);
            }
        }

        if (UserPrefs.getInstance().isLoggedIn()) {
            fragments = new ArrayList<>();
            PeopleListFragment peopleListFragment = new PeopleListFragment();
            TeldaRaFragment teldaRaFragment = new TeldaRaFragment();
            fragments.add(peopleListFragment);
            fragments.add(teldaRaFragment);

            // Without storage permission the pager is not set up now; for request code 2,
            // onRequestPermissionsResult builds it later. Returning here also skips the tracking
            // event below.
            if(!PermissionUtil.checkStoragePermission(this, null)) {
                return;
            }

            setupViewPager();
        } else {
            // A logged-out user goes to the entry flow and this activity finishes, but the
            // tracking event below is still sent.
            startActivity(new Intent(this, ObEntryActivity.class));
            finish();
        }
        MelvodexTracker.getInstance().sendEvent("Share To Melvodex");
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Runs after super, so backing out of a share leaves no draft behind.
        DraftStore.getInstance().clear();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeUtil.applyActivityTheme(this);

        super.onCreate(savedInstanceState);
        // When checkFirst returns true, onCreate stops here: no layout is set and init never runs.
        if (app.byo.ByoLicenseChecker.checkFirst(this)) return; // a share before the licence check passed
        setContentView(R.layout.layout_viewpager_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        init();
        }

    @Override
    public final void onDestroy() {
        // A draft holding shared content is kept after destroy; only an empty one is cleared.
        if (DraftStore.getInstance().isEmpty) {
            DraftStore.getInstance().clear();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            DraftStore.getInstance().clear();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Checked on every start, not only the first.
        if (DraftStore.getInstance().isEmpty) {
            finish();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 2) {
            // An empty result array counts as granted and still sets up the pager. Only an
            // explicit denial of the first permission shows the prompt dialog.
            if(grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                new PermissionPromptDialog(this, requestCode).show();
            } else {
                setupViewPager();
            }
        }
    }

}
