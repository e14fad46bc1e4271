package com.jetbrains.codeWithMe.model

import java.util.UUID

/** The fingerprints of a project, as sent over the protocol. */
data class FingerprintsData(val fingerprints: List<String>)

/** A log archive sent to the other side as the file transmission [uuid], named [name]. */
data class LogFileData(val name: String, val uuid: UUID)
