// Stand-in for the Kakao friend picker's FriendsFragment (kakao.friendpicker), the page with the
// friend list. The Kakao friend API can't be reached here, so the page stays empty.
package kakao.friendpicker;

import androidx.fragment.app.Fragment;

public class FriendsFragment extends Fragment {

    public FriendsFragment() {
    }
}
