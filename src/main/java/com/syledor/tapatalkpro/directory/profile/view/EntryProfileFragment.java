/*
 * Shows the account profile screen as a RecyclerView of typed rows whose make-up depends on the
 * user's sign-in, email, VIP and region state. onCreateView finds the list view, onActivityCreated
 * attaches a layout manager and an adapter wired to EntryItemActionHandler, and refreshItems
 * rebuilds the rows. Rows are rebuilt on every resume and after email, profile or VIP-purchase
 * events. The progress dialog field is shared with the handler, which creates and shows it.
 */
package com.syledor.tapatalkpro.directory.profile.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.profile.EntryProfileItem;
import com.syledor.tapatalkpro.directory.profile.ProfileAdapter;
import com.syledor.tapatalkpro.util.CustomizeLinearLayoutManager;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.iap.R;

import java.util.ArrayList;
import java.util.List;

import app.util.DeviceInfo;
import account.session.UserPrefs;
import app.follow2.AppUtils;
import app.util.RequestParams;
import app.base2.BaseFragment;
import app.analytics.Analytics;

public class EntryProfileFragment extends BaseFragment {

    /**
     * Filled in onActivityCreated if still null; the handler and refreshItems both dereference it,
     * so taps and refreshes before that point would fail.
     */
    public AccountEntryActivity activity = null;
    public RecyclerView recyclerView = null;
    /**
     * The fragment's own copy of the current rows; the adapter gets a separate list holding the
     * same item objects.
     */
    public final ArrayList<EntryProfileItem> items = new ArrayList<>();

