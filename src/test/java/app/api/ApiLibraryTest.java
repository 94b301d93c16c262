/*
 * Robolectric tests for helpers in app.api and the play-services classes they sit beside. They
 * check that Scope and Status creators read hand-built SafeParcels, how Api.ClientBuilder's legacy
 * path treats its arguments, and the CompatUtils results for corner shapes, bitrates, 1904-based
 * dates, size reports and ancestor elevation. The parcel helper builds every parcel the creator
 * tests read, and status wraps it for the Status cases. The tests share no state apart from the
 * application context.
 */
package app.api;

import static app.api.CompatUtils.*;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.*;
import static org.junit.Assert.*;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.*;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.*;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.material.shape.*;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import z4.in1;

@RunWith(RobolectricTestRunner.class)
public class ApiLibraryTest {
    /**
     * Robolectric's application, used wherever a Context, Looper or PendingIntent is needed.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Shorthand for the options value that both legacy client tests pass.
     */
    private static final Api.ApiOptions NONE = Api.ApiOptions.NO_OPTIONS;

    /** A SafeParcel: field 9, unknown to both creators, then (id, value) pairs. */
    private static Parcel parcel(Object... fields) {
        // The arguments alternate between field id and value, so an odd count fails on fields[k +
        // 1] before anything is read.
        Parcel p = Parcel.obtain();
        // beginObjectHeader gives back the header position, and finishObjectHeader fills in the
        // object's size there once every field is written.
        int h = beginObjectHeader(p);
        writeInt(p, 9, 42);
        for (int k = 0; k < fields.length; k += 2) {
            int id = (Integer) fields[k];
            Object v = fields[k + 1];
            // The value's type picks the writer: Integer goes to writeInt, String to writeString,
            // and anything else must be a Parcelable or the cast throws.
            if (v instanceof Integer) writeInt(p, id, (Integer) v);
            else if (v instanceof String) writeString(p, id, (String) v, false);
            else writeParcelable(p, id, (Parcelable) v, 0, false);
        }
        finishObjectHeader(p, h);
        // Rewinds to the start so that createFromParcel reads the header that was just written.
        p.setDataPosition(0);
        return p;
    }

    private static Status status(Object... fields) {
        return (Status) new StatusCreator().createFromParcel(parcel(fields));
    }

    /**
     * Compares the three fields of the report as one list, so a failure prints all of them
     * together.
     */
    private static void assertReport(in1 r, int a, int b, boolean c) {
        assertEquals(Arrays.asList(a, b, c), Arrays.asList(r.a, r.b, r.c));
    }

    @Test
    public void readsScopeAndStatusSkippingUnknownFields() {
        // Scope gets version 1 in field 1 and its URI in field 2.
        assertEquals("email", ((Scope) new ScopeCreator().createFromParcel(parcel(1, 1, 2, "email"))).getScopeUri());
        // Field 1000 carries the version, field 1 the code (16) and field 2 the message.
        Status s = status(1000, 1, 1, 16, 2, "canceled");
        assertEquals(16, s.getStatusCode());
        assertEquals("canceled", s.getStatusMessage());
    }

    @Test
    public void statusKeepsPendingIntentAndConnectionResult() {
        PendingIntent pi = PendingIntent.getActivity(ctx, 0, new Intent("a"), PendingIntent.FLAG_IMMUTABLE);
        // Field 3 carries a PendingIntent by itself; no ConnectionResult comes back when field 4
        // is absent.
        Status s = status(1, 6, 3, pi);
        assertEquals(pi, s.getResolution());
        assertNull(s.getConnectionResult());
        ConnectionResult result = new ConnectionResult(ConnectionResult.RESOLUTION_REQUIRED, pi);
        // This time only field 4 carries a ConnectionResult, yet getResolution still returns pi,
        // the intent held by that ConnectionResult.
        s = status(1, 6, 2, "m", 4, result);
        assertEquals(Arrays.asList(6, "m", result, pi),
                Arrays.asList(s.getStatusCode(), s.getStatusMessage(), s.getConnectionResult(), s.getResolution()));
    }

    @Test
    public void legacyClientNeedsBuildClientAndFeatureMessage() {
        // The anonymous builder overrides nothing, so the legacy path has no buildClient to fall
        // back on and throws.
        assertThrows(UnsupportedOperationException.class, () -> new Api.ClientBuilder<Api.ServiceClient, Api.ApiOptions>() {
        }.buildLegacyClient(ctx, null, null, NONE, null, null));
        Feature feature = new Feature("maps", 2L);
        assertEquals("Missing " + feature, new MissingFeatureException(feature).getMessage());
        // The message is string concatenation, so a null feature prints as "null".
        assertEquals("Missing null", new MissingFeatureException(null).getMessage());
    }

