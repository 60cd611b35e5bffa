package com.app.wzrjk.base;

import androidx.recyclerview.widget.GridLayoutManager;

// Gives each of the listed positions the full span.
public final class BaseAdapterClosure2 extends GridLayoutManager.SpanSizeLookup {
  public final int[] positions;
  public final GridLayoutManager manager;

  public BaseAdapterClosure2(int[] iArr, GridLayoutManager gridLayoutManager) {
    this.positions = iArr;
    this.manager = gridLayoutManager;
  }

  @Override
  public final int getSpanSize(int i3) {
    for (int i4 : this.positions) {
      if (i3 == i4) {
        return this.manager.getSpanCount();
      }
    }
    return 1;
  }
}
