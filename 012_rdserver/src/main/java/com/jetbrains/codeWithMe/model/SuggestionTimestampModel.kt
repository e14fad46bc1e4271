package com.jetbrains.codeWithMe.model

import java.util.UUID

/** The protocol model of an action timestamp that names a port-forwarding suggestion. */
data class SuggestionTimestampModel(val suggestionId: UUID)
