/*
 * Binder contract with one one-way call that passes a Bundle. asInterface gives callers the Stub
 * itself in the same process, or otherwise a Proxy. The Proxy writes the interface token and the
 * Bundle and transacts without waiting. On the receiving side, onTransact checks the token, reads
 * the Bundle and calls the Stub subclass's reportData. Both sides depend on the same DESCRIPTOR
 * and transaction code.
 */
package com.yandex.metrica;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the metrica service: the client hands it a report Bundle.
 */
public interface IMetricaService extends IInterface {

    void reportData(Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements IMetricaService {

        private static final String DESCRIPTOR = "com.yandex.metrica.IMetricaService";
        /**
         * The first user transaction code; Proxy and onTransact both use it, so changing it
         * changes the contract between the two sides.
         */
        static final int TRANSACTION_reportData = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface find it
            // for callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The service object itself when it lives in this process, otherwise a proxy that
         * transacts with it.
         */
        public static IMetricaService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Returns the registered object only when the binder lives in this process; across
            // processes it returns null and a Proxy is made.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMetricaService) {
                return (IMetricaService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_reportData) {
                // enforceInterface throws SecurityException when the parcel's token differs from
                // DESCRIPTOR; the Bundle is read with this class's loader so classes it can see
                // can be unparcelled.
                data.enforceInterface(DESCRIPTOR);
                reportData(data.readBundle(getClass().getClassLoader()));
                return true;
            }
            // Other codes, such as the framework's own interface queries, go to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMetricaService {

            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void reportData(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeBundle(bundle);
                    // FLAG_ONEWAY returns once the transaction is sent and no reply parcel is
                    // passed, so the caller never sees what reportData does on the other side.
                    remote.transact(TRANSACTION_reportData, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the Parcel to the pool even when writing or
                    // transact throws.
                    data.recycle();
                }
            }
        }
    }
}
