package com.jetbrains.thinclient.sshAgentProxy

/** Which agent answers forwarded requests: the user's running SSH agent, or an isolated agent holding one specified key. */
enum class ForwardingType { RunningAgent, SpecifiedKey }
