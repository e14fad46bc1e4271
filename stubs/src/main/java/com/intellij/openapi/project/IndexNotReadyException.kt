// Stand-in for the host's API: thrown when an index is asked while it is being built.
package com.intellij.openapi.project

class IndexNotReadyException : RuntimeException("index is not ready")
