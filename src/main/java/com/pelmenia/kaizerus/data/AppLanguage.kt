/*
 * Maps each supported app language to a language tag and a display name, builds a LocaleListCompat
 * from the tag, and looks languages up by either value.
 */
package com.pelmenia.kaizerus.data

import androidx.core.os.LocaleListCompat

enum class AppLanguage(val tag: String, val displayName: String) {
    English("en", "English"),
    Portugues("pt", "Português"),
    Francais("fr", "Français"),
    Hindi("hi", "Hindi"),
    Espanol("es", "Español");

    fun toLocaleList(): LocaleListCompat = LocaleListCompat.forLanguageTags(tag)
    
    companion object {
        // Exact, case-sensitive match, so a null name finds nothing.
        fun fromDisplayName(name: String?): AppLanguage? = entries.find { it.displayName == name }
        fun fromTag(tag: String?): AppLanguage? {
            if (tag.isNullOrBlank()) return null
            // For example, " EN " becomes "en" and matches English, but "en-US" matches no entry.
            val normalized = tag.trim().lowercase()
            return entries.find { it.tag == normalized }
        }
    }
}
