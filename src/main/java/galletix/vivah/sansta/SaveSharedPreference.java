/*
 * Keeps the signed-in user's session values as strings in the app's default SharedPreferences, one
 * fixed key per value. Each setter writes one key and commits it synchronously. Each getter
 * returns an empty string when the key has never been written, and that default matches none of
 * the registration types SaveSearchResult compares against.
 */
package galletix.vivah.sansta;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SaveSharedPreference
{
    /**
     * These strings are the keys actually stored on the device. Changing one makes existing
     * installs lose the value saved under the old key.
     */
    static final String UserId = "marrieddd";
    static final String UserName = "mmusnm";
    static final String UserGender = "mmusgender";
    static final String ProfileId = "proid";
    static final String ReGType = "rgtyprrs";
    static final String isfirst = "yafirst";
    static final String RegExpDt = "rgexpdt";
    /**
     * Every getter and setter goes through the default preferences, so any screen using the same
     * context package sees the same values.
     */
    static SharedPreferences getSharedPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static void setUserId(Context ctx, String userId)
    {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(UserId, userId);
        // commit() writes synchronously on the calling thread, so a getter called right afterwards
        // sees the new value.
        editor.commit();
    }
    public static String getUserId(Context ctx) {
        return getSharedPreferences(ctx).getString(UserId, "");
    }

    public static void setUserName(Context ctx, String userName)
    {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(UserName, userName);
        editor.commit();
    }

    public static String getUserName(Context ctx) {
        return getSharedPreferences(ctx).getString(UserName, "");
    }

    public static void setUserGender(Context ctx, String gender)
    {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(UserGender, gender);
        editor.commit();
    }

    public static String getUserGender(Context ctx) {
        return getSharedPreferences(ctx).getString(UserGender, "");
    }

    public static void setProfileId(Context ctx, String profileId)
    {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(ProfileId, profileId);
        editor.commit();
    }

    public static String getProfileId(Context ctx) {
        return getSharedPreferences(ctx).getString(ProfileId, "");
    }

    public static void setReGType(Context ctx, String userName)
    {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(ReGType, userName);
        editor.commit();
    }

    /**
     * SaveSearchResult compares this value, ignoring case, with "free", "paid" and "Madhyastha" to
     * choose how cards and actions behave.
     */
    public static String getReGType(Context ctx) {
        return getSharedPreferences(ctx).getString(ReGType, "");
    }

    /**
     * The first-run flag is stored as a string, not a boolean, and defaults to empty.
     */
    public static void setIsfirst(Context ctx, String isFirst)
    {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(isfirst, isFirst);
        editor.commit();
    }

    public static String getIsfirst(Context ctx) {
        return getSharedPreferences(ctx).getString(isfirst, "");
    }

    public static void setRegExpDt(Context ctx, String userName)
    {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(RegExpDt, userName);
        editor.commit();
    }

    public static String getRegExpDt(Context ctx) {
        return getSharedPreferences(ctx).getString(RegExpDt, "");
    }


}
