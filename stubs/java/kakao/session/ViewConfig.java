// Stand-in for the Kakao friend picker's view settings (kakao.session.ViewConfig): its colour
// scheme and orientation.
package kakao.session;

import com.kakao.sdk.friend.model.PickerOrientation;
import com.kakao.sdk.friend.model.ViewAppearance;

public final class ViewConfig {
    private final ViewAppearance appearance;
    private final PickerOrientation orientation;

    public ViewConfig(ViewAppearance appearance, PickerOrientation orientation) {
        this.appearance = appearance;
        this.orientation = orientation;
    }

    public ViewAppearance getAppearance() {
        return appearance;
    }

    public PickerOrientation getOrientation() {
        return orientation;
    }
}
