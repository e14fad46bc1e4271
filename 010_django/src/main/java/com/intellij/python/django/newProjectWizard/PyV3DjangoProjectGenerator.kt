/*
 * Registers a Django project type in the new-project wizard by handing the base generator fresh
 * Django settings and the Django-specific UI.
 */
package com.intellij.python.django.newProjectWizard

import com.jetbrains.django.DjangoIcons
import com.jetbrains.django.ui.DjangoBundle
import com.jetbrains.python.newProjectWizard.PyV3ProjectBaseGenerator
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class PyV3DjangoProjectGenerator : PyV3ProjectBaseGenerator<PyV3DjangoSettings>(
    PyV3DjangoSettings(),
    PyV3DjangoSpecificUI
) {
  /**
   * Reported as the project type in usage statistics, so editing this string changes what gets
   * recorded.
   */
  override val projectTypeForStatistics: String = "com.intellij.python.django.customization.DjangoProjectGenerator"

  override val name: String
    get() = DjangoBundle.message("django")

  override val logo: Icon
    get() = DjangoIcons.Django
}
