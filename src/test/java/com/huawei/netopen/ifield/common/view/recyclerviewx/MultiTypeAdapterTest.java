/*
 * Fills a MultiTypeAdapter with four items, then removes some first by reference and then with
 * removeIf over each item and its index, checking the count and the item at a given index after
 * each step.
 */
package com.huawei.netopen.ifield.common.view.recyclerviewx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Rows taken out of a list: the adapter drops them, so the list shows the rows left.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiTypeAdapterTest {
    /**
     * Items need a factory to be built; no views are bound here, so the factory just returns null.
     */
    private static final MultiTypeAdapter.ViewHolderFactory FACTORY = new MultiTypeAdapter.ViewHolderFactory() {
        @Override
        public ItemViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return null;
        }
    };

    @Test
    public void removedItemsLeaveTheList() {
        Item first = new Item(FACTORY);
        Item second = new Item(FACTORY);
        Item third = new Item(FACTORY);
        Item fourth = new Item(FACTORY);
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.setItems(Arrays.asList(first, second, third, fourth));

        adapter.removeItem(second);
        assertEquals(3, adapter.getItemCount());
        // Removing the second item shifts the third down into index 1.
        assertSame(third, adapter.getItem(1));

        // The predicate drops every item but fourth, so the three left go down to one.
        adapter.removeIf((item, index) -> item != fourth);
        assertEquals(1, adapter.getItemCount());
        assertSame(fourth, adapter.getItem(0));
    }
}
