/*
 * Abstract range that adds nothing of its own to AbstractRange.
 */
package range;

public abstract class RangeBase extends AbstractRange {}
