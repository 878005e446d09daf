/*
 * Cancellation exception that carries the job it belongs to and compares by value: two instances
 * are equal when message, job and cause all match. Stack-trace capture is skipped, so instances
 * are cheap to create, and toString appends the job.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {
   public final transient Dispatcher job;

   /**
    * The cause is attached through initCause because super is called with only the message. A null
    * cause leaves the cause unset.
    */
   public JobCancellationException(String message, Throwable cause, Dispatcher job) {
      super(message);
      this.job = job;
      if (cause != null) {
         this.initCause(cause);
      }

   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (other == this) {
         result = true;
      } else {
         result = false;
         if (other instanceof JobCancellationException) {
            JobCancellationException exception = (JobCancellationException)other;
            result = false;
            // Each field is compared with null-aware equality, and any mismatch leaves result
            // false.
            if (PrefsUtil.equalsNullSafe(exception.getMessage(), this.getMessage())) {
               result = false;
               if (PrefsUtil.equalsNullSafe(exception.job, this.job)) {
                  result = false;
                  if (PrefsUtil.equalsNullSafe(exception.getCause(), this.getCause())) {
                     result = true;
                  }
               }
            }
         }
      }

      return result;
   }

   @Override
   public final Throwable fillInStackTrace() {
      // Replaces the trace with an empty array instead of walking the stack, so instances carry no
      // frames.
      this.setStackTrace(new StackTraceElement[0]);
      return this;
   }

   @Override
   public final int hashCode() {
      String message = this.getMessage();
      // getClass throws NullPointerException on a null message, so hashCode requires a non-null
      // message, and the job must be non-null as well.
      message.getClass();
      int messageHash = message.hashCode();
      int jobHash = this.job.hashCode();
      Throwable cause = this.getCause();
      int causeHash;
      if (cause != null) {
         causeHash = cause.hashCode();
      } else {
         causeHash = 0;
      }

      // Combined as (message*31 + job)*31 + cause; for example, hashes 2, 3 and 0 give (62+3)*31 =
      // 2015.
      return causeHash + (jobHash + messageHash * 31) * 31;
   }

   @Override
   public final String toString() {
      String base = super.toString();
      StringBuilder builder = new StringBuilder();
      builder.append(base);
      builder.append("; job=");
      builder.append(this.job);
      return builder.toString();
   }
}
