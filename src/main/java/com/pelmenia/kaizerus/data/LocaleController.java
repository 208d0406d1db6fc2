/*
 * Sets the application-wide locale list through AppCompatDelegate, either from an AppLanguage or
 * from a tag resolved by AppLanguage.Companion.fromTag; a null language, including a null result
 * from fromTag, changes nothing.
 */
package com.pelmenia.kaizerus.data;

import androidx.appcompat.app.AppCompatDelegate;

public final class LocaleController {
    public static final LocaleController INSTANCE = new LocaleController();

    private LocaleController() {
    }

    public final void apply(AppLanguage language) {
        if (language == null) {
            return;
        }
        AppCompatDelegate.setApplicationLocales(language.toLocaleList());
    }

    public final void applyFromTag(String tag) {
        apply(AppLanguage.Companion.fromTag(tag));
    }
}
