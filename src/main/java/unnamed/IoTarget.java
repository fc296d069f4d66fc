/*
 * Marker interface: an Endpoint that adds no members of its own.
 */
package unnamed;

public interface IoTarget extends Endpoint {}
