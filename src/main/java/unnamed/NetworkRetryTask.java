/*
 * Runs one attempt of a request. It first posts a release of the secondary queue onto the primary
 * queue, then checks connectivity. When connected, the request proceeds with the same attempt
 * number. Otherwise a handler for the same attempt is posted to the primary queue. onComplete runs
 * on every exit.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Objects;

public final class NetworkRetryTask implements Runnable {
   public final RetryContext requestState;
   public final Request request;
   public final int attempt;
   public final Runnable onComplete;

   public NetworkRetryTask(RetryContext requestState, Request request, int attempt, Runnable onComplete) {
      this.requestState = requestState;
      this.request = request;
      this.attempt = attempt;
      this.onComplete = onComplete;
   }

   @Override
   public final void run() {
      Request request = this.request;
      int attempt = this.attempt;
      Runnable onComplete = this.onComplete;
      RetryContext requestState = this.requestState;

      TaskQueue primaryQueue = (TaskQueue) requestState.primaryQueue;
      // If a TaskRejectedException escapes this block, the retry scheduler is asked to retry with
      // attempt plus one.
      try {

         TaskQueue secondaryQueue = (TaskQueue) requestState.secondaryQueue;
         Objects.requireNonNull(secondaryQueue);
         ReleaseTask releaseTask = new ReleaseTask(secondaryQueue, 1);
         primaryQueue.post(releaseTask);

         Context context = (Context) requestState.context;
         // The "connectivity" service is a ConnectivityManager. Having no active network and
         // having a disconnected one both count as offline.
         Object service = context.getSystemService("connectivity");

         ConnectivityManager connectivityManager;
         NetworkInfo activeNetworkInfo;
         boolean connected;
         connectedCheck: {
            connectivityManager = (ConnectivityManager) service;
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
               connected = activeNetworkInfo.isConnected();
               if (connected) {
                  break connectedCheck;
               }
            }

            connected = false;
         }

         if (connected) {
            RetryContext retryContext = requestState;
            // The return still runs the finally block, so onComplete is called on this path too.
            retryContext.proceed(request, attempt);
            return;
         }

         HlsProfileHandler retryTask = new HlsProfileHandler(attempt, requestState, request);
         primaryQueue.post(retryTask);
      } catch (TaskRejectedException e) {
         ((RetryScheduler) requestState.retryScheduler).scheduleRetry(request, attempt + 1, false);
      } finally {
         onComplete.run();
      }

   }
}
