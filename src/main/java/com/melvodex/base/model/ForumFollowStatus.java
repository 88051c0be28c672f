/*
 * Three-state follow setting that decides whether to delay or to sign in automatically, falling
 * back to a caller default when undefined.
 */
package com.melvodex.base.model;

public enum ForumFollowStatus {
    UNDEFINED(0),
    AUTO_SSO(1),
    DELAY(2);
    
    /**
     * Traced: DELAY gives false and AUTO_SSO gives true. UNDEFINED returns strictDef itself, since
     * the default is negated twice.
     */
    public boolean shouldAutoSso(boolean strictDef) {
        return !shouldDelay(!strictDef);
    }
    
    public boolean shouldDelay(boolean def) {
        if (this == DELAY) {
            return true;
        }
        else if (this == AUTO_SSO) {
            return false;
        }
        else {
            return def;
        }
    }
    
    public int value() {   return value;  }
    
    private int value;
    private ForumFollowStatus(int value) {
        this.value = value;
    }
    
    /**
     * Codes other than 1 and 2, including 0 and unknown ones, map to UNDEFINED.
     */
    public static ForumFollowStatus valueOf(int value) {
        switch(value) {
        case 1: return AUTO_SSO;
        case 2: return DELAY;
        default: return UNDEFINED;
        }
    }
}
