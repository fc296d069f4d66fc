/*
 * Read-only List backed by an array of enum constants. Lookups use a constant's ordinal as its
 * array index and confirm the match by identity, so contains, indexOf and lastIndexOf inspect one
 * slot instead of scanning.
 */
package unnamed;

import java.io.Serializable;

public final class EnumList extends BaseList implements EnumEntryCollection, Serializable {

    public final Enum[] elements;


    public EnumList(Enum[] elements){
        super(0);
        this.elements = elements;
    }

    @Override
    public final int getSize() {
        return this.elements.length;
    }

    @Override
    public final boolean contains(Object element) {
        if (element instanceof Enum) {

            Enum value = (Enum) element;
            // For example, a constant with ordinal 2 matches only if the slot at index 2 holds
            // that very constant; anything else gives false.
            if (((Enum) ArrayHelper.getOrNull(this.elements, value.ordinal())) == value) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final Object get(int index) {
        Enum[] elements = this.elements;
        int length = elements.length;
        if (index < 0 || index >= length) {
            // Out-of-range indexes throw with a message such as "index: 5, size: 3".
            throw new IndexOutOfBoundsException(StringUtil.join("index: ", index, ", size: ", length));
        }

        return elements[index];
    }

    @Override
    public final int indexOf(Object element) {
        if(!(element instanceof Enum)) {
            return -1;
        } else {
            Enum value = (Enum) element;
            int ordinal = value.ordinal();
            return ((Enum) ArrayHelper.getOrNull(this.elements, ordinal)) == value ? ordinal : -1;
        }
    }

    @Override
    public final int lastIndexOf(Object element) {
        if(!(element instanceof Enum)) {
            return -1;
        } else {
            Enum value = (Enum) element;
            int ordinal = value.ordinal();
            // A constant can only be found at its ordinal, so this gives the same answer as
            // indexOf.
            return ((Enum) ArrayHelper.getOrNull(this.elements, ordinal)) == value ? ordinal : -1;
        }
    }

}
