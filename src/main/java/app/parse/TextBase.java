/*
 * Abstract SequenceBase subtype that declares no members of its own.
 */
package app.parse;

public abstract class TextBase extends SequenceBase {
}
