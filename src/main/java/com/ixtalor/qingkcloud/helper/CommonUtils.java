/*
 * Static helpers around login state and the web view. The login cookie is read from the shared
 * preferences file and is either tested for presence or split into pairs for CookieManager. The
 * class also appends visit records to a private SQLite database and strips quotes from JSON text.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.CookieManager;

public class CommonUtils {
    /** Where the login screen stores the logged-in user's cookie, as "name=value; name=value". */
    public static final String LOGIN_COOKIE = "uwcdepxsxupbstbfavocprssasreseerloginCookie";

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Logged in only means the stored cookie string is non-empty; its content is not checked.
     */
    public static boolean isLogin(Context context) {
        return !isEmpty(SharedPreUtils.getPreferences(context).getString(LOGIN_COOKIE, null));
    }

    /** Gives the web view the logged-in user's cookie for url. */
    public static void setWebViewCookie(Context context, String url) {
        String cookie = SharedPreUtils.getPreferences(context).getString(LOGIN_COOKIE, null);
        if (isEmpty(cookie)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // For example, "a=1; b=2" sets "a=1" and then "b=2" for url, one pair per setCookie call.
        for (String pair : cookie.split(";")) {
            cookieManager.setCookie(url, pair.trim());
        }
    }

    public static void addVisitHistory(Context context, String id, String title, String type, String img, String time) {
        // Every call opens the database, creates the table if needed and closes it again. Each
        // visit adds a row, including repeats.
        SQLiteDatabase db = context.openOrCreateDatabase("visit_history.db", Context.MODE_PRIVATE, null);
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS visit_history (id TEXT, title TEXT, type TEXT, img TEXT, time TEXT)");
            // The values are bound as arguments, so quotes inside a title cannot break the
            // statement.
            db.execSQL("INSERT INTO visit_history (id, title, type, img, time) VALUES (?, ?, ?, ?, ?)",
                    new Object[]{id, title, type, img, time});
        } finally {
            db.close();
        }
    }

    public static String removeQuotes(String text) {
        // Strips at most one quote at each end, e.g. "\"a\"b\"" becomes a"b.
        return text == null ? null : text.replaceAll("^\"|\"$", "");
    }
}
