// Stand-in for the host's API: helper scripts shipped beside the Python plug-in (root from -Dpython.helpers.path, default ./helpers).
package com.jetbrains.python

import java.nio.file.Path

enum class PythonHelper(private val relativePath: String) {
  DJANGO_TEST_MANAGE("django_test_manage.py");

  fun asParamString(): String =
    Path.of(System.getProperty("python.helpers.path", "helpers"), relativePath).toAbsolutePath().toString()
}
