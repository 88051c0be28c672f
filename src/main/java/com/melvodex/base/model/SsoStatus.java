/*
 * Groups the SSO result and process status enums with helpers that keep per-forum sign-in markers
 * in default shared preferences. Each marker key is built from the forum, the getAuid value of
 * UserPrefs and a name, and the marker's stored value is the text usesignin. isUsingSignIn reads
 * both keys, clearSignedKey removes both, and hasSignInCredentials combines the marker with the
 * forum's own stored credentials.
 */
package com.melvodex.base.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import account.session.UserPrefs;

import app.util.AppLogger;

public final class SsoStatus{
	
	/**
	 * Positive codes are successful SSO results by role; zero and negative codes count as pending.
	 */
	public enum ErrorStatus {
	    SINGIN_REQUIRED(0),
	    CONFIRM_FORUM_EMAIL(-1),
	    FORUM_APPROVAL_REQUIRED(-2),
	    REGISTER_FOR_MELVODEX(-3),
	    CONFIRM_MELVODEX_EMAIL(-4),
	    FORUM_AUTHENTICATION_REQUIRED(-5),
	    FORUM_ACCOUNT_BANNED(-6),
	    ISSUE_SSO(-7),
	    OTHERS(-8),
	    FORUM_VALIDATING_REQUIRED(-9),
	    FORUM_DISABLE_SSO_REGISTER(-10),
	    SSO_SUCCESS_MEMBER(1),
	    SSO_SUCCESS_MOD(2),
	    SSO_SUCCESS_ADMIN(3);

	 
	    private int value;
	    ErrorStatus(int value) {
	        this.value = value;
	    }
	    
	    public boolean isPending()
	    {
	        return value <= 0;
	    }
	    
	    public boolean isFollow()
	    {
	        return value > 0;
	    }
	    
	    /**
	     * Unlike isFollow, this also counts three non-success states as membership: validating,
	     * approval and banned.
	     */
	    public boolean isMember()
	    {
	        switch(this){
	            case SSO_SUCCESS_ADMIN:
	            case SSO_SUCCESS_MOD:
	            case SSO_SUCCESS_MEMBER:
	            case FORUM_VALIDATING_REQUIRED:
	            case FORUM_APPROVAL_REQUIRED:
	            case FORUM_ACCOUNT_BANNED:
	                return true;
	            default :
	                return false;
	        }
	    }
	    
	    public int value() { return value; }

	    /**
	     * Returns null, not OTHERS, for codes outside -10 to 3, so callers must check for it.
	     */
	    public static ErrorStatus valueOf(int code) {
	        switch(code){
	            case 3:  return SSO_SUCCESS_ADMIN;
	            case 2:  return SSO_SUCCESS_MOD;
	            case 1:  return SSO_SUCCESS_MEMBER;
	            case 0:  return SINGIN_REQUIRED;
	            case -1: return CONFIRM_FORUM_EMAIL;
	            case -2: return FORUM_APPROVAL_REQUIRED;
	            case -3: return REGISTER_FOR_MELVODEX;
	            case -4: return CONFIRM_MELVODEX_EMAIL;
	            case -5: return FORUM_AUTHENTICATION_REQUIRED;
	            case -6: return FORUM_ACCOUNT_BANNED;
	            case -7: return ISSUE_SSO;
	            case -8: return OTHERS;
	            case -9: return FORUM_VALIDATING_REQUIRED;
	            case -10: return FORUM_DISABLE_SSO_REGISTER;
	        }
	        
	        return null;
	    }
	}
	
	public enum ProcessStatus {
	    NAN(0),
	    PROCESSING(1),
	    WAITING(2),
	    DELETING(3);
	    
	    private int value;
	    ProcessStatus(int value) {
	        this.value = value;
	    }
	    
	    public int value() {  return value; }

	    /**
	     * Also returns null for any code outside 0 to 3.
	     */
	    public static ProcessStatus valueOf(int code) {
	        switch(code){
	            case 0: return NAN;
	            case 1: return PROCESSING;
	            case 2: return WAITING;
	            case 3: return DELETING;
	        }
	        
	        return null;
	    }
	}
	
	public static void clearSignedKey(Context activity, MelvodexForum forum) {
	    AppLogger.debug("track_account", "Clear Signed Key, id = " + forum.getId());
	    // apply writes asynchronously, so the removal shows in the in-memory preferences at once
	    // but may reach disk later.
	    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
	    String userNameSignIn = getSignInKeyByLowerUserName(forum);
	    String ssoSignIn = getSignInKeyByName(forum);
        editor.remove(userNameSignIn);
        editor.remove(ssoSignIn);
        editor.apply();
	}
	
	public static String getSignInKeyByLowerUserName(MelvodexForum forum) {
	    int loginUid = UserPrefs.getInstance().getAuid();
	    // Both ids are ints, so they are added before string concatenation: forum id 12 and uid 5
	    // give "17", followed by the getLowerUserName value and usesignin.
	    return forum.getId().intValue() + loginUid
                        + forum.getLowerUserName() + "usesignin";
	}
	
	public static String getSignInKeyByName (MelvodexForum forum) {
	    int loginUid = UserPrefs.getInstance().getAuid();
        // Same arithmetic as above but with getName, so the two keys differ only in that middle
        // part.
        return forum.getId().intValue() + loginUid
                + forum.getName() + "usesignin";
	}
	
	public static boolean hasSignInCredentials(Context context, MelvodexForum forum){
		if (forum != null) {
			// Either the sign-in marker or the forum's isUseAuEmail flag is enough on its own;
			// otherwise a non-empty user name and a password are needed.
			boolean useSignIn = isUsingSignIn(context, forum) || forum.isUseAuEmail();
			boolean hasUserNameAndPwd = forum.getUserName() != null
					&& forum.getUserName().length() > 0 && forum.hasPassword();
			return useSignIn || hasUserNameAndPwd;
		}
		return false;
	}

	public static boolean isUsingSignIn(Context activity, MelvodexForum forum) {
		SharedPreferences pm = PreferenceManager
				.getDefaultSharedPreferences(activity);
	    // Missing keys default to the empty string, which never matches, so they give false.
	    String userNameSignIn = pm.getString(
                              getSignInKeyByLowerUserName(forum), "");
	    String ssoSignIn = pm.getString(getSignInKeyByName(forum), "");
        return userNameSignIn.equals("usesignin")
                || ssoSignIn.equals("usesignin");
	}
}
