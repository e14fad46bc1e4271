// Stand-in for the host's API: key and value externalizers of indexes.
package com.intellij.util.io

import java.io.DataInput
import java.io.DataOutput

/**
 * Unlike the platform interface, this declares no hash-code or equality methods.
 */
interface KeyDescriptor<T> : DataExternalizer<T>

class EnumeratorStringDescriptor : KeyDescriptor<String> {
  override fun save(out: DataOutput, value: String) = out.writeUTF(value)
  override fun read(input: DataInput): String = input.readUTF()
}

class VoidDataExternalizer private constructor() : DataExternalizer<Void?> {
  override fun save(out: DataOutput, value: Void?) {}
  override fun read(input: DataInput): Void? = null

  companion object {
    @JvmField val INSTANCE = VoidDataExternalizer()
  }
}
