/*
 * Wraps a Play services Status in an ApiError by passing it straight to the base constructor.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusException extends ApiError {
   public StatusException(Status status) {
      super(status);
   }
}
