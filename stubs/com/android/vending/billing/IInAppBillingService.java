/*
 * Stand-in for Google Play's in-app billing interface (served by the Play Store app, which is not
 * here): the calls that IabHelper makes, and a Stub for a billing service in this process. With no
 * Play Store nothing answers the bind, so purchases end unpaid; only a test's own call binds a
 * service that sells.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {

        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** @return the service behind a binder of this process; no other process sells here */
        public static IInAppBillingService asInterface(IBinder binder) {
            // A binder from another process gives null here, unlike the AIDL-generated Stub, which
            // wraps it in a proxy.
            return binder == null ? null : (IInAppBillingService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
