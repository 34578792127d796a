package measurement;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import checks.Checks;
import commonres.CommonResources;

public final class ResourceStringLookup {

    private final Resources resources;
    private final String packageName;
    
    /**
    * Generate a resource string lookup helper for the given context.
    * An empty package name falls back to {@link #resolvePackageName(Context)}.
    */
    public ResourceStringLookup(Context context, String packageName) {
        Checks.checkNotNull(context);
        this.resources = context.getResources();
        // Both null and empty package names fall back to resolvePackageName.
        if (TextUtils.isEmpty(packageName)) {
            this.packageName = resolvePackageName(context);
        } else {
            this.packageName = packageName;
        }
    }

    public static String resolvePackageName(Context context) {
        // Package that holds the common resource, or the context's own package if it is not found.
        try {
            // Uses the package that owns the packageLookupId resource. When that id is not in
            // these resources, the context's own package is used instead.
            return context.getResources().getResourcePackageName(CommonResources.packageLookupId);
        } catch (Resources.NotFoundException e) {
            return context.getPackageName();
        }
    }

    /**
    *
    * Get a resource string by name
    */
    public final String getStringResource(String str) {
        // getIdentifier returns 0 when packageName has no string resource of that name. That case
        // and a failed lookup both return null instead of throwing.
        int identifier = resources.getIdentifier(str, "string", packageName);
        if (identifier == 0) {
            return null;
        } else {
            try {
                return resources.getString(identifier);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
    }

}
