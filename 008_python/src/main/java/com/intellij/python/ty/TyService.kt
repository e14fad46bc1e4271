package com.intellij.python.ty

import com.intellij.openapi.components.Service
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Project service owning the scope background ty requests run in.
 */
@Service(Service.Level.PROJECT)
class TyService {
  val cs: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
