/*
 * Runs PyV3DjangoProjectGenerator with a real interpreter that has Django installed. It checks the
 * generator's name and that the generated site folder holds manage.py and mysite/settings.py. The
 * interpreter comes from the django.python property, and the test is skipped when django cannot be
 * imported.
 */
package com.intellij.python.django.newProjectWizard

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assumptions.assumeTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class PyV3DjangoProjectGeneratorTest {
  @Test
  fun generatesProjectWithDjangoAdmin(@TempDir dir: Path) {
    val python = System.getProperty("django.python", "/usr/bin/python3")
    assumeTrue(runCatching { ProcessBuilder(python, "-c", "import django").start().waitFor() == 0 }.getOrDefault(false),
               "needs Debian's python3-django")
    val generator = PyV3DjangoProjectGenerator()
    assertEquals("Django", generator.name)
    val result = generator.generateProject(dir.resolve("site"), Path.of(python))
    // If generation fails, its exception message becomes the failure text.
    assertTrue(result.isSuccess, result.exceptionOrNull()?.message)
    assertTrue(Files.isRegularFile(dir.resolve("site/manage.py")))
    assertTrue(Files.isRegularFile(dir.resolve("site/mysite/settings.py")))
  }
}
