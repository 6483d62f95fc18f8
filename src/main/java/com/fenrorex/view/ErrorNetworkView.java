/*
 * Plain helper, not a View, that controls a network-error overlay inside a given layout.
 * initNetworkView must be called first: it finds the overlay and the reconnect button and hides
 * the overlay. showErrorNetwork fades the overlay in over 300 ms and brings it to the front.
 * hideErrorNetwork hides it at once, with no animation.
 */
package com.fenrorex.view;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.fenrorex.R;

public class ErrorNetworkView {
    public final int ANIMATION_TIME = 300;
    protected RelativeLayout layoutErrorNetwork;
    protected LockButton btn_reconnect;

    public void initNetworkView(View mainView){
        // mainView must contain this id; if the lookup returns null, the next line throws.
        layoutErrorNetwork = (RelativeLayout) mainView.findViewById(R.id.layout_error_network);
        layoutErrorNetwork.setVisibility(View.GONE);
        btn_reconnect = (LockButton) mainView.findViewById(R.id.btn_reconnect);
    }

    public void showErrorNetwork(){
        // An overlay that is already visible is not animated again, so repeated calls do nothing.
        if (layoutErrorNetwork.getVisibility() != View.VISIBLE){
            layoutErrorNetwork.setVisibility(View.VISIBLE);
            // The alpha starts at 0 and eases in with an accelerating curve.
            ObjectAnimator anim = ObjectAnimator.ofFloat(layoutErrorNetwork, View.ALPHA, 0f, 1f);
            anim.setDuration(ANIMATION_TIME);
            anim.setInterpolator(new AccelerateInterpolator());
            anim.start();

            layoutErrorNetwork.bringToFront();
        }
    }

    public void hideErrorNetwork(){
        layoutErrorNetwork.setVisibility(View.GONE);
    }

    public void setReconnectListener(View.OnClickListener listener){
        // The listener is silently dropped when the button was not found or init has not run.
        if (btn_reconnect != null)
            btn_reconnect.setOnClickListener(listener);
    }

}
