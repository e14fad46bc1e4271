/*
 * Starts the IDE as an unattended remote-development host. premain and start run shared setup with
 * the class's option set and default port. processExternalCommandLine then parses the arguments,
 * initializes unattended mode, logs and publishes connection links, and either opens the given
 * project or postpones the welcome frame. openProjectIfNeeded drives that step after the app frame
 * is created and exits the application on a nonzero exit code. Most message texts and option names
 * come from a packed string table in the companion object, which decryptString decodes on first
 * use from an index, seed and key.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.featureStatistics.fusCollectors.LifecycleUsageTriggerCollector
import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.Application
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.rd.util.lifetime
import com.intellij.openapi.ui.messages.MessagesService
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.diagnostic.telemetry.impl.span
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.RemoteDevProtocolUtil
import com.intellij.remoteDev.util.SshLinkConnectionDetails
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.links.LinkPublisher
import com.jetbrains.rdserver.ports.DefaultPorts
import com.jetbrains.rdserver.ports.FixedPort
import com.jetbrains.rdserver.ports.Port
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import com.jetbrains.rdserver.unattendedHost.status.UnattendedHostRecentTrackingHelper
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.apache.commons.cli.CommandLine
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Options
import org.apache.commons.cli.ParseException
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.file.Paths
import java.util.concurrent.CancellationException

/**
 * Starter designed for unattended deployments
 */