    public ProfileAdapter adapter;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Analytics.trackPage("profile", true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already set recyclerView by this point in the fragment lifecycle, which
        // the next lines rely on.
        if (activity == null) activity = (AccountEntryActivity) getActivity();
        CustomizeLinearLayoutManager layoutManager = new CustomizeLinearLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        EntryItemActionHandler listener = new EntryItemActionHandler(this);
        adapter = new ProfileAdapter(activity, listener);
        recyclerView.setAdapter(adapter);
        // The first refresh happens here because refreshItems only pushes rows into the adapter
        // once the adapter exists.
        refreshItems();
        MelvodexTracker.getInstance().logEvent("Profile View Viewed");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.me_layout, container, false);
        recyclerView = (view.findViewById(com.melvodex.volvocarsclub.R.id.profile_listview));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (recyclerView != null) {
            // Sets only the horizontal padding; top and bottom are forced to zero, replacing any
            // vertical padding the layout had.
            int padding = (int) getResources().getDimension(R.dimen.activity_lone_horizontal_margin);
            recyclerView.setPadding(
                    padding,
                    0,
                    padding,
                    0
            );
        }
    }

    @Override
    public void onEvent(RequestParams event) {
        // Email, profile and VIP changes can alter which rows appear, so the whole list is
        // rebuilt; a follow change only alters row contents, so a redraw is enough. That redraw
        // needs the adapter to exist already.
        if ("com.syledor.tapatalkpro.activity|update_email".equals(event.getQuery()) ||
                "purchase_vip_successfully".equals(event.getQuery()) ||
                "com.syledor.tapatalkpro.activity|update_user_profile".equals(event.getQuery())) {
            refreshItems();
        } else if ("com.syledor.tapatalkpro.activity|update_follow_user".equals(event.getQuery())) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshItems();
    }

    /**
     * First classifies the user, then builds an ordered list of row types, then copies it into
     * items and the adapter. Example: a logged-in user without an email on record whose status is
     * active is NORMAL. If that user is non-VIP, the VIP interval has passed and the region is
     * outside the EU, the list gets 29 rows ending in AppVersion.
     */
    public void refreshItems() {
        final UserPrefs prefs = UserPrefs.getInstance();
        final SignInfoTag signInfoTag;
        // Anyone signed out, or anyone who has an email on record, gets the short SILENT_TID
        // layout.
        if (!prefs.isLoggedIn() || prefs.hasEmail()) {
            signInfoTag = SignInfoTag.SILENT_TID;
        } else if (prefs.isStatusActive() || "1".equals(prefs.prefs.getString("email_resend_status", "0"))) {
            signInfoTag = SignInfoTag.NORMAL;
        } else {
            signInfoTag = SignInfoTag.UNCONFIRMED_EMAIL;
        }
        final List<EntryProfileItem.ItemType> types = new ArrayList<>();
        if (signInfoTag != SignInfoTag.SILENT_TID) {
            // The top VIP card also needs the "vip_close_time" interval to have passed. The lower
            // Vip row checks only the VIP flags, so a non-VIP user can see that row without the
            // card.
            if (!prefs.isVipStatus() && !prefs.isVipPlus() && DeviceInfo.isIntervalPassed(activity, "vip_close_time")) {
                types.add(EntryProfileItem.ItemType.Vip_Top);
                types.add(EntryProfileItem.ItemType.Space);
            }
            // An unconfirmed user gets one UnConfirmEmail row in place of the Profile row and its
            // divider, so this layout is one row shorter than NORMAL.
            if (signInfoTag == SignInfoTag.UNCONFIRMED_EMAIL) {
                types.add(EntryProfileItem.ItemType.UnConfirmEmail);
            } else {
                types.add(EntryProfileItem.ItemType.Profile);
                types.add(EntryProfileItem.ItemType.DividerOuter);
            }
            types.add(EntryProfileItem.ItemType.FollowList);
            types.add(EntryProfileItem.ItemType.DividerOuter);
            types.add(EntryProfileItem.ItemType.Space);
            types.add(EntryProfileItem.ItemType.DividerOuter);
            types.add(EntryProfileItem.ItemType.Groups);
            types.add(EntryProfileItem.ItemType.DividerInner);
            types.add(EntryProfileItem.ItemType.MyAccount);
            types.add(EntryProfileItem.ItemType.DividerInner);
            types.add(EntryProfileItem.ItemType.EditProfile);
            types.add(EntryProfileItem.ItemType.DividerInner);
            types.add(EntryProfileItem.ItemType.Setting);
            types.add(EntryProfileItem.ItemType.DividerInner);
            // Purchase entry for non-VIP users
            if (!prefs.isVipStatus() && !prefs.isVipPlus()) {
                types.add(EntryProfileItem.ItemType.Vip);
                types.add(EntryProfileItem.ItemType.DividerInner);
            }
            types.add(EntryProfileItem.ItemType.ConnectUs);
            types.add(EntryProfileItem.ItemType.DividerInner);
            // The divider after this block is added even when TellFriends is left out, so EU users
            // see two inner dividers in a row.
            if (!AppUtils.isInEuRegion(activity)) {
                types.add(EntryProfileItem.ItemType.TellFriends);
            }
            types.add(EntryProfileItem.ItemType.DividerInner);
            types.add(EntryProfileItem.ItemType.SignOut);
            types.add(EntryProfileItem.ItemType.DividerOuter);
            types.add(EntryProfileItem.ItemType.Space);
            types.add(EntryProfileItem.ItemType.SectionCPF);
            types.add(EntryProfileItem.ItemType.CreateProboardForum);
            types.add(EntryProfileItem.ItemType.DividerOuter);
        } else { // SignInTag == SILENT_TID
            // The SILENT_TID layout has seven rows, plus AppVersion for eight, and has no
            // sign-out, account or VIP entries.
            types.add(EntryProfileItem.ItemType.SilentTidCard);
            types.add(EntryProfileItem.ItemType.DividerOuter);
            types.add(EntryProfileItem.ItemType.MiddleSpace);
            types.add(EntryProfileItem.ItemType.DividerOuter);
            types.add(EntryProfileItem.ItemType.Setting);
            types.add(EntryProfileItem.ItemType.DividerInner);
            types.add(EntryProfileItem.ItemType.ConnectUs);
        }
        // Every layout ends with AppVersion.
        types.add(EntryProfileItem.ItemType.AppVersion);

        items.clear();
        for (EntryProfileItem.ItemType type : types) {
            items.add(new EntryProfileItem(type));
        }
        if (null != adapter) {
            // Allocates the adapter list if the adapter has none, empties it if needed, and then
            // fills it with the new rows. The same list object is kept, and notifyDataSetChanged
            // redraws every row.
            if (adapter.items == null) {
                adapter.items = new ArrayList<>();
            }
            if (adapter.items.size() > 0) {
                adapter.items.clear();
            }
            adapter.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Created and shown by the handler's CreateProboardForum case and kept here so later taps
     * reuse it.
     */
    public ProgressDialog progressDialog;
    public static final int defaultCode = 0;

    /**
     * Decides which row layout refreshItems builds; see the classification at the top of that
     * method.
     */
    public enum SignInfoTag {
        NORMAL,
        SILENT_TID,
        UNCONFIRMED_EMAIL,
        ;
    }
}
