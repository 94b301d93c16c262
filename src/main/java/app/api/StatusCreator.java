/*
 * Rebuilds a Status from a parcel written in the SafeParcel layout, serving as the
 * Parcelable.Creator for Status. It reads the object header to find the end offset and loops over
 * tagged fields until that offset. It then checks the final position with ensureAtEnd and picks a
 * Status constructor depending on whether a ConnectionResult was present.
 */
package app.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        int i = 0;
        // Fields absent from the parcel keep these defaults: code 0, and null for the string,
        // intent and result.
        int code = 0;
        ConnectionResult result = null;
        String str = null;
        // Field ids: 1 code, 2 string, 3 PendingIntent, 4 ConnectionResult, 1000 the leading int. Unknown
        // ids are skipped, so they don't stop parsing.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps the low 16 bits of the field header as the id, while the full
            // header goes to each reader so it can find the field's size.
            char c = (char) readInt;
            if (c == 1) {
                code = SafeParcelReader.readInt(parcel, readInt);
            } else if (c == 2) {
                str = SafeParcelReader.createString(parcel, readInt);
            } else if (c == 3) {
                pendingIntent = SafeParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
            } else if (c != 4) {
                if (c != 1000) {
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                } else {
                    i = SafeParcelReader.readInt(parcel, readInt);
                }
            } else {
                result = SafeParcelReader.createParcelable(parcel, readInt, ConnectionResult.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The id-1000 value is not kept; with a result, the PendingIntent is the result's resolution.
        return result != null ? new Status(result, str, code) : new Status(code, str, pendingIntent);
    }

    @Override
    public final Object[] newArray(int i) {
        // Every element of the new array starts as null.
        return new Status[i];
    }
}
