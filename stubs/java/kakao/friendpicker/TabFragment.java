// Stand-in for the Kakao friend picker's TabFragment (kakao.friendpicker), the page with the
// tabbed friend and chat lists. The Kakao friend API can't be reached here, so the page stays empty.
package kakao.friendpicker;

import androidx.fragment.app.Fragment;

public class TabFragment extends Fragment {

    public TabFragment() {
    }
}
