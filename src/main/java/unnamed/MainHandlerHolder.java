/*
 * Creates Handlers that post asynchronous messages where the platform allows it. The static
 * initializer tries to wrap such a handler for the main looper in a HandlerDispatcher. It turns
 * any failure into null rather than letting class initialization fail.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.lang.reflect.Constructor;

public abstract class MainHandlerHolder {
   private static volatile Choreographer choreographer;

   static {
      Object result;
      try {
         result = new HandlerDispatcher(createHandler(Looper.getMainLooper()), false);
      } catch (Throwable e) {
         result = new ResultFailure(e);
      }
      HandlerDispatcher dispatcher = (HandlerDispatcher) (result instanceof ResultFailure ? null : result);
   }

   public static final Handler createHandler(Looper looper) {
      try {
         // On API 28 and up, the public Handler.createAsync factory is called reflectively.
         if (Build.VERSION.SDK_INT >= 28) {
            Class[] parameterTypes = {Looper.class};
            Object handler = Handler.class.getDeclaredMethod("createAsync", parameterTypes).invoke(null, looper);
            return (Handler) handler;
         }
         Constructor<Handler> constructor;
         try {
            // Below 28, the hidden (Looper, Callback, boolean) constructor is tried with async set
            // to true; if it does not exist, a plain Handler is returned.
            constructor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class);
         } catch (NoSuchMethodException e) {
            return new Handler(looper);
         }
         return constructor.newInstance(looper, null, Boolean.TRUE);
      } catch (Throwable thrown) {
         // Other reflection failures, such as an exception thrown by the invoked method, are
         // rethrown unwrapped.
         throw sneakyThrow(thrown);
      }
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
