/*
 * Callbacks for picking a city with its position, requesting location, or cancelling.
 */
package com.bratemex.submodule.little.adapter;

import com.bratemex.submodule.little.bean.City;

public interface OnPickListener {
    void onPick(int position, City data);

    void onLocate();

    void onCancel();
}
