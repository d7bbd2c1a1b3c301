package c.b.b.a.e.a;

import android.content.Context;
import android.os.RemoteException;

import c.b.b.a.a.n;
import c.b.b.a.a.v.c_2;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ads library: the settings manager singleton. No service is reached. */
public class q1 {
    private static q1 instance;

    /** The queued initialization listeners. */
    public final List<c_2> a = new ArrayList<>();
    /** The lock. */
    public final Object b = new Object();
    /** The remote side, set up by d(Context). */
    public Remote c_4;
    /** Starting. */
    public boolean d;
    /** Started. */
    public boolean e;
    /** The request configuration. */
    public n f;
    /** The initialization status. */
    public o1 g;

    public static synchronized q1 a() {
        if (instance == null) {
            instance = new q1();
        }
        return instance;
    }

    /** The library's version. */
    public String b() {
        return "1";
    }

    /** The initialization status. */
    public o1 c() {
        return g;
    }

    /** Sets up the remote side. */
    public void d(Context context) {
        if (c_4 == null) {
            c_4 = new Remote();
        }
    }

    /** The remote side of the settings manager; the stand-in takes each call and does nothing. */
    public static class Remote {
        public void Z1(p1 callback) throws RemoteException {
        }

        public void A1(cd adapterCreator) throws RemoteException {
        }

        public void b() throws RemoteException {
        }

        public void i0(String adUnitId, c.b.b.a.c.b_2<?> context) throws RemoteException {
        }
    }
}
