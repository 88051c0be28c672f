package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syledor.tapatalkpro.bean.InterestTagBean;

import android.content.Intent;

import com.syledor.tapatalkpro.directory.onboarding.ObEntryActivity;
import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.base2.BaseActivity;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.view.ForumCardView;

import app.forum.ForumManager;
import app.onboarding2.InterestFragment;
import app.onboarding2.InterestViewHolder;
import app.onboarding2.OnboardingAdapter;
import app.onboarding2.OnboardingForumFragment;
import app.onboarding4.OnboardingLoginFragment;
import app.onboarding4.BindTidFragment;
import com.syledor.tapatalkpro.view.ValidateEditText.TextValidator;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The account side's jobs through the app's own actions against the stand-in account and
 * directory APIs: onboarding interests and forums, the username check, inviting contacts, following
 * members.
 */
@RunWith(AppTestRunner.class)
public class HomeAccountTest {

    private BaseActivity activity;

    @Before
    public void setUp() {
        StubServer.start();
        Store.reset();
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The app's start opens the forum database before any screen; the test starts behind it.
        TkForumDaoCore.init(activity);
    }

    /**
     * Onboarding step 1: "Start" on the onboarding entry (the screen the app opens when no account
     * is signed in) opens the interests, which come from /api/onboarding/categories.
     */
    @Test
    public void onboardingListsTheDirectoryCategories() {
        ObInterestActivity interests = startOnboarding();
        InterestFragment step = (InterestFragment) interests.pages.get(0);
        HomeTests.waitFor("categories arrived", () -> step.interestTags != null);
        List<String> names = new ArrayList<>();
        for (InterestTagBean tag : step.interestTags) names.add(tag.getFirstTag());
        assertTrue(names.toString(), names.contains("Cars"));
        InterestTagBean cars = step.interestTags.get(names.indexOf("Cars"));
        assertEquals("Classic cars", cars.getSecondTag().get(0).getSecondTagName());
    }

    /**
     * Onboarding steps 2 to 4: past the sub-categories the forum step lists the directory's forums
     * by category; a followed forum is kept in the account's forums when "sign up with e-mail"
     * finishes the onboarding, which then opens the e-mail sign-up.
     */
    @Test
    public void onboardingPicksAForumAndFinishes() {
        ObInterestActivity interests = startOnboarding();
        InterestFragment first = (InterestFragment) interests.pages.get(0);
        HomeTests.waitFor("categories arrived", () -> first.interestTags != null);
        interests.bottomView.nextButton.performClick();
        interests.bottomView.nextButton.performClick();
        OnboardingForumFragment forums = (OnboardingForumFragment) interests.pages.get(2);
        HomeTests.waitFor("the forums by category", () -> forums.adapter != null && forums.adapter.getItems().size() > 1);
        int cars = HomeTests.indexOf(forums.adapter.getItems(), item -> item instanceof OnboardingForumFragment.LannoLor
                && ((OnboardingForumFragment.LannoLor) item).forums.stream().anyMatch(f -> f.getId() == 2001));
        HomeTests.row(forums.recyclerView, cars);
        RecyclerView list = ((InterestViewHolder) forums.recyclerView.findViewHolderForAdapterPosition(cars)).forumList;
        List<Object> shown = ((OnboardingAdapter.ForumResultAdapter) list.getAdapter()).getItems();
        int garage = HomeTests.indexOf(shown, f -> f instanceof MelvodexForum && ((MelvodexForum) f).getName().equals("Classic Car Garage"));
        ((ForumCardView) HomeTests.row(list, garage)).followButton.performClick();
        interests.bottomView.nextButton.performClick();
        OnboardingLoginFragment signIn = (OnboardingLoginFragment) interests.pages.get(3);
        assertEquals(3, interests.viewPager.getCurrentItem());
        signIn.registerLayout.performClick();
        assertNotNull(ForumManager.Holder.INSTANCE.getForum(2001));
        ObJoinActivity join = FromTheStart.next(interests, ObJoinActivity.class).get();
        assertEquals("email_sign_up", join.getIntent().getStringExtra("function"));
    }

    /**
     * Sign-up (the e-mail sign-in's "sign up" link): a name in use is refused with the server's
     * message and Done stays off; a free one is accepted.
     */
    @Test
    public void usernameCheckTellsTakenNamesApart() {
        HomeTests.freshAccount();
        ObEntryActivity entry = Robolectric.buildActivity(ObEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObEntryActivity.class)).setup().get();
        entry.findViewById(com.melvodex.volvocarsclub.R.id.email_img).performClick();
        ObJoinActivity join = FromTheStart.next(entry, ObJoinActivity.class).get();
        join.findViewById(com.melvodex.volvocarsclub.R.id.ob_login_change_tv).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        BindTidFragment signUp = (BindTidFragment) join.currentFragment;

