/*
 * Screen for banning a forum user by sending an m_ban_user request with the user name, a ban type,
 * a reason and, when the forum supports timed bans, an expiry. onCreate resolves the forum from
 * the intent, restores cached login cookies and wires the expiration and spam-clear rows to their
 * listeners. Tapping the Ban menu item turns expirationType and spamClearChecked into date
 * offsets, a ban type and a Unix-seconds expiry, then sends the request on the BanUserCallback's
 * engine. Session callbacks show and dismiss the connecting dialog with id 0 built in
 * onCreateDialog.
 */
package com.syledor.tapatalkpro.activity.forum.profile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.syledor.tapatalkpro.activity.R;
import com.melvodex.base.cache.file.ForumCookiesCache;
import com.melvodex.base.forum.ForumStatus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;

import store.AccountOrderStore;
import app.base2.ForumActivity;
import profile.ExpirationClickListener;
import profile.SpamClearCheckedListener;
import profile.SpamClearClickListener;
import app.social.BanUserCallback;
import app.social.ForumRequest;
import account.session.SessionListener;
import app.util.BackgroundUtil;
import app.util.ForumRegistry;
import app.util.KeyboardUtils;

public class BanUserActivity extends ForumActivity implements SessionListener {
    public BanUserActivity activity;
    public ActionBar actionBar;
    public TextView expirationDeviceView;
    public LinearLayout expirationLayout;
    public BanUserCallback banAction;
    public RelativeLayout spamClearLayout;
    public TextView spamDeviceView;
    /**
     * Labels for the expiration choices, loaded from the expiration_time array resource.
     */
    public String[] expirationTimes;
    public EditText reasonInput;
    /**
     * Offsets added to today's date when the expiry is computed; set from expirationType on each
     * Ban tap and cleared to zero after a successful computation.
     */
    public int inToDaysFlag = 0;
    public int inToMonthFlag = 0;
    public int inToYearFlag = 0;
    public TextView expirationContentView;
    public CheckBox spamClearCheckBox;
    public ForumStatus forumStatus;
    /**
     * Chosen expiration option: 0 sends no expiry value, and 1 to 17 map to the offsets set in
     * onOptionsItemSelected.
     */
    public int expirationType = 0;
    public boolean spamClearChecked = false;
    /**
     * Ban type sent in the request: 2 when spam clearing is checked, otherwise 1.
     */
    public int banType = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banuser_layout);
        this.activity = this;
        setupToolbar(findViewById(R.id.toolbar));
        this.actionBar = getSupportActionBar();
        this.actionBar.setDisplayHomeAsUpEnabled(true);
        this.actionBar.setHomeButtonEnabled(true);
        this.actionBar.setDisplayShowTitleEnabled(true);
        // The ban label and the user name from the intent are joined with no separator added.
        this.actionBar.setTitle(getResources().getString(R.string.ban) + getIntent().getStringExtra("username"));
        int forumId = getIntent().getIntExtra("melvodex_forum_id", 0);
        // A missing forum id falls back to 0, and forumStatus is used below without a null check,
        // so the registry must already hold this forum.
        this.forumStatus = ForumRegistry.Holder.instance.getForumStatus(forumId);
        getIntent().getBooleanExtra("isBan", false);
        // Cookies saved for this forum URL and user are copied onto the status and the login is
        // marked unexpired, so the ban request can reuse that session.
        ForumCookiesCache forumCookiesCache = ForumCookiesCache.getForumCookiesData(AccountOrderStore.getCookiesKey(this.activity, this.forumStatus.melvodexForum.getUrl(), this.forumStatus.melvodexForum.getUserNameOrDisplayName()));
        if (forumCookiesCache != null && forumCookiesCache.cookies != null) {
            this.forumStatus.cookies = forumCookiesCache.cookies;
            this.forumStatus.loginExpire = false;
        }
        this.banAction = new BanUserCallback(this.forumStatus, this.activity, new BanResultListener(this));
        this.reasonInput = (EditText) findViewById(R.id.banuser_reason);
        this.spamClearLayout = (RelativeLayout) findViewById(R.id.spam_clear);
        this.spamClearCheckBox = (CheckBox) findViewById(R.id.spam_clear_checkbox);
        this.spamDeviceView = (TextView) findViewById(R.id.spam_divice);
        this.expirationTimes = getResources().getStringArray(R.array.expiration_time);
        this.expirationLayout = (LinearLayout) findViewById(R.id.expiration);
        this.expirationContentView = (TextView) findViewById(R.id.expiration_content);
        this.expirationDeviceView = (TextView) findViewById(R.id.expiration_divice);
        // The same isBanExpires check decides later whether an expiry argument is sent, so the row
        // is shown only when it has an effect.
        if (this.forumStatus.isBanExpires()) {
            this.expirationLayout.setVisibility(View.VISIBLE);
            this.expirationDeviceView.setVisibility(View.VISIBLE);
        } else {
            this.expirationLayout.setVisibility(View.GONE);
            this.expirationDeviceView.setVisibility(View.GONE);
        }
        this.spamClearLayout.setVisibility(View.VISIBLE);
        this.spamDeviceView.setVisibility(View.VISIBLE);
        this.expirationLayout.setOnClickListener(new ExpirationClickListener(this));
        this.spamClearLayout.setOnClickListener(new SpamClearClickListener(this));
        this.spamClearCheckBox.setOnCheckedChangeListener(new SpamClearCheckedListener(this));
    }

    @Override
    public final Dialog onCreateDialog(int id) {
        // Only id 0 yields a dialog; any other id returns null.
        ProgressDialog dialog = null;
        switch (id) {
            case 0:
                dialog = new ProgressDialog(this.activity);
                dialog.setMessage(this.activity.getString(R.string.connecting_to_server));
                dialog.setIndeterminate(true);
                dialog.setCancelable(true);
                return dialog;
            default:
                return dialog;
        }
    }

    @Override
    public final void onSessionChanged() {
        try {
            // A failure to show the dialog is logged and otherwise ignored.
            this.activity.showDialog(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSessionCleared() {
        try {
            // dismissDialog throws IllegalArgumentException if dialog 0 was never shown; that case
            // is swallowed silently.
            this.activity.dismissDialog(0);
        } catch (Exception e) {
        }
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // Item id 0 is the Ban action added in onPrepareOptionsMenu.
            case 0:
                // Options 1 to 7 add that many days, 8 and 9 add 14 and 21 days, 10 to 15 add one
                // to six months, and 16 and 17 add one or two years; 0 and any other value add
                // nothing.
                switch (this.expirationType) {
                    case 1:
                        this.inToDaysFlag = 1;
                        break;
                    case 2:
                        this.inToDaysFlag = 2;
                        break;
                    case 3:
                        this.inToDaysFlag = 3;
                        break;
                    case 4:
                        this.inToDaysFlag = 4;
                        break;
                    case 5:
                        this.inToDaysFlag = 5;
                        break;
                    case 6:
                        this.inToDaysFlag = 6;
                        break;
                    case 7:
                        this.inToDaysFlag = 7;
                        break;
                    case 8:
                        this.inToDaysFlag = 14;
                        break;
                    case 9:
                        this.inToDaysFlag = 21;
                        break;
                    case 10:
                        this.inToMonthFlag = 1;
                        break;
                    case 11:
                        this.inToMonthFlag = 2;
                        break;
                    case 12:
                        this.inToMonthFlag = 3;
                        break;
                    case 13:
                        this.inToMonthFlag = 4;
                        break;
                    case 14:
                        this.inToMonthFlag = 5;
                        break;
                    case 15:
                        this.inToMonthFlag = 6;
                        break;
                    case 16:
                        this.inToYearFlag = 1;
                        break;
                    case 17:
                        this.inToYearFlag = 2;
                        break;
                    default:
                        break;
                }
                if (this.spamClearChecked) {
                    this.banType = 2;
                } else {
                    this.banType = 1;
                }
                EditText reasonInput = this.reasonInput;
                // Nothing is sent when the reason field is missing, but the keyboard is still
                // hidden below.
                if (reasonInput != null && !reasonInput.getText().equals("")) {
                    String reason = this.reasonInput.getText().toString();
                    String userName = getIntent().getStringExtra("username");
                    int banType = this.banType;
                    ForumRequest banRequest = this.banAction;
                    boolean spamClearChecked = this.spamClearChecked;
                    int expirationType = this.expirationType;
                    int expireTime;
                    // Expiry as Unix seconds, offset by the chosen days, months and years
                    try {
                        Calendar calendar = Calendar.getInstance();
                        // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR; the time of
                        // day is kept. Example: day 28 of a 30-day month plus 7 days sets day 35,
                        // which the lenient default Calendar rolls to day 5 of the next month.
                        int day = calendar.get(5);
                        int month = calendar.get(2);
                        calendar.set(calendar.get(1) + this.inToYearFlag, month + this.inToMonthFlag, day + this.inToDaysFlag);
                        // Milliseconds divided by 1000 give Unix seconds, which are converted back
                        // to an int for the request.
                        expireTime = Integer.parseInt(Long.valueOf(calendar.getTimeInMillis() / 1000L).toString());
                        // The offsets are cleared here so that the next tap starts again from
                        // zero.
                        this.inToDaysFlag = 0;
                        this.inToMonthFlag = 0;
                        this.inToYearFlag = 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        expireTime = Integer.parseInt("" + System.currentTimeMillis());
                    }
                    // Arguments of m_ban_user: user name, ban type, reason and, if supported, the expiry
                    ArrayList list = new ArrayList<>();
                    try {
                        byte[] userNameBytes;
                        try {
                            // The user name and the reason are sent as UTF-8 bytes, falling back
                            // to the platform charset if UTF-8 is refused.
                            userNameBytes = userName.getBytes("UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            userNameBytes = userName.getBytes();
                        }
                        list.add(userNameBytes);
                        list.add(Integer.valueOf(banType));
                        if (reason != null && reason.length() > 0) {
                            byte[] reasonBytes;
                            try {
                                reasonBytes = reason.getBytes("UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                reasonBytes = reason.getBytes();
                            }
                            list.add(reasonBytes);
                        } else {
                            // An empty reason is still sent as an empty byte array, so the expiry
                            // keeps its fourth position.
                            list.add(new byte[0]);
                        }
                        // The expiry is appended only when the forum supports timed bans and spam
                        // clearing is off; option 0 sends 0 instead of a time.
                        if (banRequest.forumStatus.isBanExpires() && !spamClearChecked) {
                            list.add(Integer.valueOf(expirationType != 0 ? expireTime : 0));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The request is sent asynchronously, so this method returns before any reply
                    // arrives.
                    banRequest.engine.sendAsyncList("m_ban_user", list);
                }
                // The keyboard is hidden for every Ban tap, whether or not a request was sent.
                KeyboardUtils.hideSoftInput(this.activity, this.reasonInput);
        }
        // Every item, including home after finish, still reaches the superclass handler.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Group 0 is removed before the Ban item is added again, so repeated menu preparation does
        // not duplicate it.
        menu.removeGroup(0);
        MenuItem item = menu.add(0, 0, 0, this.getString(R.string.ban));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        BackgroundUtil.ForumThemeHelperHolder.INSTANCE.updateTabTextColor(this, 0);
        return true;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back finishes the screen on key release, and the event is then still passed to the
        // superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    public final ForumStatus getForumStatus() {
        return this.forumStatus;
    }

    @Override
    public final void showProgress(String message) {

    }

    /** The ban reply's target: the screen it closes on success. */
    public static final class BanResultListener implements BanUserCallback.BanUserTarget {
        public final BanUserActivity banUserActivity;

        public BanResultListener(BanUserActivity banUserActivity) {
            this.banUserActivity = banUserActivity;
        }
    }
}
