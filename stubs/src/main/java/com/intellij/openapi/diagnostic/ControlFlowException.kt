// Stand-in for the host's API: marks exceptions that steer control flow and are not errors to report.
package com.intellij.openapi.diagnostic

interface ControlFlowException
