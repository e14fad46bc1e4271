package com.intellij.ide.consent;

/** The texts of one consent message: its title, text and link texts. */
public interface MessageBundle {
  String getTitle();

  String getText();

  String getLinkText();

  String getAlternativeLinkText();
}
