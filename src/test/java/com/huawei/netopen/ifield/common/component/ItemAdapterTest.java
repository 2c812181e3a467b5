/*
 * Fills an ItemAdapter with four items, then removes some first by reference and then by a
 * predicate over each item and its position, checking the count and the item at a given index
 * after each removal.
 */
package com.huawei.netopen.ifield.common.component;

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
public class ItemAdapterTest {
    /**
     * Items need a factory to be built; this test binds no views, so the factory just returns
     * null.
     */
    private static final ItemAdapter.ViewFactory FACTORY = new ItemAdapter.ViewFactory() {
        @Override
        public ItemViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return null;
        }
    };

    @Test
    public void removedItemsLeaveTheList() {
        ListItem first = new ListItem(FACTORY);
        ListItem second = new ListItem(FACTORY);
        ListItem third = new ListItem(FACTORY);
        ListItem fourth = new ListItem(FACTORY);
        ItemAdapter adapter = new ItemAdapter();
        adapter.setItems(Arrays.asList(first, second, third, fourth));

        adapter.removeItem(second);
        assertEquals(3, adapter.getItemCount());
        // Removing the second item shifts the third down into index 1.
        assertSame(third, adapter.getItem(1));

        // The predicate drops every item but fourth, so the three left go down to one.
        adapter.removeItemsIf((item, position) -> item != fourth);
        assertEquals(1, adapter.getItemCount());
        assertSame(fourth, adapter.getItem(0));
    }
}
