/*
 * Handles a click by switching the chart fragment back to its first tab. target must be a
 * ChartFragment, and onClick never reads kind.
 */
package network;

import android.view.View;

import brarevo.melonplayground.sanbox.melmod.skin.ui.chart.ChartFragment;

/** The chart's Day tab (kind 2): free for everyone, it shows the day's ranking again. */
public final class ClickAction implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((ChartFragment) target).selectTab(0);
    }
}
