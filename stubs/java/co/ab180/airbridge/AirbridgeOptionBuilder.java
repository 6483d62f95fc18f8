// Stand-in for the Airbridge SDK's co.ab180.airbridge.AirbridgeOptionBuilder.
package co.ab180.airbridge;

/**
 * Keeps only the app name and token; the SDK's builder also offers option setters.
 */
public final class AirbridgeOptionBuilder {
    private final String appName;
    private final String appToken;

    public AirbridgeOptionBuilder(String appName, String appToken) {
        this.appName = appName;
        this.appToken = appToken;
    }

    public AirbridgeOption build() {
        return new AirbridgeOption(appName, appToken);
    }
}
