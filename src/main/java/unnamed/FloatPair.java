/*
 * Mutable holder for two floats, x and y, both starting at zero.
 */
package unnamed;

public final class FloatPair {
    public float x;
    public float y;

    public FloatPair() {}

    public FloatPair(int i) {}
}
