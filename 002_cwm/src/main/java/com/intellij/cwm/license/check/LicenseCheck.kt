/*
 * Decides whether the IDE holds a usable license for any listed product code, by reading each
 * confirmation stamp from the licensing facade and checking it by one of three rules chosen by the
 * stamp's prefix. Each check calls methods found at run time through ReflectionHelper from a
 * numeric key and the shared seed, by way of invokeHidden. invokeHidden rethrows the target's own
 * exception, so the surrounding runCatching blocks turn any failure into false. Strings such as
 * the registry key are stored masked: the init block fills encryptedStrings, and decryptString
 * unmasks one slot on demand and caches it.
 */
package com.intellij.cwm.license.check

import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.LicensingFacade
import com.jetbrains.codeWithMe.license.ByteArrayChain
import com.jetbrains.codeWithMe.license.LicenseValidator
import com.jetbrains.codeWithMe.model.ReflectionHelper
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date
import kotlin.text.startsWith

object LicenseCheck {
  /**
   * Reads a boolean registry flag whose key is unmasked by decryptString; the three arguments
   * together pick the slot and the unmasking key.
   */
  fun isCheckEnabled(): Boolean {
    return Registry.`is`(decryptString(1903267470 - 5483, -1903267470 - -28653, 84063491637071L.toInt()))
  }

  fun getProductCodes(): List<String> {
    return ProductList.productCodes()
  }

  /**
   * Returns true as soon as one product code has any confirmation stamp at all, without checking
   * its contents; a null facade instance counts as no stamp.
   */
  fun hasLicensedProduct(): Boolean {
    return getProductCodes().find { LicensingFacade.getInstance()?.getConfirmationStamp(it) != null } != null
  }

  fun isLicenseValid(): Boolean {
    // Each derived seed is the base seed xor a constant and is passed as an argument to a run-time
    // resolved method; each prefix call is repeated for the substring, so the condition and the
    // cut use the same prefix length.
    val seed = 14082513927608L
    val firstPrefixSeed = seed xor 0x7731973f53ecL
    val secondPrefixSeed = seed xor 0x2ac6ea002e94L
    val firstRootSeed = seed xor 0x5ccbc4adb98L
    val secondRootSeed = seed xor 0x3a86da4babfL
    val periodSeed = seed xor 0x1c81d588fb7dL
    val thirdPrefixSeed = seed xor 0x5c5e71de0ae7L
    // find stops at the first product code whose stamp passes; the outer runCatching makes any
    // thrown error, including a failed cast, count as a failed check rather than ending the loop.
    return getProductCodes().find { productCode ->
      runCatching {
        // A missing stamp returns false from the find lambda directly, which moves on to the next
        // product code.
        val stamp = LicensingFacade.getInstance()?.getConfirmationStamp(productCode) ?: return@find false
        when {
          stamp.startsWith(invokeHidden(9184842882051536462L, seed, null, firstPrefixSeed) as String) -> {
            val key = stamp.substring((invokeHidden(9184842882051536462L, seed, null, firstPrefixSeed) as String).length)
            runCatching {
              // The resolved method's Boolean result is negated, so the stamp passes only when
              // that method returns false for this key and product code.
              !(invokeHidden(9184925585311854777L, seed, LicenseValidator(key), productCode) as Boolean)
            }.getOrElse { false }
          }
          stamp.startsWith(invokeHidden(9184991224033593567L, seed, null, secondPrefixSeed) as String) -> {
            val serverStamp = stamp.substring((invokeHidden(9184991224033593567L, seed, null, secondPrefixSeed) as String).length)
            runCatching {
              // Parts are read by position: expected machine id, timestamp, machine id, signature
              // algorithm, Base64 signature, Base64 certificate, then any number of Base64
              // intermediates; fewer than six parts throws and so yields false.
              val parts = serverStamp.split("")
              val decoder = invokeHidden(9185067031241505611L, seed, null) as Base64.Decoder
              val expectedMachineId = parts[0]
              val timestamp = parts[1].toLong()
              val machineId = parts[2]
              val algorithm = parts[3]
              val signatureBytes = decoder.decode(parts[4].toByteArray(StandardCharsets.UTF_8))
              val certificateBytes = decoder.decode(parts[5].toByteArray(StandardCharsets.UTF_8))
              val intermediates = ArrayList<ByteArray>()
              for (i in 6 until parts.size) {
                intermediates.add(decoder.decode(parts[i].toByteArray(StandardCharsets.UTF_8)))
              }
              // getInstance throws for an unknown algorithm name, which the inner runCatching
              // turns into false.
              val signature = Signature.getInstance(algorithm)
              val roots = listOf(
                (invokeHidden(9180717845045258359L, seed, null, firstRootSeed) as String).toByteArray(StandardCharsets.UTF_8),
                (invokeHidden(9180732026352590555L, seed, null, secondRootSeed) as String).toByteArray(StandardCharsets.UTF_8)
              )
              // Builds a chain from the two root byte arrays plus the supplied certificate and
              // intermediates; the certificate taken from it is the key that verifies the
              // signature.
              val chain = invokeHidden(9180848776181781704L, seed, ByteArrayChain(roots), certificateBytes, intermediates, true)
              val certificate = invokeHidden(9180918309224693742L, seed, chain) as X509Certificate
              signature.initVerify(certificate)
              // The signed text is the timestamp's decimal form followed by the machine id,
              // encoded as UTF-8.
              signature.update((timestamp.toString() + "" + machineId).toByteArray(StandardCharsets.UTF_8))
              // All three must hold: the signature verifies, the stamp's machine id equals the
              // expected one, and the gap between one resolved call's value and the timestamp is
              // strictly below the period from another.
              signature.verify(signatureBytes) && expectedMachineId == machineId &&
                Math.abs((invokeHidden(8949802960966449408L, seed, null) as Long) - timestamp) <
                (invokeHidden(9181170179179489357L, seed, null, periodSeed) as Long)
            }.getOrElse { false }
          }
          stamp.startsWith(invokeHidden(9181268708519550825L, seed, null, thirdPrefixSeed) as String) -> {
            // This branch can pass only on EAP builds; on other builds it is false whatever the
            // stamp holds.
            if (ApplicationInfoImpl.getShadowInstance().isEAP) {
              val expiration = stamp.substring((invokeHidden(9181268708519550825L, seed, null, thirdPrefixSeed) as String).length)
              // The remainder is read as epoch milliseconds, and the stamp passes while now is
              // strictly before that instant; a non-numeric remainder yields false.
              runCatching { Date().before(Date(expiration.toLong())) }.getOrElse { false }
            }
            else {
              false
            }
          }
          else -> false
        }
      }.getOrElse { false }
    } != null
  }

