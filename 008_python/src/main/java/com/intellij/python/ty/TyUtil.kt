/*
 * Supplies the Ty icon scaled down to 16 by 16 pixels.
 */
package com.intellij.python.ty

import com.intellij.util.IconUtil

import javax.swing.Icon

object TyUtil {
  fun getDefaultTyIcon(): Icon = IconUtil.downscaleIconToSize(PythonTYIcons.TY, 16, 16)
}
