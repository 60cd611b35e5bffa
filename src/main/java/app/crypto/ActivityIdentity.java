package app.crypto;

import android.app.Activity;

public final class ActivityIdentity {
  /** The activity's class name and identity hash, which tell this instance apart from others. */
  public static String identify(final Activity activity) {
    // The identity hash ignores any overridden hashCode, but two live instances can still share
    // one.
    return activity.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(activity));
  }
}
