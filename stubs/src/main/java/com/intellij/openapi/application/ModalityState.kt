// Stand-in for the host's API: modality states and the EDT dispatcher (the stand-in runs "EDT" work on one thread).
package com.intellij.openapi.application

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ModalityState private constructor(val name: String) {
  companion object {
    private val ANY = ModalityState("any")
    private val NON_MODAL = ModalityState("nonModal")
    @JvmStatic fun any(): ModalityState = ANY
    @JvmStatic fun nonModal(): ModalityState = NON_MODAL
    @JvmStatic fun defaultModalityState(): ModalityState = NON_MODAL
    /** The stand-in opens no modal dialogs, so the current state is always non-modal. */
    @JvmStatic fun current(): ModalityState = NON_MODAL
  }

  /** Work queued for [requested] may run in this state when it was queued for any state or for this one. */
  fun accepts(requested: ModalityState): Boolean = requested === ANY || requested === this
}

class ModalityStateElement(val state: ModalityState) : AbstractCoroutineContextElement(ModalityStateElement) {
  companion object Key : CoroutineContext.Key<ModalityStateElement>
}

fun ModalityState.asContextElement(): CoroutineContext = ModalityStateElement(this)

private val edtDispatcher: CoroutineDispatcher =
  Executors.newSingleThreadExecutor { r -> Thread(r, "EDT").apply { isDaemon = true } }.asCoroutineDispatcher()

@Suppress("UnusedReceiverParameter")
val Dispatchers.EDT: CoroutineDispatcher get() = edtDispatcher