open class UnattendedHostStarter : IdeStarter() {
  /**
   * Holds the string tables, the CLI options and the logger. Its members initialize in declaration
   * order, so the init block that fills the tables must stay ahead of cliPrefix and
   * canonicalCommandName, which already call decryptString while the class initializes.
   */
  companion object {
    // Per-position XOR masks used to unpack the string table
    private val segmentMasks = intArrayOf(92, 70, 119, 97, 78, 48, 104)

    // Byte substitution used to derive the per-string keys
    private val keyShifts = intArrayOf(
      183, 128, 233, 0, 23, 198, 249, 108, 253, 85,
      127, 41, 155, 247, 52, 53, 168, 68, 30, 252,
      171, 180, 120, 215, 61, 66, 139, 88, 174, 149,
      173, 57, 126, 110, 107, 34, 111, 216, 147, 78,
      46, 33, 115, 44, 229, 140, 31, 221, 231, 74,
      189, 195, 25, 27, 225, 93, 59, 42, 208, 95,
      79, 219, 100, 199, 196, 222, 238, 156, 204, 242,
      248, 148, 17, 119, 129, 122, 69, 19, 73, 114,
      192, 5, 145, 241, 130, 239, 161, 28, 200, 12,
      80, 113, 29, 207, 141, 2, 3, 83, 220, 63,
      188, 18, 193, 50, 9, 51, 246, 90, 151, 109,
      228, 121, 86, 64, 190, 212, 103, 223, 123, 226,
      135, 118, 11, 35, 163, 144, 60, 227, 138, 236,
      131, 203, 117, 104, 172, 45, 4, 14, 134, 175,
      65, 159, 62, 37, 150, 84, 255, 16, 112, 162,
      224, 164, 181, 230, 157, 106, 133, 201, 15, 154,
      125, 87, 169, 250, 218, 49, 55, 214, 244, 24,
      146, 56, 185, 7, 191, 116, 245, 96, 21, 40,
      237, 22, 137, 202, 76, 77, 166, 94, 177, 82,
      176, 240, 91, 197, 26, 39, 71, 184, 81, 179,
      8, 153, 43, 143, 70, 102, 132, 58, 32, 1,
      98, 38, 194, 235, 10, 187, 92, 152, 178, 167,
      142, 210, 36, 186, 213, 232, 158, 234, 89, 54,
      254, 206, 211, 99, 160, 20, 72, 97, 205, 165,
      75, 6, 136, 217, 13, 209, 67, 243, 47, 101,
      170, 105, 124, 182, 251, 48,
    )

    // Packed strings, unpacked once when the class is initialized
    private val encryptedStrings: Array<String?>

    // Decrypted strings, filled in on first use
    private val decryptedStrings: Array<String?>

    /**
     * Unpacks up to 62 segments into encryptedStrings. Each character of a segment is XORed with
     * mask xor segmentMasks[index % 7], so position 9 of a segment uses mask xor segmentMasks[2].
     * The second blob starts with its own first length, 43, and mask, 109.
     */
    init {
      val strings = arrayOfNulls<String>(62)
      var count = 0
      var blob = ""
      var segmentLength = 4
      var offset = -1
      var mask = 52
      var secondBlob = false
      while (true) {
        // offset starts at -1, so this increment lands on 0 for the first segment and otherwise
        // steps past the length-prefix character read below.
        offset++
        val chars = blob.substring(offset, offset + segmentLength).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (mask xor segmentMasks[index % 7])).toChar()
          index++
        } while (index < chars.size)
        // count advances once per segment, so strings are stored in the order their segments
        // appear; more than 62 segments would overflow the array.
        strings[count++] = String(chars).intern()
        offset += segmentLength
        if (offset < blob.length) {
          // each following segment is prefixed with its length
          segmentLength = blob[offset].code
          continue
        }
        // The end of the first blob switches the state to the second blob; the end of the second
        // blob leaves the loop.
        if (secondBlob) break
        blob = ""
        segmentLength = 43
        offset = -1
        mask = 109
        secondBlob = true
      }
      encryptedStrings = strings
      // Every slot starts null; decryptString fills a slot on its first request and returns the
      // cached string afterwards.
      decryptedStrings = arrayOfNulls(62)
    }

    /**
     * Decoded once while the companion initializes; this property and the next pass the same key
     * with different index and seed.
     */
    @JvmField
    val cliPrefix: String = decryptString(573350323, 573352380, 46931681002371L.toInt())

    @JvmField
    val canonicalCommandName: String = decryptString(573350322, -573372270, 46931681002371L.toInt())

    @JvmStatic
    protected val logger: Logger = Logger.getInstance(UnattendedHostStarter::class.java)

    /**
     * Built once and shared: start hands it to UnattendedStarterUtil, and
     * processExternalCommandLine parses with it and shows it with help or errors.
     */
    val cliOptions: Options = buildNoLobbyStarterCliOptions()

    /**
     * Maps path provided by a user to an absolute path.
     * @param [path] path provided by a user, may be null
     * @return [String] absolute path, or null if no path was given
     */
    private fun ensureAbsolutePath(path: String?): String? =
      path?.let {
        // Paths.get resolves a relative path against the JVM working directory, not the
        // currentDirectory passed to processExternalCommandLine; an invalid path string throws
        // InvalidPathException.
        val absolutePath = Paths.get(it)
        absolutePath.toAbsolutePath().toString()
      }

    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot is the low 16 bits of index xor key xor 0x620c, so each index and key pair must
      // land inside the 62-entry table. The seed does not choose the slot, only how it is decoded,
      // and once a slot is cached the seed is ignored.
      val slot = (index xor key xor 0x620c) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The first packed character, masked to a byte, selects a shift from keyShifts that is
        // subtracted from both starting keys.
        val shift = keyShifts[chars[0].code and 0xff]
        val mixed = seed xor key
        // Even positions start from the low byte of seed xor key and odd positions from the next
        // byte, each minus shift and wrapped into 0..255. For example, with mixed 0x1234 and shift
        // 0x20, evenKey is 0x34 - 0x20 = 0x14 and oddKey is 0x12 - 0x20 + 256 = 0xF2.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // After each use a key is rotated right by three bits within a byte and XORed with the
        // character just decoded, so evenKey 0x14 becomes 0x82 xor that character. Each step
        // depends on the previous output, so characters must be decoded in order from index 0.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  /**
   * @return obsolete command that triggered the current instance of UnattendedHostStarter on CLI.
   */
  protected open val legacyCommandName: String?
    get() = null

  /**
   * Reports this starter as not headless.
   */
  override val isHeadless: Boolean
    get() = false

  /**
   * UnattendedStarterUtil.premain runs before the base class's premain, so its setup is in place
   * before the platform's own pre-start work.
   */
  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()
    super.premain(args)
  }

  @Suppress("HardCodedStringLiteral")
  override suspend fun start(args: List<String>) {
    // key.toInt() keeps only the low 32 bits of the Long; every key passed to decryptString is
    // truncated this way.
    val key = 130990504954053L
    // When a subclass supplies legacyCommandName, a warning built around that name is logged
    // before startup continues.
    if (legacyCommandName != null) {
      logger.warn(decryptString(-1702614328, 1702598347, key.toInt()) + legacyCommandName + decryptString(-1702614325, 1702623011, key.toInt()))
    }
    // Shared unattended setup receives this starter's defaultPort and the option set before the
    // base start runs.
    UnattendedStarterUtil.start(defaultPort, args, cliOptions)
    super.start(args)
  }

  /**
   * Creates the application frame, processes the command line and exits the application if processing failed.
   */
  protected open suspend fun openProjectIfNeeded(
    args: List<String>,
    app: Application,
    coroutineScope: CoroutineScope,
    publisher: AppLifecycleListener,
  ) {
    val key = 1177166844776L
    // The frame-created notification runs inside a telemetry span. The usage collector is launched
    // on coroutineScope, so it does not hold up the command-line processing below.
    span(decryptString(345829728, -345815866, key.toInt())) {
      publisher.appFrameCreated(args)
    }
    coroutineScope.launch {
      LifecycleUsageTriggerCollector.onIdeStart()
    }

    val res = processExternalCommandLine(args, null)
    // remoteDevDirectLink is read for every exit code, but onConnectionInitialized receives it,
    // with the application lifetime, only when processing returned 0.
    val connectionDetails = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!
    if (res.exitCode == 0) {
      onConnectionInitialized(application.lifetime, connectionDetails)
    }
    val message = res.message
    if (message != null) {
      logger.info(message)
      println(message)
    }
    // A nonzero code, such as 3 from reportStartupException, schedules exit on the event queue
    // instead of exiting inside this coroutine.
    if (res.exitCode != 0) {
      application.invokeLater {
        application.exit(true, true, false)
      }
    }
  }

  override fun canProcessExternalCommandLine(): Boolean = true

  /**
   * Used when no p option is given; open so a subclass can supply another default.
   */
  open val defaultPort: Port
    get() = DefaultPorts.DEFAULT

  @Suppress("HardCodedStringLiteral")
  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val key = 120539623049830L

    // Turns a startup failure into exit code 3. The message and full stack trace are joined into
    // one text, written to stderr between two banner lines, logged according to the exception type
    // and returned as the CliResult message.
    fun reportStartupException(e: Throwable): CliResult {
      val reportKey = 13131850691535L
      val message = e.message
      val stackTrace = e.stackTraceToString()

      val errorMessage = decryptString(2135675383, -2135666194, reportKey.toInt()) + message +
                         decryptString(2135675382, -2135675794, reportKey.toInt()) + stackTrace
      System.err.println(decryptString(2135675381, 2135670047, reportKey.toInt()))
      System.err.println(errorMessage)
      System.err.println(decryptString(2135675380, -2135658918, reportKey.toInt()))
      logStartupException(e)

      return CliResult(3, errorMessage)
    }

    val parser = DefaultParser()
    val cliResult = try {
      parser.parse(cliOptions, args.toTypedArray())
    }
    catch (e: ParseException) {
      // A ParseException does not propagate; the call returns the result of
      // printHelpAndExitWithError instead.
      return printHelpAndExitWithError(decryptString(1365878892, -1365872818, key.toInt()), cliOptions)
    }

    // When this option is present the command stops here with help, before any unattended setup
    // happens.
    if (cliResult.hasOption(decryptString(1365878893, 1365873837, key.toInt()))) {
      return printHelpAndExitWithError(decryptString(1365878882, 1365886556, key.toInt()), cliOptions)
    }

    logger.info(decryptString(1365878883, -1365869845, key.toInt()))

    val unattendedModeManager = UnattendedModeManagerImpl.getInstance()
    // p selects a FixedPort and an absent option falls back to defaultPort; a non-numeric value
    // throws NumberFormatException from toInt, which is not caught in this method.
    val port: Port = cliResult.getOptionValue('p')?.let { portValue -> FixedPort(portValue.toInt()) } ?: defaultPort

    // l is resolved with InetAddress.getByName, which may do a name lookup; without it linkHost
    // stays null for initUnattendedMode.
    val linkHost = cliResult.getOptionValue('l')?.let { lifetime -> InetAddress.getByName(lifetime) }
    // Collects notes about SSH values that were filled in automatically; prettyPrintLinks receives
    // them along with the links.
    val errorMessages = mutableListOf<String>()

    val sshHost = getSshLinkHost(cliResult)
    sshHost.error?.let { errorMessages += it }
    val sshUser = getSshLinkUser(cliResult)
    sshUser.error?.let { errorMessages += it }
    // With no port option, 22 is used and a note is added; a present but non-numeric value throws
    // NumberFormatException instead.
    val sshPort = if (cliResult.getOptionValue(decryptString(1365878880, 1365874406, key.toInt()))?.toInt() == null) {
      val msg = decryptString(1365878881, -1365877635, key.toInt())
      logger.trace(msg)
      errorMessages += msg
      22
    }
    else {
      cliResult.getOptionValue(decryptString(1365878886, 1365884266, key.toInt()))?.toInt()!!
    }

    // The sessions view is chosen when its option is set or when at most one positional argument
    // is given, which means no project path at index 1.
    val showSessionsSaver = cliResult.hasOption(decryptString(1365878887, -1365874383, key.toInt())) || cliResult.getArgs().size <= 1

    // Check for the number of positional arguments
    if (cliResult.args.size > 3) {
      // error throws IllegalStateException outside every try block here, so more than three
      // positional arguments fail the call instead of returning a CliResult.
      error(decryptString(1365878884, -1365877192, key.toInt()))
    }
    // Positional index 1 is the project directory and index 2 the project link file; both are made
    // absolute and stay null when absent.
    val projectPathCli = cliResult.args.getOrNull(1)
    val projectDir = ensureAbsolutePath(projectPathCli)
    val projectLinkFile = ensureAbsolutePath(cliResult.args.getOrNull(2))

    val tracer = TelemetryManager.getTracer(RDCT)
    // The span covers mode initialization and link publishing only. CancellationException is
    // rethrown untouched, any other failure marks the span ERROR, and finally ends the span on
    // every path, including the early return below.
    val span = tracer.spanBuilder(decryptString(1365878907, -1365887469, key.toInt())).startSpan()
    try {
      span.makeCurrent().use {
        val connectionDetails = try {
          // A failure here returns exit code 3 at once, skipping the flag, dialog and project
          // steps.
          unattendedModeManager.initUnattendedMode(
            linkHost,
            port,
          )
        }
        catch (e: Throwable) {
          return reportStartupException(e)
        }

        // The process id is written both to stdout and to the log.
        val processId = ProcessHandle.current().pid()
        println(decryptString(1365878910, -1365885667, key.toInt()) + processId)
        logger.info(decryptString(1365878911, -1365876648, key.toInt()) + processId)

        logger.info(decryptString(1365878908, -1365879550, key.toInt()) + connectionDetails.address.second)

        // the join token is a credential, so its value is not written to the log
        logger.info(decryptString(1365878909, -1365882699, key.toInt()) + "****")

        val tcpLink = unattendedModeManager.remoteDevDirectLink()!!
        logger.info(decryptString(1365878898, 1365880281, key.toInt()) + tcpLink)

        val homePath = com.intellij.openapi.application.PathManager.getHomePath()
        logger.info(decryptString(1365878896, -1365888734, key.toInt()) + homePath + "")

        // A project directory, together with the home path and the resolved SSH host, port and
        // user, yields an HTTP URL and a gateway URL. These are logged, published through
        // LinkPublisher and printed with the TCP link; without a directory only the TCP link is
        // printed.
        projectDir?.also { cliProjectDir ->
          logger.info(decryptString(1365878897, -1365894181, key.toInt()) + cliProjectDir + "")

          val sshLink = SshLinkConnectionDetails(
              homePath,
              cliProjectDir,
              sshHost.value,
              sshPort,
              sshUser.value)

          val httpUrl = RemoteDevProtocolUtil.createHttpUrl(sshLink.toParams())
          logger.info(decryptString(1365878902, -1365870942, key.toInt()) + httpUrl)
          val gwUrl = RemoteDevProtocolUtil.createGatewayUrl(sshLink.toParams())
          logger.info(decryptString(1365878903, -1365900452, key.toInt()) + gwUrl)

          LinkPublisher.getInstance().publish(
            httpUrl,
            gwUrl,
          )

          prettyPrintLinks(tcpLink, httpUrl, gwUrl, errorMessages)
        } ?: run {
          logger.info(decryptString(1365878900, -1365883235, key.toInt()))
          prettyPrintLinks(tcpLink, null, null, errorMessages)
        }
      }
    }
    catch (ce: CancellationException) {
      throw ce
    }
    catch (t: Throwable) {
      span.setStatus(StatusCode.ERROR)
      throw t
    }
    finally {
      span.end()
    }

    // Everything from the flag lookup to opening the project shares one catch, so any failure
    // here, including the unwrapped cause of the reflective call, becomes exit code 3.
    try {
      // the value is looked up through a reflective call and read as a boolean flag
      val flagArguments = ReflectiveCalls.packArguments(decryptString(1365878901, 1365872159, key.toInt()))
      val flagMethod = ReflectiveCalls.resolveMethod(-3998290988922020622L, key)
      val flagValue = try {
        flagMethod.invoke(null, *flagArguments) as String?
      }
      catch (e: InvocationTargetException) {
        // Rethrowing targetException reports the invoked method's own exception rather than the
        // reflection wrapper.
        throw e.targetException
      }
      // The result is compared with true, so a null flag value or a null conversion result leaves
      // the dialog off.
      val shouldShowDialog = UnattendedModeManagerImpl.toBooleanWithNumerics(flagValue) == true
      if (shouldShowDialog) {
        // invokeAndWait keeps this call waiting until the one-option message dialog code returns
        // on the UI thread, so the project steps below come after it.
        application.invokeAndWait {
          val dialogKey = 88048518321413L
          MessagesService.getInstance().showMessageDialog(project = null,
                                                          message = decryptString(1688745776, -1688734403, dialogKey.toInt()),
                                                          title = decryptString(1688745779, -1688745909, dialogKey.toInt()),
                                                          options = arrayOf(decryptString(1688745777, 1688756051, dialogKey.toInt())),
                                                          icon = null,
                                                          doNotAskOption = null)
        }
      }

      // Either the welcome frame is postponed on the UI thread, or status renewal starts before
      // the project opens. In that case the link file path, possibly null, is stored on the
      // project under UNATTENDED_HOST_PROJECT_LINK_KEY.
      if (showSessionsSaver || projectDir == null) {
        application.invokeLater {
          LuxHostService.getInstance().postponeWelcomeFrameShowing()
        }
      }
      else {
        UnattendedHostRecentTrackingHelper.startCommonStatusRenewal()
        val project = unattendedModeManager.openProject(projectDir)
        project.putUserData(UnattendedModeManagerImpl.UNATTENDED_HOST_PROJECT_LINK_KEY, projectLinkFile)
        logger.info(decryptString(1365878858, -1365873539, key.toInt()) + projectDir +
                    decryptString(1365878859, -1365894572, key.toInt()) + project.basePath + "")
      }
    }
    catch (e: Throwable) {
      return reportStartupException(e)
    }
    return CliResult.OK
  }

  /**
   * Callback executed once unattended host has initialized its internal state
   */
  protected open fun onConnectionInitialized(lifetime: Lifetime, tcpLink: String) {}

  /**
   * An explicit option value is returned with no message. Otherwise the detected host is returned
   * with a note that ends up in errorMessages. If detection throws, the failure is only logged, as
   * a warning for IllegalStateException and as an error with the trace for anything else, and a
   * fixed fallback string is returned with no message.
   */
  private fun getSshLinkHost(cliResult: CommandLine): OptionWithError {
    val key = 69295190005396L
    return cliResult.getOptionValue(decryptString(187643069, 187638892, key.toInt())).let { cliHostValue ->
      if (cliHostValue != null) {
        OptionWithError(cliHostValue)
      }
      else {
        var errorMessage: String? = null
        var hostName: String? = null
        try {
          hostName = getSshHostAddress()
          val message = decryptString(187643070, 187659653, key.toInt()) + hostName + decryptString(187643071, -187655094, key.toInt())
          errorMessage = message
          logger.trace(message)
        }
        catch (e: IllegalStateException) {
          logger.warn(decryptString(187643056, 187631383, key.toInt()) + e.message)
        }
        catch (t: Throwable) {
          logger.error(decryptString(187643057, 187631057, key.toInt()), t)
        }
        OptionWithError(hostName ?: decryptString(187643058, 187662111, key.toInt()), errorMessage)
      }
    }
  }

  /**
   * Follows the same rules as getSshLinkHost, using getUserName for detection and its own fallback
   * string.
   */
  private fun getSshLinkUser(cliResult: CommandLine): OptionWithError {
    val key = 23041762783580L
    return cliResult.getOptionValue(decryptString(-736783493, -736770977, key.toInt())).let { cliUserValue ->
      if (cliUserValue != null) {
        OptionWithError(cliUserValue)
      }
      else {
        var errorMessage: String? = null
        var userName: String? = null
        try {
          userName = getUserName()
          val message = decryptString(-736783492, 736770936, key.toInt()) + userName + decryptString(-736783491, -736772167, key.toInt())
          errorMessage = message
          logger.trace(message)
        }
        catch (e: IllegalStateException) {
          logger.warn(decryptString(-736783490, -736765344, key.toInt()) + e.message)
        }
        catch (t: Throwable) {
          logger.error(decryptString(-736783489, 736766602, key.toInt()), t)
        }
        OptionWithError(userName ?: decryptString(-736783520, -736778549, key.toInt()), errorMessage)
      }
    }
  }

  /**
   * ProcessCanceledException also implements ControlFlowException, so it must be matched first to
   * get its own message. For these two only a message is logged, without the throwable or its
   * stack trace.
   */
  private fun logStartupException(t: Throwable) {
    val key = 67422626304319L
    when (t) {
      is ProcessCanceledException -> logger.error(decryptString(229683970, 229702488, key.toInt()))
      is ControlFlowException -> logger.error(decryptString(229683969, 229689043, key.toInt()))
      else -> logger.error(decryptString(229683968, -229689603, key.toInt()), t)
    }
  }
}
