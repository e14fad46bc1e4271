// Stand-in for the host's API: suspending await of a CompletableFuture.
package com.intellij.util.io

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.future.await as awaitFuture

suspend fun <T> CompletableFuture<T>.await(): T = awaitFuture()
