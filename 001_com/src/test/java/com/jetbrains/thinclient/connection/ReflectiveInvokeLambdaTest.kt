package com.jetbrains.thinclient.connection

import com.intellij.ide.P.J.AZ
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import kotlin.coroutines.EmptyCoroutineContext

class ReflectiveInvokeLambdaTest {
  @Test
  fun `a member id that no table resolves is an error, and the action is not run`() {
    var ran = false
    val lambda = ReflectiveInvokeLambda(AZ(), EmptyCoroutineContext) { ran = true }
    val error = assertThrows<IllegalStateException> { runBlocking { lambda(this) } }
    assertTrue("cannot be resolved" in error.message.orEmpty(), error.message)
    assertFalse(ran)
  }
}
