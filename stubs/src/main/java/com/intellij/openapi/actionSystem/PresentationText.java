// Stand-in for the host's API: the text of an action's presentation, read by callers as a platform (Java) type.
package com.intellij.openapi.actionSystem;

public class PresentationText {
  private String text;

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }
}
