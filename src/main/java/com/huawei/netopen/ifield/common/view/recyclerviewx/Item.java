/*
 * Base list row that ties a row to the factory producing its view holder; the factory's type also
 * serves as the RecyclerView view type.
 */
package com.huawei.netopen.ifield.common.view.recyclerviewx;

/**
 * recyclerView的Item的基类
 *
*/
public class Item implements Comparable<Item> {
    private final MultiTypeAdapter.ViewHolderFactory factory;
    
    public Item(final MultiTypeAdapter.ViewHolderFactory factory) {
        this.factory = factory;
    }
    
    @Override
    public int compareTo(final Item o) {
        // Orders items so that higher types sort first.
        return o.getItemType() - getItemType();
    }
    
    public int getItemType() {
        return factory.getType();
    }
    
    public MultiTypeAdapter.ViewHolderFactory getFactory() {
        return factory;
    }
}
