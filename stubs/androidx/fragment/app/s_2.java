// Stand-in for the nabinbhandari Android permissions library: the permission handler, whose k() runs when all are granted.
package androidx.fragment.app;

public abstract class s_2 {
    /** Runs when every requested permission is granted. */
    public abstract void k();
}
