/*
 * No-op implementation of w3.b_2: calling a() does nothing.
 */
package app.ui;

public final class EmptyCallback implements w3.b_2 {
    @Override
    public final void a() {
    }
}
