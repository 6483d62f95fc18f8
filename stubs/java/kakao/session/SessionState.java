// Stand-in for the Kakao friend picker's shared session state (kakao.session.SessionState): the
// request that opened the picker, how to show it, and where its result goes.
package kakao.session;

import android.os.ResultReceiver;

public final class SessionState {
    private static final SessionState instance = new SessionState();

    private Object friendsParams;
    private Object chatParams;
    private Object pickerParams;
    private Object tabParams;
    private ViewConfig viewConfig;
    private boolean popup;
    private ResultReceiver resultReceiver;

    private SessionState() {
    }

    public static SessionState getInstance() {
        return instance;
    }

    public Object getFriendsParams() {
        return friendsParams;
    }

    public void setFriendsParams(Object friendsParams) {
        this.friendsParams = friendsParams;
    }

    public Object getChatParams() {
        return chatParams;
    }

    public void setChatParams(Object chatParams) {
        this.chatParams = chatParams;
    }

    public Object getPickerParams() {
        return pickerParams;
    }

    public void setPickerParams(Object pickerParams) {
        this.pickerParams = pickerParams;
    }

    public Object getTabParams() {
        return tabParams;
    }

    public void setTabParams(Object tabParams) {
        this.tabParams = tabParams;
    }

    public ViewConfig getViewConfig() {
        return viewConfig;
    }

    public void setViewConfig(ViewConfig viewConfig) {
        this.viewConfig = viewConfig;
    }

    public boolean isPopup() {
        return popup;
    }

    public void setPopup(boolean popup) {
        this.popup = popup;
    }

    public ResultReceiver getResultReceiver() {
        return resultReceiver;
    }

    public void setResultReceiver(ResultReceiver resultReceiver) {
        this.resultReceiver = resultReceiver;
    }

    /** Forgets the finished request. */
    public void reset() {
        friendsParams = null;
        chatParams = null;
        pickerParams = null;
        tabParams = null;
        viewConfig = null;
        popup = false;
        resultReceiver = null;
    }
}
