/*
 * Callback reporting a change, with a flag telling whether the left side shows.
 */
package com.rallara.ui.intf;

public interface OnChangedListener {
    public void OnChanged(boolean LeftShow);	
}
