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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
import app.thread2.ForumFollowManager;
import app.util.DeviceInfo2;
import app.util.ForumRegistry;
import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The profile part's jobs through the app's own actions, as the profile, member and account screens
 * build them, against the stand-in forum 1704 (alice is its admin, bob a member).
 */
@RunWith(RobolectricTestRunner.class)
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
        return (T) Observable.create((Action1<Emitter<Object>>) action, Emitter.BackpressureMode.BUFFER).toBlocking().first();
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
        new ForumFollowManager(activity, status.melvodexForum).followUser(1, "alice", false).toBlocking().first();
        assertTrue(Store.get().relation("follows", "2").contains("1"));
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
        assertFalse(refused.isSuccess());
        assertEquals("bob@mail.example", Store.s(Store.get().find("members", "2"), "email"));
        EngineResponse done = first(new UpdateEmailAction(context, "pw", "bob@new.example"));
        assertTrue(done.isSuccess());
        assertEquals("bob@new.example", Store.s(Store.get().find("members", "2"), "email"));
    }

    /** P9: the forum password changes with the old one given; a wrong old one is refused. */
    @Test
    public void changingTheForumPasswordNeedsTheOldOne() {
        ForumStatus status = login("bob", "pw");
        AccountRequestContext context = new AccountRequestContext(forumScreen(), status);
        EngineResponse refused = first(new UpdatePasswordAction(context, "wrong", "secret1"));
        assertFalse(refused.isSuccess());
        EngineResponse done = first(new UpdatePasswordAction(context, "pw", "secret1"));
        assertTrue(done.isSuccess());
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
        ForumMemberRepository.ApprovalResult<Boolean> approval = repository.approveUser(9, "carl", true).toBlocking().first();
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
