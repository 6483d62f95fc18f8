package com.fenrorex.ar.ux;

import android.view.View;

/**
 * Controls the {@link View} that hints the user how to find a plane.
 */
public class PlaneDiscoveryController {

    /**
     * With this constructor the hint view stays null until setInstructionView, and show and hide
     * do nothing.
     */
    public PlaneDiscoveryController() {

    }

    public PlaneDiscoveryController(View view) {
        this.planeDiscoveryView = view;
    }

    public void setInstructionView(View view) {
        this.planeDiscoveryView = view;
    }

    private View planeDiscoveryView;

    /**
     * Shows plane discovery hint.
     */
    public void show() {
        if (planeDiscoveryView == null)
            return;
        planeDiscoveryView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides plane discovery hint.
     */
    public void hide() {
        if (planeDiscoveryView == null)
            return;
        // GONE rather than INVISIBLE, so the hint also gives up its layout space.
        planeDiscoveryView.setVisibility(View.GONE);
    }
}
