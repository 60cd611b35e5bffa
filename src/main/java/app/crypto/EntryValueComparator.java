/*
 * Sorts Map.Entry<String,Integer> values in descending order by comparing the second entry's value
 * with the first's. A null value or a non-Entry argument throws.
 */
package app.crypto;

import java.util.Comparator;
import java.util.Map;

public final class EntryValueComparator implements Comparator {
  @SuppressWarnings("unchecked")
  @Override
  public final int compare(final Object o1, final Object o2) {
    final Map.Entry<String, Integer> e1 = (Map.Entry<String, Integer>) o1;
    final Map.Entry<String, Integer> e2 = (Map.Entry<String, Integer>) o2;
    return (e2.getValue()).compareTo(e1.getValue());
  }
}
