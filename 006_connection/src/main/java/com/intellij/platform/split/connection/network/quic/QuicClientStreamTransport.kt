/*
 * Runs a client-side QUIC connection over a shared datagram socket, driving quiche from one
 * dedicated daemon thread. The socket callback puts each datagram from the peer into
 * socketReceivedDatagrams and posts to wakeupQueue. The thread blocks on wakeupQueue until a post
 * arrives or quiche's next timeout passes. It then feeds the queued datagrams to quiche, updates
 * the connection state, copies readable stream data into receivedQueue, pushes toSendQueue chunks
 * into stream 4 and writes every outgoing packet back to the peer. Other code interacts only
 * through the three blocking deques, and a companion object decodes and caches the strings used
 * for logs and protocol names.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.A.F as ClosedState
import com.intellij.platform.split.connection.A.M as ConnectedState
import com.intellij.platform.split.connection.A.N as ConnectionStateHolder
import com.intellij.platform.split.connection.A.X as FailedState
import com.intellij.platform.split.connection.A.a as ConnectingState
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.jetbrains.quiche.stubs.quiche_recv_info
import com.jetbrains.quiche.stubs.quiche_send_info
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.string.printToString
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference
import com.sun.jna.ptr.PointerByReference
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.random.Random

/**
 * Constructing the transport starts the connection at once: init registers the socket callbacks,
 * creates the quiche connection and launches the worker thread, and termination of lifetime joins
 * that thread.
 */
