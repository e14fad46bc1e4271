package com.jetbrains.quiche.stubs

import com.sun.jna.Pointer
import com.sun.jna.Structure

/** quiche's send info, written by quiche into [memory]: the addresses of a datagram to send and when to send it. */
@Structure.FieldOrder("from", "from_len", "to", "to_len", "at_sec", "at_nsec")
class quiche_send_info(memory: Pointer) : Structure(memory) {
  @JvmField var from = ByteArray(128)
  @JvmField var from_len = 0
  @JvmField var to = ByteArray(128)
  @JvmField var to_len = 0
  @JvmField var at_sec = 0L
  @JvmField var at_nsec = 0L
}
