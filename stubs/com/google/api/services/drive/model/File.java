/* Part of the Drive stand-in: a file's metadata. */
package com.google.api.services.drive.model;

/**
 * Keeps only id, name and mimeType, unlike the Drive client's File, which extends GenericJson and
 * holds much more metadata.
 */
public class File {
    private String id;
    private String name;
    private String mimeType;

    public String getId() {
        return id;
    }

    public File setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public File setName(String name) {
        this.name = name;
        return this;
    }

    public String getMimeType() {
        return mimeType;
    }

    public File setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }
}
