package com.jetbrains.rdserver.settings

import com.jetbrains.rd.ide.model.LocaleAndRegionModel

/**
 * FrontendChangesHandler passes the locale and region received from the frontend on to the listener
 *
 *  @property localeAndRegion locale and region settings sent by the frontend
 */
private class FrontendChangesHandler private constructor(
        private val listener: BackendLanguageAndRegionSettingsListener,
) {
    constructor(listener: BackendLanguageAndRegionSettingsListener, localeAndRegion: LocaleAndRegionModel) : this(listener) {
        this.localeAndRegion = localeAndRegion
    }

    private lateinit var localeAndRegion: LocaleAndRegionModel

    /**
     * handleLocaleAndRegion forwards the frontend's locale and region to the listener.
     */
    fun handleLocaleAndRegion() {
        listener.handleChange(
            localeAndRegion.locale,
            localeAndRegion.region)
    }
}
