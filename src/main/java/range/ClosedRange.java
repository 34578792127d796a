/*
 * Range with a comparable start, an inclusive end and an emptiness test.
 */
package range;

public interface ClosedRange {
    Comparable getStart();

    Comparable getEndInclusive();

    boolean isEmpty();
}
