package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.Solution
import java.util.WeakHashMap

/** The fingerprints of the sessions a host has recorded. */
data class FingerprintsData(val fingerprints: List<String>)

/** Diagnostics calls of a solution: the backend answers [getFingerprints]. */
class CodeWithMeDiagnosticsModel {
  val getFingerprints: RdCall<Unit, FingerprintsData> = RdCall()
}

private val diagnosticsModels = WeakHashMap<Solution, CodeWithMeDiagnosticsModel>()

val Solution.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel
  get() = synchronized(diagnosticsModels) { diagnosticsModels.getOrPut(this) { CodeWithMeDiagnosticsModel() } }
