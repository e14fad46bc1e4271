package com.jetbrains.thinclient.sshAgentProxy

/** How far the user's consent to use the local SSH agent reaches: the rest of the session, or this request only. */
enum class ProvideAccessType { AllowForSession, AllowForThisRequest }
