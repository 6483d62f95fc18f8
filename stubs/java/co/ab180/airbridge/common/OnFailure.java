// Stand-in for the Airbridge SDK's co.ab180.airbridge.common.OnFailure callback.
package co.ab180.airbridge.common;

public interface OnFailure {
    void invoke(Throwable throwable);
}
