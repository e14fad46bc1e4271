// Stand-in for the host's embedded-browser API: a request the browser makes.
package org.cef.network;

import java.util.LinkedHashMap;
import java.util.Map;

public class CefRequest {
  private final String url;
  private final String method;
  private final Map<String, String> headers;
  private final CefPostData postData;

  public CefRequest(String url, String method, Map<String, String> headers, CefPostData postData) {
    this.url = url;
    this.method = method;
    this.headers = new LinkedHashMap<>(headers);
    this.postData = postData;
  }

  public String getUrl() {
    return url;
  }

  public String getMethod() {
    return method;
  }

  public void getHeaderMap(Map<String, String> headerMap) {
    headerMap.putAll(headers);
  }

  public CefPostData getPostData() {
    return postData;
  }
}
