package com.intellij.python.django.structure.data

/** Kinds of Django components shown in the structure tree; logged by name in usage statistics. */
enum class DjangoComponentType { MODEL, VIEW, URL, ADMIN, FORM, SERIALIZER, VIEWSET }
