/*
 * Holds one application Context in a static field, null until assigned.
 */
package quality.core;

import android.content.Context;

public class AppContextHolder {

    public static Context appContext = null;
}
