package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import org.apache.commons.cli.HelpFormatter
import org.apache.commons.cli.Options
import java.io.PrintWriter
import java.io.StringWriter
import java.net.InetAddress

/** A value taken for an option the command line left out, and why (null when the command line gave it). */
internal data class OptionWithError(val value: String, val error: String? = null)

/** The options of a start without the lobby: the common remote-mode ones. */
internal fun buildNoLobbyStarterCliOptions(): Options = UnattendedStarterUtil.buildCommonRemoteModeCliOptions()

/** Prints [message] and the options to stderr; the result's non-zero exit code makes the starter exit. */
internal fun printHelpAndExitWithError(message: String, options: Options): CliResult {
  val usage = StringWriter()
  PrintWriter(usage).use { HelpFormatter().printOptions(it, HelpFormatter.DEFAULT_WIDTH, options, HelpFormatter.DEFAULT_LEFT_PAD, HelpFormatter.DEFAULT_DESC_PAD) }
  System.err.println(message)
  System.err.print(usage)
  return CliResult(1, message)
}

/** Prints the links a client can join by, one a line, then the problems met while building them. */
internal fun prettyPrintLinks(tcpLink: String, httpUrl: String?, gwUrl: String?, errorMessages: List<String>) {
  listOfNotNull(tcpLink, httpUrl, gwUrl).forEach { println(it) }
  errorMessages.forEach { System.err.println(it) }
}

/** The name this machine is reached by. */
internal fun getSshHostAddress(): String =
  InetAddress.getLocalHost().canonicalHostName ?: throw IllegalStateException("the local host has no name")

/** The name of the user the host runs as. */
internal fun getUserName(): String =
  System.getProperty("user.name")?.takeIf { it.isNotBlank() } ?: throw IllegalStateException("the user name is not known")
