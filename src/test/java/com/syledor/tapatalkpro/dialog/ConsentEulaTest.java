/*
 * Checks that the forum's registration form links the EULA and privacy policy given in the forum's
 * rebranding config. The test first prepares state: server started, registered forum statuses
 * cleared, the store reset, SSO registration turned on, and a config written to the cache. Only
 * then does it build the forum home. From there it taps the drawer's Login row and then Register
 * in the choice dialog. It builds the form from the intent that was started and reads the URL
 * spans in its policy text. The finally block resets the store so later tests start from its
 * defaults.
 */
package com.syledor.tapatalkpro.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melvodex.base.cache.file.RebrandingConfigCache;
import com.melvodex.base.forum.RebrandingConfig;
import com.melvodex.volvocarsclub.AppTestRunner;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.login.ForumLoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.sidemenu.SideMenuFragment;
import store.AccountOrderStore;
import stubserver.Store;

/**
 * The EULA and privacy-policy text of the forum's sign-up form, reached from the forum
 * home behind the licence check: drawer Login, Register, the join form links the forum's own EULA
 * and privacy policy from its rebranding config.
 */
@RunWith(AppTestRunner.class)
public class ConsentEulaTest {

    @Test
    @SuppressWarnings("unchecked")
    public void joinFormLinksTheForumsEulaAndPrivacyPolicy() throws Exception {
        stubserver.StubServer.start();
        // a fresh process: no forum's status (nor its config) is registered yet
        app.util.ForumRegistry.SyncHolder.instance.statuses.clear();
        // The store is reset before sso_register is changed, so this test edits the default forum
        // rather than one left over from another test.
        Store.reset();
        // the forum registers through the app (SSO register on)
        ((Map<String, Object>) Store.get().forum().get("config")).put("sso_register", true);
        Application app = RuntimeEnvironment.getApplication();
        // The config turns purchase on, sets the two policy links the form should show, and gives
        // one BROWSE tab.
        RebrandingConfig config = RebrandingConfig.parse(new JSONObject(
                "{\"purchase\":true,\"eula_url\":\"https://forum.example/eula\","
                        + "\"privacy_policy_url\":\"https://forum.example/privacy\","
                        + "\"tab_order\":[{\"name\":\"BROWSE\",\"display_name\":\"Forums\",\"ordering\":1}]}"));
        // The config is written to the cache under the key toConfigUrl derives from the forum
        // address, before the home is built.
        AccountOrderStore.writeCache(new RebrandingConfigCache(config), AccountOrderStore.toConfigUrl("https://forum.example"));
        try {
            Intent intent = new Intent();
            intent.setClass(app, SlidingMenuActivity.class);
            intent.setData(Uri.parse("https://byo-forum.example"));
            intent.putExtra("melvodex_forum_id", 1704);
            SlidingMenuActivity home = Robolectric.buildActivity(SlidingMenuActivity.class, intent).setup().get();
            SideMenuFragment menu = null;
            // Polls up to 200 times, with a 50 ms sleep each pass (about 10 s), until the drawer
            // fragment exists and its adapter is set.
            for (int i = 0; i < 200 && (menu == null || menu.adapter == null); i++) {
                ShadowLooper.idleMainLooper();
                menu = (SideMenuFragment) home.getSupportFragmentManager().findFragmentById(com.melvodex.volvocarsclub.R.id.left_drawer);
                Thread.sleep(50);
            }
            assertNotNull("no drawer", menu);

            // the drawer's Login row, then Register in the forum's choice dialog
            menu.menuList.performItemClick(null, 1, 1);
            AlertDialog choice = null;
            for (int i = 0; i < 200 && choice == null; i++) {
                ShadowLooper.idleMainLooper();
                Dialog latest = ShadowDialog.getLatestDialog();
                // Only a showing androidx AlertDialog is accepted, because the choice list is read
                // through its getListView.
                if (latest instanceof AlertDialog && latest.isShowing()) choice = (AlertDialog) latest;
                else Thread.sleep(50);
            }
            assertNotNull("no login choice", choice);
            choice.getListView().performItemClick(null, 1, 1);
            ShadowLooper.idleMainLooper();

            // Robolectric records the started intent but does not launch the activity, so the next
            // lines build the form from that intent.
            Intent join = shadowOf(home).getNextStartedActivity();
            assertEquals(ForumLoginActivity.class.getName(), join.getComponent().getClassName());
            // should_register must be true; this is what marks the start as Register rather than
            // Login.
            assertTrue(join.getBooleanExtra("should_register", false));
            ForumLoginActivity form = Robolectric.buildActivity(ForumLoginActivity.class, join).setup().get();
            ShadowLooper.idleMainLooper();
            TextView policy = form.findViewById(com.melvodex.volvocarsclub.R.id.forumreg_policy_text);
            Spanned text = (Spanned) policy.getText();
            List<String> urls = new ArrayList<>();
            // The links are collected in span order, so the assertion below also requires the EULA
            // link to come before the privacy link.
            for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) urls.add(span.getURL());
            assertEquals(Arrays.asList("https://forum.example/eula", "https://forum.example/privacy"), urls);
        } finally {
            // The reset runs even when an assertion fails, so sso_register does not stay on for
            // later tests.
            Store.reset();
        }
    }
}
