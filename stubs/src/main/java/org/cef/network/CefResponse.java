// Stand-in for the host's embedded-browser API: the response a resource handler fills in.
package org.cef.network;

import java.util.LinkedHashMap;
import java.util.Map;

public class CefResponse {
  private int status;
  private String mimeType;
  private final Map<String, String> headers = new LinkedHashMap<>();

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getMimeType() {
    return mimeType;
  }

  public void setMimeType(String mimeType) {
    this.mimeType = mimeType;
  }

  public void setHeaderByName(String name, String value, boolean overwrite) {
    if (overwrite || !headers.containsKey(name)) headers.put(name, value);
  }
}