  // Calls a method resolved at run time from its numeric key and rethrows what the method itself threw.
  private fun invokeHidden(methodKey: Long, seed: Long, receiver: Any?, vararg args: Any?): Any? {
    // The method is looked up again on every call; nothing is cached here.
    val method: Method = ReflectionHelper.findMethod(methodKey, seed)
    try {
      return method.invoke(receiver, *args)
    }
    catch (e: InvocationTargetException) {
      // Unwraps the reflection wrapper so callers see the original exception type.
      throw e.targetException
    }
  }

  /**
   * Per-position masks used by unpackStrings, cycled with period seven.
   */
  private val chunkKeys: IntArray = intArrayOf(115, 78, 11, 18, 52, 55, 57)

  private val encryptedStrings: Array<String?>
  private val decryptedStrings: Array<String?>

  /**
   * Two unpack calls fill the nine slots in sequence: the first returns the next free index and
   * the second starts there. decryptedStrings stays all null until decryptString fills a slot.
   */
  init {
    val unpacked = arrayOfNulls<String>(9)
    val count = unpackStrings("", 24, 59, unpacked, 0)
    unpackStrings("", 11, 111, unpacked, count)
    encryptedStrings = unpacked
    decryptedStrings = arrayOfNulls<String?>(9)
  }

