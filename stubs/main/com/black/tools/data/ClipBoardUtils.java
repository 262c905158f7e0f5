package com.black.tools.data;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Stand-in for the com.black.tools clipboard helper, which no registry serves: puts plain text on
 * the system clipboard and says whether it could.
 */
public class ClipBoardUtils {
    public static boolean setSysClipboardText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null)
            return false;
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }
}
