// Stand-in for the host's API: an icon as a protocol model.
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon

fun Icon.toModel(): IconModel = IconModel(iconWidth, iconHeight)

/** A blank icon of the model's size. */
fun IconModel.fromModel(): Icon = object : Icon {
  override fun paintIcon(c: java.awt.Component?, g: java.awt.Graphics?, x: Int, y: Int) {}
  override fun getIconWidth(): Int = width
  override fun getIconHeight(): Int = height
}

/** A blank icon of the model's size. */
@JvmName("iconFromModel")
fun fromModel(model: IconModel): Icon = model.fromModel()
