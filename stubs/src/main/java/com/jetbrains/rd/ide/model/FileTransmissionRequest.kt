// Stand-in for the host's API: a protocol-model request naming one file transfer.
package com.jetbrains.rd.ide.model

import java.util.UUID

data class FileTransmissionRequest(val name: String, val uuid: UUID)
