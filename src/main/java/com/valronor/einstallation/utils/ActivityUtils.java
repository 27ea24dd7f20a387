/*
 * Static helpers that start an activity with string extras and open the app's private "info"
 * preferences, plus the unchecked exception thrown for an unpaired key/value list.
 */
package com.valronor.einstallation.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class ActivityUtils {

    /**
     * The strings alternate key and value. An odd count throws before anything starts, and
     * ("a","1","b","2") puts a=1 and b=2.
     */
    public static void toNewActivity(Context from, Class<?> to, String... strings) throws DataMismatchException {
        Intent intent = new Intent(from, to);
        if (strings.length % 2 != 0) {
            throw new DataMismatchException("输入的数据键值对不匹配");
        }
        for (int i = 0; i < strings.length; i++) {
            // The ++i moves to the value, and the loop's own i++ then moves to the next key.
            intent.putExtra(strings[i], strings[++i]);
        }
        from.startActivity(intent);
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        // Every caller of this helper gets the same private "info" file.
        return context.getSharedPreferences("info", Context.MODE_PRIVATE);
    }

    public static class DataMismatchException extends RuntimeException {
        public DataMismatchException() {
        }

        public DataMismatchException(String message) {
            super(message);
        }

        public DataMismatchException(String message, Throwable cause) {
            super(message, cause);
        }

        public DataMismatchException(Throwable cause) {
            super(cause);
        }
    }
}
