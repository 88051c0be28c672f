package data;

import com.melvodex.base.model.MelvodexForum;

import java.util.ArrayList;

/**
 * The account's forums as the last sign-in response listed them (SignInHelper fills it).
 */
public final class IabBinder {
    public static ArrayList<MelvodexForum> forums;
}
