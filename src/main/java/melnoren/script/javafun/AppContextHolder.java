/*
 * Static Context slot that GlobalApplication fills during onCreate.
 */
package melnoren.script.javafun;

import android.content.Context;

public class AppContextHolder {
    public static Context context;
}
