/*
 * Checks the debugpy launch arguments that DjangoTestsRunConfigProvider builds for a Django tests
 * configuration whose project holds site/manage.py.
 */
package com.intellij.python.django.testRunner.dap

import com.intellij.openapi.project.ProjectImpl
import com.intellij.python.dap.run.DebugpyRunConfig
import com.intellij.python.django.testRunner.DjangoTestsRunConfiguration
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class DjangoTestsRunConfigProviderTest {
  @Test
  fun buildsLaunchArgs(@TempDir dir: Path) {
    Files.createDirectories(dir.resolve("site"))
    Files.writeString(dir.resolve("site/manage.py"), "")
    val configuration = DjangoTestsRunConfiguration(ProjectImpl("p", dir.toString()), target = "polls.tests \"a b\"",
                                                    djangoOptions = "--keepdb -v 2", isUseOptions = true)
    val config = DjangoTestsRunConfigProvider().addCustomArgs(configuration, DebugpyRunConfig())
    assertTrue(config.target!!.endsWith("django_test_manage.py"))
    // The expected order is test, then the options split on spaces, then the target split with
    // quotes respected, so "a b" stays one argument, then the folder holding manage.py.
    assertEquals(listOf("test", "--keepdb", "-v", "2", "polls.tests", "a b", dir.resolve("site").toString()), config.args)
  }
}
