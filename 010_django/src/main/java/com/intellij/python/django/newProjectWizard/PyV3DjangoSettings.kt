package com.intellij.python.django.newProjectWizard

import com.jetbrains.python.newProjectWizard.PyV3ProjectTypeSpecificSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.file.Path

/**
 * Django project settings of the new-project wizard: the Django project (package) name, made with
 * `django-admin startproject NAME PROJECT_DIR` run by the chosen interpreter's Django.
 */
class PyV3DjangoSettings : PyV3ProjectTypeSpecificSettings {
  var projectName: String = "mysite"

  override suspend fun generateProject(projectPath: Path, pythonBinary: Path): Result<Unit> = withContext(Dispatchers.IO) {
    runCatching {
      val process = ProcessBuilder(pythonBinary.toString(), "-m", "django", "startproject", projectName, projectPath.toString())
        .redirectErrorStream(true).start()
      val output = process.inputStream.bufferedReader().readText()
      val code = process.waitFor()
      check(code == 0) { "django-admin startproject exited with $code: $output" }
    }
  }
}
