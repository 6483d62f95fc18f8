// Stand-in for an internal of the Kakao ad SDK (com.kakao.ad.g.c) used by the repo's
// com/kakao/ad/g/n.java: a crash report, one value per field.
package com.kakao.ad.g;

import java.util.EnumMap;

public class c extends EnumMap<m, String> {

    public c() {
        super(m.class);
    }

    public String a(m field) {
        return get(field);
    }
}
