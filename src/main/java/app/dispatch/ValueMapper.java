/*
 * Abstract one-argument mapping whose toString prints the simple class name, '@' and a hex
 * address.
 */
package app.dispatch;

import coroutines.ObjectUtils;

public abstract class ValueMapper {
    public abstract Object map(Object obj);

    @Override
    public String toString() {
        return ObjectUtils.getClassSimpleName(this) + "@" + ObjectUtils.getHexAddress(this);
    }
}
