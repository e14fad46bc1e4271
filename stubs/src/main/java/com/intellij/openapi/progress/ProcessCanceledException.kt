// Stand-in for the host's API: thrown when a running process is cancelled.
package com.intellij.openapi.progress

import com.intellij.openapi.diagnostic.ControlFlowException

open class ProcessCanceledException(cause: Throwable? = null) : RuntimeException(cause), ControlFlowException
