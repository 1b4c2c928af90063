/*
 * Provides two shared extension schemas: a lite one that is always built, and a full one created
 * by reflection from its class name.
 */
package app.core.common.shared.support.misc;

public final class ExtensionSchemas
{
    public static final ExtensionSchema<?> fullSchema;
    public static final ExtensionSchema<?> liteSchema;
    
    static {
        liteSchema = new LiteExtensionSchema();
        ExtensionSchema fullSchema2;
        try {
            fullSchema2 = (ExtensionSchema)Class.forName("com.google.protobuf.ExtensionSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        }
        catch (Exception ex) {
            // Any failure to find or construct the full class leaves fullSchema null, so readers
            // must handle null.
            fullSchema2 = null;
        }
        fullSchema = (ExtensionSchema<?>)fullSchema2;
    }
}
