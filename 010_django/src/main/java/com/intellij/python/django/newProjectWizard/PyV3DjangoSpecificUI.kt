package com.intellij.python.django.newProjectWizard

import com.jetbrains.python.newProjectWizard.PyV3ProjectTypeSpecificUI

/** Django's part of the wizard panel: the project name field bound to [PyV3DjangoSettings.projectName]. */
object PyV3DjangoSpecificUI : PyV3ProjectTypeSpecificUI<PyV3DjangoSettings>
