package com.jetbrains.codeWithMe.license

/** The trusted root certificates (encoded) a certificate chain is checked against. */
class ByteArrayChain(val roots: List<ByteArray>)
