// Stand-in for the materialtabs library (not served): a tab, of which the app reads the position.
package it.neokree.materialtabs;

public class MaterialTab {
    private int position;

    public int getPosition() {
        return position;
    }
}
