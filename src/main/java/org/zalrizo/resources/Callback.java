/*
 * Single hook that DocumentValidator calls after a field's text validates.
 */
package org.zalrizo.resources;

public interface Callback {
    public void onChanged();
}
