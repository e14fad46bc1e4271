// Stand-in for the host's API: the Python new-project wizard's generator base (settings + UI of one project type).
package com.jetbrains.python.newProjectWizard

import kotlinx.coroutines.runBlocking
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.Icon

/** What a project type adds once the base folder and the interpreter are ready. */
interface PyV3ProjectTypeSpecificSettings {
  suspend fun generateProject(projectPath: Path, pythonBinary: Path): Result<Unit>
}

/** The project type's own part of the wizard panel. */
interface PyV3ProjectTypeSpecificUI<T : PyV3ProjectTypeSpecificSettings>

abstract class PyV3ProjectBaseGenerator<T : PyV3ProjectTypeSpecificSettings>(
  val typeSpecificSettings: T,
  val typeSpecificUI: PyV3ProjectTypeSpecificUI<T>?,
) {
  abstract val name: String
  abstract val logo: Icon
  open val projectTypeForStatistics: String get() = javaClass.name

  /** Creates the base folder, then lets the project type fill it. */
  fun generateProject(projectPath: Path, pythonBinary: Path): Result<Unit> {
    Files.createDirectories(projectPath)
    return runBlocking { typeSpecificSettings.generateProject(projectPath, pythonBinary) }
  }
}
