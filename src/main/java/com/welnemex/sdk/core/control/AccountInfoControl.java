package com.welnemex.sdk.core.control;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 已登录帐号: the accounts that logged in on this device, each "id#name", newest first, kept as a
 * JSON array through SharedPreferencesControl.
 */
public class AccountInfoControl {
    private static final String KEY_ACCOUNT_DATA = "AccountData";

    public static List<String> getAccountDataList(Context ctx) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(SharedPreferencesControl.getString(ctx, KEY_ACCOUNT_DATA, "[]"));
            for (int i = 0; i < array.length(); i++)
                list.add(array.getString(i));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** Saves the account first in the list, replacing an earlier entry of the same id. */
    public static void saveAccountData(Context ctx, String userId, String userName) {
        List<String> list = getAccountDataList(ctx);
        list.removeIf(item -> item.split("#")[0].equals(userId));
        list.add(0, userId + "#" + userName);
        SharedPreferencesControl.putString(ctx, KEY_ACCOUNT_DATA, new JSONArray(list).toString());
    }

    /** Removes the entry that equals item; true when one was removed. */
    public static boolean removeAccountData(Context ctx, String item) {
        List<String> list = getAccountDataList(ctx);
        if (!list.remove(item))
            return false;
        SharedPreferencesControl.putString(ctx, KEY_ACCOUNT_DATA, new JSONArray(list).toString());
        return true;
    }
}
