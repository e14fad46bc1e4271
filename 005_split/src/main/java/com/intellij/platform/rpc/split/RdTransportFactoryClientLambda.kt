/*
 * Works as a one-argument suspend function that returns the Protocol it was built with. invoke
 * binds a fresh copy to the caller's continuation through create, then runs invokeSuspend at once
 * with a successful Unit result, so no suspension happens. If RdTransportFactory.flag() is zero,
 * the protocol comes back directly; otherwise label decides the outcome.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.platform.rpc.split

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1

@Suppress("SpellCheckingInspection")
internal class RdTransportFactoryClientLambda(private val protocol: Protocol, completion: Continuation<Any?>?) :    SuspendLambda(1, completion), Function1<Continuation<IProtocol>, Any?> {
  companion object {
    private val errorMessage: String = decode()
    /**
     * Each character is XORed with i2 combined with one of seven values chosen by its index modulo
     * 7, so the pattern repeats every seven characters. i3 switches between transforming one
     * character and checking whether the end is reached, and the result is interned.
     */
    private fun decode(): String {
      val cs = "".toCharArray()
      val length = cs.size
      var i = 0
      val i1 = length
      val i2 = 55
      var i3 = if (length <= 1) 0 else 1
      while (true) {
        if (i3 == 0) {
          cs[i] = (cs[i].code xor (i2 xor when (i % 7) {
            0 -> 94
            1 -> 8
            2 -> 117
            3 -> 105
            4 -> 84
            5 -> 77
            else -> 83
          })).toChar()
          i++
          i3 = 1
          continue
        }
        if (i1 <= i) {
          return String(cs).intern()
        }
        i3 = 0
      }
    }
    private val replacementKey: Long = 31771602887982L
  }

  private var label = 0

  override fun invokeSuspend(`$result`: Result<Any?>): Any? {
    run {
      val flag = RdTransportFactory.flag()
      if (flag == 0) {
        return protocol
      } else {
        when (label) {
          0 -> {
            // A failed result has its exception rethrown here; a successful value is discarded.
            `$result`.getOrThrow()
            return protocol
          }

          else -> throw passThrough(IllegalStateException(errorMessage))
        }
      }
    }
  }

  private fun passThrough(e: IllegalStateException): IllegalStateException = e

  /**
   * Both casts are unchecked; the copy keeps the same protocol and uses completion as its
   * continuation.
   */
  override fun create(completion: Continuation<*>): Continuation<Unit> {
    return RdTransportFactoryClientLambda(protocol, completion as Continuation<Any?>) as Continuation<Unit>
  }

  override fun invoke(p1: Continuation<IProtocol>): Any? {
    return (create(p1) as RdTransportFactoryClientLambda).invokeSuspend(Result.success(Unit))
  }
}
