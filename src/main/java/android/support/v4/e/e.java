package android.support.v4.e;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.IResultReceiver;

/**
 * A helper class for receiving a result from another application. It works
 * much like a Handler, allowing you to send a result to a Handler created
 * in another process.
 */
public class e implements Parcelable {
    final boolean mLocal;
    IResultReceiver mReceiver;
    final Handler mHandler;

    class MyResultReceiver extends IResultReceiver.Stub {
        @Override
        public void send(int resultCode, Bundle resultData) {
            // With a handler, the result is posted so a() runs on that handler's thread; without
            // one, a() runs directly on whichever thread delivered it.
            if (e.this.mHandler != null) {
                e.this.mHandler.post(new MyRunnable(resultCode, resultData));
            } else {
                e.this.a(resultCode, resultData);
            }
        }
    }

    class MyRunnable implements Runnable {
        final int mResultCode;
        final Bundle mResultData;

        MyRunnable(int resultCode, Bundle resultData) {
            this.mResultCode = resultCode;
            this.mResultData = resultData;
        }

        public void run() {
            e.this.a(mResultCode, mResultData);
        }
    }

    protected void a(int resultCode, Bundle resultData) {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // Locked so concurrent writes create only one MyResultReceiver instance, and every parcel carries the
        // same binder.
        synchronized (this) {
            if (this.mReceiver == null) {
                this.mReceiver = new MyResultReceiver();
            }
            out.writeStrongBinder(this.mReceiver.asBinder());
        }
    }

    /**
     * A copy read from a parcel never has a handler.
     */
    e(Parcel in) {
        this.mLocal = false;
        this.mHandler = null;
        this.mReceiver = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }

    public static final Parcelable.Creator<e> CREATOR = new Parcelable.Creator<e>() {
        public e createFromParcel(Parcel in) {
            return new e(in);
        }

        public e[] newArray(int size) {
            return new e[size];
        }
    };
}
