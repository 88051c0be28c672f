/*
 * Shows one tab of contacts on the email invite screen. newInstance stores the tab type and sender
 * details as arguments. onActivityCreated reads them back and builds the adapter, the sender and
 * the follow helper. Once per activity, it also starts the contact lookup that fills both tabs.
 * markInvited flags the contacts whose emails are in invitedEmails, and isAllInvited tells whether
 * every listed contact is already handled.
 */
package emailinvite;

import android.os.Bundle;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;
import com.syledor.tapatalkpro.util.CustomizeLinearLayoutManager;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.model.UserBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.base2.BaseListFragment;
import app.forum.action.FollowUserAction;

public class InviteContactsFragment extends BaseListFragment {

    public static final int DEFAULT_TYPE = 0;
    /**
     * Type 1 is passed to the adapter as true, and any other value as false.
     */
    public int type;

    /**
     * sender's username and email
     */
    public String senderUsername;
    public String senderEmail;
    /**
     * Emails already invited, which markInvited checks contacts against; null until
     * onActivityCreated runs.
     */
    public HashSet<String> invitedEmails;
    public InviteSender sender;
    public FollowUserAction helper;
    public PersonListAdapter adapter;

    public static InviteContactsFragment newInstance(int contactType, String usernameValue, String emailValue) {
        InviteContactsFragment fragment = new InviteContactsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_type", contactType);
        bundle.putString("extra_sender_username", usernameValue);
        bundle.putString("extra_sender_email", emailValue);
        fragment.setArguments(bundle);
        return fragment;
    }

    // true when every listed contact is already invited (or followed), or the adapter flag is set
    public final boolean isAllInvited() {
        PersonListAdapter adapter = this.adapter;
        // Before the adapter is built, the answer is false.
        if (adapter == null) {
            return false;
        }
        boolean allInvited = true;
        ArrayList<UserBean> ub = adapter.items;
        // In invite mode a contact counts when its invited flag is set; otherwise it counts when
        // the follow DAO reports the user as followed. An empty list leaves allInvited true, so
        // the method returns true.
        if (adapter.inviteMode) {
            for (UserBean contact : ub) {
                if (!contact.isInvited()) {
                    allInvited = false;
                    break;
                }
            }

            if (adapter.hasMore || allInvited) {
                return true;
            } else {
                return false;
            }
        } else {
            for (UserBean user: ub) {
                if (!TkForumDaoCore.getFollowUserDao().isFollowing(user)) {
                    allInvited = false;
                    break;
                }
            }

            if (adapter.hasMore || allInvited) {
                return true;
            } else {
                return false;
            }
        }
    }

    public final void markInvited(List<UserBean> result) {
        // The call is a no-op until onActivityCreated has created the set and the adapter, and
        // also when result is null.
        if (invitedEmails != null && adapter != null && result != null) {
            for (UserBean contact : result) {
                if (invitedEmails.contains(contact.getEmail())) {
                    // This sets the flag on the caller's own beans, not on copies.
                    contact.setInvited(true);
                }
            }

            PersonListAdapter fragment = adapter;
            // The adapter's items are replaced entirely by result, then the list is redrawn.
            fragment.items.clear();
            fragment.items.addAll(result);
            fragment.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set-up runs only inside EmailContactActivity; under any other host these fields stay
        // null.
        if (activity instanceof EmailContactActivity) {
            Bundle arguments = getArguments();
            type = arguments.getInt("extra_type", DEFAULT_TYPE);
            senderUsername = arguments.getString("extra_sender_username", "");
            senderEmail = arguments.getString("extra_sender_email", "");
            sender = new InviteSender(activity);
            helper = new FollowUserAction(activity);
            invitedEmails = new HashSet<>();
            swipeRefresh.setEnabled(false);
            recyclerView.setLoadingMoreEnabled(false);
            adapter = new PersonListAdapter(activity, type == 1);
            adapter.listener = new AdapterCallback(this);
            CustomizeLinearLayoutManager linearLayoutManager = new CustomizeLinearLayoutManager();
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);

            EmailContactActivity emailContactActivity = (EmailContactActivity) activity;

            // The activity's initialized flag makes only the first fragment to get here start the
            // lookup, so both tabs share one pipeline.
            if (!emailContactActivity.initialized) {
                // Device contacts are read on an io thread; the remaining steps run on the main
                // thread. There, ContactListConsumer updates the tabs, EmailListJoiner joins the
                // emails, InviteEmailsMapper turns them into an email search, and
                // ContactSearchSubscriber shows the results.
                Observable.create(new ContactsQueryEmitter(emailContactActivity, null), Emitter.BackpressureMode.BUFFER)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(emailContactActivity.bindToLifecycle())
                        .doOnNext(new ContactListConsumer(emailContactActivity))
                        .map(new EmailListJoiner(emailContactActivity))
                        .flatMap(new InviteEmailsMapper(emailContactActivity))
                        .compose(emailContactActivity.bindToLifecycle())
                        .subscribe(new ContactSearchSubscriber(emailContactActivity));
                emailContactActivity.initialized = true;
            }
        }
    }
}
