// Stand-in for the Airbridge SDK's co.ab180.airbridge.common.OnSuccess callback.
package co.ab180.airbridge.common;

public interface OnSuccess<T> {
    void invoke(T result);
}
