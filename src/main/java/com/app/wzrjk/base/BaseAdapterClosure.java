package com.app.wzrjk.base;

import androidx.recyclerview.widget.GridLayoutManager;

// Gives every position in [startPosition, endPosition] the full span.
public final class BaseAdapterClosure extends GridLayoutManager.SpanSizeLookup {
  public final int startPosition;
  public final int endPosition;
  public final GridLayoutManager manager;

  public BaseAdapterClosure(int i3, int i4, GridLayoutManager gridLayoutManager) {
    this.startPosition = i3;
    this.endPosition = i4;
    this.manager = gridLayoutManager;
  }

  @Override
  public final int getSpanSize(int i3) {
    return (i3 < this.startPosition || i3 > this.endPosition) ? 1 : this.manager.getSpanCount();
  }
}
