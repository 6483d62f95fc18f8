// Stand-in for the Kakao friend picker's ChatFragment (kakao.friendpicker), the page with the
// chat list. The Kakao friend API can't be reached here, so the page stays empty.
package kakao.friendpicker;

import androidx.fragment.app.Fragment;

public class ChatFragment extends Fragment {

    public ChatFragment() {
    }
}
