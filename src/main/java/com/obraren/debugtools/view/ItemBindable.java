package com.obraren.debugtools.view;

import com.obraren.debugtools.model.subitem.DebugModelItem;

/**
 * Implemented by debug rows; T ties each view to the item type it renders.
 */
public interface ItemBindable<T extends DebugModelItem> {

    void bindItem(T item);

}
