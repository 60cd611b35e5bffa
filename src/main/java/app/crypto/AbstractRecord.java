/*
 * Empty abstract base class; it declares no fields or methods.
 */
package app.crypto;

public abstract class AbstractRecord {
}
