package com.jetbrains.codeWithMe.model

/** The local process that asked the SSH agent, as far as it is known. */
class SshRequesterProcessInfo(val pid: Long?, val command: String?)

/** Asks the client's SSH agent for its identities on behalf of [requesterProcessInfo]. */
class RequestIdentitiesArg(val requesterProcessInfo: SshRequesterProcessInfo?) {
  /** The process that asked, or one of which nothing is known. */
  val requesterProcess: SshRequesterProcessInfo get() = requesterProcessInfo ?: SshRequesterProcessInfo(null, null)
}

/** One identity of an SSH agent: the public key blob and its comment. */
class SshAgentIdentity(val keyBlob: ByteArray, val commentBlob: ByteArray) {
  operator fun component1(): ByteArray = keyBlob
  operator fun component2(): ByteArray = commentBlob
}

/** Asks the client's SSH agent to sign [data] with the key [keyBlob]. */
class SignRequestArg(val data: ByteArray, val keyBlob: ByteArray, val flags: UInt,
                     val requesterProcessInfo: SshRequesterProcessInfo?, val comment: String?) {
  /** The process that asked, or one of which nothing is known. */
  val requesterProcess: SshRequesterProcessInfo get() = requesterProcessInfo ?: SshRequesterProcessInfo(null, null)
}

sealed class SignRequestResult

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

class FailureSignRequestResult : SignRequestResult()
