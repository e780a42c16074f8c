/*
 * Callback pair for the referrer lookup: onReferrer receives the result on success, and onError
 * receives the exception otherwise.
 */
package com.yandex.metrica.impl.core;

public interface ReferrerListener {

  void onReferrer(ReferrerInfo referrerInfo);

  void onError(Throwable e);

}
