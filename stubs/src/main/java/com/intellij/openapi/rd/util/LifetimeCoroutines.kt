// Stand-in for the host's API: coroutines bound to a protocol lifetime (cancelled when it ends).
package com.intellij.openapi.rd.util

import com.intellij.openapi.application.EDT
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs [block] on the UI thread; the job is cancelled when the lifetime ends. */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun Lifetime.launchOnUi(block: suspend CoroutineScope.() -> Unit): Job {
  val job = GlobalScope.launch(Dispatchers.EDT, block = block)
  onTermination { job.cancel() }
  return job
}

/** Runs [block] in the background at low priority; the job is cancelled when the lifetime ends. */
fun Lifetime.launchNonUrgentBackground(block: suspend CoroutineScope.() -> Unit): Job = coroutineScope.launch(block = block)

/** Runs [block] on the UI thread as a child of this scope. */
fun CoroutineScope.launchChildOnUi(block: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.EDT, block = block)

/** Runs [block] in the background as a child of this scope. */
fun CoroutineScope.launchChildBackground(block: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.Default, block = block)
