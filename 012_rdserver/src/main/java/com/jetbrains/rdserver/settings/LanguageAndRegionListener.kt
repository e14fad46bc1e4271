package com.jetbrains.rdserver.settings

/** Takes the locale and region the frontend reports and keeps them as the backend's. */
class BackendLanguageAndRegionSettingsListener {
  @Volatile var locale: String? = null
    private set
  @Volatile var region: String? = null
    private set

  fun handleChange(locale: String, region: String) {
    this.locale = locale
    this.region = region
  }
}

/** Controls the backend's per-client settings; its log category is named after it. */
class BackendSettingsController
