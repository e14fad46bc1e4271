/*
 * Forwards SSH agent requests from a local endpoint to a remote agent connection. A daemon thread
 * opens a platform-specific IPC endpoint (Unix domain socket or Windows named pipe), accepts
 * clients one at a time and reads length-framed requests. Identity and sign requests are answered
 * by calling SshAgentConnection. start() launches that thread and suspends until the endpoint is
 * open or opening fails, which is signalled through a CompletableDeferred. Lifetime termination
 * calls close(), and log texts come from an encoded string table decoded lazily by decrypt.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENTC_EXTENSION
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENTC_REQUEST_IDENTITIES
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENT_FAILURE
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENT_IDENTITIES_ANSWER
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.CompletableDeferred
import org.jetbrains.annotations.TestOnly
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.channels.ClosedChannelException
import kotlin.concurrent.thread

class SshAgentForwarder(
  val lifetime: Lifetime,
  private val sshRemoteAgentProxy: SshAgentConnection,
  private val ipcKeyToReuse: String?,
) {
  /**
   * Failures from close() are logged instead of being thrown out of the termination callback.
   */
  init {
    lifetime.onTermination {
      runCatching {
        close()
      }.getOrLogException(logger)
    }
  }

  /**
   * Exposes the same lazily created endpoint for tests, and reading it creates the endpoint if it
   * does not exist yet.
   */
  @get:TestOnly
  val sshAgentIpc by ::agentIpc

  /**
   * Computed on first use and then fixed. The requested key is taken only when it is non-null and
   * the factory reports no existing endpoint under it; otherwise the factory generates a new one.
   */
  val ipcKey by lazy {
    if (ipcKeyToReuse != null && !ipcFactory.exists(ipcKeyToReuse))
      ipcKeyToReuse
    else
      ipcFactory.generateKey()
  }
  /**
   * Created on first access, whether that comes from startForwarding, close() or the test
   * accessor, and always built from ipcKey.
   */
  private val agentIpc by lazy {
    ipcFactory.create(ipcKey)
  }

  /**
   * Runs on forwardingThread. A successful open completes agentStarted, and a failure completes it
   * exceptionally, so start() rethrows open errors. Clients are served strictly one after another.
   * The finally block closes and cleans up the endpoint, logging each step's failure so the next
   * step still runs.
   */
  private fun startForwarding() {
    // toInt keeps only the low 32 bits of the literal, and the result is the key for every decrypt
    // call in this method.
    val stringKey = 60009361945082L.toInt()
    try {
      agentIpc.open()
      agentStarted.complete(Unit)
      logger.info(decrypt(78902913, 78876368, stringKey))
      while (lifetime.isAlive) {
        // Checked before each accept, so an endpoint that reports itself closed ends the loop and
        // goes to the finally cleanup.
        if (!agentIpc.isOpen) return
        try {
          agentIpc.accept().use { streams ->
            logger.info(decrypt(78902918, -78901043, stringKey))
            try {
              processAcceptedIPC(streams)
            } catch (e: ClosedChannelException) {
              // Rethrown so the outer catch ends the accept loop. Any other error only aborts the
              // current client, and the next accept follows.
              throw e
            } catch (e: Throwable) {
              logger.error(decrypt(78902919, 78883589, stringKey), e)
            }
          }
        } catch (e: ClosedChannelException) {
          logger.info("${decrypt(78902916, -78875248, stringKey)}${agentIpc.key}${decrypt(78902917, 78887996, stringKey)}${e.message}")
          return
        }
      }
    } catch (e: IOException) {
      // If agentStarted already completed after a successful open, this call has no effect,
      // because a CompletableDeferred completes only once.
      agentStarted.completeExceptionally(e)
      logger.error(decrypt(78902921, 78901416, stringKey), e)
    } catch (e: Throwable) {
      agentStarted.completeExceptionally(e)
      logger.error(decrypt(78902925, -78885106, stringKey), e)
    }
    finally {
      try {
        agentIpc.close()
      }
      catch (e: IOException) {
        logger.error(decrypt(78902926, -78885898, stringKey), e)
      }
      logger.trace(decrypt(78902927, 78888657, stringKey) + agentIpc.key)
      try { agentIpc.cleanup() } catch (e: Throwable) { logger.warn(decrypt(78902924, 78896145, stringKey) + e.message) }
    }
  }

  /**
   * Reads frames made of a big-endian 4-byte length followed by that many body bytes, and hands
   * each body to processIncomingMessage until the client disconnects. Closing the Data streams on
   * exit also closes the client streams.
   */
  private fun processAcceptedIPC(streams: SshAgentIpc.Streams) {
    val stringKey = 115569745215834L.toInt()
    DataInputStream(streams.inputStream).use { inputStream ->
      DataOutputStream(streams.outputStream).use { outputStream ->
        try {
          while (true) {
            val size = inputStream.readInt()
            logger.trace { decrypt(765199922, 765218304, stringKey) + size }
            // readNBytes returns fewer bytes if the stream ends early. Parsing such a short body
            // then raises EOFException, which is handled below like a normal disconnect.
            val bytes = inputStream.readNBytes(size)
            DataInputStream(ByteArrayInputStream(bytes)).use { incomingMessageStream -> processIncomingMessage(incomingMessageStream, outputStream) }
          }
        }
        catch (e: EOFException) {
          logger.info(decrypt(765199923, -765220001, stringKey))
          return
        }
        catch (e: ClosedChannelException) {
          logger.info(decrypt(765199920, 765228087, stringKey))
          // Propagated so startForwarding stops accepting. Other Throwables, including those
          // thrown by the sign call, are logged and end only this client.
          throw e
        }
        catch (e: Throwable) {
          logger.error(decrypt(765199921, -765207999, stringKey), e)
        }
      }
    }
  }

  /**
   * Parses one request body, whose first byte is the command, and writes exactly one length-framed
   * answer. The answer is built in memory first so its size is known before the length is written.
   * Example: one identity with a 51-byte key blob and a 10-byte comment gives 1 + 4 + (4 + 51) +
   * (4 + 10) = 74 body bytes.
   */
  private fun processIncomingMessage(incomingMessageStream: DataInputStream, dataOutputStream: DataOutputStream) {
    val stringKey = 49822501065423L.toInt()
    val commandEnum = incomingMessageStream.readByte()
    val messageStream = ByteArrayOutputStream()
    val outputStream = DataOutputStream(messageStream)
    when (commandEnum) {
      SSH_AGENTC_REQUEST_IDENTITIES.value -> {
        logger.trace { decrypt(880416161, 880418912, stringKey) }
        // A failed remote call is logged and answered as an identities answer with count 0, not as
        // an agent failure.
        val identities = try {
          sshRemoteAgentProxy.requestIdentities(RequestIdentitiesArg(agentIpc.requesterProcessInfo))
        }
        catch (e: Throwable) {
          logger.warn(decrypt(880416160, -880411336, stringKey), e)
          listOf()
        }
        logger.trace { decrypt(880416175, 880413289, stringKey) }
        outputStream.writeByte(SSH_AGENT_IDENTITIES_ANSWER.value.toInt())
        outputStream.writeInt(identities.size)
        for (identity in identities) {
          val (keyBlob, commentBlob) = identity
          outputStream.writeInt(keyBlob.size)
          outputStream.write(keyBlob)
          outputStream.writeInt(commentBlob.size)
          outputStream.write(commentBlob)
        }
      }
      SSH_AGENTC_SIGN_REQUEST.value -> {
        logger.trace { decrypt(880416174, -880414535, stringKey) }
        // Two length-prefixed fields follow the command byte, then a 32-bit flags word read as
        // unsigned. All three are passed to sign together with the requester process information.
        val keyBytesSize = incomingMessageStream.readInt()
        val data = incomingMessageStream.readNBytes(keyBytesSize)
        val dataBytesSize = incomingMessageStream.readInt()
        val keyBlob = incomingMessageStream.readNBytes(dataBytesSize)
        val flags = incomingMessageStream.readInt().toUInt()

        // Exceptions from sign are not caught here. They reach processAcceptedIPC, which logs them
        // and drops this client without sending an answer.
        val result = sshRemoteAgentProxy.sign(SignRequestArg(data, keyBlob, flags, agentIpc.requesterProcessInfo, null))
        logger.trace { decrypt(880416173, -880424558, stringKey) }
        when (result) {
          is SuccessSignRequestResult -> {
            logger.trace { decrypt(880416172, -880430734, stringKey) }
            outputStream.writeByte(SSH_AGENT_SIGN_RESPONSE.value.toInt())
            // For a 64-byte signature the body is 1 + 4 + 64 = 69 bytes.
            outputStream.writeInt(result.signature.size)
            outputStream.write(result.signature)
          }
          is FailureSignRequestResult -> {
            logger.trace { decrypt(880416171, -880430299, stringKey) }
            outputStream.writeByte(SSH_AGENT_FAILURE.value.toInt())
          }
        }
      }
      SSH_AGENTC_EXTENSION.value -> {
        logger.trace { decrypt(880416163, -880430958, stringKey) }
        // readUTF expects a 2-byte length prefix followed by modified UTF-8. Whatever the
        // extension name, the reply is a single failure byte.
        val extension = incomingMessageStream.readUTF()
        logger.trace { decrypt(880416162, 880416041, stringKey) + extension }
        outputStream.writeByte(SSH_AGENT_FAILURE.value.toInt())
      } // others ext. commands not supported so far
      else -> logger.trace { decrypt(880416170, -880423629, stringKey) + commandEnum }
    }
    // An unrecognized command leaves the buffer empty, so the client receives a frame of length 0
    // with no body.
    val answerBytes = messageStream.toByteArray()
    dataOutputStream.writeInt(answerBytes.size)
    dataOutputStream.write(answerBytes)
  }

  /**
   * Created unstarted so that start() controls the launch. As a daemon thread it does not keep the
   * JVM alive, and the catch logs anything that escapes startForwarding.
   */
  private val forwardingThread = thread(start = false, isDaemon = true, name = decrypt(-241720068, 241716898, 110500676887430L.toInt())) {
    try {
      startForwarding()
    }
    catch (e: Throwable) {
      logger.error(decrypt(724099904, 724093598, 99081324635175L.toInt()), e)
    }
  }

  /**
   * Links the forwarding thread with start(). It is completed once the endpoint opens, or
   * completed exceptionally if opening fails.
   */
  private val agentStarted = CompletableDeferred<Unit>()

  /**
   * Rejects a second call while the thread is still running. Otherwise it launches the thread and
   * suspends until the endpoint is open, rethrowing any open failure.
   */
  suspend fun start() {
    if (forwardingThread.isAlive) {
      throw IllegalArgumentException(decrypt(612108389, 612138223, 108547320598275L.toInt()))
    }
    forwardingThread.start()
    agentStarted.await()
  }

  fun waitFor(timeoutMs: Long) {
    // Thread.join with 0 waits without a time limit, and a negative value throws
    // IllegalArgumentException.
    forwardingThread.join(timeoutMs)
  }

  fun isAlive(): Boolean = forwardingThread.isAlive

  companion object {
    // Per-position masks used when unpacking the packed string table
    private val unpackMasks = intArrayOf(123, 83, 102, 115, 9, 95, 38)

    // Initial key offsets, selected by the first character of a packed entry
    private val keyTable = intArrayOf(
      83, 82, 159, 152, 40, 26, 247, 10, 14, 201, 251, 217, 4, 154, 68, 165,
      255, 61, 190, 16, 121, 218, 105, 47, 149, 78, 129, 225, 134, 236, 205, 146,
      87, 73, 188, 221, 115, 5, 161, 124, 19, 170, 60, 233, 203, 64, 37, 128,
      222, 91, 192, 62, 130, 176, 210, 141, 174, 81, 138, 17, 33, 136, 142, 234,
      18, 75, 189, 198, 25, 69, 119, 84, 238, 213, 232, 97, 229, 162, 24, 166,
      143, 13, 52, 227, 183, 76, 49, 185, 139, 59, 172, 137, 173, 244, 88, 111,
      63, 123, 153, 216, 109, 92, 193, 22, 117, 207, 32, 108, 122, 79, 35, 150,
      230, 39, 235, 54, 2, 252, 90, 6, 98, 94, 226, 103, 89, 140, 186, 223,
      240, 224, 160, 56, 228, 182, 86, 36, 250, 215, 187, 132, 209, 93, 53, 9,
      85, 27, 196, 43, 106, 246, 212, 206, 95, 195, 65, 214, 211, 151, 135, 12,
      208, 249, 66, 21, 202, 46, 99, 243, 131, 169, 1, 102, 239, 127, 118, 30,
      197, 80, 110, 231, 167, 171, 177, 7, 58, 120, 20, 113, 45, 175, 200, 112,
      8, 28, 77, 194, 158, 116, 55, 0, 70, 125, 72, 155, 42, 15, 34, 180,
      241, 145, 44, 148, 164, 57, 3, 31, 48, 254, 220, 100, 245, 11, 237, 219,
      147, 253, 248, 23, 144, 133, 242, 126, 157, 74, 104, 50, 101, 179, 184, 71,
      163, 67, 204, 107, 178, 51, 181, 38, 156, 199, 96, 168, 114, 29, 41, 191,
    )

    /**
     * The second call starts at the slot count returned by the first, so the entries from both
     * blobs fill one array consecutively.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls<String>(34).also { strings ->
      val count = unpackStrings("", 8, 41, strings, 0)
      unpackStrings("", 16, 96, strings, count)
    }
    /**
     * Cache filled by decrypt and indexed like encryptedStrings. A null slot means that entry has
     * not been decoded yet.
     */
    private val decryptedStrings = arrayOfNulls<String>(34)

    private val logger = Logger.getInstance(SshAgentForwarder::class.java)

    /**
     * Chosen once when the companion is initialized. On a platform that is neither Unix nor
     * Windows, error throws and companion initialization fails.
     */
    val ipcFactory: SshAgentIpcFactory = when {
      SystemInfoRt.isUnix -> UnixDomainSocketAgentIpcFactory()
      SystemInfoRt.isWindows -> WindowsNamedPipeSshAgentIpcFactory()
      else -> error(decrypt(-2138318248, -2138327836, 6135369932033L.toInt()))
    }

    // Splits a packed blob into length-prefixed entries and unmasks each of them
    private fun unpackStrings(packed: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (index in chars.indices) {
          // The mask for each char depends on its position modulo 7, so positions 0 and 7 use the
          // same mask.
          chars[index] = (chars[index].code xor (mask xor unpackMasks[index % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) return count
        // After the first entry, each entry's length is the code of the char just before it, and
        // offset++ skips that char.
        length = packed[offset].code
        offset++
      }
    }

    // Decodes an entry of the packed string table and caches the result
    private fun decrypt(selector: Int, seed: Int, key: Int): String {
      // The index is the low 16 bits of the XOR, so callers must pass selector and key pairs that
      // give an index below 34.
      val index = (selector xor key xor 0x4778) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the first encoded char selects the keyTable entry that is subtracted from
      // both starting keys.
      val tableKey = keyTable[chars[0].code and 0xff]
      val mixed = seed xor key
      // The even key starts from the low byte of seed xor key, and the odd key from its second
      // byte. Each has the table entry subtracted and is wrapped into 0..255, for example 10 - 20
      // = -10, which becomes 246.
      var evenKey = (mixed and 0xff) - tableKey
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - tableKey
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3 and mixes in the decoded char, so each char depends
          // on all earlier chars of the same parity. For example, 246 rotates to 222 before the
          // XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decryptedStrings[index] = decoded
      return decoded
    }
  }

  /**
   * Closes the endpoint without joining the thread. The accept loop exits when accept throws
   * ClosedChannelException or isOpen is false, and then runs its own cleanup.
   */
  @Throws(IOException::class)
  fun close() {
    agentIpc.close()
  }
}
