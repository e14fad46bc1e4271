package com.intellij.ide.consent2;

/** Takes the user's answer from a consent dialog; its other members are reached through member ids. */
public interface ConsentHandler {
  /** The panel's title for this handler: the title it is given. */
  default String getTitle(String title) {
    return title;
  }

  /** The name of the card the panel shows first. */
  default String getUiType(ConsentModel model) {
    return ConnectionStatus.INITIAL.name();
  }
}
