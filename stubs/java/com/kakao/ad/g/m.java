// Stand-in for an internal of the Kakao ad SDK (com.kakao.ad.g.m) used by the repo's
// com/kakao/ad/g/n.java: the fields of a crash report.
package com.kakao.ad.g;

public enum m {
    SERVICE,
    REFERER
}
