package com.google.android.gms.internal.firebase_auth_api;

/**
 * An enrolled second factor as the server lists it: id (zze), display name (zzd), enrollment
 * time (zza), phone number (zzf) or one-time-password info (zzc).
 */
public class zzady {
    public String uid;
    public String displayName;
    public long enrolledAt;
    public String phoneNumber;
    public Object totpInfo;

    public String zze() { return uid; }
    public String zzd() { return displayName; }
    public long zza() { return enrolledAt; }
    public String zzf() { return phoneNumber; }
    public Object zzc() { return totpInfo; }
}