    @Test
    public void legacyClientHandsArgumentsToOverride() {
        Object[] got = new Object[6];
        Api.ClientBuilder<Api.ServiceClient, Api.ApiOptions> builder = new Api.ClientBuilder<Api.ServiceClient, Api.ApiOptions>() {
            @Override
            public Api.ServiceClient buildClient(Context c, Looper l, ClientSettings s, Api.ApiOptions o,
                    ConnectionCallbacks cb, OnConnectionFailedListener fl) {
                // Records the six arguments exactly as the builder passes them on.
                System.arraycopy(new Object[] {c, l, s, o, cb, fl}, 0, got, 0, 6);
                return null;
            }
        };
        LegacyApi.LegacyConnectionCallbacks cb = new LegacyApi.LegacyConnectionCallbacks() {
            public void onConnected(Bundle b) {}
            public void onConnectionSuspended(int i) {}
        };
        LegacyApi.LegacyConnectionFailedListener fl = r -> {};
        builder.buildLegacyClient(ctx, ctx.getMainLooper(), null, NONE, cb, fl);
        // The legacy callback and listener arrive as the very same objects, together with the null
        // settings and the shared options.
        assertArrayEquals(new Object[] {ctx, ctx.getMainLooper(), null, NONE, cb, fl}, got);
    }

    @Test
    public void compatUtilsGivesCornerBitrateDateAndSizeReport() {
        // Strategy 1 gives a cut corner; the next test shows that 0 and 2 give rounded corners.
        assertTrue(createStrategy(1) instanceof CutCornerTreatment);
        assertEquals(80000, getBitrateFor(5));
        // 2082844800 seconds after the start of 1904 is exactly the Unix epoch, so the date's time
        // is 0.
        assertEquals(0L, secondsSince1904ToDate(2082844800L).getTime());
        // One entry of 320, 50, false survives the trip through buildFormatArray and toReport
        // unchanged.
        assertReport(toReport(buildFormatArray(ctx, Arrays.asList(new in1(320, 50, false)))), 320, 50, false);
    }

    @Test
    public void createStrategyIsRoundedForZeroAndOthers() {
        assertTrue(createStrategy(0) instanceof RoundedCornerTreatment);
        assertTrue(createStrategy(2) instanceof RoundedCornerTreatment);
    }

    @Test
    public void getBitrateForAroundTheGap() {
        // Values 12 and 14 map to 7000 and 3062500; 13, which falls between them, and 4, which is
        // below 5, both throw.
        assertEquals(7000, getBitrateFor(12));
        assertEquals(3062500, getBitrateFor(14));
        assertThrows(IllegalArgumentException.class, () -> getBitrateFor(13));
        assertThrows(IllegalArgumentException.class, () -> getBitrateFor(4));
    }

    @Test
    public void fluidEntryReportsFluid() {
        // A fluid entry does not keep its 320 by 50; it reports -3 and 0 and keeps the fluid flag.
        assertReport(toReport(buildFormatArray(ctx, Arrays.asList(new in1(320, 50, true)))), -3, 0, true);
    }

    @Test
    public void ancestorOffsetSummedOnlyWithOverlayOn() {
        // A MaterialComponents theme is needed for createWithElevationOverlay to find its overlay
        // attributes.
        Context themed = new ContextThemeWrapper(ctx, com.google.android.material.R.style.Theme_MaterialComponents);
        FrameLayout outer = new FrameLayout(themed), inner = new FrameLayout(themed);
        View view = new View(themed);
        outer.setElevation(3f);
        inner.setElevation(4f);
        view.setElevation(100f);
        outer.addView(inner);
        inner.addView(view);
        MaterialShapeDrawable on = MaterialShapeDrawable.createWithElevationOverlay(themed);
        applyAncestorOffset(view, on);
        // The sum covers only the ancestors: 3 + 4 = 7. The view's own elevation of 100 is left
        // out.
        assertEquals(7f, on.getParentAbsoluteElevation(), 0f);
        MaterialShapeDrawable off = new MaterialShapeDrawable();
        applyAncestorOffset(view, off);
        // A drawable without the elevation overlay keeps a parent elevation of 0.
        assertEquals(0f, off.getParentAbsoluteElevation(), 0f);
    }

    @Test
    public void interfaceMethods() {
        boolean[] called = {false};
        // Passing the lambda as z3.p_2 makes c_4 invoke it.
        new CompatUtils().c_4((z3.p_2) () -> called[0] = true);
        assertTrue(called[0]);
        // An argument of any other type fails on a cast inside c_4.
        assertThrows(ClassCastException.class, () -> new CompatUtils().c_4("x"));
        Object a = IDLE_HOOK.zza_2();
        assertTrue(a instanceof z4.qi2);
        // Each call to zza_2 gives back a new object.
        assertNotSame(a, IDLE_HOOK.zza_2());
    }
}
