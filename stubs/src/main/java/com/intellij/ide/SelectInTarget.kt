// Stand-in for the host's API: a view that can show a given file.
package com.intellij.ide

interface SelectInTarget
