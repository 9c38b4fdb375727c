// Stand-in for FML's EnumProxy (mod loader): names an enum constant that the loader's enum
// extension adds, with the constructor arguments for it.
package net.neoforged.fml.common.asm.enumextension;

import java.util.List;

public class EnumProxy<E extends Enum<E>> {
    private final Class<E> enumClass;
    private final List<Object> parameters;
    private E value;

    public EnumProxy(Class<E> enumClass, Object... parameters) {
        this.enumClass = enumClass;
        this.parameters = List.of(parameters);
    }

    /** The added constant; the loader binds it with setValue when it applies the extension. */
    public E getValue() {
        if (value == null) {
            enumClass.getEnumConstants(); // initialising the enum runs the extension, which binds the value
        }
        if (value == null) {
            throw new IllegalStateException("Enum extension of " + enumClass.getName() + " not applied");
        }
        return value;
    }

    /** Loader side: binds the constant the enum extension made from these parameters. */
    public void setValue(E value) {
        this.value = value;
    }

    public List<Object> getParameters() {
        return parameters;
    }
}
