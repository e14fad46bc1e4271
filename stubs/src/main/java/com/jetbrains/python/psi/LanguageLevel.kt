// Stand-in for the host's API: Python language versions.
package com.jetbrains.python.psi

enum class LanguageLevel { PYTHON27, PYTHON38, PYTHON39, PYTHON310, PYTHON311, PYTHON312, PYTHON313 }
