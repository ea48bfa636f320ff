package solvato;

/**
 * Receives the values of a group of indexed controls (see {@link IndexedSlider}).
 */
public interface ValueTarget {
    /**
     * The index tells which control of the group the value belongs to.
     */
    void setIndexedValue(int index, int value);
}
