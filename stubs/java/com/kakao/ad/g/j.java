// Stand-in for an internal of the Kakao ad SDK (com.kakao.ad.g.j) used by the repo's
// com/kakao/ad/g/n.java. Ad tracking is not rebuilt here: a(Context) only lets the call run.
package com.kakao.ad.g;

import android.content.Context;

public final class j {
    private static final j instance = new j();

    private j() {
    }

    public static j a() {
        return instance;
    }

    public void a(Context context) {
    }
}
