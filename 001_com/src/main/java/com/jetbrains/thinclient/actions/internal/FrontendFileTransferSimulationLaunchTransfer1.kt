/*
 * Runs one simulated file transfer as a suspending function, in the direction chosen by
 * front2Back. When sending, it makes a temporary file of fileSize bytes, starts sending it through
 * the transmission service, notifies FileTransferSimulationApi, waits for the send to finish and
 * then deletes the file, even if the send fails. When receiving, it notifies the API first, waits
 * for the incoming file and deletes it if one arrives. Each step runs under
 * withBackgroundProgress, and every progress title is a bundle message whose key comes from
 * decryptString in the companion.
 */
package com.jetbrains.thinclient.actions.internal

import com.intellij.openapi.project.Project
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await
import java.io.File
import java.io.RandomAccessFile

/**
 * fileName is passed to File.createTempFile as the prefix, so a name shorter than three characters
 * makes that call throw IllegalArgumentException.
 */
internal class FrontendFileTransferSimulationLaunchTransfer1(
    private val front2Back: Boolean,
    private val project: Project,
    private val fileTransmissionService: ThinClientFileTransmission,
    private val request: FileTransmissionRequest,
    private val fileName: String,
    private val fileSize: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (front2Back) {
            val file = withBackgroundProgress(
                project,
                PlatformFrontendSplitBundle.message(decryptString(-2080135814, 2080129876, STRING_KEY.toInt())),
                false
            ) {
                // setLength grows the new file to fileSize bytes without writing any content, so a
                // size of zero leaves it empty.
                File.createTempFile(fileName, null).also { created ->
                    RandomAccessFile(created, "rw").use { it.setLength(fileSize) }
                }
            }
            try {
                // The future is obtained before the simulation API is notified, and it is awaited
                // only inside the cancellable progress below.
                val future = fileTransmissionService.sendFileAsync(file, request)
                FileTransferSimulationApi.getInstance().launchTransfer(true, fileName, fileSize)
                withBackgroundProgress(
                    project,
                    PlatformFrontendSplitBundle.message(decryptString(-2080135813, -2080126540, STRING_KEY.toInt())),
                    true
                ) {
                    future.await()
                }
            } catch (e: Throwable) {
                withBackgroundProgress(
                    project,
                    PlatformFrontendSplitBundle.message(decryptString(-2080135815, 2080136349, STRING_KEY.toInt())),
                    false
                ) {
                    file.delete()
                }
                throw e
            }
            // Reached only after the send completed normally; the catch branch rethrows, so the
            // file is never deleted twice.
            withBackgroundProgress(
                project,
                PlatformFrontendSplitBundle.message(decryptString(-2080135816, 2080129690, STRING_KEY.toInt())),
                false
            ) {
                file.delete()
            }
        }
        else {
            // In the receiving direction the API is notified before the receive starts, which is
            // the reverse of the sending branch.
            withBackgroundProgress(
                project,
                PlatformFrontendSplitBundle.message(decryptString(-2080135810, 2080119938, STRING_KEY.toInt())),
                false
            ) {
                FileTransferSimulationApi.getInstance().launchTransfer(false, fileName, fileSize)
            }
            // The receive result may be null, and there is no try here, so a failed receive leaves
            // nothing to clean up.
            val file: File? = withBackgroundProgress(
                project,
                PlatformFrontendSplitBundle.message(decryptString(-2080135809, -2080133011, STRING_KEY.toInt())),
                true
            ) {
                fileTransmissionService.receiveFileAsync(request).await()
            }
            if (file != null) {
                withBackgroundProgress(
                    project,
                    PlatformFrontendSplitBundle.message(decryptString(-2080135815, 2080136349, STRING_KEY.toInt())),
                    false
                ) {
                    file.delete()
                }
            }
        }
    }

    private companion object {
        /**
         * toInt keeps only the low 32 bits of this Long, and that truncated value is the key given
         * to every decryptString call.
         */
        private const val STRING_KEY = 51150845646088L

        /**
         * decodeBlob cycles through these seven values by character position modulo 7.
         */
        private val CHUNK_KEYS = intArrayOf(11, 26, 66, 57, 74, 124, 10)

        /**
         * The table holds 256 entries, and decryptString indexes it with a value masked to 0xff,
         * so every lookup stays in range.
         */
        private val SHIFTS = intArrayOf(
            63, 190, 220, 178, 118, 15, 142, 41, 88, 124,
            31, 3, 147, 81, 107, 186, 135, 5, 176, 132,
            112, 77, 201, 185, 196, 78, 189, 65, 103, 55,
            149, 245, 170, 17, 56, 168, 66, 99, 1, 199,
            36, 216, 164, 33, 210, 162, 127, 76, 86, 92,
            230, 102, 237, 218, 70, 182, 45, 224, 96, 97,
            69, 151, 95, 148, 26, 140, 21, 203, 106, 44,
            64, 105, 254, 35, 32, 197, 247, 158, 50, 34,
            160, 91, 213, 181, 14, 131, 30, 53, 11, 16,
            98, 236, 156, 163, 79, 39, 244, 139, 217, 138,
            229, 74, 252, 255, 165, 125, 235, 60, 113, 57,
            18, 80, 100, 133, 117, 22, 23, 114, 215, 85,
            253, 174, 212, 129, 25, 40, 58, 233, 157, 179,
            167, 150, 109, 225, 130, 10, 200, 47, 48, 37,
            123, 234, 111, 172, 232, 227, 161, 137, 115, 0,
            144, 13, 116, 204, 46, 221, 193, 177, 119, 90,
            75, 188, 2, 154, 110, 208, 8, 251, 248, 71,
            59, 205, 209, 61, 152, 238, 145, 194, 6, 155,
            191, 42, 171, 121, 84, 214, 192, 108, 249, 62,
            159, 243, 82, 180, 29, 250, 143, 93, 87, 38,
            122, 242, 128, 7, 226, 94, 169, 12, 20, 68,
            207, 219, 4, 141, 183, 166, 27, 104, 246, 184,
            134, 198, 175, 202, 83, 67, 146, 54, 51, 49,
            28, 223, 206, 136, 19, 228, 9, 187, 73, 120,
            89, 43, 173, 211, 239, 101, 153, 231, 52, 222,
            126, 241, 240, 195, 24, 72
        )

        private val encrypted: Array<String?>
        /**
         * Has one slot per decoded string, so each string is decrypted at most once.
         */
        private val cache = arrayOfNulls<String>(7)

        init {
            val strings = arrayOfNulls<String>(7)
            // The second pass starts writing at the index returned by the first, so both blobs
            // fill one shared array without overlap.
            val count = decodeBlob("", ' '.code, 110, strings, 0)
            decodeBlob("", '#'.code, 2, strings, count)
            encrypted = strings
        }

        // Splits a blob into length-prefixed chunks and unmasks each chunk with the seed
        private fun decodeBlob(blob: String, firstLength: Int, seed: Int, out: Array<String?>, start: Int): Int {
            // After the first chunk, each chunk is preceded by one character whose code gives that
            // chunk's length. The method returns the next free index in out.
            var count = start
            var length = firstLength
            var pos = 0
            while (true) {
                val chars = blob.substring(pos, pos + length).toCharArray()
                for (j in chars.indices) {
                    chars[j] = (chars[j].code xor (seed xor CHUNK_KEYS[j % 7])).toChar()
                }
                out[count++] = String(chars).intern()
                pos += length
                // The loop ends once the position reaches the end of the blob.
                if (pos >= length.let { blob.length }) return count
                length = blob[pos].code
                pos++
            }
        }

        // Decrypts a stored string lazily and caches the result per slot
        private fun decryptString(index: Int, mask: Int, key: Int): String {
            // Only the low 16 bits are kept, and the result must fall in 0..6 or the array access
            // throws.
            val slot = (index xor key xor 0xffffb072.toInt()) and 0xffff
            cache[slot]?.let { return it }
            val chars = encrypted[slot]!!.toCharArray()
            val shift = SHIFTS[chars[0].code and 0xff]
            val masked = mask xor key
            // Both starting keys are a byte of masked minus shift, wrapped into 0..255; for
            // example, a low byte of 10 with a shift of 20 gives -10 + 256 = 246.
            var even = (masked and 0xff) - shift
            if (even < 0) {
                even += 256
            }
            var odd = ((masked and 0xffff) ushr 8) - shift
            if (odd < 0) {
                odd += 256
            }
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor even).toChar()
                    // Rotates the 8-bit key right by 3 bits, then mixes in the character just
                    // decoded; for example, a key of 1 becomes 32 before the XOR.
                    even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
                }
                else {
                    chars[i] = (chars[i].code xor odd).toChar()
                    odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
                }
            }
            // The interned result is cached in its slot, so later calls return the same instance
            // without decrypting again.
            val result = String(chars).intern()
            cache[slot] = result
            return result
        }
    }
}
