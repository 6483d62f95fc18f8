// Stand-in for the Kakao friend picker's holder (kakao.core.SdkHolder) of the callback that is
// told when the picker closes.
package kakao.core;

public final class SdkHolder {
    public static Callback callback;

    private SdkHolder() {
    }

    public interface Callback {
        void onResult();
    }
}
