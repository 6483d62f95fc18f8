/*
 * Builds an AirTrackEvent named move_photobook_app, passing null for every other argument and
 * keeping no reference to it.
 */
package com.fenrorex.log.airbridge.event._3_move_photobook;

import com.fenrorex.log.airbridge.AirTrackEvent;

/** PhotoBook으로 이동 **/
public class AriEvent_MovePhotobook {
    /**
     * event_name에 “move_photobook_app” 값을 추가
     **/
    public static void movePhotobook() {
        new AirTrackEvent("move_photobook_app",null,null,null,null,null);
    }
}
