package com.intellij.python.django.structure.model

/** How the Django structure tree groups its nodes. */
enum class DjangoStructureGroupType { APP, COMPONENT_TYPE }
