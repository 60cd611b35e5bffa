/*
 * Plain public fields for one activity; the weak reference lets that activity be
 * garbage-collected.
 */
package app.crypto;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ActivityRecord {
  public WeakReference<Activity> activityRef;
  public String activityKey;
  public String referrer;
  public String sourceName;
  public String extra;
  public long resetTime;
}
