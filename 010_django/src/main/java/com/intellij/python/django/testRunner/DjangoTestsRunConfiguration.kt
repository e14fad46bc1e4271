package com.intellij.python.django.testRunner

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/** A Django tests run configuration: test target(s), extra manage.py test options and the module to run in. */
class DjangoTestsRunConfiguration(
  val project: Project,
  var target: String = "",
  var djangoOptions: String? = null,
  var isUseOptions: Boolean = false,
  var module: Module? = null,
)
