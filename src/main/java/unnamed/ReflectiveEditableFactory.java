/*
 * Editable.Factory that builds a SpannableEditable around editableClass when that static field is
 * set, and otherwise returns the platform's default Editable.
 */
package unnamed;

import android.text.Editable;

public final class ReflectiveEditableFactory extends Editable.Factory {

    public static final Object lock = new Object();

    public static volatile ReflectiveEditableFactory instance;
    public static Class editableClass;

    @Override
    public final Editable newEditable(CharSequence source) {
        Class editableClass = ReflectiveEditableFactory.editableClass;
        // Reads the static field once into a local, so the null check and the constructor use the
        // same class.
        if (editableClass == null) {
            return super.newEditable(source);
        }
        return new SpannableEditable(editableClass, source);
    }


}
