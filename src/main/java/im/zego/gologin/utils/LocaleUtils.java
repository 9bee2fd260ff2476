package im.zego.gologin.utils;

import java.util.Locale;

public class LocaleUtils {

    /**
     * True while the current locale is a Chinese one.
     */
    public static boolean isZh() {
        // Only the language is compared, so every zh region and script counts.
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
