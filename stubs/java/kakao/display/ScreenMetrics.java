// Stand-in for the Kakao friend picker's screen metrics (kakao.display.ScreenMetrics): the
// orientation and the size, in pixels, that the picker lays itself out in.
package kakao.display;

public final class ScreenMetrics {
    public static int orientation;
    public static int width;
    public static int height;

    private ScreenMetrics() {
    }
}
