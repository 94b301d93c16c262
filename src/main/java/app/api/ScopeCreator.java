package app.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class ScopeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int o = s4.b_2.o(parcel);
        int i = 0;
        String str = null;
        // Reads tagged fields up to the end offset from o(). Tag 1 is the int, tag 2 the string,
        // and other tags are skipped.
        while (parcel.dataPosition() < o) {
            int readInt = parcel.readInt();
            // The field id is the low 16 bits of the header int.
            char c = (char) readInt;
            if (c == 1) {
                i = s4.b_2.k(parcel, readInt);
            } else if (c != 2) {
                s4.b_2.n(parcel, readInt);
            } else {
                str = s4.b_2.d(parcel, readInt);
            }
        }
        s4.b_2.h(parcel, o);
        return new Scope(str, i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Scope[i];
    }
}
