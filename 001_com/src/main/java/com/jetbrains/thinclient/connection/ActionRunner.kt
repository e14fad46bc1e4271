package com.jetbrains.thinclient.connection

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** What a reflective call is handed to run: the action, the scope it runs in and the context it is named by. */
internal class ActionRunner(
  val scope: CoroutineScope,
  val context: CoroutineContext,
  val action: suspend CoroutineScope.() -> Unit,
)
