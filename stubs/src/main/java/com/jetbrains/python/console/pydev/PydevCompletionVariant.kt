// Stand-in for the host's API: one completion the Python console offers.
package com.jetbrains.python.console.pydev

class PydevCompletionVariant(val name: String, val description: String)
