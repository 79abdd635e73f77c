/*
 * Wraps one boolean in an immutable value whose equality and hash depend only on that boolean, and
 * FALSE_FLAG is a shared false instance.
 */
package app.shop.support;

import androidx.annotation.Nullable;

public final class BooleanFlag {
    public static final BooleanFlag FALSE_FLAG = new BooleanFlag(false);
    public final boolean value;

    public BooleanFlag(boolean value) {
        this.value = value;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || BooleanFlag.class != obj.getClass()) {
            return false;
        }
        return this.value == ((BooleanFlag) obj).value;
    }

    @Override
    public int hashCode() {
        // False hashes to 1 and true hashes to 0, so equal flags always get equal hashes.
        return !this.value ? 1 : 0;
    }
}
