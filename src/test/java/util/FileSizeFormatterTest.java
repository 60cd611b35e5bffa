/*
 * Pins the cutting rules of extractBetween and the unit choice of format.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class FileSizeFormatterTest {

    @Test
    public void extractBetweenCutsFromTheStartMarkerToTheNextEndMarker() {
        assertEquals("b", FileSizeFormatter.extractBetween("a[b]c[d]", "[", "]"));
        // An empty end marker keeps everything after the start marker; with both markers empty,
        // the whole string is kept.
        assertEquals("b]c[d]", FileSizeFormatter.extractBetween("a[b]c[d]", "[", ""));
        assertEquals("a[b]", FileSizeFormatter.extractBetween("a[b]", "", ""));
        // A missing start marker, or no end marker after it, throws instead of returning.
        assertThrows(StringIndexOutOfBoundsException.class, () -> FileSizeFormatter.extractBetween("abc", "[", "]"));
        assertThrows(StringIndexOutOfBoundsException.class, () -> FileSizeFormatter.extractBetween("a[bc", "[", "]"));
    }

    @Test
    public void formatNamesTheLargestUnitBelow1024() {
        assertEquals("1023 B", FileSizeFormatter.format(1023));
        // 1536 / 1024 = 1.5, shown with one decimal.
        assertEquals("1.5 KB", FileSizeFormatter.format(1536));
        assertEquals("2.0 MB", FileSizeFormatter.format(2L * 1024 * 1024));
        assertEquals("1.0 GB", FileSizeFormatter.format(1024L * 1024 * 1024));
    }
}
