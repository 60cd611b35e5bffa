/*
 * Span-size lookup for a GridLayoutManager in which one run of adjacent positions spans the full
 * width and every other position takes one cell.
 */
package com.app.wzrjk.base;

import androidx.recyclerview.widget.GridLayoutManager;

// Gives every position in [startPosition, endPosition] the full span.
public final class FullSpanRangeLookup extends GridLayoutManager.SpanSizeLookup {
  public final int startPosition;
  public final int endPosition;
  public final GridLayoutManager manager;

  public FullSpanRangeLookup(int startPosition, int endPosition, GridLayoutManager manager) {
    this.startPosition = startPosition;
    this.endPosition = endPosition;
    this.manager = manager;
  }

  @Override
  public final int getSpanSize(int i3) {
    // Both bounds are inclusive. With start 2, end 4 and a span count of 3, positions 2 to 4 get 3
    // and the rest get 1. If start is greater than end, no position spans the full width.
    return (i3 < this.startPosition || i3 > this.endPosition) ? 1 : this.manager.getSpanCount();
  }
}
