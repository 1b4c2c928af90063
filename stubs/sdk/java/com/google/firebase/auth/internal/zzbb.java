// Stand-in for com.google.firebase.auth.internal.zzbb (firebase-auth, not served by a registry): the list of
// a user's phone second factors as firebase-auth parcels it, with only the members the app's code calls.
package com.google.firebase.auth.internal;

import com.google.firebase.auth.PhoneMultiFactorInfo;

import java.util.List;

public class zzbb {
    private final List<PhoneMultiFactorInfo> phoneMultiFactorInfoList;

    public zzbb(List<PhoneMultiFactorInfo> phoneMultiFactorInfoList) {
        this.phoneMultiFactorInfoList = phoneMultiFactorInfoList;
    }
}
