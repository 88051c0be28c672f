package com.google.android.gms.internal.firebase_auth_api;

/**
 * An action code's answer: its request type (zze), email (zzc), new email (zzd), the second
 * factor (zzb), and which of them it carries (zzg: a second factor, zzh: a new email, zzf: an
 * email, zzi: a request type).
 */
public class zzaed {
    public String requestType;
    public String email;
    public String newEmail;
    public zzady mfaInfo;

    public String zze() { return requestType; }
    public String zzc() { return email; }
    public String zzd() { return newEmail; }
    public zzady zzb() { return mfaInfo; }
    public boolean zzg() { return mfaInfo != null; }
    public boolean zzh() { return newEmail != null; }
    public boolean zzf() { return email != null; }
    public boolean zzi() { return requestType != null; }
}
