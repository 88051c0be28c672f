package com.syledor.tapatalkpro.ics.slidingMenu.login;

import com.melvodex.base.model.CustomRegisterField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the forum says about an e-mail before a login or join (prefetch_account): whether a user
 * has it, and which fields a new member has to fill in.
 */
public class PrefetchAccountInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public boolean hasUser;
    public String userId;
    public String userName;
    public String displayName;
    public String avatarUrl;
    public ArrayList<CustomRegisterField> customFields = new ArrayList<>();

    /** The display name when the forum gives one, else the login name. */
    public String getUsernameOrDisplayName() {
        if (displayName != null && displayName.length() > 0) {
            return displayName;
        }
        return userName;
    }
}
