package unnamed;

import java.util.List;
import java.util.function.BinaryOperator;

/**
 * Combiner that merges the second list into the first and returns the first.
 */
public final class ListMerger implements BinaryOperator {
    public static final ListMerger INSTANCE = new ListMerger();

    private ListMerger() {}

    @Override
    public final Object apply(Object list1, Object list2) {
        // The first list is changed in place and returned, so it must be modifiable.
        List merged = (List) list1;
        ListCollectors.Accumulator.merge(merged, (List) list2);
        return merged;
    }
}
