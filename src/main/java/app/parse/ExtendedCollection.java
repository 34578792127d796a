/*
 * Raw Collection combined with the MappedMarker type, adding no methods.
 */
package app.parse;

import java.util.Collection;

import markers.MappedMarker;

public interface ExtendedCollection extends Collection, MappedMarker {
}
