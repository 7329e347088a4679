/*
 * Switches which floating panel is shown. Kind 0 hides the main panel and shows the detail panel.
 * Kinds 2 and 3 refresh the secondary panel and show it in place of the detail panel. Kind 1 and
 * any other kind return from the detail panel to the main panel. The panels are static views on
 * FloatServiceCenterControl, so they must exist before a click. Each case sets visibility, starts
 * the enter and exit animations, then repositions with the coordinates given at construction.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.view.View;

import com.calrinia.capture_control_center.FloatServiceCenterControl;

import helpers.AnimationHelper;

public final class PanelSwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Context context;
    /**
     * Coordinates passed unchanged to AnimationHelper.updatePanelPosition on every click.
     */
    public final int positionX;
    public final int positionY;

    public PanelSwitchClickListener(Context context, int positionX, int positionY, int kind) {
        this.kind = kind;
        this.context = context;
        this.positionX = positionX;
        this.positionY = positionY;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int positionY = this.positionY;
        int positionX = this.positionX;
        Context context = this.context;
        switch (kind) {
            case 0:
                // 8 is View.GONE and 0 is View.VISIBLE. Visibility is set before the animations
                // start, so the outgoing panel is already hidden when animateOut is called.
                FloatServiceCenterControl.mainPanel.setVisibility(8);
                FloatServiceCenterControl.detailPanel.setVisibility(0);
                // Kind 0 passes the application context to the animations, while the other kinds
                // pass the stored context itself.
                AnimationHelper.animateOut(context.getApplicationContext(), FloatServiceCenterControl.mainPanel);
                AnimationHelper.animateIn(context.getApplicationContext(), FloatServiceCenterControl.detailPanel);
                AnimationHelper.updatePanelPosition(context, positionX, positionY);
                return;
            case 1:
                FloatServiceCenterControl.mainPanel.setVisibility(0);
                FloatServiceCenterControl.detailPanel.setVisibility(8);
                AnimationHelper.animateIn(context, FloatServiceCenterControl.mainPanel);
                AnimationHelper.animateOut(context, FloatServiceCenterControl.detailPanel);
                AnimationHelper.updatePanelPosition(context, positionX, positionY);
                return;
            case 2:
                // Kinds 2 and 3 take the same steps, refreshing the secondary panel before it
                // becomes visible.
                AnimationHelper.refreshSecondaryPanel(context);
                FloatServiceCenterControl.secondaryPanel.setVisibility(0);
                FloatServiceCenterControl.detailPanel.setVisibility(8);
                AnimationHelper.animateIn(context, FloatServiceCenterControl.secondaryPanel);
                AnimationHelper.animateOut(context, FloatServiceCenterControl.detailPanel);
                AnimationHelper.updatePanelPosition(context, positionX, positionY);
                return;
            case 3:
                AnimationHelper.refreshSecondaryPanel(context);
                FloatServiceCenterControl.secondaryPanel.setVisibility(0);
                FloatServiceCenterControl.detailPanel.setVisibility(8);
                AnimationHelper.animateIn(context, FloatServiceCenterControl.secondaryPanel);
                AnimationHelper.animateOut(context, FloatServiceCenterControl.detailPanel);
                AnimationHelper.updatePanelPosition(context, positionX, positionY);
                return;
            default:
                FloatServiceCenterControl.mainPanel.setVisibility(0);
                FloatServiceCenterControl.detailPanel.setVisibility(8);
                AnimationHelper.animateIn(context, FloatServiceCenterControl.mainPanel);
                AnimationHelper.animateOut(context, FloatServiceCenterControl.detailPanel);
                AnimationHelper.updatePanelPosition(context, positionX, positionY);
                return;
        }
    }
}
