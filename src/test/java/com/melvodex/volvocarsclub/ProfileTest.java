package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.action.ForumRequest;
import com.melvodex.base.network.action.GetUserInfoAction;
import com.melvodex.base.network.action.IgnoreUserAction;
import com.melvodex.base.network.engine.EngineResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.account.AccountRequestContext;
import app.account.UpdateEmailAction;
import app.account.UpdatePasswordAction;
import app.base2.ForumActivity;
import app.forum.ForumMemberRepository;
import app.forum.MemberListFetcher;
import app.thread2.FollowRepository;
import app.thread2.ForumFollowManager;
import app.util.DeviceInfo2;
import app.util.ForumRegistry;
import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The profile part's jobs through the app's own actions, as the profile, member and account screens
 * build them, against the stand-in forum 1704 (alice is its admin, bob a member).
 */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ForumStatus login(String username, String password) {
        StubServer.start();
        Store.reset();
        MelvodexForum forum = new MelvodexForum();
        forum.setId(1704);
        forum.setName("Car Club Forum");
        forum.setUrl("https://forum.example");
        forum.setFolder("mobiquo");
        forum.setExt("php");
        forum.setUserName(username);
        forum.setRawPassword(password);
        ForumRegistry.SyncHolder.instance.statuses.remove(1704);
        ForumStatus status = ForumRegistry.SyncHolder.instance.getLoggedInStatus(app, forum).toBlocking().first();
        assertTrue(status.isLogin());
        return status;
    }

    /** The forum screen the profile and account screens run in (they take the forum from the registry). */
    private static ForumActivity forumScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumActivity.class);
        intent.putExtra("melvodex_forum_id", 1704);
        return Robolectric.buildActivity(ForumActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T> T first(Action1 action) {
        return first(Observable.create((Action1<Emitter<Object>>) action, Emitter.BackpressureMode.BUFFER));
    }

    /** The first answer of a stream; some engine calls answer on the main looper, so it is run meanwhile. */
    @SuppressWarnings("unchecked")
    private static <T> T first(Observable<?> observable) {
        final List<Object> answers = new ArrayList<>();
        observable.subscribeOn(Schedulers.io()).subscribe(answers::add, error -> answers.add(error));
        long end = System.currentTimeMillis() + 15000;
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertFalse("an answer arrived", answers.isEmpty());
        if (answers.get(0) instanceof Throwable) throw new AssertionError((Throwable) answers.get(0));
        return (T) answers.get(0);
    }

    /** P1: a member's profile is the forum's get_user_info answer (name, identity, posts). */
    @Test
    public void viewingAMemberShowsTheirForumProfile() {
        ForumStatus status = login("bob", "pw");
        ForumRequest.UserInfoResult result = first(new GetUserInfoAction(new ForumRequest(forumScreen(), status), "alice", "1"));
        assertTrue(result.flag);
        assertEquals("alice", result.user.getName());
        assertEquals("1", result.user.getId());
        assertEquals("admin", result.user.getUserIdentity());
    }

    /** P2: following from the profile header sends follow/add for the member; the server keeps it. */
    @Test
    public void followingAMemberRecordsTheFollow() {
        ForumStatus status = login("bob", "pw");
        ForumActivity activity = forumScreen();
        TkForumDaoCore.init(activity);
        first(new ForumFollowManager(activity, status.melvodexForum).followUser(1, "alice", false));
        assertTrue(Store.get().relation("follows", "2").contains("1"));
    }

    /** U1: the member rows take their follow state from follow/multi_check, kept locally for the rows. */
    @Test
    public void listedMembersShowWhomYouFollow() {
        ForumStatus status = login("bob", "pw");
        ForumActivity activity = forumScreen();
        TkForumDaoCore.init(activity);
        first(new ForumFollowManager(activity, status.melvodexForum).followUser(1, "alice", false));
        UserBean alice = new UserBean();
        alice.setFuid(1);
        UserBean carl = new UserBean();
        carl.setFuid(9);
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("id", "9");
        member.put("username", "carl");
        Store.get().list("members").add(member);
        List<UserBean> rows = first(new FollowRepository(activity).fetchFollowStatus(Arrays.asList(alice, carl), status.getForumId(), status.getUserId()));
        assertTrue(rows.get(0).isFollowing());
        assertFalse(rows.get(1).isFollowing());
        assertFalse(TkForumDaoCore.getFollowRelationDao().isForumFollowing(1704, 2, 9));
        assertTrue(TkForumDaoCore.getFollowRelationDao().isForumFollowing(1704, 2, 1));
    }

    /** P3: the ignore menu item sends ignore_user [uid, 1]; unignore sends [uid, 0]. */
    @Test
    public void ignoringAMemberAndBack() {
        ForumStatus status = login("bob", "pw");
        ForumRequest request = new ForumRequest(forumScreen(), status);
        ForumRequest.SimpleResult ignored = first(new IgnoreUserAction(request, "1", 1));
        assertTrue(ignored.success);
        assertTrue(Store.get().relation("ignores", "2").contains("1"));
        ForumRequest.SimpleResult back = first(new IgnoreUserAction(request, "1", 0));
        assertTrue(back.success);
        assertFalse(Store.get().relation("ignores", "2").contains("1"));
    }

    /** P8: the forum e-mail changes only with the right password. */
    @Test
    public void changingTheForumEmailNeedsThePassword() {
        ForumStatus status = login("bob", "pw");
        AccountRequestContext context = new AccountRequestContext(forumScreen(), status);
        EngineResponse refused = first(new UpdateEmailAction(context, "wrong", "bob@new.example"));
        assertEquals(Boolean.FALSE, ((Map<?, ?>) refused.getResponse()).get("result"));
        assertEquals("bob@mail.example", Store.s(Store.get().find("members", "2"), "email"));
        EngineResponse done = first(new UpdateEmailAction(context, "pw", "bob@new.example"));
        assertEquals(Boolean.TRUE, ((Map<?, ?>) done.getResponse()).get("result"));
        assertEquals("bob@new.example", Store.s(Store.get().find("members", "2"), "email"));
    }

    /** P9: the forum password changes with the old one given; a wrong old one is refused. */
    @Test
    public void changingTheForumPasswordNeedsTheOldOne() {
        ForumStatus status = login("bob", "pw");
        AccountRequestContext context = new AccountRequestContext(forumScreen(), status);
        EngineResponse refused = first(new UpdatePasswordAction(context, "wrong", "secret1"));
        assertEquals(Boolean.FALSE, ((Map<?, ?>) refused.getResponse()).get("result"));
        assertEquals("pw", Store.s(Store.get().find("members", "2"), "password"));
        EngineResponse done = first(new UpdatePasswordAction(context, "pw", "secret1"));
        assertEquals(Boolean.TRUE, ((Map<?, ?>) done.getResponse()).get("result"));
        assertEquals("secret1", Store.s(Store.get().find("members", "2"), "password"));
    }

    /** U2: the member list pages get_member_list; an admin approves a pending member. */
    @Test
    public void memberListAndApprovingAPendingMember() {
        ForumStatus status = login("alice", "alice-pw");
        Map<String, Object> carl = new LinkedHashMap<>();
        carl.put("id", "9");
        carl.put("username", "carl");
        carl.put("user_type", "unapproved");
        carl.put("password", "carl-pw");
        Store.get().list("members").add(carl);
        ForumMemberRepository repository = new ForumMemberRepository(forumScreen(), status);
        List<?> members = first(new MemberListFetcher(repository, new ArrayList<Object>(Arrays.asList(1, 10))));
        List<String> names = new ArrayList<>();
        for (Object member : members) names.add(((UserBean) member).getForumUsername());
        assertTrue(names.toString(), names.containsAll(Arrays.asList("alice", "bob", "carl")));
        ForumMemberRepository.ApprovalResult<Boolean> approval = first(repository.approveUser(9, "carl", true));
        assertTrue(approval.loginMod);
        assertTrue(approval.success);
        assertEquals("normal", Store.s(Store.get().find("members", "9"), "user_type"));
    }

    /** The push tip on the forum notification settings shows once: closing it keeps its seen flag. */
    @Test
    public void aClosedSettingsTipStaysSeen() {
        DeviceInfo2.markDialogDismissed(app, "settings_already_see_enable_app_push_tip");
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("settings_already_see_enable_app_push_tip", false));
    }
}
