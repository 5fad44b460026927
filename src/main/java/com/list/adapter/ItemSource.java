/*
 * Declares one method that supplies a list of items typed only as Object.
 */
package com.list.adapter;

import java.util.List;

public interface ItemSource {
    public List<Object> getItems();
}
