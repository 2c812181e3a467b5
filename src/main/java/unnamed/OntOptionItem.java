/*
 * A toggle list item that carries an OntModel alongside the checked state held by BaseToggleItem.
 */
package unnamed;

public class OntOptionItem extends BaseToggleItem {

    private OntModel ontModel;

    public OntOptionItem(boolean isChecked, OntModel ontModel) {
        super(isChecked);
        this.ontModel = ontModel;
    }

    public OntModel getOntModel() {
        return ontModel;
    }
}
