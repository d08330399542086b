/*
 * Holds the settings for running one request. executeWithInterceptors copies the given list, puts
 * a y31 in front, passes the list to the client's d, and hands the pa4 it returns to the callback.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class RequestExecutor {

   public final l02 client;
   public final ia4 cookieJar;
   public final pa4 request;
   public final boolean followRedirects;
   public final boolean retryOnFailure;
   public final lb4 authenticator;
   public final ct2 proxySelector;
   public final ci4 cache;
   public final bi0 interceptors;
   public final c60 dispatcherTag;
   public final td1 callback;
   public final int timeoutMillis;


   public RequestExecutor(l02 client, ia4 cookieJar, pa4 request, boolean followRedirects, boolean retryOnFailure, lb4 authenticator, ct2 proxySelector, ci4 cache, bi0 interceptors, td1 callback, int timeoutMillis) {
      this.client = client;
      this.cookieJar = cookieJar;
      this.request = request;
      this.followRedirects = followRedirects;
      this.retryOnFailure = retryOnFailure;
      this.authenticator = authenticator;
      this.proxySelector = proxySelector;
      this.cache = cache;
      this.interceptors = interceptors;
      // Not taken from the constructor: every instance gets tt1.DEFAULT_TAG.
      this.dispatcherTag = tt1.DEFAULT_TAG;
      this.callback = callback;
      this.timeoutMillis = timeoutMillis;
   }

   public final void executeWithInterceptors(List additional) {
      yp1 chainFactory = this.client.d;
      // Copying leaves the caller's list unchanged, and inserting at index 0 places the y31 ahead
      // of every caller-supplied entry.
      ArrayList chain = new ArrayList(additional);
      chain.add(0, new y31());
      pa4 result = chainFactory.b(chain);
      this.callback.a(result);
   }
}
