/*
 * Supplies the selected position used to build a list-type autofill value.
 */
package unnamed;

interface ListIndexProvider {
    int getSelectedIndex();
}
