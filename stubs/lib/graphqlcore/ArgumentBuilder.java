// Stand-in for the arguments writer of Shopify's buy3 Storefront SDK (not served).
package graphqlcore;

/**
 * Writes "(name:value,...)": {@link #argument} opens the list or adds a comma; the caller writes
 * the value and, unless {@link #noArgs}, the closing ')'.
 */
public class ArgumentBuilder {
    public final StringBuilder buffer;
    public boolean noArgs = true;

    public ArgumentBuilder(StringBuilder buffer) {
        this.buffer = buffer;
    }

    public void argument(String name) {
        buffer.append(noArgs ? '(' : ',').append(name).append(':');
        noArgs = false;
    }
}
