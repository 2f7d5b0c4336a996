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
    final boolean a_4;
    IResultReceiver c_3;
    final Handler b;

    class a extends IResultReceiver.Stub {
        @Override
        public void send(int resultCode, Bundle resultData) {
            // With a handler, the result is posted so a() runs on that handler's thread; without
            // one, a() runs directly on whichever thread delivered it.
            if (e.this.b != null) {
                e.this.b.post(new b(resultCode, resultData));
            } else {
                e.this.a(resultCode, resultData);
            }
        }
    }

    class b implements Runnable {
        final int a;
        final Bundle b;

        b(int resultCode, Bundle resultData) {
            this.a = resultCode;
            this.b = resultData;
        }

        public void run() {
            e.this.a(a, b);
        }
    }

    protected void a(int resultCode, Bundle resultData) {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // Locked so concurrent writes create only one a instance, and every parcel carries the
        // same binder.
        synchronized (this) {
            if (this.c_3 == null) {
                this.c_3 = new a();
            }
            out.writeStrongBinder(this.c_3.asBinder());
        }
    }

    /**
     * A copy read from a parcel never has a handler.
     */
    e(Parcel in) {
        this.a_4 = false;
        this.b = null;
        this.c_3 = IResultReceiver.Stub.asInterface(in.readStrongBinder());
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
