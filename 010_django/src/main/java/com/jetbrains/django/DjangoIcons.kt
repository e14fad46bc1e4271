/*
 * Loads the Django icon once, from icons/django/django.svg, through this class's class loader.
 */
package com.jetbrains.django

import com.intellij.ui.IconManager
import javax.swing.Icon

object DjangoIcons {
  @JvmField val Django: Icon = IconManager.getInstance().loadRasterizedIcon("icons/django/django.svg", DjangoIcons::class.java.classLoader, 0, 0)
}
