/*
 * Declares one method that returns a list whose element type is left open.
 */
package com.Utils;

import java.util.List;

public interface AbstructProvider {
    public List<?> getList ();

}