  // Reads length-prefixed chunks from a packed literal, unmasks each chunk and stores it from start on.
  private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
    var index = start
    var length = firstLength
    var offset = 0
    while (true) {
      val chars = packed.substring(offset, offset + length).toCharArray()
      var j = 0
      do {
        // Each char is xored with the chunk key xor the chunkKeys entry for its position modulo 7;
        // for example, key 59 at position 0 uses 59 xor 115 = 72.
        chars[j] = (chars[j].code xor (key xor chunkKeys[j % 7])).toChar()
        j++
      } while (j < chars.size)
      target[index++] = String(chars).intern()
      offset += length
      if (offset >= packed.length) {
        break
      }
      // After the first chunk, each chunk's length is the code of the single char just before it.
      length = packed[offset].code
      offset++
    }
    return index
  }

  private val decryptTable: IntArray = intArrayOf(
    /* 0x00 */ 0x9f, 0x31, 0x1a, 0xcb, 0x78, 0x58, 0x2b, 0xfd, 0x19, 0x17, 0x52, 0xb8, 0xa7, 0x05, 0xa2, 0xb3,
    /* 0x10 */ 0x6f, 0xeb, 0xfe, 0x37, 0x1b, 0xb7, 0xd3, 0x3a, 0x39, 0x88, 0x12, 0xf5, 0xc1, 0x6b, 0x2e, 0x4e,
    /* 0x20 */ 0xb9, 0x16, 0x9b, 0xc0, 0xdc, 0x77, 0x50, 0x8a, 0xae, 0x7c, 0x5e, 0x34, 0x43, 0xe0, 0x9a, 0x62,
    /* 0x30 */ 0xab, 0x14, 0x64, 0x73, 0x80, 0x45, 0x59, 0x26, 0x0c, 0x72, 0x70, 0x69, 0xac, 0x86, 0x33, 0x4c,
    /* 0x40 */ 0x49, 0xd2, 0x6e, 0x8b, 0x03, 0xff, 0xde, 0x67, 0x89, 0x21, 0x18, 0x4d, 0x1f, 0x74, 0x90, 0xa9,
    /* 0x50 */ 0xc6, 0x95, 0xea, 0x0d, 0x0e, 0xc8, 0x65, 0xaa, 0x4b, 0x3b, 0x68, 0xe2, 0xcf, 0x5f, 0xe4, 0xf2,
    /* 0x60 */ 0xb5, 0x7f, 0x23, 0xd5, 0xc3, 0xa5, 0x85, 0xe9, 0x98, 0xd7, 0x7b, 0xce, 0xbe, 0x24, 0x81, 0x40,
    /* 0x70 */ 0x5d, 0xe5, 0x3c, 0x0f, 0x1d, 0xf1, 0x66, 0x61, 0xef, 0x51, 0xe7, 0xa6, 0x54, 0x28, 0x4a, 0xe3,
    /* 0x80 */ 0xe6, 0x2d, 0x20, 0x29, 0x2a, 0x71, 0x0a, 0x25, 0x1c, 0x79, 0xd8, 0x2f, 0x76, 0xc7, 0x94, 0xbc,
    /* 0x90 */ 0xf0, 0x06, 0xb2, 0x84, 0xb6, 0x11, 0xd9, 0x99, 0xdd, 0xec, 0x22, 0x87, 0xb1, 0x8f, 0xb0, 0x1e,
    /* 0xa0 */ 0xc2, 0x7a, 0xfb, 0x91, 0xbf, 0xdf, 0xe1, 0x27, 0xb4, 0x92, 0x35, 0x02, 0xad, 0xc9, 0xf9, 0xfc,
    /* 0xb0 */ 0x07, 0x41, 0x83, 0x6d, 0x01, 0x08, 0x10, 0xa1, 0x30, 0x57, 0x44, 0x60, 0xee, 0x32, 0xa4, 0x48,
    /* 0xc0 */ 0x04, 0xd1, 0xe8, 0x5b, 0x75, 0x3f, 0xbb, 0x55, 0x13, 0x0b, 0xa8, 0xda, 0xc4, 0x93, 0x6a, 0x3d,
    /* 0xd0 */ 0x63, 0xcd, 0x9e, 0xba, 0xbd, 0xc5, 0x5a, 0x9d, 0x09, 0xf4, 0xa0, 0x6c, 0xdb, 0x5c, 0xed, 0x7e,
    /* 0xe0 */ 0x47, 0xcc, 0xfa, 0x3e, 0x8c, 0xf8, 0xca, 0x42, 0xa3, 0xd4, 0xd6, 0xd0, 0xf3, 0xf7, 0xaf, 0x15,
    /* 0xf0 */ 0x9c, 0x36, 0x00, 0x97, 0x38, 0x4f, 0xf6, 0x7d, 0x46, 0x82, 0x8d, 0x96, 0x56, 0x8e, 0x53, 0x2c
  );

  // Unmasks the stored string chosen by indexPart and seed, caching the result.
  private fun decryptString(indexPart: Int, keyPart: Int, seed: Int): String {
    // The slot is the low 16 bits of indexPart xor seed xor a fixed mask; a result beyond the nine
    // slots throws.
    val index = (indexPart xor seed xor 0xffffc66c.toInt()) and 0xffff
    if (decryptedStrings[index] == null) {
      val encrypted = encryptedStrings[index]!!.toCharArray()
      // The low byte of the first char selects a shift from the table, and both starting keys are
      // reduced by it modulo 256.
      val shift = decryptTable[encrypted[0].code and 0xff]
      val mixed = keyPart xor seed
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The even key comes from the low byte of mixed and the odd key from its second byte; for
      // example, byte 10 with shift 20 gives -10, which wraps to 246.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in encrypted.indices) {
        if (j % 2 == 0) {
          encrypted[j] = (encrypted[j].code xor evenKey).toChar()
          // After each char, its key is rotated right by three bits within the byte, xored with
          // the just-unmasked char, and cut back to the low byte.
          evenKey = ((evenKey ushr 3) or (evenKey shl 5)) xor encrypted[j].code and 0xff
        } else {
          encrypted[j] = (encrypted[j].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3) or (oddKey shl 5)) xor encrypted[j].code and 0xff
        }
      }
      // The result is interned and cached, so later calls for the same slot return the same
      // instance without unmasking again.
      decryptedStrings[index] = String(encrypted).intern()
    }
    return decryptedStrings[index]!!
  }
}
