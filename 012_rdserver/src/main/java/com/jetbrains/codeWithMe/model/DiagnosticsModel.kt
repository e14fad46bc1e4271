package com.jetbrains.codeWithMe.model

import java.util.UUID

/** A log archive sent to the other side as the file transmission [uuid], named [name]. */
data class LogFileData(val name: String, val uuid: UUID)
