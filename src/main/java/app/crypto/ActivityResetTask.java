/*
 * Clears a record's tracking fields once its activity is identified again. run() returns early if
 * the reference or its target is null, then resets only on an exact match with a non-empty stored
 * key.
 */
package app.crypto;

import android.app.Activity;
import android.text.TextUtils;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class ActivityResetTask implements Runnable {
  public final ActivityRecord record;
  @Override
  public final void run() {
    if (record.activityRef == null) return;
    final Activity activity = record.activityRef.get();
    if (activity == null) return;
    final String signature = ActivityIdentity.identify(activity);
    if (!TextUtils.isEmpty(record.activityKey) && record.activityKey.equals(signature)) {
      record.resetTime = 0;
      record.activityKey = record.referrer = record.sourceName = "";
      record.extra = "";
    }
  }
}
