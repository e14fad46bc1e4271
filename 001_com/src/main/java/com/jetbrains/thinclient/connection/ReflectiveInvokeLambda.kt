/*
 * Hands a suspend action, wrapped in an ActionRunner with the given scope and processName context,
 * to a method on target that is found and called by reflection.
 */
package com.jetbrains.thinclient.connection

import com.intellij.ide.P.J.AZ
import com.jetbrains.codeWithMe.model.z
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

internal class ReflectiveInvokeLambda(
    private val target: AZ,
    private val processName: CoroutineContext,
    private val action: suspend CoroutineScope.() -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(lifetime: CoroutineScope) {
        val key = 69287885650967L
        // The high 32 bits, middle 16 bits and low 16 bits of token become the first three
        // arguments, as an Int, a Short and a Char.
        val token = key xor 0x6fe9720b68a8
        val args = z.a(
            (token ushr 32).toInt(),
            ((token shl 32 ushr 48).toShort()),
            ((token shl 48 ushr 48).toInt().toChar()),
            ActionRunner(lifetime, processName, action)
        )
        // the call on the target is looked up and made by reflection
        val method = z.d(-5067689851736808009, key)
        try {
            method.invoke(target, *args)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
}
