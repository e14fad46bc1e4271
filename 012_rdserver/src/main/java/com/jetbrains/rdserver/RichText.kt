package com.jetbrains.rdserver

import com.jetbrains.rd.ide.model.RdRichAttributedText

/** This text as protocol-model text. */
fun String.toRichAttributedText(): RdRichAttributedText = RdRichAttributedText(this)
