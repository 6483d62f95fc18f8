// Stand-in for an internal of the Kakao ad SDK (com.kakao.ad.g.a_2) used by the repo's
// com/kakao/ad/g/n.java: the crash reporter's session, holding the context and the time the
// reporter started.
package com.kakao.ad.g;

import android.content.Context;
import android.text.format.Time;

public class a_2 {
    private final Context context;
    private final Time startTime;

    public a_2(Context context, Time startTime) {
        this.context = context;
        this.startTime = startTime;
    }
}
