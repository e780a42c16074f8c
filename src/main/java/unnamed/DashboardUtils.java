/*
 * Static helpers for the dashboard: resource lookups, the reversed-host node id, futures that are
 * already finished, callback delivery with errors routed to MainThread.throwOnMainThread, and
 * treatment of a zero color as no color.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DashboardUtils {
   public static String getServiceLang(Context context) {
      return context.getResources().getString(AppResources.Strings.bro_dashboard_service_lang);
   }

   public static float getScaleFactor(Context context) {
      TypedValue value = new TypedValue();
      // With resolveRefs set to true, resource references are followed, so getFloat reads the
      // final float value.
      context.getResources().getValue(AppResources.Dimens.dashboard_scale_factor, value, true);
      return value.getFloat();
   }

   // Turns a host name into a reversed domain id, e.g. a.b.c -> c.b.a
   public static String reverseHost(UnifiedHost host) {
      String[] parts = host.getHost().split("\\.");
      // A name with fewer than two labels, such as localhost, has no id and yields null.
      if (parts.length < 2) {
         return null;
      } else if (parts[parts.length - 2].equals("wikipedia")) {
         // All wikipedia hosts share one id
         return "org.wikipedia";
      } else {
         int last = parts.length - 1;

         // Swaps the two outer labels and moves both ends inward until they meet, reversing the
         // array in place. news.example.com becomes com.example.news, and a middle label stays
         // where it is.
         for(int first = 0; first < last; ++first) {
            String part = parts[first];
            parts[first] = parts[last];
            parts[last] = part;
            --last;
         }

         return TextUtils.join(".", parts);
      }
   }

   public static int getThumbFontColor(Context context, int backgroundColor) {
      return ColorUtils.pickContrastingColor(context, backgroundColor, AppResources.Colors.bro_dashboard_thumb_font_color_light, AppResources.Colors.bro_dashboard_thumb_font_color_dark);
   }

   /**
    * Returns a future that is already done with result: get returns it at once, any timeout is
    * ignored, and cancel always returns false.
    */
   public static Future<ImageBundle> completedFuture(final ImageBundle result) {
      return new Future<ImageBundle>() {
         public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
         }

         public ImageBundle get() throws InterruptedException, ExecutionException {
            return this.getResult();
         }

         public ImageBundle get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return this.getResult(timeout, unit);
         }

         public ImageBundle getResult() throws InterruptedException, ExecutionException {
            return result;
         }

         public ImageBundle getResult(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return result;
         }

         public boolean isCancelled() {
            return false;
         }

         public boolean isDone() {
            return true;
         }
      };
   }

   /**
    * Returns a future that is already done and whose get always throws an ExecutionException
    * wrapping error, the way a failed task's Future reports its cause.
    */
   public static Future<ImageBundle> failedFuture(final Throwable error) {
      return new Future<ImageBundle>() {
         public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
         }

         public ImageBundle get() throws InterruptedException, ExecutionException {
            return this.getResult();
         }

         public ImageBundle get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return this.getResult(timeout, unit);
         }

         public ImageBundle getResult() throws InterruptedException, ExecutionException {
            throw new ExecutionException(error);
         }

         public ImageBundle getResult(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            throw new ExecutionException(error);
         }

         public boolean isCancelled() {
            return false;
         }

         public boolean isDone() {
            return true;
         }
      };
   }

   /**
    * A null callback is skipped. Anything the callback itself throws is passed to
    * MainThread.throwOnMainThread instead of back to the caller.
    */
   static <T> void notifyResult(Callback2<T> callback, T result) {
      if (callback != null) {
         try {
            callback.onSuccess(result);
         } catch (Throwable e) {
            MainThread.throwOnMainThread(e);
         }
      }

   }

   /**
    * A null error does nothing. Without a callback, the error itself is passed to
    * MainThread.throwOnMainThread.
    */
   static void notifyError(Callback2 callback, Throwable error) {
      if (error != null) {
         if (callback != null) {
            try {
               callback.onFailure(error);
            } catch (Throwable e) {
               MainThread.throwOnMainThread(e);
            }
         } else {
            MainThread.throwOnMainThread(error);
         }
      }
   }

   /**
    * Treats zero as no color: it logs a warning and returns null, while null and any other value
    * pass through unchanged.
    */
   public static Integer nullIfZero(Integer color) {
      if (color != null && color == 0) {
         Logger.warn("Zero color is deprecated and invalid");
         return null;
      } else {
         return color;
      }
   }
}
