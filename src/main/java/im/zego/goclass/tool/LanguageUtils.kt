package im.zego.goclass.tool

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * The languages the app offers, and switching the app to one of them.
 */
object LanguageUtils {
    val languages = listOf(Locale.ENGLISH, Locale.SIMPLIFIED_CHINESE)

    fun displayName(locale: Locale): String {
        // A locale in any other language falls back to English. The name is written in that
        // language itself.
        val language = languages.firstOrNull { it.language == locale.language } ?: Locale.ENGLISH
        return language.getDisplayName(language)
    }

    fun localeOf(displayName: String): Locale {
        // Throws NoSuchElementException for a name that displayName never returns.
        return languages.first { displayName(it) == displayName }
    }

    /**
     * From now on the app's resources and default locale are those of the language; screens
     * made afterwards show it.
     */
    fun apply(context: Context, locale: Locale) {
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }
}
