/*
 * Carries a failure reason to ResultListener.sendResult. The reason is fixed at construction and
 * is not checked, so it may be null.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.IIdentifierCallback;

/**
 * A result for the client that is not startup settings: why a request failed.
 */
public class ResultData {

    public final IIdentifierCallback.Reason error;

    public ResultData(IIdentifierCallback.Reason error) {
        this.error = error;
    }
}
