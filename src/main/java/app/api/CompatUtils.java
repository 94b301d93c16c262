/*
 * Gathers small static helpers and a few stateless interface implementations. The helpers pick a
 * Material corner treatment from an int, convert between a list of in1 entries and an x3_2 built
 * from r3.f_2 values, look up a fixed rate for a code, turn seconds counted from 1904 into a Date,
 * and sum a view's ancestor elevations into a MaterialShapeDrawable. None of them reads or writes
 * shared state, so they can be called in any order.
 */
package app.api;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import androidx.core.view.ViewCompat;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;

import y3.x3_2;

import z3.p_2;

import z4.ax1;
import z4.in1;
import z4.mi0;
import z4.qi2;
import z4.up2;
import z4.ur0;
import z4.yl0;
import z4.yn2;

public final class CompatUtils implements yn2, ur0, r3.l_2, ax1, up2 {
    /**
     * CompatUtils has no instance fields, so these four instances behave alike and differ only in
     * identity.
     */
    public static final CompatUtils IDLE_HOOK = new CompatUtils();
    public static final mi0 FIRST_TICK = new mi0(1);
    public static final CompatUtils SCROLL_HOOK = new CompatUtils();
    public static final yl0 SECOND_TICK = new yl0(1);
    public static final CompatUtils LAYOUT_HOOK = new CompatUtils();
    public static final CompatUtils LAYOUT_HOOK_ALT = new CompatUtils();

    public CompatUtils() {
    }

    public CompatUtils(int unused) {
    }

    public static CornerTreatment createStrategy(int i) {
        // Only 1 yields CutCornerTreatment; 0 and every other value yield RoundedCornerTreatment.
        if (i != 0) {
            return i != 1 ? new RoundedCornerTreatment() : new CutCornerTreatment();
        }
        return new RoundedCornerTreatment();
    }

    /**
     * Entries keep their list order, and an entry whose c flag is set becomes the shared r3.f_2.o
     * instead of a new value built from a and b; an empty list gives an empty array.
     */
    public static x3_2 buildFormatArray(Context context, List list) {
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            in1 entry = (in1) it.next();
            if (entry.c) {
                arrayList.add(r3.f_2.o);
            } else {
                arrayList.add(new r3.f_2(entry.a, entry.b));
            }
        }
        return new x3_2(context, (r3.f_2[]) arrayList.toArray(new r3.f_2[arrayList.size()]));
    }

    public static in1 toReport(x3_2 config) {
        // When p is set the report is the fixed in1(-3, 0, true) and l and i are not read;
        // otherwise l and i are copied with the flag false.
        if (config.p) {
            return new in1(-3, 0, true);
        }
        return new in1(config.l, config.i, false);
    }

    /**
     * Only codes 5 to 12 and 14 to 18 have a value, and 6 and 18 share one; 13 or any other code,
     * such as 4 or 19, throws IllegalArgumentException.
     */
    public static int getBitrateFor(int i) {
        switch (i) {
            case 5:
                return 80000;
            case 6:
                return 768000;
            case 7:
                return 192000;
            case 8:
                return 2250000;
            case 9:
                return 40000;
            case 10:
                return 100000;
            case 11:
                return 16000;
            case 12:
                return 7000;
            case 13:
            default:
                throw new IllegalArgumentException();
            case 14:
                return 3062500;
            case 15:
                return 8000;
            case 16:
                return 256000;
            case 17:
                return 336000;
            case 18:
                return 768000;
        }
    }

    @Override
    public final void d() {
    }

    @Override
    public final void c_4(Object obj) {
        ((p_2) obj).e2();
    }

    @Override
    public final Object zza_2() {
        return new qi2();
    }

    // Converts seconds counted from 1904-01-01 to a Date
    public static Date secondsSince1904ToDate(long j) {
        // The subtraction is done in long before the multiplication by 1000, so an input of
        // 2082844800 gives new Date(0) and smaller inputs give negative millisecond values.
        return new Date((j - 2082844800L) * 1000L);
    }

    public static void applyAncestorOffset(View view, MaterialShapeDrawable target) {
        // Does nothing when the elevation overlay is off.
        if (target.isElevationOverlayEnabled()) {
            float f = 0.0f;
            // Walks up the parents until one is not a View, at the top of the hierarchy; for
            // parents with elevations 4 and 2 the sum is 6.
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                f += ViewCompat.getElevation((View) parent);
            }
            // setParentAbsoluteElevation updates the drawable only when the sum changed, not on every call.
            target.setParentAbsoluteElevation(f);
        }
    }
}
