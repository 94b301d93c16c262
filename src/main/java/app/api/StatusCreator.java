package app.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int o = s4.b_2.o(parcel);
        // Fields absent from the parcel keep these defaults: null and 0.
        PendingIntent pendingIntent = null;
        int i = 0;
        int code = 0;
        o4.b_2 result = null;
        String str = null;
        // Field ids: 1 code, 2 string, 3 PendingIntent, 4 o4.b_2, 1000 the leading int. Unknown
        // ids are skipped, so they don't stop parsing.
        while (parcel.dataPosition() < o) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == 1) {
                code = s4.b_2.k(parcel, readInt);
            } else if (c == 2) {
                str = s4.b_2.d(parcel, readInt);
            } else if (c == 3) {
                pendingIntent = s4.b_2.c(parcel, readInt, PendingIntent.CREATOR);
            } else if (c != 4) {
                if (c != 1000) {
                    s4.b_2.n(parcel, readInt);
                } else {
                    i = s4.b_2.k(parcel, readInt);
                }
            } else {
                result = s4.b_2.c(parcel, readInt, o4.b_2.CREATOR);
            }
        }
        s4.b_2.h(parcel, o);
        // The id-1000 value goes first, ahead of the id-1 code.
        return new Status(i, code, str, pendingIntent, result);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Status[i];
    }
}
