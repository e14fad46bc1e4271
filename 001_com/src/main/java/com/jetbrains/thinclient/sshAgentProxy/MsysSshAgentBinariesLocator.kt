package com.jetbrains.thinclient.sshAgentProxy

import java.io.File
import java.nio.file.Files
import java.nio.file.Path

/** Where the `ssh-agent` and `ssh-add` binaries are: the first PATH directory holding `ssh-agent` (or `ssh-agent.exe`). */
object MsysSshAgentBinariesLocator {
  val msysSshAgentDirectory: Path
    get() = System.getenv("PATH").orEmpty().split(File.pathSeparator).filter { it.isNotEmpty() }.map { Path.of(it) }
              .firstOrNull { dir -> Files.isRegularFile(dir.resolve("ssh-agent")) || Files.isRegularFile(dir.resolve("ssh-agent.exe")) }
            ?: Path.of("")
}
