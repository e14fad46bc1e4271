// Stand-in for the host's API: icons in the protocol model (by size; the client draws its own copy).
package com.jetbrains.rd.ui.icons

import javax.swing.Icon

data class IconModel(val width: Int, val height: Int, val description: String)

fun Icon.toModel(): IconModel = IconModel(iconWidth, iconHeight, toString())
