// Stand-in for the host's API: the protocol model of the frontend's locale and region.
package com.jetbrains.rd.ide.model

data class LocaleAndRegionModel(val locale: String, val region: String)