class QuicClientStreamTransport(
  private val lifetime: Lifetime,
  private val localSocket: IDatagramSocketWrapper,
  private val peer: InetSocketAddress,
  private val hostName: String,
  private val idleTimeout: Duration
) : QuicStreamTransport() {

  /**
   * Built from a decoded prefix plus the peer address, and used as the prefix of every log message
   * this class writes.
   */
  override val name: String =
    decode(425715360 - 17053, 425715360 - 17185, 113627229071605L.toInt()) + peer + ""

  private val myConnectionState = ConnectionStateHolder()
  /**
   * Filled on socket callback threads and drained only by the worker thread; each entry pairs the
   * peer address with one raw datagram.
   */
  private val socketReceivedDatagrams: LinkedBlockingQueue<Pair<InetSocketAddress, ByteArray>> = LinkedBlockingQueue()

  override val receivedQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()
  /**
   * The worker takes chunks from the head and pushes any unsent remainder back to the head, so
   * bytes leave in the order they were queued.
   */
  override val toSendQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()
  /**
   * Only the presence of an element matters: each add lets one poll return early, and surplus
   * posts just cause extra rounds.
   */
  override val wakeupQueue: BlockingDeque<Boolean> = LinkedBlockingDeque()

  /**
   * The socket must already have a local address here, otherwise the !! throws during
   * construction.
   */
  private val localSockAddress: SockAddrI = getQuicheSockAddr(localSocket.localAddress!!)
  private val peerSockAddr: SockAddrI = getQuicheSockAddr(peer)

  override val connected: ConnectionStateHolder
    get() = myConnectionState

  /**
   * Assigned once in init before the thread starts; the worker frees it in its finally block, so
   * nothing may use it after that thread exits.
   */
  private val connection: PointerByReference

  init {
    val stringKey = 113627229071605L.toInt()

    myConnectionState.adviseWithPrev(lifetime) { oldValue, newValue ->
      logger.info(P(oldValue.asNullable, newValue))
    }

    // Registered before the connection is created, so early datagrams wait in the queue until the
    // worker's first round.
    localSocket.adviseOnSpecificAddressPackets(lifetime, peer) { datagramBytes ->
      val packetKey = 76265083083173L.toInt()
      logger.trace {
        name + decode(651155760 + 15408, 651155760 + 17687, packetKey) + peer.printToString() +
        decode(651155760 + 15409, -651155760 - 39520, packetKey) + datagramBytes.size
      }
      // The datagram is queued before the wakeup is posted, so the woken thread always finds it.
      socketReceivedDatagrams.add(peer to datagramBytes)
      wakeupQueue.add(true)
    }

    // Datagrams from any other address are only traced and then dropped.
    localSocket.adviseOnRemainingPackets(lifetime) { address, datagramBytes ->
      val remainingKey = 131954058883004L.toInt()
      logger.trace {
        name + decode(221377230 - 3929, 221377230 - 5551, remainingKey) + address.printToString() +
        decode(221377230 - 3926, -221377230 + 27959, remainingKey) + datagramBytes.size
      }
    }

    // wake the connection thread up for its first round
    wakeupQueue.add(true)

    // The connection must exist before the thread starts, because quicThread reads connection from
    // its first round.
    val connectedConnection: PointerByReference = quicConnection()
    this.connection = connectedConnection

    logger.trace {
      name + decode(425715360 - 17056, 425715360 - 6498, stringKey)
    }
    // Priority 10 is Thread.MAX_PRIORITY, and being a daemon the thread does not keep the JVM
    // alive.
    val connectionThread = thread(
      isDaemon = true,
      name = decode(425715360 - 17055, 425715360 - 25713, stringKey) + peer,
      priority = 10
    ) {
      quicThread()
    }

    // Nothing here posts to wakeupQueue, so ending the thread is left to gracefullyJoinThread; the
    // state update comes after the join, so it follows any change the worker made before exiting.
    lifetime.onTermination {
      val terminationKey = 37210665661412L.toInt()
      logger.trace {
        name + decode(930990210 - 2390, 930990210 - 2430, terminationKey)
      }
      ThreadUtil.gracefullyJoinThread(connectionThread)
      myConnectionState.P(ClosedState.J)
    }
  }

  /**
   * Uses a fresh random 16-byte source connection id, the shared options with idleTimeout and two
   * advertised protocol names, and passes hostName as the server name. No packets go out here: the
   * first flight is sent in the worker's first round, which the earlier wakeup post starts
   * immediately.
   */
  private fun quicConnection(): PointerByReference {
    val stringKey = 46272836757172L.toInt()
    val scid = Random.nextBytes(16)
    val config = QuicheConfig().apply {
      setCommonSensibleOptions(idleTimeout)

      arrayOf(
        decode(1140964350 - 53679, -1140964350 + 56243, stringKey),
        decode(1140964350 - 53680, -1140833280 - 57238, stringKey)
      ).also {
        setSupportedProtocols(it)
      }
    }
    return Quiche.library.quiche_connect(
      hostName,
      scid,
      NativeSize(scid.size),
      localSockAddress.quicheSockAddr,
      localSockAddress.nativeSize,
      peerSockAddr.quicheSockAddr,
      peerSockAddr.nativeSize,
      config.pointer
    )
  }

  /**
   * Event loop that owns connection: each round waits, takes input, updates state, reads streams,
   * writes stream data, then flushes packets, and on every exit path it frees the connection.
   */
  private fun quicThread() {
    val stringKey = 1196220728108L.toInt()
    // Native memory backing quiche_send_info for the thread's whole life; it is cleared in
    // finally.
    val localSockAddrMemory = Memory(512L)
    // Becomes true only when the loop ends without an exception, and selects which exit message is
    // logged.
    var loopFinished = false
    try {
      // One 64 KiB buffer is reused for both stream reads and outgoing packets, so every consumer
      // copies the used prefix before the next quiche call overwrites it.
      val outBuffer = ByteBuffer.allocate(65536)
      // One-byte out-parameter that quiche_conn_stream_recv fills with the stream's fin flag.
      val fin = ByteBuffer.allocate(1)

      logger.info(name + decode(2075100240 + 52100, 2075100240 + 49015, stringKey))

      // The loop continues while ConnectionStateHolder.B.P accepts the current state; the same
      // test is repeated right after each wait.
      loop@ while (ConnectionStateHolder.B.P(myConnectionState)) {
        logger.trace {
          name + decode(2075100240 + 52099, 2075100240 + 49500, stringKey) +
          Quiche.library.quiche_conn_timeout_as_millis(connection) +
          decode(2075100240 + 52098, 2075100240 + 36036, stringKey)
        }
        // wait until woken up or until the next quiche timeout (1 s when quiche has none)
        val sessionTimeout = Quiche.library.quiche_conn_timeout_as_nanos(connection)
          .let { if (it < 0) 1_000_000_000L else it }
        // Example: a timeout of 250_000_000 ns waits at most 250 ms. The result is ignored, and
        // only one wakeup token is consumed per round.
        wakeupQueue.poll(sessionTimeout, TimeUnit.NANOSECONDS)

        if (lifetime.isNotAlive || !ConnectionStateHolder.B.P(myConnectionState)) {
          logger.info(
            name + decode(2075100240 + 52097, 2075100240 + 32310, stringKey) + myConnectionState.value +
            decode(2075100240 + 52096, -2075100240 - 48250, stringKey) + lifetime.isAlive
          )
          break@loop
        }

        // receive all datagrams that came from the socket
        while (true) {
          // poll returns null once the queue is empty, which ends the drain.
          val (address, bytes) = socketReceivedDatagrams.poll() ?: break
          logger.trace {
            name + decode(2075100240 + 52095, 2075100240 + 60479, stringKey) + address.printToString() +
            decode(2075100240 + 52094, 2075100240 + 47171, stringKey) + QuicheCommon.toNativeSize(bytes.size)
          }
          // info about message src
          val quicheRecvInfo = quiche_recv_info(
            peerSockAddr.quicheSockAddr,
            peerSockAddr.size(),
            localSockAddress.quicheSockAddr,
            localSockAddress.size()
          )

          // receive new bytes
          val recvSize = Quiche.library.quiche_conn_recv(
            connection,
            ByteBuffer.wrap(bytes),
            QuicheCommon.toNativeSize(bytes.size),
            quicheRecvInfo
          ).toLong()

          QuicheCommon.assertQuicheError(decode(2075100240 + 52093, 2075100240 + 41368, stringKey), recvSize)
        }

        // notify quiche of connection timeout (if happen)
        Quiche.library.quiche_conn_on_timeout(connection)

        // is the handshake established?
        if (myConnectionState.value == ConnectingState.J) {
          // The state moves from Connecting to Connected only once quiche reports the handshake
          // complete; this is checked every round.
          val isEstablished = Quiche.library.quiche_conn_is_established(connection).let(QuicheCommon::toBoolean)

          logger.trace {
            name + decode(2075100240 + 52092, -2075100240 - 37815, stringKey) + isEstablished
          }
          if (isEstablished) {
            myConnectionState.set(ConnectedState.J)
          }
        }

        // is the connection fully closed?
        val myIsClosed = Quiche.library.quiche_conn_is_closed(connection).let(QuicheCommon::toBoolean)

        // A close while Connected ends as Closed. A close while still Connecting is reported as
        // Failed with a QuicTimeoutException. In any other state the loop goes on.
        if (myIsClosed) {
          when (myConnectionState.value) {
            ConnectedState.J -> {
              myConnectionState.set(ClosedState.J)
              break@loop
            }

            ConnectingState.J -> {
              myConnectionState.set(
                FailedState(QuicTimeoutException(decode(2075100240 + 52091, -2075100240 - 62874, stringKey)))
              )
              break@loop
            }

            else -> Unit
          }
        }

        // receive streams bytes (app data from peer)
        if (ConnectionStateHolder.B.A(myConnectionState)) {
          // The iterator is native and must be released, which is why the read loop sits in
          // try/finally.
          val streamIter: PointerByReference = Quiche.library.quiche_conn_readable(connection)

          try {
            while (true) {
              val streamId = LongByReference()

              // iterate while have streams to read
              if (Quiche.library.quiche_stream_iter_next(streamIter, streamId).let(QuicheCommon::toBoolean).not()) break

              // read bytes from stream
              val recvSize = Quiche.library.quiche_conn_stream_recv(
                connection,
                streamId.value,
                outBuffer,
                QuicheCommon.toNativeSize(outBuffer.capacity()),
                fin
              ).toLong()
              QuicheCommon.assertQuicheError(decode(2075100240 + 52090, -2075100240 - 47160, stringKey), recvSize)

              logger.trace {
                name + decode(2075100240 + 52089, -2075100240 - 58103, stringKey) + streamId.value + " " + recvSize +
                decode(2075100240 + 52088, -2075100240 - 47178, stringKey)
              }

              // add to receive new bytes
              receivedQueue.add(outBuffer.array().copyOf(recvSize.toInt()))

              // A set fin byte means the peer finished the stream; this side then closes the whole
              // connection with application error 0 and no reason.
              val lastByte = QuicheCommon.toBoolean(fin.get(0))
              if (lastByte) {
                logger.info(name + decode(2075100240 + 52087, 2075100240 + 55229, stringKey))
                val closeResult = Quiche.library.quiche_conn_close(
                  connection,
                  QuicheCommon.toByte(true),
                  0L,
                  Pointer.NULL,
                  QuicheCommon.toNativeSize(0)
                )
                if (closeResult < 0) {
                  logger.warn(
                    decode(2075100240 + 52086, -2075100240 - 57363, stringKey) +
                    QuicheCommon.getQuicheErrorName(closeResult)
                  )
                }
                // The state becomes Closed even when the close call failed. The break leaves only
                // the stream loop, so the send loop below still flushes the close packet in this
                // round.
                myConnectionState.set(ClosedState.J)
                break
              }
            }
          } finally {
            Quiche.library.quiche_stream_iter_free(streamIter)
          }
        }

        // Queried again rather than reusing the earlier check, because the datagrams processed in
        // this round may have completed the handshake.
        val influenceStateIsEstablished = Quiche.library.quiche_conn_is_established(connection).let(QuicheCommon::toBoolean)
        val isInEarlyData = Quiche.library.quiche_conn_is_in_early_data(connection).let(QuicheCommon::toBoolean)

        logger.trace {
          name + decode(2075100240 + 52085, 2075100240 + 31723, stringKey) + influenceStateIsEstablished +
          decode(2075100240 + 52084, -2075100240 - 43437, stringKey) + isInEarlyData
        }

        // send all bytes that is possible
        if (influenceStateIsEstablished || isInEarlyData) {
          while (true) {
            val toSend = toSendQueue.poll() ?: break
            // Every chunk goes to stream 4 with fin false, so this side never finishes the stream.
            val bytesSent = Quiche.library.quiche_conn_stream_send(
              connection,
              4L,
              toSend,
              QuicheCommon.toNativeSize(toSend.size),
              QuicheCommon.toByte(false)
            ).toLong()

            // On the done code quiche accepted nothing, so the whole chunk goes back to the head
            // and the loop stops; addToSendQueue also posts a wakeup, so the next round retries
            // without waiting for a timeout.
            if (QuicheCommon.isQuicheErrDone(bytesSent)) {
              logger.trace {
                decode(2075100240 + 52083, 2075100240 + 62601, stringKey) + toSend.size + ""
              }
              addToSendQueue(toSend)
              break
            }

            QuicheCommon.assertQuicheError(decode(2075100240 + 52082, 2075100240 + 46823, stringKey), bytesSent)

            // Check if we could send all
            if (bytesSent > toSend.size) {
              throw IOException(
                decode(2075100240 + 52081, 2075100240 + 35067, stringKey) + bytesSent +
                decode(2075100240 + 52080, 2075100240 + 38141, stringKey) + toSend.size + ""
              )
            }

            // requeue the part that was not sent
            if (bytesSent < toSend.size.toLong()) {
              logger.trace {
                name + decode(2075100240 + 52143, 2075100240 + 34592, stringKey) + bytesSent +
                decode(2075100240 + 52142, -2075100240 - 51064, stringKey) + toSend.size + ""
              }
              // Example: a 100-byte chunk with 60 bytes sent requeues bytes 60..99 at the head,
              // and the next poll tries those 40 bytes again.
              addToSendQueue(toSend.copyOfRange(bytesSent.toInt(), toSend.size))
              // When nothing was accepted, the chunk is requeued whole and the loop stops instead
              // of retrying at once.
              if (bytesSent == 0L) break
            }
          }
        }

        // send all output packets quiche has for the peer
        while (true) {
          // Resets the position to 0 so quiche writes the next packet from the start of the shared
          // buffer.
          outBuffer.rewind()
          logger.trace {
            name + decode(2075100240 + 52141, 2075100240 + 35903, stringKey) + outBuffer.capacity() +
            decode(2075100240 + 52140, 2075100240 + 45390, stringKey) + outBuffer.printToString()
          }

          val quicheSendInfo = quiche_send_info(localSockAddrMemory)
          val size = Quiche.library.quiche_conn_send(
            connection,
            outBuffer,
            QuicheCommon.toNativeSize(outBuffer.capacity()),
            quicheSendInfo
          ).toLong()
          logger.trace {
            name + decode(2075100240 + 52139, 2075100240 + 60718, stringKey) + size +
            decode(2075100240 + 52138, 2075100240 + 52123, stringKey)
          }

          // The done code means quiche has no more packets for this round.
          if (QuicheCommon.isQuicheErrDone(size)) {
            break
          }
          QuicheCommon.assertQuicheError(decode(2075100240 + 52137, -2075100240 - 60890, stringKey), size)

          logger.trace {
            name + decode(2075100240 + 52136, 2075100240 + 50192, stringKey) + size +
            decode(2075100240 + 52135, 2075100240 + 50406, stringKey)
          }
          try {
            logger.trace {
              name + decode(2075100240 + 52134, 2075100240 + 59032, stringKey) + size +
              decode(2075100240 + 52133, 2075100240 + 38979, stringKey) + localSocket.localAddress.printToString() +
              decode(2075100240 + 52132, -2075100240 - 62669, stringKey) + peer.printToString()
            }
            // Only the first size bytes are sent, and always to peer; the address quiche writes
            // into the send info is not used.
            localSocket.send(outBuffer.array().copyOf(size.toInt()), peer)
          } catch (e: IOException) {
            // A send failure is only logged: the packet is dropped and the loop asks quiche for
            // the next one.
            logger.warn(name + decode(2075100240 + 52129, 2075100240 + 40034, stringKey) + e.message, e)
          }
        }
      }
      loopFinished = true
    } catch (ie: InterruptedException) {
      // An interrupt ends the thread without changing the connection state.
      logger.info(name + decode(2075100240 + 52127, -2075100240 - 41447, stringKey))
    } catch (th: Throwable) {
      logger.warn(name + decode(2075100240 + 52125, 2075100240 + 45296, stringKey) + th.message, th)
      // Any other failure is published as FailedState, carrying the exception.
      myConnectionState.set(FailedState(th))
    } finally {
      // Runs on every exit path, so the connection handle is invalid once the thread ends.
      Quiche.library.quiche_conn_free(connection)
      localSockAddrMemory.clear()
      if (loopFinished) {
        logger.info(name + decode(2075100240 + 52128, -2075100240 - 52538, stringKey))
      } else {
        logger.info(name + decode(2075100240 + 52126, 2075100240 + 31673, stringKey))
      }
    }
  }

  /**
   * Adds at the head so a requeued remainder goes out before newer chunks, and posts a wakeup so
   * the worker retries.
   */
  private fun addToSendQueue(arr: ByteArray) {
    toSendQueue.addFirst(arr)
    wakeupQueue.add(true)
  }

  private companion object {
    /**
     * Indexed by the low byte of an entry's first encoded char; the value is subtracted from both
     * per-position keys in decode.
     */
    private val SHIFT_TABLE = intArrayOf(
      72, 88, 70, 138, 216, 80, 154, 249, 68, 10,
      131, 133, 34, 238, 235, 188, 210, 240, 142, 185,
      140, 144, 58, 203, 42, 247, 202, 149, 106, 25,
      178, 147, 181, 20, 136, 104, 160, 96, 220, 26,
      151, 232, 15, 113, 17, 67, 107, 129, 2, 16,
      200, 74, 108, 71, 226, 0, 219, 177, 40, 83,
      124, 93, 213, 193, 125, 111, 141, 90, 127, 205,
      189, 55, 29, 63, 118, 153, 95, 99, 50, 59,
      114, 163, 168, 33, 54, 61, 91, 194, 137, 32,
      175, 73, 36, 28, 53, 164, 9, 197, 217, 78,
      123, 182, 94, 18, 130, 171, 12, 180, 207, 156,
      186, 215, 27, 143, 44, 60, 252, 46, 134, 37,
      167, 77, 214, 204, 187, 231, 119, 237, 102, 64,
      174, 241, 81, 117, 146, 47, 39, 239, 173, 148,
      139, 1, 228, 7, 121, 13, 224, 191, 62, 97,
      158, 248, 112, 43, 245, 101, 103, 183, 115, 23,
      24, 5, 38, 251, 179, 243, 169, 211, 157, 170,
      65, 199, 192, 8, 45, 176, 31, 201, 253, 82,
      229, 150, 126, 227, 14, 233, 165, 120, 208, 6,
      41, 79, 132, 56, 128, 49, 30, 159, 209, 110,
      69, 11, 221, 242, 66, 21, 225, 236, 19, 250,
      92, 161, 48, 190, 35, 85, 246, 234, 22, 223,
      212, 166, 218, 230, 3, 52, 155, 162, 196, 100,
      244, 184, 105, 98, 4, 89, 87, 195, 145, 76,
      122, 206, 51, 57, 198, 84, 152, 109, 255, 116,
      86, 75, 172, 135, 254, 222
    )
    /**
     * Cycled by char position within a part (j % 7) and combined with the block's partKey to
     * unmask each char.
     */
    private val PART_MASKS = intArrayOf(4, 66, 119, 94, 70, 51, 90)

    /**
     * Masked parts produced by init and indexed by decode. decodedStrings is a parallel cache of
     * the same size, filled lazily.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    /**
     * Each block is read as a series of parts, where the char after a part gives the next part's
     * length. The first part has a fixed length: 8 with key 100 for the first block, and 33 with
     * key 8 for the second. Parts are stored in order across both blocks.
     */
    init {
      // split the two data blocks into length-prefixed parts and unmask each part
      val parts = arrayOfNulls<String>(60)
      var count = 0
      var data = ""
      var dataLength = data.length
      var partLength = 8
      var partKey = 100
      var position = -1
      var lastData = false
      while (true) {
        position++
        val chars = data.substring(position, position + partLength).toCharArray()
        for (j in chars.indices) {
          // Example: with partKey 100, position j = 8 uses PART_MASKS[1] = 66, so the char is
          // xored with 100 xor 66 = 38.
          chars[j] = (chars[j].code xor (partKey xor PART_MASKS[j % 7])).toChar()
        }
        parts[count++] = String(chars).intern()
        position += partLength
        if (position < dataLength) {
          // The char after a part is a length prefix, not content, so its code sets how many chars
          // the next part takes.
          partLength = data[position].code
          continue
        }
        // After the second block runs out the loop stops; after the first, it switches to the
        // second block with its own initial length and key.
        if (lastData) break
        lastData = true
        data = ""
        dataLength = data.length
        partLength = 33
        partKey = 8
        position = -1
      }
      encodedStrings = parts
      decodedStrings = arrayOfNulls(60)
    }

    // decodes an entry of the string table once and caches the result
    private fun decode(id: Int, mask: Int, key: Int): String {
      // Only the low 16 bits form the index, and that index must fall inside the 60 entries.
      val index = (id xor key xor 0xffff8cf3.toInt()) and 0xffff
      // Each entry is decoded at most once per cache fill and then reused.
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = mask xor key
      // Example of the wrap: if the low byte of mixed is 10 and shift is 30, the start key is -20
      // + 256 = 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and xored with the decoded char (key 1
          // rotates to 32). Each char therefore depends on all earlier chars of the same parity.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // Interned and cached, so later calls with the same index return the same instance.
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
