/*
 * Starts the application by handing control to another starter chosen from the command line. Each
 * entry point drops the first argument and passes the rest through
 * UnattendedStarterUtil.stripRemoteDevArguments. The starter is looked up by the first remaining
 * argument, falling back to IdeStarter.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rdserver.ports.DefaultPorts
import com.jetbrains.rdserver.ports.Port
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Universal starter that dispatches to delegate starters based on command line arguments
 */
open class UnattendedHostUniversalStarter : ModernApplicationStarter() {
  // defaults
  open val defaultPort: Port = DefaultPorts.UNATTENDED_HOST
  override val isHeadless: Boolean = false

  private fun getCleanedArguments(args: List<String>): List<String> {
    return UnattendedStarterUtil.stripRemoteDevArguments(args.drop(1)).toList()
  }

  /**
   * An empty list, or a name that findStarter does not resolve, yields a new IdeStarter.
   */
  private fun getDelegateStarter(args: List<String>): ApplicationStarter {
    val nextArg = args.getOrNull(0)
    return if (nextArg != null) {
      ApplicationStarter.findStarter(nextArg)
    }
    else {
      null
    } ?: IdeStarter()
  }


  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()
    val fullCleanedArgs = getCleanedArguments(args)
    getDelegateStarter(fullCleanedArgs).premain(fullCleanedArgs)
  }

  /**
   * Subclass hook that receives the cleaned arguments. It runs after UnattendedStarterUtil.start
   * and before the delegate is looked up.
   */
  open suspend fun beforeDelegatingInStart(args: List<String>) {}

  override suspend fun start(args: List<String>) {
    // Gets the arguments minus the first one, without the remote-dev stripping the delegate
    // receives.
    UnattendedStarterUtil.start(defaultPort, args.drop(1))
    val fullCleanedArgs = getCleanedArguments(args)
    beforeDelegatingInStart(fullCleanedArgs)
    val delegateStarter = getDelegateStarter(fullCleanedArgs)
    if (delegateStarter is ModernApplicationStarter) {
      delegateStarter.start(fullCleanedArgs)
    }
    else {
      // Non-modern starters run main in a context that follows requiredModality: the caller's
      // context for NOT_IN_EDT, the EDT with any modality for ANY_MODALITY, and otherwise the
      // plain EDT.
      withContext(when (delegateStarter.requiredModality) {
                    ApplicationStarter.NOT_IN_EDT -> EmptyCoroutineContext
                    ApplicationStarter.ANY_MODALITY -> Dispatchers.EDT + ModalityState.any().asContextElement()
                    else -> Dispatchers.EDT
                  }) {
        delegateStarter.main(fullCleanedArgs)
      }
    }
  }

  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val onlyRealArgs = getCleanedArguments(args)
    // Suspends until the processor's future completes, then returns its CliResult.
    return CommandLineProcessor.processExternalCommandLine(onlyRealArgs, currentDirectory).future.await()
  }
}
