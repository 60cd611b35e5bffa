/*
 * Span-size lookup for a GridLayoutManager in which the positions named in an array fill a whole
 * row and all other positions take one span.
 */
package com.app.wzrjk.base;

import androidx.recyclerview.widget.GridLayoutManager;

// Gives each of the listed positions the full span.
public final class FullSpanPositionsLookup extends GridLayoutManager.SpanSizeLookup {
  public final int[] positions;
  public final GridLayoutManager manager;

  public FullSpanPositionsLookup(int[] positions, GridLayoutManager manager) {
    this.positions = positions;
    this.manager = manager;
  }

  @Override
  public final int getSpanSize(int i3) {
    // Each call scans the array in a straight line, and duplicate entries change nothing.
    for (int i4 : this.positions) {
      if (i3 == i4) {
        // The span count is read from the manager on each call, so later changes to it are picked
        // up.
        return this.manager.getSpanCount();
      }
    }
    return 1;
  }
}
