package com.intellij.python.django.structure.ui

/** Offers the Django structure view; the reason says what prompted the offer (logged in usage statistics). */
class DjangoStructurePromotionService {
  enum class PromotionReason { MODELS_FILE_OPENED, VIEWS_FILE_OPENED, URLS_FILE_OPENED, ADMIN_FILE_OPENED }
}