        signUp.getUsernameEt().setText("alice");
        signUp.getUsernameEt().validate(true);
        HomeTests.waitFor("name checked", () -> signUp.getUsernameEt().getResult() == TextValidator.Result.USERNAME_DUPLICATED);
        assertEquals("Username is already in use.", signUp.getErrorTip().getText().toString());
        assertFalse(signUp.getDoneBtn().isEnabled());

        signUp.getUsernameEt().setText("newcomer");
        signUp.getUsernameEt().validate(true);
        HomeTests.waitFor("name checked", () -> signUp.getUsernameEt().getResult() == TextValidator.Result.SUCCESS);
    }

    /**
     * Signed out from the account home (Me tab, "Sign out"): the onboarding entry the app opens
     * then, where a new user signs in or registers.
     */
    static ObEntryActivity signedOutEntry() throws Exception {
        HomeTests.freshAccount();
        AccountEntryActivity home = FromTheStart.accountHome();
        HomeMeTabTest.tapMeRow(home, com.syledor.tapatalkpro.directory.profile.EntryProfileItem.ItemType.SignOut);
        HomeTests.press(android.content.DialogInterface.BUTTON_POSITIVE);
        return FromTheStart.next(home, ObEntryActivity.class).get();
    }

    /** E-mail sign-in after a sign-out: bob's name and password sign him in again and open the account home. */
    @Test
    public void emailSignInAfterSignOutOpensTheAccountHome() throws Exception {
        ObEntryActivity entry = signedOutEntry();
        entry.findViewById(com.melvodex.volvocarsclub.R.id.email_img).performClick();
        ObJoinActivity join = FromTheStart.next(entry, ObJoinActivity.class).get();
        HomeSignInTest.signIn(join, "bob", "pw");
        HomeTests.waitFor("signed in", () -> org.robolectric.Shadows.shadowOf(join).peekNextStartedActivity() != null);
        FromTheStart.next(join, AccountEntryActivity.class);
    }

    /**
     * Register: the e-mail sign-in's "sign up" takes a free name and a password (the password's
     * show button beside it); Done registers the account and opens the account home with it.
     */
    @Test
    public void registeringANewAccountOpensTheAccountHome() throws Exception {
        ObEntryActivity entry = signedOutEntry();
        entry.findViewById(com.melvodex.volvocarsclub.R.id.email_img).performClick();
        ObJoinActivity join = FromTheStart.next(entry, ObJoinActivity.class).get();
        join.findViewById(com.melvodex.volvocarsclub.R.id.ob_login_change_tv).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        BindTidFragment signUp = (BindTidFragment) join.currentFragment;
        signUp.getUsernameEt().requestFocus();
        signUp.getUsernameEt().setText("newcomer");
        signUp.getPasswordEt().requestFocus();
        signUp.getPasswordEt().setText("secret1");
        HomeTests.waitFor("both fields accepted", () -> signUp.getDoneBtn().isEnabled());
        signUp.getDoneBtn().performClick();
        HomeTests.waitFor("registered", () -> org.robolectric.Shadows.shadowOf(join).peekNextStartedActivity() != null);
        assertEquals("newcomer", stubserver.Store.s(Store.get().account(), "username"));
        assertEquals(Store.n(Store.get().account(), "au_id"), account.session.UserPrefs.getInstance().getAuid());
        FromTheStart.next(join, AccountEntryActivity.class);
    }

    /**
     * Facebook sign-in from the welcome page: after the disclosure, the Facebook screen answers
     * with the e-mail of its account (test input); bob's address signs bob in and opens the
     * account home.
     */
    @Test
    public void facebookSignInOfAKnownAddressOpensTheAccountHome() throws Exception {
        ObEntryActivity entry = signedOutEntry();
        entry.findViewById(com.melvodex.volvocarsclub.R.id.facebook_img).performClick();
        HomeTests.press(android.content.DialogInterface.BUTTON_POSITIVE);
        facebookAnswers(entry, "bob@mail.example");
        HomeTests.waitFor("signed in", () -> org.robolectric.Shadows.shadowOf(entry).peekNextStartedActivity() != null);
        assertEquals(4242, account.session.UserPrefs.getInstance().getAuid());
        FromTheStart.next(entry, AccountEntryActivity.class);
    }

    /**
     * The profile step: a Facebook answer with an address no account has opens it with a name
     * taken from the address; confirming registers the account under that name and opens the
     * account home.
     */
    @Test
    public void facebookSignUpTakesTheProfileStep() throws Exception {
        ObEntryActivity entry = signedOutEntry();
        entry.findViewById(com.melvodex.volvocarsclub.R.id.facebook_img).performClick();
        HomeTests.press(android.content.DialogInterface.BUTTON_POSITIVE);
        facebookAnswers(entry, "newface@mail.example");
        HomeTests.waitFor("the profile step", () -> org.robolectric.Shadows.shadowOf(entry).peekNextStartedActivity() != null);
        com.syledor.tapatalkpro.directory.onboarding.ObUploadAvatarActivity profile =
                FromTheStart.next(entry, com.syledor.tapatalkpro.directory.onboarding.ObUploadAvatarActivity.class).get();
        app.onboarding4.OnboardingAvatarFragment step = (app.onboarding4.OnboardingAvatarFragment) profile
                .getSupportFragmentManager().findFragmentById(com.melvodex.volvocarsclub.R.id.ob_entry_content);
        assertEquals("newface", step.usernameInput.getText().toString());
        step.getConfirmButton().performClick();
        HomeTests.waitFor("registered", () -> org.robolectric.Shadows.shadowOf(profile).peekNextStartedActivity() != null);
        assertEquals("newface", stubserver.Store.s(Store.get().account(), "username"));
        FromTheStart.next(profile, AccountEntryActivity.class);
    }

    /** The device's Google Play services (Robolectric's device has none): installed and up to date. */
    @org.robolectric.annotation.Implements(com.google.android.gms.common.GoogleApiAvailability.class)
    public static class PlayServicesInstalled {
        @org.robolectric.annotation.Implementation
        protected int isGooglePlayServicesAvailable(android.content.Context context, int minVersion) {
            return com.google.android.gms.common.ConnectionResult.SUCCESS;
        }
    }

    /**
     * Google sign-in from the welcome page: after the disclosure, Google's sign-in screen answers
     * with its account (test input); bob's address signs bob in and opens the account home.
     */
    @Test
    @org.robolectric.annotation.Config(shadows = PlayServicesInstalled.class)
    public void googleSignInOfAKnownAddressOpensTheAccountHome() throws Exception {
        ObEntryActivity entry = signedOutEntry();
        entry.findViewById(com.melvodex.volvocarsclub.R.id.google_img).performClick();
        HomeTests.press(android.content.DialogInterface.BUTTON_POSITIVE);
        Intent started = org.robolectric.Shadows.shadowOf(entry).getNextStartedActivity();
        assertEquals(com.google.android.gms.auth.api.signin.internal.SignInHubActivity.class.getName(),
                entry.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        org.robolectric.Shadows.shadowOf(entry).receiveResult(started, android.app.Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount",
                com.google.android.gms.auth.api.signin.GoogleSignInAccount.zaa("1", "google-token", "bob@mail.example",
                        null, null, null, null, 0L, "1", new java.util.HashSet<>())));
        HomeTests.waitFor("signed in", () -> org.robolectric.Shadows.shadowOf(entry).peekNextStartedActivity() != null);
        assertEquals(4242, account.session.UserPrefs.getInstance().getAuid());
        FromTheStart.next(entry, AccountEntryActivity.class);
    }

    /** The Facebook screen the app started for its result answers with an account's e-mail and token. */
    static void facebookAnswers(android.app.Activity from, String email) {
        Intent started = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(com.syledor.tapatalkpro.directory.tapatalklogin.facebook.FacebookLoginActivity.class.getName(),
                started.getComponent().getClassName());
        org.robolectric.Shadows.shadowOf(from).receiveResult(started, android.app.Activity.RESULT_OK,
                new Intent().putExtra("email", email).putExtra("token", "facebook-token"));
    }

    /** Forgot password (the e-mail sign-in's link): the reset mail goes to a registered address; an unknown one is refused. */
    @Test
    public void forgottenPasswordSendsTheResetMail() throws Exception {
        ObEntryActivity entry = signedOutEntry();
        entry.findViewById(com.melvodex.volvocarsclub.R.id.email_img).performClick();
        ObJoinActivity join = FromTheStart.next(entry, ObJoinActivity.class).get();
        join.findViewById(com.melvodex.volvocarsclub.R.id.ob_login_forget_password_tv).performClick();
        android.app.Activity forget = FromTheStart.next(join, com.syledor.tapatalkpro.directory.tapatalklogin.ObForgetPasswordActivity.class).get();
        android.widget.EditText email = forget.findViewById(com.melvodex.volvocarsclub.R.id.tid_reset_pwd_email_address);
        email.setText("nobody@mail.example");
        forget.findViewById(com.melvodex.volvocarsclub.R.id.tid_reset_pwd_reset).performClick();
        HomeTests.waitFor("refused", () -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals("This email address is not registered.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        email.setText("bob@mail.example");
        forget.findViewById(com.melvodex.volvocarsclub.R.id.tid_reset_pwd_reset).performClick();
        HomeTests.waitFor("mail sent", () -> Store.get().list("home_password_resets").size() == 1);
        assertEquals("bob@mail.example", Store.get().list("home_password_resets").get(0).get("email"));
    }

    /** The device's address book as the contacts provider serves it: name and e-mail rows. */
    public static final class Contacts extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                String[] selectionArgs, String sortOrder) {
            android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[]{"contact_id", "display_name", "data1"});
            rows.addRow(new Object[]{1, "Carol", "carol@mail.example"});
            rows.addRow(new Object[]{2, "Ann", "ann@mail.example"});
            rows.addRow(new Object[]{3, "Ben", "ben@mail.example"});
            return rows;
        }
    }

    /**
     * Find friends (the feed's find-friends action) with the address book of the device: the
     * contacts who have no account are listed to invite, carol (an account) among the friends.
     */
    private static EmailContactActivity findFriends() throws Exception {
        HomeTests.freshAccount();
        Robolectric.setupContentProvider(Contacts.class, android.provider.ContactsContract.AUTHORITY);
        AccountEntryActivity home = FromTheStart.accountHome();
        home.feedFragment.onCardAction(CardActionName.FindFriendCard_GetStartAction, null, 0);
        EmailContactActivity contacts = FromTheStart.next(home, EmailContactActivity.class).get();
        HomeTests.waitFor("the contacts are sorted", () -> contacts.fragments[0].adapter != null
                && contacts.fragments[0].adapter.items.size() == 2 && contacts.snackbar.isShownOrQueued());
        assertEquals("carol", contacts.matchedContacts.get(0).getTapaUsername());
        return contacts;
    }

    /** "Invite all" on the contacts to invite sends one invitation per listed e-mail. */
    @Test
    public void invitingContactsSendsOneInvitationPerEmail() throws Exception {
        EmailContactActivity contacts = findFriends();
        contacts.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        HomeTests.waitFor("answer arrived", () -> Store.get().list("home_invites").size() == 2);
        assertEquals("ann@mail.example", Store.get().list("home_invites").get(0).get("email"));
    }

    /** A contact's INVITE button invites that contact; a friend's row reads the friend tapped and opens nothing. */
    @Test
    public void invitingOneContactAndTappingAFriend() throws Exception {
        EmailContactActivity contacts = findFriends();
        emailinvite.InviteContactsFragment invite = contacts.fragments[0];
        int ben = HomeTests.indexOf(invite.adapter.items, contact -> "ben@mail.example".equals(contact.getEmail()));
        HomeTests.row(invite.recyclerView, ben).findViewById(com.melvodex.volvocarsclub.R.id.person_item_follow).performClick();
        HomeTests.waitFor("answer arrived", () -> Store.get().list("home_invites").size() == 1);
        assertEquals("ben@mail.example", Store.get().list("home_invites").get(0).get("email"));

        contacts.tabLayout.getTabAt(1).select();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        HomeTests.row(contacts.fragments[1].recyclerView, 0).performClick();
        assertEquals(null, org.robolectric.Shadows.shadowOf(contacts).getNextStartedActivity());
    }

    /** Follow a member: a friend's follow button on the friends tab follows that account. */
    @Test
    public void followingAFriendRecordsTheFollow() throws Exception {
        EmailContactActivity contacts = findFriends();
        contacts.tabLayout.getTabAt(1).select();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        HomeTests.row(contacts.fragments[1].recyclerView, 0).findViewById(com.melvodex.volvocarsclub.R.id.person_item_follow).performClick();
        HomeTests.waitFor("followed", () -> Store.get().relation("account_follows", "4242").contains("4243"));
    }

    /** "Follow all" on the friends tab follows each friend the account does not follow yet (multi_follow). */
    @Test
    public void followingManyMembersRecordsEachFollow() throws Exception {
        EmailContactActivity contacts = findFriends();
        contacts.tabLayout.getTabAt(1).select();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        contacts.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        HomeTests.waitFor("answer arrived", () -> Store.get().relation("account_follows", "4242").contains("4243"));
    }

    /** "Start" on the onboarding entry, the screen the app opens when no account is signed in. */
    static ObInterestActivity startOnboarding() {
        HomeTests.freshAccount();
        ObEntryActivity entry = Robolectric.buildActivity(ObEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObEntryActivity.class)).setup().get();
        entry.findViewById(com.melvodex.volvocarsclub.R.id.guidance_start_btn).performClick();
        return FromTheStart.next(entry, ObInterestActivity.class).get();
    }
}
