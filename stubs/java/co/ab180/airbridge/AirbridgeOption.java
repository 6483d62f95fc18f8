// Stand-in for the Airbridge SDK's co.ab180.airbridge.AirbridgeOption: the app name and token
// that AirbridgeOptionBuilder collects.
package co.ab180.airbridge;

public final class AirbridgeOption {
    private final String appName;
    private final String appToken;

    AirbridgeOption(String appName, String appToken) {
        this.appName = appName;
        this.appToken = appToken;
    }
}
