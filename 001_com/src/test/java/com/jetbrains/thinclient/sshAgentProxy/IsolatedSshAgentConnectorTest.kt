package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import java.nio.file.Files
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assumptions.assumeTrue
import org.junit.jupiter.api.Test

class IsolatedSshAgentConnectorTest {
  @Test
  fun `an added key is listed and signs`() {
    val directory = MsysSshAgentBinariesLocator.msysSshAgentDirectory
    assumeTrue(Files.isRegularFile(directory.resolve("ssh-agent")) && Files.isRegularFile(directory.resolve("ssh-keygen")), "no OpenSSH client")
    val key = Files.createTempDirectory("key").resolve("id_ed25519")
    assertEquals(0, ProcessBuilder(directory.resolve("ssh-keygen").toString(), "-q", "-t", "ed25519", "-N", "", "-f", key.toString())
      .redirectErrorStream(true).start().waitFor())

    val connector = IsolatedSshAgentConnector.createConnector(IsolatedSshAgentConnector.createIdeaAskPassSupport()) { directory.toFile() }
    connector.clearKeys()
    connector.addSshKey(key.toFile())
    val connection = SshAgentConnectionOverProxy(AgentProxy(connector))

    val identities = connection.requestIdentities(RequestIdentitiesArg(null))
    assertEquals(1, identities.size)
    val result = connection.sign(SignRequestArg("data".toByteArray(), identities[0].keyBlob, 0u, null, null))
    assertTrue(result is SuccessSignRequestResult)
  }
}
