/*
 * Receives calls made on a dynamic proxy that stands in for an install-referrer state listener, so
 * the referrer library is reached only through reflection. When setup succeeds it asks the stored
 * client for the referrer details, wraps them in a ReferrerInfo and hands that to the listener.
 * Any reflective failure goes to the listener's onError instead.
 */
package com.yandex.metrica.impl.core;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Reflective proxy handler. It acts only on the setup-finished callback with response code 0 and
 * returns null for the listener's methods; Object's methods get the proxy's own answers.
 */
public class InstallReferrerHandler implements InvocationHandler {

  private final ReferrerListener listener;
  /**
   * The object whose getInstallReferrer() is called once setup has finished.
   */
  private Object client;

  /*package*/ InstallReferrerHandler(Object client, ReferrerListener listener) {
    this.client = client;
    this.listener = listener;
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    if (method.getDeclaringClass() == Object.class) {
      // equals compares by identity with the proxy; hashCode and toString are answered by this
      // handler instance.
      return "equals".equals(method.getName()) ? proxy == args[0] : method.invoke(this, args);
    }
    // Response code 0 is treated as a successful setup. Any other code, or any other listener
    // method, falls through to return null without notifying the listener.
    if ("onInstallReferrerSetupFinished".equals(method.getName()) && args.length == 1 && args[0].equals(0)) {
      try {
        Method getInstallReferrerMethod = client.getClass().getMethod("getInstallReferrer");
        Object referrerResponse = getInstallReferrerMethod.invoke(client);
        Method getReferrerMethod = referrerResponse.getClass().getMethod("getInstallReferrer");
        String installReferrer = (String) getReferrerMethod.invoke(referrerResponse);
        Method getClickTsMethod = referrerResponse.getClass().getMethod("getReferrerClickTimestampSeconds");
        // The unboxing casts expect the reflected methods to return long values; a mismatch
        // throws, and the exception is routed to onError.
        long referrerClickTimestamp = (Long) getClickTsMethod.invoke(referrerResponse);
        Method getInstallBeginMethod = referrerResponse.getClass().getMethod("getInstallBeginTimestampSeconds");
        long installBeginTimestamp = (Long) getInstallBeginMethod.invoke(referrerResponse);

        listener.onReferrer(new ReferrerInfo(installReferrer, referrerClickTimestamp, installBeginTimestamp));
      } catch (Exception e) {
        listener.onError(e);
      }
    }
    return null;
  }
}
