// Stand-in for the host's embedded-browser API: the response a resource handler fills in.
package org.cef.network;

import org.cef.handler.CefLoadHandler;

import java.util.LinkedHashMap;
import java.util.Map;

public class CefResponse {
  private CefLoadHandler.ErrorCode error;
  private int status;
  private String statusText;
  private String mimeType;
  private final Map<String, String> headers = new LinkedHashMap<>();

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public CefLoadHandler.ErrorCode getError() {
    return error;
  }

  public void setError(CefLoadHandler.ErrorCode error) {
    this.error = error;
  }

  public String getStatusText() {
    return statusText;
  }

  public void setStatusText(String statusText) {
    this.statusText = statusText;
  }

  public String getMimeType() {
    return mimeType;
  }

  public void setMimeType(String mimeType) {
    this.mimeType = mimeType;
  }

  public void setHeaderMap(Map<String, String> headerMap) {
    headers.clear();
    headers.putAll(headerMap);
  }

  public void setHeaderByName(String name, String value, boolean overwrite) {
    if (overwrite || !headers.containsKey(name)) headers.put(name, value);
  }
}
