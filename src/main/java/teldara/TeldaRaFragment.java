/*
 * Shows the user's favorite forums in a horizontal grid. Picking one offers to start a topic or a
 * private message there. The pick goes through gotoForum's dialog into fetchForumStatus, which
 * loads the forum status off the main thread and passes it to handleForumStatus. If the user is
 * not logged into that forum, a login starts, and actionType and forumId are kept. onEvent then
 * re-runs handleForumStatus when the matching login_request event arrives.
 */
package teldara;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;

import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity;
import com.syledor.tapatalkpro.dialog.MultiChoiceClickListener;
import com.syledor.tapatalkpro.forum.pm.CreateMessageActivity;
import com.syledor.tapatalkpro.view.GridSpacingDecoration;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.util.TkRxException;
import com.melvodex.iap.R;

import java.util.ArrayList;

import account.session.UserPrefs;
import app.base2.BaseListFragment;
import compat.ColorCompat;
import app.follow2.AppUtils;
import app.forum.login.ForumLoginManager;
import app.forum.ForumManager;
import app.util.AppUtil;
import app.util.DimenUtils;
import app.util.ForumRegistry;
import app.util.ProgressHelper;
import app.util.RequestParams;
import app.util.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class TeldaRaFragment extends BaseListFragment {

    /**
     * Created in onActivityCreated and null before it.
     */
    public TeldaRaAdapter adapter;
    /**
     * Set by handleForumStatus and reused by onEvent after a login completes.
     */
    public int actionType; // 1.post  2.pm
    public ProgressHelper loadingHelper;
    /**
     * Forum of the last handled status; onEvent ignores login events for any other forum. It stays
     * 0 until a status has been handled.
     */
    public int forumId;
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void refreshData() {
        // Favorites are read synchronously, on the calling thread.
        ForumManager fm = ForumManager.ForumManagerHolder.ForumFollowChecker;
        ArrayList<MelvodexForum> forums = fm.getFavoriteForums(activity);
        hideLoading();
        // An empty result leaves the adapter's previous items in place. The empty view appears
        // only while the fragment is resumed.
        if (androidx.room.m_2.G(forums)) {
            if (isResumed()) {
                showEmptyView(com.melvodex.volvocarsclub.R.drawable.empty_group, getString(R.string.tk_select_member_nodata_tip));
            }
        } else {
            // Clear then addAll replaces the whole list, and notifyDataSetChanged redraws every
            // cell.
            adapter.forums.clear();
            adapter.forums.addAll(forums);
            adapter.notifyDataSetChanged();
        }
    }

    void gotoForum(MelvodexForum forum) {
        // Guests are sent to the join screen and never see the topic or private message choice.
        if (UserPrefs.getInstance().isGuest()) {
            ObJoinActivity.start(activity, "data_from_share_forum_to", null);
        } else {
            String sytaRiaTitle = forum.getName();
            ArrayList<CharSequence> dialogItems = new ArrayList<>();
            dialogItems.add(getString(R.string.start_topic));
            dialogItems.add(getString(R.string.start_pm));
            CharSequence[] charSequences = dialogItems
                    .toArray(new CharSequence[dialogItems.size()]);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(sytaRiaTitle);
            // The dialog's choice is handled by MultiChoiceClickListener, which receives this
            // fragment and the picked forum.
            builder.setItems(charSequences, new MultiChoiceClickListener(1, this, forum));
            builder.create().show();
        }
    }

    public final void fetchForumStatus(MelvodexForum forum, int what) {
        // The status loads on the io scheduler and is delivered on the main thread.
        // bindToLifecycle ties the subscription to the activity's lifecycle.
        ForumRegistry.Holder.router
                .loadForumStatus(activity, forum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The progress helper is created once and reused on later fetches.
                        if (loadingHelper == null)
                            loadingHelper = new ProgressHelper(activity);
                        loadingHelper.show();
                    }
                })
                .compose(activity.bindToLifecycle())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        if (loadingHelper != null) loadingHelper.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingHelper != null) loadingHelper.dismiss();
                        // A TkRxException carries its own message for the toast; any other error
                        // gets the generic network error text.
                        if (e instanceof TkRxException) {
                            ToastUtils.showToast(activity, ((TkRxException) e).getMsg());
                        }
                        else {
                            ToastUtils.showToast(activity, R.string.ob_silent_register_network_err_tip);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // what passes through unchanged: 1 starts a topic, 2 starts a private
                        // message.
                        handleForumStatus(what, (ForumStatus) o);
                    }
                });
    }

    /**
     * A null status shows an error and clears the shared draft if it holds anything; the size check
     * sits in a try so a failing lookup just skips the clear.
     */
    public final void handleForumStatus(int what, ForumStatus forumStatus) {
        if (forumStatus == null) {
            ToastUtils.showToast(activity, R.string.ob_silent_register_network_err_tip);
            boolean is = false;
            DraftStore searchService = DraftStore.getInstance();
            try {
                if (searchService.values.size() > 0) {
                    is = true;
                }
            }
            catch (Exception e) {}
            if (is)
                DraftStore.getInstance().clear();
            return;
        }

        // Saved before the login check so that onEvent can resume the same action for the same
        // forum.
        this.actionType = what;
        this.forumId = forumStatus.getId();
        // Starts a login and stops here; the flow continues in onEvent once the login event
        // arrives.
        if (!forumStatus.isLogin()) {
            ForumLoginManager manager = new ForumLoginManager(activity);
            manager.login(forumStatus, null);
            return;
        }

        if (what == 2) {//pm
            if (!forumStatus.isCanSendPm()) {
                // The dialog is only shown while the activity is still alive.
                if (!activity.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(getString(R.string.no_permission_pm));
                    builder.setPositiveButton(getResources().getString(R.string.dlg_positive_button), new DismissClickListener());
                    Dialog dialog = builder.create();
                    // requestWindowFeature has to run before show, which is why the dialog is
                    // built first and shown last.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.show();
                }
            } else {
                //is login
                if(forumStatus.isSupportConversation()) {
                    CreateMessageActivity.launchNewPm(activity, forumStatus.getId(), null, 0);
                }else {
                    CreateMessageActivity.launchWithUser(activity, forumStatus.getId(), null, 0);
                }
                // Finishing the activity means going back does not return to this picker.
                activity.finish();
            }

        } else if (what == 1) {
            MelvodexForum melvodexForum = forumStatus.melvodexForum;
            if (melvodexForum != null) {
                melvodexForum.getSsoStatus().value();
            }
            // A logged-in user who is not a normal login user gets an error dialog instead of the
            // compose screen.
            if (!forumStatus.isLogin() || !forumStatus.isNormalLoginUser()) {
                if (!forumStatus.isLogin()) {
                    ForumLoginManager manager = new ForumLoginManager(activity);
                    manager.login(forumStatus, null);
                } else {
                    AppUtils.showErrorDialog(activity, forumStatus);
                }
                return;
            }
            GroupSearchSytariaToComposeTopicActivity.ComposeNavigator.startCompose(activity, forumStatus, true);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new TeldaRaAdapter(activity);
        // TeldaRaAdapter casts this listener and takes its target as the fragment, so it must be
        // built from this fragment.
        adapter.listener =  new com.applovin.exoplayer2.e.b.c_2(this, 12);

        // One column count is used for both the spacing decoration and the layout manager, so the
        // gaps line up with the spans.
        int divider = getResources().getInteger(com.melvodex.volvocarsclub.R.integer.teldara_columns);
        int gridSpace = DimenUtils.dpToPx(activity, 12.0F);
        GridSpacingDecoration decoration = new GridSpacingDecoration();
        decoration.setSpacing(gridSpace);
        decoration.spanCount = divider;

        recyclerView.addItemDecoration(decoration);
        // Orientation 0 is horizontal, so the grid scrolls sideways with divider rows.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, divider, 0, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Paging and pull-to-refresh are off, so the data comes only from refreshData.
        recyclerView.setLoadingMoreEnabled(false);
        swipeRefresh.setEnabled(false);

        if (AppUtil.isLightTheme(activity)) {
            swipeRefresh.setBackgroundColor(ColorCompat.getColor(activity, R.color.text_white));
        } else {
            swipeRefresh.setBackgroundColor(ColorCompat.getColor(activity, R.color.black_1c1c1f));
        }
        // Initial load runs after the adapter is attached, so notifyDataSetChanged reaches the
        // view.
        refreshData();

    }

    @Override
    public void onEvent(RequestParams params) {
        // Only the login_request event is handled; any other query falls through and does nothing.
        switch (params.getQuery()) {
            case "com.syledor.tapatalkpro.activity|login_request":
                int forumId = params.getInt("forumid");
                if (forumId != this.forumId) {
                    return;
                }
                // The status is re-read from the registry after the login. A null result takes
                // handleForumStatus's error path.
                ForumStatus forumStatus = ForumRegistry.Holder.router.getForumStatus(forumId);
                handleForumStatus(actionType, forumStatus);
                break;
        }
    }
}
