// Stand-in for the host's API: marks text that needs no translation.
package com.intellij.openapi.util

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE,
        AnnotationTarget.FIELD, AnnotationTarget.LOCAL_VARIABLE)
annotation class NlsSafe
