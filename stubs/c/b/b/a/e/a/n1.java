package c.b.b.a.e.a;

import c.b.b.a.a.v.c_2;

/** Stand-in for the ads library: hands the settings manager's status to an initialization listener. */
public class n1 implements Runnable {
    public final q1 manager;
    public final c_2 listener;

    public n1(q1 manager, c_2 listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(manager.g);
    }
}
