/*
 * Treats two algorithm identifiers as matching when their parameter item arrays have the same
 * length and each pair at the same index passes paramItemsEqual.
 */
package unnamed;

public class ParameterComparer
        extends AbstractPrimitiveComparer {
    public final static ParamComparerBase INSTANCE = new ParameterComparer();

    @Override
    public boolean matchesParameters(AlgorithmIdentifier param, AlgorithmIdentifier checkedOne) {
        ParamItem[] paramParams = param.getParamItems();
        ParamItem[] targetParams = checkedOne.getParamItems();
        if (paramParams.length != targetParams.length) {
            return false;
        }
        // Order matters: the same items in a different order do not match, while two empty arrays
        // do.
        for (int i = 0; i != paramParams.length; i++) {
            if (!paramItemsEqual(paramParams[i], targetParams[i])) {
                return false;
            }
        }
        return true;
    }
}
