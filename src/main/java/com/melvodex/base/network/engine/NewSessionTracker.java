/*
 * Tells the push server that a new forum session has started, throttled per forum through shared
 * preferences. trackNewSession sends at most once per 30 minutes unless sessionLogged is true.
 * When the forum has no user id, it first runs a user-info lookup at most once per 7 days.
 * sendNewSessionRequest then either calls the new-session URL or fetches an installation id,
 * depending on AppConfig.flags.useInstallationId.
 */
package com.melvodex.base.network.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.util.AppLogger;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.SsoStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.action.ForumRequest;
import com.melvodex.base.network.action.GetUserInfoAction;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.action.PushTokenUtil;

import app.config.AppConfig;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class NewSessionTracker {
	
	public final Context context;
	public final ForumStatus forumStatus;
	/**
	 * When true, trackNewSession bypasses the 30-minute throttle.
	 */
	public boolean sessionLogged;
	
	public NewSessionTracker(Context context, ForumStatus forumStatus) {
		this.sessionLogged = false;
		this.context = context;
		this.forumStatus = forumStatus;
	}

	public void trackNewSession(final boolean push, final boolean onlinepush, final boolean useGuest) {
		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		if (!this.sessionLogged) {
			try {
				// The key is the forum id followed by a fixed suffix; the default of 0 lets the
				// first call through.
				long lastTime = sharedPreferences.getLong(this.forumStatus.melvodexForum.getId() + "forum_new_session_log_time_", 0);
				long currentTimeMillis = System.currentTimeMillis();

				// 30 minutes is 1,800,000 ms; a call 20 minutes after the last one returns without
				// sending. If reading the time throws, the call goes ahead.
				if (currentTimeMillis - lastTime < 30 * 60 * 1000) {
					return;
				}
			} catch (Exception ignored) {
			}
		}
		// The time is stored before anything is sent, so a failed request still throttles the next
		// call.
		androidx.datastore.preferences.protobuf.PrefsHelper.putCurrentTime(sharedPreferences.edit(), this.forumStatus.melvodexForum.getId() + "forum_new_session_log_time_");

		try {
			final boolean needGetUid;
			if (this.forumStatus.getUserId() == null || this.forumStatus.getUserId().equals("")) {
				long uidStoredTime = sharedPreferences.getLong("fourm_uid_stored_time_" + this.forumStatus.melvodexForum.getId(), 0);
				long currentTime = System.currentTimeMillis();
				// 7 days is 604,800,000 ms, which still fits in an int. The stored time is written
				// before the lookup runs, so a failed lookup is not retried within the window.
				// Inside the window, the session request is sent directly.
				if (currentTime - uidStoredTime > 7 * 24 * 3600 * 1000) {
					SharedPreferences.Editor ed = sharedPreferences.edit();
					ed.putLong("fourm_uid_stored_time_" + this.forumStatus.melvodexForum.getId(), currentTime);
					ed.commit();
					needGetUid = true;
				} else {
					needGetUid = false;
				}

				if (needGetUid) {
					Observable.create(
									new GetUserInfoAction(new ForumRequest(context, forumStatus),
											forumStatus.melvodexForum.getUserNameOrDisplayName(),
											forumStatus.getUserId()),
									Emitter.BackpressureMode.BUFFER)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Subscriber() {
								@Override
								public void onCompleted() {
								}

								@Override
								public void onError(Throwable throwable) {
								}

								@Override
								public void onNext(Object result) {
									// The session request is sent only when the lookup result has
									// flag set; errors are dropped silently.
									if (((ForumRequest.UserInfoResult) result).flag) {
										sendNewSessionRequest(push, onlinepush, useGuest);
									}
								}
							});
				} else {
					sendNewSessionRequest(push, onlinepush, useGuest);
				}
			} else {
				sendNewSessionRequest(push, onlinepush, useGuest);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendNewSessionRequest(boolean push, boolean onlinepush, boolean useGuest) {
		MelvodexForum melvodexForum = this.forumStatus.melvodexForum;
		String gdprValue;
		// The gdpr value is "1" only for a non-guest who has sign-in credentials.
		if (useGuest) {
			gdprValue = "0";
		} else {
			gdprValue = SsoStatus.hasSignInCredentials(this.context, melvodexForum) ? "1" : "0";
		}

		String pushTopic = ApiUrls.buildNewSessionUrl(
				this.context,
				melvodexForum.getId().toString(),
				gdprValue,
				melvodexForum.getUserId(),
				melvodexForum.getUserNameOrDisplayName(),
				push ? "1" : "0",
				onlinepush ? "1" : "0");

		// Exactly one of these two branches runs, chosen by the same flag.
		if (!AppConfig.flags.useInstallationId) {
			AppLogger.debug("push", "newSession url" + pushTopic);
			new OkTkAjaxAction(this.context).get(pushTopic, new NewSessionCallback());
		}
		if (AppConfig.flags.useInstallationId) {
			PushTokenUtil.fetchInstallationId(this.context, melvodexForum.getUserId());
		}
	}

	public static final class NewSessionCallback extends AjaxClient.ResultCallback<Object> {
		@Override
		public void onSuccess(Object response) {
			if (response != null) {
				AppLogger.debug("push", "newSession callback" + response.toString());
			}
		}
	}
}
